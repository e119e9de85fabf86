/*
 * Runs FragmentRecording.initData off the main thread, then sends empty message 0 so
 * RecordingRefreshHandler redraws the list on the main thread.
 */
package com.syrovio.ui.fragment;

import android.os.Handler;

final class RecordingLoadThread extends Thread {
	final FragmentRecording fragment;
	private final Handler handler;

	RecordingLoadThread(FragmentRecording fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public final void run() {
		fragment.initData();
		handler.sendEmptyMessage(0);
	}
}
