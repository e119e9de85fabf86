/*
 * Shows text through one shared Toast that is reused across calls, and schedules ToastDismisser to
 * cancel it 5000 ms later.
 */
package com.syrovio;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 
 * 5秒后自动取消的Toast
 *
 */
public final class ToastUtil {

	static Toast toast;
	private static Handler handler = new Handler();
	private static Runnable dismissRunnable = new ToastDismisser();

	public static void show(Context context, String text) {

		// Dropping the pending cancel first restarts the 5-second window on each call, so the
		// previous message's timer cannot cut a new message short.
		handler.removeCallbacks(dismissRunnable);
		if (toast != null) {
			toast.setText(text);

		} else {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}

		handler.postDelayed(dismissRunnable, 5000L);
		toast.show();
	}

}
