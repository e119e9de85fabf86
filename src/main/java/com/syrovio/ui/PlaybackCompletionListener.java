/*
 * When playback ends, removes progressRunnable from the handler to stop the progress loop, then
 * resets the label to 0", the play button background and the progress bar.
 */
package com.syrovio.ui;

import android.media.MediaPlayer;

import com.syrovio.R;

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
		activity.playButton.setBackgroundResource(R.drawable.button_bg_play);
		activity.progressBar.setProgress(0);
	}
}
