package com.syrovio.db.table;

/**
 * contact_Grouid is compared with a group id in PersonDao.findByGroupId.
 */
public class Table_SetPerson3 {
	
	int id;
	String contact_id;
	String contact_Name;
	String contact_Number;
	String contact_Phonto;
	String contact_Grouid;
	/**
	 * Defaults to "1", like the group defaults. The record threads set this to "1" or "0" for
	 * every member of a group.
	 */
	String isRecordON="1";
	String LeaveMsg_Mode="1";

	public String getLeaveMsg_Mode() {
		return LeaveMsg_Mode;
	}
	public void setLeaveMsg_Mode(String leaveMsg_Mode) {
		LeaveMsg_Mode = leaveMsg_Mode;
	}
	public String getIsRecordON() {
		return isRecordON;
	}
	public void setIsRecordON(String isRecordON) {
		this.isRecordON = isRecordON;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContact_id() {
		return contact_id;
	}
	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}
	public String getContact_Name() {
		return contact_Name;
	}
	public void setContact_Name(String contact_Name) {
		this.contact_Name = contact_Name;
	}
	public String getContact_Number() {
		return contact_Number;
	}
	public void setContact_Number(String contact_Number) {
		this.contact_Number = contact_Number;
	}
	public String getContact_Phonto() {
		return contact_Phonto;
	}
	public void setContact_Phonto(String contact_Phonto) {
		this.contact_Phonto = contact_Phonto;
	}
	public String getContact_Grouid() {
		return contact_Grouid;
	}
	public void setContact_Grouid(String contact_Grouid) {
		this.contact_Grouid = contact_Grouid;
	}
	
}
