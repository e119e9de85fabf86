/*
 * Turns numbered messages into UI changes on MainActivity. 10001 shows the title bar and spins two
 * icons in opposite directions. 10002 stops both spins, hides the bar and toasts msg.obj. 10003
 * fades out exitIcon, and any other code is ignored. The code of the last start or end message is
 * kept in the static MainActivity.exitMode.
 */
package com.syrovio.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.syrovio.R;
import com.syrovio.ToastUtil;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 开始同步
		case 10001:
			MainActivity.exitMode = 10001;
			activity.titleLayout.setVisibility(View.VISIBLE);
			Animation animation1 = AnimationUtils.loadAnimation(activity,
					R.anim.loading_rotate_reverse);
			// The linear interpolator gives the loaded rotation a constant speed instead of the
			// default easing.
			animation1.setInterpolator(new LinearInterpolator());
			activity.topIcon.startAnimation(animation1);
			Animation animation2 = AnimationUtils.loadAnimation(activity,
					R.anim.loading_rotate);
			animation2.setInterpolator(new LinearInterpolator());
			activity.bottomIcon.startAnimation(animation2);
			break;
		// 同步结束
		case 10002:
			MainActivity.exitMode = 10002;
			activity.topIcon.clearAnimation();// 清除动画
			activity.bottomIcon.clearAnimation();// 清除动画
			activity.titleLayout.setVisibility(View.GONE);
			// msg.obj must be set, since toString is called on it, so senders of 10002 have to
			// attach the text to show.
			ToastUtil.show(activity, msg.obj.toString());
			break;

		// 启动主界面
		case 10003:
			Log.w("时间", "onCreate欢迎界面消失");
			activity.exitIcon.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.splash_fade_out);
			animation.setInterpolator(new LinearInterpolator());
			activity.exitIcon.startAnimation(animation);
			break;

		default:
			break;
		}
	}
}
