package com.syrovio.db.table;

/**
 * Has no accessors for id. setTime writes the capitalised field Time.
 */
public class Table_Log {
	int id;
	String data;
	String Time;


	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
