/*
 * Runs FragmentLeaveMessage.initData off the main thread, then sends empty message 0 so the
 * handler can refresh the list on its own thread.
 */
package com.syrovio.ui.fragment;

import android.os.Handler;

final class LeaveMessageLoadThread extends Thread {
	final FragmentLeaveMessage fragment;
	private final Handler handler;

	LeaveMessageLoadThread(FragmentLeaveMessage fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public final void run() {
		fragment.initData();
		handler.sendEmptyMessage(0);
	}
}
