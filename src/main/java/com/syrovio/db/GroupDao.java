package com.syrovio.db;

import com.syrovio.db.table.Table_SetGroup2;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/** 群组的群规则表*/
public final class GroupDao {

	DbUtils dbUtils;
	
	Table_SetGroup2 template;
	
	public GroupDao(DbUtils dbUtils){
		this.dbUtils = dbUtils;
		this.template = new Table_SetGroup2();
	}
	
	/**
	 * Returns the first row with this group_id. It returns null when none matches or the query
	 * throws.
	 */
	public Table_SetGroup2 findByGroupId(String groupId){
		Table_SetGroup2 group = null;
		try {
			List<Table_SetGroup2> list = dbUtils.findAll(Selector.from(Table_SetGroup2.class).where("group_id", "=", groupId));
			if(list != null && list.size() > 0){
				group = list.get(0);
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		return group;
		
	}
	
	/**
	 * Returns every group row. It returns null if the query throws.
	 */
	public List findAll(){
		List groups = null;
		try {
			groups = dbUtils.findAll(Selector.from(Table_SetGroup2.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return groups;
	}
	
	/**
	 * Upsert keyed on group_id. If a row exists, it keeps its stored id. Only name, wait time,
	 * leave-message mode and the record flag are copied onto it from group.
	 */
	public void saveOrUpdate(Table_SetGroup2 group){
		try {
			List<Table_SetGroup2> list = dbUtils.findAll(Selector.from(Table_SetGroup2.class).where("group_id", "=", group.getGroup_id()));
			if(list!=null && list.size() > 0){
				Table_SetGroup2 info = list.get(0);
				info.setGroup_id(group.getGroup_id());
				info.setGroup_Name(group.getGroup_Name());
				info.setWaitTime_LeaveMsg(group.getWaitTime_LeaveMsg());
				info.setLeaveMsg_Mode(group.getLeaveMsg_Mode());
				info.setIsRecordON(group.getIsRecordON());
				dbUtils.update(info);
			}else{
				dbUtils.save(group);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
