package com.syrovio.db.table;

/**群组的群规则表*/
public class Table_SetGroup2 {
	/**
	 * One rule row per group. GroupDao matches rows on group_id.
	 */
	int id;
	String group_id;
	String group_Name;
	/**
	 * RecordToggleListener switches this between "0" and "1". New groups start at "1".
	 */
	String isRecordON = "1";
	String LeaveMsg_Mode = "1";
	String waitTime_LeaveMsg = "3";
	
	
	
	public String getWaitTime_LeaveMsg() {
		return waitTime_LeaveMsg;
	}
	public void setWaitTime_LeaveMsg(String waitTime_LeaveMsg) {
		this.waitTime_LeaveMsg = waitTime_LeaveMsg;
	}
	public String getIsRecordON() {
		return isRecordON;
	}
	public void setIsRecordON(String isRecordON) {
		this.isRecordON = isRecordON;
	}
	public String getLeaveMsg_Mode() {
		return LeaveMsg_Mode;
	}
	public void setLeaveMsg_Mode(String leaveMsg_Mode) {
		LeaveMsg_Mode = leaveMsg_Mode;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String id) {
		group_id = id;
	}
	public String getGroup_Name() {
		return group_Name;
	}
	public void setGroup_Name(String group_Name) {
		this.group_Name = group_Name;
	}
	
	
	
}
