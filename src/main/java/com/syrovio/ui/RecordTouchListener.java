/*
 * Passes every touch on the view to the activity's gestureDetector and returns its result, so the
 * view keeps getting the gesture only while the detector reports it as handled.
 */
package com.syrovio.ui;

import android.view.MotionEvent;
import android.view.View;

final class RecordTouchListener implements View.OnTouchListener {
	final EvaluationActivity activity;

	RecordTouchListener(EvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
