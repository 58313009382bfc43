/*
 * Reads agent settings from the stored model by key; for example, getAgentType returns the
 * "agentType" string. The remaining interface getters come from the base class.
 */
package net.norrano.model.res;

import net.norrano.model.PSServiceModelObjectImpl;

public class PSSysDataSyncAgentImpl extends PSServiceModelObjectImpl implements IPSSysDataSyncAgent {

	@Override
	public String getAgentType() {
		return this.getString("agentType");
	}

	@Override
	public String getSyncDir() {
		return this.getString("syncDir");
	}

	@Override
	public String getDefaultTopic() {
		return this.getString("defaultTopic");
	}

	@Override
	public String getGroupId() {
		return this.getString("groupId");
	}
}
