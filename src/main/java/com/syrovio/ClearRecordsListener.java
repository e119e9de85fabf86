/*
 * Positive-button handler for the storage warning. It deletes messages that are neither collected
 * nor unplayed, removing both the database row and the audio file at the row's record address.
 */
package com.syrovio;

import android.content.Context;
import android.content.DialogInterface;

import com.syrovio.db.table.Table_MessageInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ClearRecordsListener implements DialogInterface.OnClickListener {
	private final Context context;

	ClearRecordsListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 查询所有已经播放过的而且没有被收藏的记录

		DbUtils db = DbUtils.create(context, AppConfig.dbPath);
		try {
			final List<Table_MessageInfo> tableRecords = db.findAll(Selector
					.from(Table_MessageInfo.class).where("isCollect", "=", "0"));

			List<Table_MessageInfo> delRecords = new ArrayList<Table_MessageInfo>();

			for (Table_MessageInfo r : tableRecords) {
				// The query only restricts isCollect, so played status is checked in memory, row
				// by row, against the string "1".
				if (r.getIsPlayed().equals("1")) {
					delRecords.add(r);
				}
			}
			// Matching rows are gathered first and deleted in a second loop; the boolean result of
			// file.delete is ignored.
			for(Table_MessageInfo record:delRecords){
				db.delete(record);
				File file=new File(record.getRecord_addr());
				file.delete();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
