/*
 * Redraws the record switch list for any message it receives, on the thread the handler was
 * created on.
 */
package com.syrovio.recordtoggle;

import android.os.Handler;
import android.os.Message;

// 点击刷新数据
final class RefreshHandler extends Handler {
	final RecordSwitchAdapter adapter;
	RefreshHandler(RecordSwitchAdapter adapter) {
		this.adapter = adapter;
		}
	public final void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();// 通知界面更新数据
		}
}
