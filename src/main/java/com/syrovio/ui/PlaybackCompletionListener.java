package com.syrovio.ui;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final MessageInfoActivity activity;

	PlaybackCompletionListener(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.handler.removeCallbacks(activity.progressRunnable);
		activity.durationText.setText("0\"");
		activity.playButton.setBackgroundResource(2130837548);
		activity.progressBar.setProgress(0);
	}
}
