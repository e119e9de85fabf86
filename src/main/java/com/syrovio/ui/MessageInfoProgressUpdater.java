/*
 * Updates progress every 100 ms on the activity's handler. Each run copies the player position
 * into progressBar and shows the elapsed whole seconds in durationText, so 2750 ms shows 2".
 */
package com.syrovio.ui;

final class MessageInfoProgressUpdater implements Runnable {
	final MessageInfoActivity activity;

	MessageInfoProgressUpdater(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.progressBar != null) {
			try {
				activity.progressBar
						.setProgress((activity.mediaPlayer.getCurrentPosition()));
				int duration = activity.mediaPlayer.getCurrentPosition() / 1000;
				activity.durationText.setText((duration) + "\"");
				// Reposting progressRunnable keeps the updates going until it is removed from the
				// handler, as on playback completion, or until an exception skips this line.
				activity.handler.postDelayed(activity.progressRunnable, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
