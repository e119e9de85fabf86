/*
 * Cancels the shared toast held by ToastUtil when its delayed post fires.
 */
package com.syrovio;

final class ToastDismisser implements Runnable {
	@Override
	public final void run() {
		ToastUtil.toast.cancel();
	}
}
