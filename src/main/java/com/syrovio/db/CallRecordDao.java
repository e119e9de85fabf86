package com.syrovio.db;

import android.util.Log;

import com.syrovio.db.table.Table_CallRecord_5;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/** 呼叫历史记录表*/
public final class CallRecordDao {

	DbUtils dbUtils;
	
	Table_CallRecord_5 template;
	
	public CallRecordDao(DbUtils dbUtils){
		this.dbUtils = dbUtils;
		this.template = new Table_CallRecord_5();
	}
	
	/**
	 * Returns the first row whose phone_num equals phoneNum. It returns null when no row matches
	 * or the query throws. Any further matches are ignored.
	 */
	public Table_CallRecord_5 findByPhoneNum(String phoneNum){
		Table_CallRecord_5 info = null;
		try {
			List<Table_CallRecord_5> list = dbUtils.findAll(Selector.from(Table_CallRecord_5.class)
					.where("phone_num", "=", phoneNum));
			if(list!=null && list.size()>0){
				info = list.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Chooses update or insert by whether any row has this phone number. On update the passed
	 * object is written, not the row that was found.
	 */
	public void saveOrUpdate(Table_CallRecord_5 info){
		try {
			List<Table_CallRecord_5> list = dbUtils.findAll(Selector.from(Table_CallRecord_5.class)
					.where("phone_num", "=", info.getPhone_num()));
			if(list != null && list.size() > 0){
				dbUtils.update(info);
				Log.i("更新数据成功", "info.getIsFirstCall()="+info.getIsFirstCall());
			}else{
				dbUtils.save(info);
				Log.e("AutoAnswerIntentService", "保存数据成功   ");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
