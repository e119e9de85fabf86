/*
 * 替身：短信服务。Robolectric 的 SmsManager.divideMessage 抛出 "Sms is not supported"，
 * 这里按 70 字拆分，发送由 ShadowSmsManager 记录。
 */
package com.syrovio.stubs;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

@Implements(SmsManager.class)
public class SplittingSmsManager extends ShadowSmsManager {

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		// Fixed 70-character pieces, unlike Android's encoding-based split.
		for (int i = 0; i < text.length(); i += 70) {
			parts.add(text.substring(i, Math.min(text.length(), i + 70)));
		}
		return parts;
	}
}
