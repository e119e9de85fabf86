/*
 * Turns horizontal flings into the activity's ratingLevel, where 0 is good, 1 medium and 2 bad,
 * kept within 0 to 2. It then makes the matching group the container's only child and sets the
 * matching icon on the record button.
 */
package com.syrovio.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrovio.R;

/**
 * 左右滑动切换评价等级：向左趋向差评，向右趋向好评
 */
final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final EvaluationActivity activity;
	private final ImageView recordButton;
	private final LinearLayout container;

	SwipeGestureListener(EvaluationActivity activity, ImageView recordButton, LinearLayout container) {
		this.activity = activity;
		this.recordButton = recordButton;
		this.container = container;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// Returning true for the down event lets the detector keep following the gesture so that a
		// fling can be reported.
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		// A fling that moves at least as far vertically as horizontally is left unhandled.
		if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		// Example: at level 1, a leftward fling (dx < 0) raises the level to 2 and shows the bad
		// group. A further leftward fling keeps the level at 2 but still rebuilds the container.
		if (dx < 0 && activity.ratingLevel < 2) {
			activity.ratingLevel++;
		} else if (dx > 0 && activity.ratingLevel > 0) {
			activity.ratingLevel--;
		}
		container.removeAllViews();
		switch (activity.ratingLevel) {
		case 0:
			container.addView(activity.goodGroup);
			recordButton.setImageResource(R.drawable.icon_evaluate_good);
			break;
		case 1:
			container.addView(activity.mediumGroup);
			recordButton.setImageResource(R.drawable.icon_evaluate_middle);
			break;
		default:
			container.addView(activity.badGroup);
			recordButton.setImageResource(R.drawable.icon_evaluate_bad);
			break;
		}
		return true;
	}
}
