/*
 * Timer task whose only effect when it fires is to set MainActivity's exitPending flag back to
 * false.
 */
package com.syrovio.ui;

import java.util.TimerTask;

final class MainPollTask extends TimerTask {
	final MainActivity activity;

	MainPollTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.exitPending = false;
	}
}
