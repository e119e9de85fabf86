/*
 * Redraws FragmentLeaveMessage's list once the load thread reports back. It ignores the message
 * contents and runs on the thread it was created on.
 */
package com.syrovio.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class LeaveMessageRefreshHandler extends Handler {
	final FragmentLeaveMessage fragment;
	
	LeaveMessageRefreshHandler(FragmentLeaveMessage fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.mLeaveMessageAdapter.notifyDataSetChanged();
	}
}
