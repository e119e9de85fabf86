/*
 * Toggles a whole group's leave-message mode when its switch button is clicked. The group flag
 * flips in memory at once, uiHandler gets message 1, and the per-person database writes run in a
 * worker thread that ends by signalling dismissHandler.
 */
package com.syrovio.recordtoggle;

import android.util.Log;
import android.view.View;

import com.syrovio.AppConfig;
import com.syrovio.db.CallRecordDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.lidroid.xutils.DbUtils;

final class GroupLeaveMessageListener implements
View.OnClickListener {

    private final int position;
    final LeaveMessageAdapter adapter;

    GroupLeaveMessageListener(LeaveMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public final void onClick(View view) {
        Log.e("", "点击");
        DbUtils dbUtils = DbUtils.create(adapter.context,
        AppConfig.dbPath);
        CallRecordDao callRecordDao = new
        CallRecordDao(dbUtils);
        Table_SetGroup2 group = (Table_SetGroup2) adapter.groups
        .get(position);
        // Only "0" counts as off; a null or any other mode counts as on, so the click turns it
        // off.
        if ("0".equals(group
        .getLeaveMsg_Mode())) {
        group.setLeaveMsg_Mode("1");
        adapter.uiHandler.sendEmptyMessage(1);
        new EnableGroupLeaveMessageThread(this, position, callRecordDao,group).start();
        } else {
        group.setLeaveMsg_Mode("0");
        adapter.uiHandler.sendEmptyMessage(1);
        new DisableGroupLeaveMessageThread(this, position,callRecordDao, group).start();
        }
        }
   }
