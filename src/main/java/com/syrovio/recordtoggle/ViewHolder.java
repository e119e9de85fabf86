/*
 * Holds references to the views of one record row, plus the adapter that made it. Only the adapter
 * is set in the constructor; the view fields are filled in by the caller.
 */
package com.syrovio.recordtoggle;

import android.widget.ImageView;
import android.widget.TextView;

// 通话记录列表每一行的控件
final class ViewHolder {
	final RecordAdapter adapter;
	ImageView statusBackground;
	ImageView icon;
	ImageView starIcon;
	TextView nameView;
	TextView numberView;
	TextView durationView;
	TextView timeView;
	ImageView deleteButton;

	ViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
