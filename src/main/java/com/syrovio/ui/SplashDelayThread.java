/*
 * Background thread that sleeps 5000 ms and then sends message 10003 to the given handler. An
 * interrupt cuts the wait short, but the message is still sent.
 */
package com.syrovio.ui;

import android.os.Handler;
import android.util.Log;

final class SplashDelayThread extends Thread {
	final MainActivity activity;
	private final Handler handler;

	SplashDelayThread(MainActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			long delay = 5000;
			Log.w("时间", "onCreate线程执行完成，等5s");
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(10003);
	}
}
