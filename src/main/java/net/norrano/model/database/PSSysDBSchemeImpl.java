/*
 * Declares no members; the scheme getters are inherited from the service base class.
 */
package net.norrano.model.database;

import net.norrano.model.PSServiceModelObjectImpl;

public class PSSysDBSchemeImpl extends PSServiceModelObjectImpl implements IPSSysDBScheme {

}
