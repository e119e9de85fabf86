/*
 * Runs the sync indicator on the activity's handler thread. Message 1 shows the title layout and
 * spins the left and right icons in opposite directions; message 0 stops both animations and hides
 * the layout. Any other message is ignored.
 */
package com.syrovio.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.syrovio.R;

final class ActivityHandler extends Handler {
	final LeaveMessageSetActivity activity;

	ActivityHandler(LeaveMessageSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 同步结束
		case 0:
			activity.leftIcon.clearAnimation();
			activity.rightIcon.clearAnimation();
			activity.titleLayout.setVisibility(View.GONE);
			break;
		// 开始同步
		case 1:
			activity.titleLayout.setVisibility(View.VISIBLE);
			Animation animation1 = AnimationUtils.loadAnimation(activity,
					R.anim.loading_rotate_reverse);
			// A linear interpolator makes the spin run at a constant speed, with no easing at each
			// repeat.
			animation1.setInterpolator(new LinearInterpolator());
			activity.leftIcon.startAnimation(animation1);
			Animation animation2 = AnimationUtils.loadAnimation(activity,
					R.anim.loading_rotate);
			animation2.setInterpolator(new LinearInterpolator());
			activity.rightIcon.startAnimation(animation2);
			break;
		default:
			break;
		}
	}
}
