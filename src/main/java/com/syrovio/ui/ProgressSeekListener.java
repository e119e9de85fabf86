/*
 * Seeks the activity's mediaPlayer to the bar position only when the user drags the SeekBar.
 * Progress set from code is skipped through the fromUser flag.
 */
package com.syrovio.ui;

import android.widget.SeekBar;

final class ProgressSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final MessageInfoActivity activity;

	ProgressSeekListener(MessageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			try {
				activity.mediaPlayer.seekTo(progress);
			} catch (IllegalStateException e) {
				// A seek the player cannot accept in its current state is only logged.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
