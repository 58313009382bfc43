/*
 * Reads the sync direction as a string and resolves the inPSSysDataSyncAgent key to an agent
 * through getRef with the flag true.
 */
package net.norrano.model.dataentity.datasync;

import net.norrano.model.PSModelObjectImpl;
import net.norrano.model.res.IPSSysDataSyncAgent;

public class PSDEDataSyncImpl extends PSModelObjectImpl implements IPSDEDataSync {

	@Override
	public String getSyncDir() {
		return this.getString("syncDir");
	}

	@Override
	public IPSSysDataSyncAgent getInPSSysDataSyncAgentMust() {
		return this.getRef("inPSSysDataSyncAgent", IPSSysDataSyncAgent.class, true);
	}
}
