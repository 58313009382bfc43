/*
 * Plain mutable holder for one data sync event: its event type, data key, data text, entity id and
 * name, and creation time. Every field is set separately through its setter.
 */
package net.norrano.model.engine.util.domain;

import java.sql.Timestamp;

/**
 * 数据同步输出对象
 *
 */
public class DataSyncOut {

	/**
	 * Being a primitive, this stays 0 until set, while the other fields stay null.
	 */
	private int eventType;

	private String dataKey;

	private String data;

	private String deId;

	private String deName;

	private Timestamp createDate;

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDEId() {
		return deId;
	}

	public void setDEId(String deId) {
		this.deId = deId;
	}

	public String getDEName() {
		return deName;
	}

	public void setDEName(String deName) {
		this.deName = deName;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}
}
