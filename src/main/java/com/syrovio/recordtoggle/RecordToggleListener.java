package com.syrovio.recordtoggle;

import android.os.Handler;
import android.view.View;

import com.syrovio.db.table.Table_SetGroup2;

final class RecordToggleListener implements View.OnClickListener {

	private final int position;
	private final Handler handler;

	
	//该类是监听是否录音开关
	RecordToggleListener(RecordSwitchAdapter adapter, int position, Handler handler) {
		this.owner = adapter;
		this.position = position;
		this.handler = handler;
	}

	final RecordSwitchAdapter owner;

	//群组内所有人联动
	//切换群组的录音开关，在线程中更新组内所有人及群组表
	@Override
	public final void onClick(View view) {
		// Only "0" counts as off. Any other value, including null, is treated as on and switched
		// to "0".
		Table_SetGroup2 info = (Table_SetGroup2) owner.groups.get(position);
		//切换录音开关
		if ("0".equals(info.getIsRecordON())){
			info.setIsRecordON("1");
			// The in-memory flag is flipped and message 1 is sent before the worker thread writes
			// anything to the database.
			owner.uiHandler.sendEmptyMessage(1);
			new EnableRecordThread(this, position, info, handler).start();
		}else{
			info.setIsRecordON("0");
			owner.uiHandler.sendEmptyMessage(1);
			new DisableRecordThread(this, position, info, handler).start();
		}
		
	}
	
}
