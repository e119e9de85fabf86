/*
 * Runs off the main thread to load the activity's recordItem file into its shared mediaPlayer,
 * prepare it blocking, then size progressBar to the duration in milliseconds.
 */
package com.syrovio.ui;

final class AudioPreparerThread extends Thread {
	final MessageInfoActivity activity;

	AudioPreparerThread(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.mediaPlayer.setDataSource(activity.recordItem
					.getFilePath());
			activity.mediaPlayer.prepare();
			activity.progressBar.setMax(activity.mediaPlayer.getDuration());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
