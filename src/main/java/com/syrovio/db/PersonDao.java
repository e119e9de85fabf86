package com.syrovio.db;

import com.syrovio.db.table.Table_SetPerson3;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Person rule rows. Upserts match on contact_id. Lookups match on contact_Grouid or
 * contact_Number.
 */
public final class PersonDao {
	DbUtils dbUtils;
	Table_SetPerson3 template;

	public PersonDao(DbUtils dbUtils) {
		this.dbUtils = dbUtils;
		this.template = new Table_SetPerson3();
	}
	/**
	 * Returns one group's members, sorted on contact_Name. If the query throws, the empty list
	 * created up front is returned.
	 */
	public List findByGroupId(String groupId){
		List<Table_SetPerson3> person = new ArrayList<Table_SetPerson3>();
		try {
			person = dbUtils.findAll(Selector.from(Table_SetPerson3.class).
									where("contact_Grouid", "=", groupId).orderBy("contact_Name",true));
			
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		return person;
	}
	
	/**
	 * Upsert keyed on contact_id. An existing row keeps its own id and contact_id and takes the
	 * other six fields from info.
	 */
	public void saveOrUpdate(Table_SetPerson3 info) {
		try {
			List<Table_SetPerson3> list = dbUtils.findAll(Selector.from(Table_SetPerson3.class)
					.where("contact_id", "=", info.getContact_id()));
			if(list!=null && list.size() > 0){
				Table_SetPerson3 person = list.get(0);
				person.setContact_Name(info.getContact_Name());
				person.setContact_Number(info.getContact_Number());
				person.setContact_Grouid(info.getContact_Grouid());
				person.setContact_Phonto(info.getContact_Phonto());
				person.setLeaveMsg_Mode(info.getLeaveMsg_Mode());
				person.setIsRecordON(info.getIsRecordON());
				dbUtils.update(person);
			}else{
				dbUtils.save(info);
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns the first row whose contact_Number equals number. It returns null when nothing
	 * matches or the query throws.
	 */
	public Table_SetPerson3 findByNumber(String number) {
		List<Table_SetPerson3> list = new ArrayList<Table_SetPerson3>();
		try {
			list = dbUtils.findAll(Selector.from(Table_SetPerson3.class)
					.where("contact_Number", "=", number));
			if(list!=null && list.size() > 0){
				Table_SetPerson3 person = list.get(0);
				return person;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * Writes info directly, with no lookup by contact_id, unlike saveOrUpdate.
	 */
	public void update(Table_SetPerson3 info) {
		try {
			dbUtils.update(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	
}
