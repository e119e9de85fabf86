package com.syrovio.recordtoggle;

import android.os.Handler;

import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;

import java.util.List;

/**
 * Turns recording on for one group. Each member's flag is set to "1" and saved first, then the
 * group row is saved. Message 0 goes to the owner's uiHandler and then to handler.
 */
final class EnableRecordThread extends Thread {
	EnableRecordThread(RecordToggleListener parent, int position, Table_SetGroup2 info, Handler h) {
		this.parent = parent;
		this.position = position;
		this.handler = h;
		this.info = info;
	}

	final RecordToggleListener parent;
	private final Table_SetGroup2 info;
	private final int position;
	private final Handler handler;

	
	
	
	@Override
	public final void run() {
		// The member list is read from owner.children on every pass, so its size is checked again
		// each time.
		int i=0;
		while (i < ((List) parent.owner.children.get(position)).size()) {
			((Table_SetPerson3) ((List) parent.owner.children.get(position)).get(i)).setIsRecordON("1");
			parent.owner.personDao.saveOrUpdate((Table_SetPerson3) ((List) parent.owner.children.get(position)).get(i));
			i++;
		}
		parent.owner.groupDao.saveOrUpdate(info);
		parent.owner.uiHandler.sendEmptyMessage(0);
		handler.sendEmptyMessage(0);
	}
	
}
