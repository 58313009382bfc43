/*
 * Declares no members; its behaviour comes from the base model object class.
 */
package net.norrano.model.ba;

import net.norrano.model.PSModelObjectImpl;

public class PSSysBDTableImpl extends PSModelObjectImpl implements IPSSysBDTable {

}
