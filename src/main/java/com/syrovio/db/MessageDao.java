package com.syrovio.db;

import com.syrovio.record.RecordItem;
import com.syrovio.db.table.Table_MessageInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps RecordItem values to Table_MessageInfo rows. Rows are looked up again by id_msg, taken from
 * item.getMsgId().
 */
public final class MessageDao {
	DbUtils dbUtils;
	/**
	 * This is replaced on every save. The other methods work on their own local rows.
	 */
	Table_MessageInfo message;

	

	public MessageDao(DbUtils dbUtils) {
		this.dbUtils = dbUtils;
	}
	/**
	 * Always inserts a new row, even if a row with the same id_msg already exists. Some fields
	 * change names on the way: photoKey goes to head_addr, duration to record_time and extra to
	 * sim.
	 */
	public void save(RecordItem item){
		message = new Table_MessageInfo();
		message.setId_msg(item.getMsgId());
		message.setHead_addr(item.getPhotoKey());
		message.setName(item.getDisplayName());
		message.setPhone_num(item.getNumber());
		message.setRecord_time(item.getDuration());
		message.setIsCollect(item.getStarred());
		message.setIsPlayed(item.getPlayed());
		message.setDate_time(item.getTime());
		message.setRecord_addr(item.getFilePath());
		message.setMsgType(item.getMsgType());
		message.setSim(item.getExtra());
		try {
			dbUtils.save(message);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	//只更新第一条匹配的记录
	public void markPlayed(RecordItem item,String played){
		List<Table_MessageInfo> list = new ArrayList<Table_MessageInfo>();
		try {
			list = dbUtils.findAll(Selector.from(Table_MessageInfo.class).
												where("id_msg", "=", item.getMsgId()));
			Iterator<Table_MessageInfo> iterator = list.iterator();
			if (iterator.hasNext()) {
				Table_MessageInfo message = iterator.next();
				message.setIsPlayed(played);
				dbUtils.update(message);
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Deletes only the first row with the item's msgId. Any other rows with the same id_msg stay.
	 */
	public void delete(RecordItem item) {
		List<Table_MessageInfo> list = new ArrayList<Table_MessageInfo>();
		try {
			list = dbUtils.findAll(Selector.from(Table_MessageInfo.class).where("id_msg", "=", item.getMsgId()));
			Iterator<Table_MessageInfo> iterator = list.iterator();
			if (iterator.hasNext()) {
				Table_MessageInfo message = iterator.next();
				dbUtils.delete(message);
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Uses the same first-match rule as markPlayed. collectedY is written unchanged into
	 * isCollect.
	 */
	public void markCollected(RecordItem item, String collectedY) {
		List<Table_MessageInfo> list = new ArrayList<Table_MessageInfo>();
		try {
			list = dbUtils.findAll(Selector.from(Table_MessageInfo.class).
												where("id_msg", "=", item.getMsgId()));
			Iterator<Table_MessageInfo> iterator = list.iterator();
			if (iterator.hasNext()) {
				Table_MessageInfo message = iterator.next();
				message.setIsCollect(collectedY);
				dbUtils.update(message);
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
}
