/*
 * Declares no members; its behaviour comes from the base model object class.
 */
package net.norrano.model.database;

import net.norrano.model.PSModelObjectImpl;

public class PSSysDBTableImpl extends PSModelObjectImpl implements IPSSysDBTable {

}
