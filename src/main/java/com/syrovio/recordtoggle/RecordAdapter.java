/*
 * Shows the list of RecordItem entries, one row per item, using a ViewHolder cached in each row's
 * tag. Each bind loads the contact photo through ContactLoader. When no photo comes back, it picks
 * one of three default pictures from the phone number, so a given number gets the same picture
 * each time. The star and played flags pick highlighted images, and each row's delete button gets
 * a DeleteRecordListener that uses recordDao and the records list.
 */
package com.syrovio.recordtoggle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.AppConfig;
import com.syrovio.ContactLoader;
import com.syrovio.R;
import com.syrovio.db.MessageDao;
import com.syrovio.record.RecordItem;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.Random;

//通话记录列表适配器
public final class RecordAdapter extends BaseAdapter
implements View.OnClickListener {

//录音文件列表
ArrayList records;
int viewType;
Context context;

//接收图片呈现器
ContactLoader contactLoader;
//与通话记录界面交互的数据库操作实例
MessageDao recordDao;
//数据库工具类的声明
DbUtils dbUtils;

//inflater加载器
LayoutInflater inflater;

//通话记录界面适配器（构造函数=初始化）
public RecordAdapter(Context context, ArrayList records, int viewType) {
	this.records = records;
	this.context = context;
	this.viewType = viewType;
	
	//dbUtils实例化，在该对象的基础上创建了通话记录数据库
	dbUtils = DbUtils.create(context, AppConfig.dbPath);

	// Shared with DeleteRecordListener, which deletes records through it.
	recordDao = new MessageDao(dbUtils);
	
	this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	this.contactLoader = new ContactLoader(context);
	}

// 由号码得到固定的随机数
private static int seededRandom(String number) {
	// Turns a number into a stable pseudo-random value. The number is parsed as a long and reduced
	// modulo 10000000, so "13800138000" seeds with 138000. A null or non-numeric number, such as
	// one with a leading "+", falls back to seed 10. A Random with a fixed seed returns the same
	// first nextInt each time.
	int seed = 10;
	try {
		seed = (int) (Long.parseLong(number) % 10000000);
		} catch (NumberFormatException ex) {

			}
	return Math.abs(new Random(seed).nextInt());
	}


//接口函数
@Override
public final int getCount() {
	return records.size();
	}
@Override
public final Object getItem(int position) {
	// getItem and getItemId return null and 0 for every position, so callers must read records
	// directly.
	return null;
}
@Override
public final long getItemId(int position) {
	return 0;
}
@Override
public final View getView(int position, View view, ViewGroup parent) {
	ViewHolder holder;
	// Only a newly inflated row looks up its views; a recycled row reuses the ViewHolder stored in
	// its tag.
	if (view == null) {
		holder = new ViewHolder(this);
		view = inflater.inflate(R.layout.record_list_item, null);
		
		//findViewById、setTag、getTag用于定位View组件及存储/查询对象
		holder.statusBackground = (ImageView) view.findViewById(R.id.status_background);
		holder.icon = (ImageView) view.findViewById(R.id.photo);
		holder.starIcon = (ImageView) view.findViewById(R.id.info_star);
		holder.nameView = (TextView) view.findViewById(R.id.text_name);
		holder.numberView = (TextView) view.findViewById(R.id.text_number);
		holder.durationView = (TextView) view.findViewById(R.id.text_timelong);
		holder.timeView = (TextView) view.findViewById(R.id.text_time);
		holder.deleteButton = (ImageView) view.findViewById(R.id.delete_btn);
		view.setTag(holder);
	} else {
		holder = (ViewHolder) view.getTag();
		}
	Bitmap bitmap = this.contactLoader.loadContactPhoto(((RecordItem) records.get(position)).getPhotoKey(),((RecordItem) records.get(position)).getMsgId());

	if (bitmap == null) {
		int ranint = seededRandom(((RecordItem) records.get(position)).getNumber());
		// The remainder by 3 picks among the three default pictures; for example, a value of 7
		// gives 1 and default_photo_2.
		if (ranint % 3 == 0) {
			holder.icon.setImageResource(R.drawable.default_photo_1);
		} else if (ranint % 3 == 1) {
			holder.icon.setImageResource(R.drawable.default_photo_2);
		} else {
			holder.icon.setImageResource(R.drawable.default_photo_3);
		}
	} else {
		holder.icon.setImageBitmap(bitmap);
		}
	//收藏标识为1则显示高亮星标，否则显示普通星标
	if("1".equals(((RecordItem) records.get(position)).getStarred()))
		holder.starIcon.setImageResource(R.drawable.icon_star_light);
	else
	holder.starIcon.setImageResource(R.drawable.icon_star);
	//呈现通话时间、通话时长、通话号码等
	holder.nameView.setText(((RecordItem) records.get(position)).getDisplayName());
	holder.numberView.setText(((RecordItem) records.get(position)).getNumber());
	holder.durationView.setText(((RecordItem) records.get(position)).getDuration());
	holder.timeView.setText(((RecordItem) records.get(position)).getTime());
	//若played值为1，则显示已播放状态背景
	if("1".equals(((RecordItem) records.get(position)).getPlayed()))
	holder.statusBackground.setBackgroundResource(R.drawable.status_background_s);
		else
	holder.statusBackground.setBackgroundResource(R.drawable.status_background);

	// A new listener is built on every bind so that its captured position matches the row
	// currently shown.
	holder.deleteButton.setOnClickListener(new DeleteRecordListener(this,position));
	return view;
	}
//点击触发空函数
@Override
public final void onClick(View v) {
	switch (v.getId()) {
		case R.id.delete_btn:
		break;
	}
 }
}
