/*
 * Timer task that resets MainActivity.exitPending to false when it runs, with the same body as
 * MainPollTask.
 */
package com.syrovio.ui;

import java.util.TimerTask;

final class MainPollTimerTask extends TimerTask {
	final MainActivity activity;

	MainPollTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.exitPending = false;
	}
}
