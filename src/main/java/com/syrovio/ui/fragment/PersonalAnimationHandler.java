/*
 * Drives the loading overlay for the group settings list from messages that RecordSwitchAdapter
 * posts. what 1 shows the overlay and starts two rotate animations; what 0 stops both and hides
 * it. Any other value is ignored.
 */
package com.syrovio.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.syrovio.R;

final class PersonalAnimationHandler extends Handler {
	final FragmentSetRecordingPersonal fragment;

	PersonalAnimationHandler(FragmentSetRecordingPersonal fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Animations are cleared before hiding, so the views do not keep animating while
			// invisible.
			fragment.loadingImageFirst.clearAnimation();
			fragment.loadingImageSecond.clearAnimation();
			fragment.loadingLayout.setVisibility(View.GONE);
			break;
		case 1:
			// 显示加载动画
			fragment.loadingLayout.setVisibility(View.VISIBLE);
			Animation anim_first = AnimationUtils.loadAnimation(fragment.context, R.anim.loading_rotate_reverse);
			// A linear interpolator keeps the rotation at a constant speed, without the default
			// acceleration and deceleration on each cycle.
			LinearInterpolator lin_first = new LinearInterpolator();
			anim_first.setInterpolator(lin_first);
			fragment.loadingImageFirst.startAnimation(anim_first);

			Animation anim_second = AnimationUtils.loadAnimation(fragment.context, R.anim.loading_rotate);
			LinearInterpolator lin_second = new LinearInterpolator();
			anim_second.setInterpolator(lin_second);
			fragment.loadingImageSecond.startAnimation(anim_second);
			break;
		default:
			break;
		}
	}
}
