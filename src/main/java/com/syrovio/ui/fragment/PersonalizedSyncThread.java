/*
 * Syncs the phone's contacts and groups into the local database off the main thread. It reads both
 * through ContactLoader and writes each with saveOrUpdate, which updates existing rows rather than
 * adding duplicates. It also writes two fixed groups, with ids "0" and "1111". Finally it posts a
 * message with what 10002 and a status text to fragment.handler, so the result is handled on that
 * handler's thread.
 */
package com.syrovio.ui.fragment;

import android.os.Message;

import com.syrovio.ContactLoader;
import com.syrovio.AppConfig;
import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

final class PersonalizedSyncThread extends Thread {
	final FragmentPersonalized fragment;
	
	PersonalizedSyncThread(FragmentPersonalized fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		// -------------联系人同步进行处理-------------
		DbUtils dbUtils = DbUtils.create(fragment.context, AppConfig.dbPath);
		PersonDao personDb = new PersonDao(dbUtils);
		GroupDao groupDb = new GroupDao(dbUtils);
		ContactLoader contactLoader = new ContactLoader(fragment.context);
		ArrayList<Table_SetPerson3> listPerson = contactLoader.readPhoneContacts();
		ArrayList<Table_SetGroup2> listGroup = contactLoader.readGroups();
		// People are written before groups; nothing here links the two writes, so the order has no
		// effect on the result.
		for (Table_SetPerson3 person : listPerson)
			personDb.saveOrUpdate(person);

		// The fixed groups are written on every run; saveOrUpdate keeps repeated runs from
		// duplicating them.
		Table_SetGroup2 group_default = new Table_SetGroup2();
		group_default.setGroup_id("0");
		group_default.setGroup_Name("未分组");
		groupDb.saveOrUpdate(group_default);

		Table_SetGroup2 group_number = new Table_SetGroup2();
		group_number.setGroup_id("1111");
		group_number.setGroup_Name("陌生号码");
		groupDb.saveOrUpdate(group_number);

		for (Table_SetGroup2 group : listGroup)
			groupDb.saveOrUpdate(group);

		Message message = new Message();
		message.what = 10002;
		message.obj = "数据库同步成功！";
		// Sent only after every write has finished. An exception thrown earlier ends the thread
		// and no message is sent.
		fragment.handler.sendMessage(message);
	}

}
