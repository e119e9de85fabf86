/*
 * Runs the first-run background import: contacts and groups are read through ContactLoader and
 * written through PersonDao and GroupDao into the database at AppConfig.dbPath. Besides the
 * device's groups, it always saves two fixed groups: id "0" for contacts without a group (the
 * default returned by ContactLoader's group lookup) and id "1111" named "陌生号码".
 */
package com.syrovio;

import android.content.Context;

import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

final class DbInitThread extends Thread {
	private final Context context;

	DbInitThread(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {

		DbUtils db1 = DbUtils.create(context,AppConfig.dbPath);

		PersonDao personDao = new PersonDao(db1);

		GroupDao groupDao = new GroupDao(db1);

		// 读取本地分组联系人信息并写入数据库
		ContactLoader contactloader = new ContactLoader(context);
		// 读取本地联系人信息
		ArrayList<Table_SetPerson3> personlist = contactloader
				.readPhoneContacts();

		// 读取群组信息
		ArrayList<Table_SetGroup2> grouplist = contactloader.readGroups();

		// 联系人表
		for (Table_SetPerson3 per : personlist) {
			personDao.saveOrUpdate(per);
		}

		// 群组表
		Table_SetGroup2 group = new Table_SetGroup2();
		group.setGroup_id("0");
		group.setGroup_Name("未分组");

		// 群组表
		groupDao.saveOrUpdate(group);

		// 群组表
		Table_SetGroup2 groupPre = new Table_SetGroup2();
		groupPre.setGroup_id("1111");
		groupPre.setGroup_Name("陌生号码");
		groupDao.saveOrUpdate(groupPre);

		// 群组表
		for (Table_SetGroup2 gro : grouplist) {
			groupDao.saveOrUpdate(gro);
		}
	}
}
