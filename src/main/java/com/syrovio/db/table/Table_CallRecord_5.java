package com.syrovio.db.table;

/** 呼叫历史记录表*/

public class Table_CallRecord_5 {
	/**
	 * All flags and counters here are strings. Booleans are stored as "true"/"false" and counts as
	 * decimal text, e.g. callTimesNum starts at "0".
	 */
	int id;
	/**
	 * CallRecordDao looks rows up by this number and reads only the first match.
	 */
	String phone_num;
	String tag="";
	/**
	 * Defaults to "3", kept as text like the other settings.
	 */
	String delayTime="3";
	String isFirstCall="true";//是否是第一次接打，默认true
	String isCloseCall="false";//是否关闭本类短时间多次电话功能
	String callTimesNum="0";//连续拨打次数
	String callTimesDay="2014-11-21";//连续拨打的时间
	String isSendMsged_WuRao="false";//是否已经发送短信给干扰员了
	
	
	
	

	public String getCallTimesDay() {
		return callTimesDay;
	}

	public void setCallTimesDay(String callTimesDay) {
		this.callTimesDay = callTimesDay;
	}

	public String getCallTimesNum() {
		return callTimesNum;
	}

	public void setCallTimesNum(String callTimesNum) {
		this.callTimesNum = callTimesNum;
	}

	public String getIsSendMsged_WuRao() {
		return isSendMsged_WuRao;
	}

	public void setIsSendMsged_WuRao(String isSendMsged_WuRao) {
		this.isSendMsged_WuRao = isSendMsged_WuRao;
	}


	public String getIsCloseCall() {
		return isCloseCall;
	}

	public void setIsCloseCall(String isCloseCall) {
		this.isCloseCall = isCloseCall;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone_num() {
		return phone_num;
	}

	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(String delayTime) {
		this.delayTime = delayTime;
	}
	public String getIsFirstCall() {
		return isFirstCall;
	}
	public void setIsFirstCall(String isFirstCall) {
		this.isFirstCall = isFirstCall;
	}
	
}
