package com.syrovio.db.table;

/** 录音/留言表：记录到达的新消息*/
public class Table_MessageInfo {
	/**
	 * id is the row key. MessageDao never looks rows up by id, only by id_msg.
	 */
	int id;
	String msgType;//信息类型，普通录音
	String id_msg;//用来标明该条信息的addr 或者 录音编号
	/**
	 * Defaults to "". The other text fields stay null until MessageDao.save sets them.
	 */
	String head_addr ="";//用来标明是哪个头像
	String name;
	String phone_num;
	String record_time;
	/**
	 * isCollect and isPlayed hold whatever strings the markCollected and markPlayed callers pass.
	 */
	String isCollect;
	String isPlayed;
	String date_time;
	String record_addr;
	/**
	 * Filled from RecordItem.getExtra() in MessageDao.save.
	 */
	String sim;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getId_msg() {
		return id_msg;
	}
	public void setId_msg(String id_msg) {
		this.id_msg = id_msg;
	}
	public String getHead_addr() {
		return head_addr;
	}
	public void setHead_addr(String head_addr) {
		this.head_addr = head_addr;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone_num() {
		return phone_num;
	}
	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}
	public String getRecord_time() {
		return record_time;
	}
	public void setRecord_time(String record_time) {
		this.record_time = record_time;
	}
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public String getIsPlayed() {
		return isPlayed;
	}
	public void setIsPlayed(String isPlayed) {
		this.isPlayed = isPlayed;
	}
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public String getRecord_addr() {
		return record_addr;
	}
	public void setRecord_addr(String record_addr) {
		this.record_addr = record_addr;
	}
	public String getSim() {
		return sim;
	}
	public void setSim(String sim) {
		this.sim = sim;
	}
	
}
