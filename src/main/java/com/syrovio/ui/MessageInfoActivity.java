/*
 * Plays one recording or message from the list held by the application object and lets the user go
 * to the previous or next entry, toggle its star, call or text the number, or open the evaluation
 * screen. onCreate reads the list and position, sends every button to onClick, and calls showItem.
 * showItem fills the text views, resets the player and progress display, and starts
 * AudioPreparerThread. moveTo changes the position, marks the new entry as played and calls
 * showItem again. progressRunnable is posted while playback runs and is removed on pause, on a
 * change of entry and in onDestroy.
 */
package com.syrovio.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrovio.AppConfig;
import com.syrovio.EGZApplication;
import com.syrovio.R;
import com.syrovio.ToastUtil;
import com.syrovio.db.MessageDao;
import com.syrovio.record.RecordItem;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 留言/录音详情Activity：播放、上下条、收藏、回拨、短信、评价
 */
public class MessageInfoActivity extends Activity implements View.OnClickListener {
	MediaPlayer mediaPlayer; // 播放器
	RecordItem recordItem; // 当前显示的记录
	SeekBar progressBar; // 播放进度
	TextView durationText; // 已播放秒数
	Handler handler = new Handler();
	Runnable progressRunnable = new MessageInfoProgressUpdater(this);
	ImageView playButton; // 播放/暂停
	TextView nameText, numberText, dateText, allTimeText, collectText;
	/**
	 * A raw list; every entry is cast to RecordItem when it is shown.
	 */
	ArrayList items; // 列表数据
	/**
	 * Must stay between 0 and items.size() - 1, because showItem reads items.get(position) without
	 * a check.
	 */
	int position; // 当前位置
	MessageDao messageDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messageinfo);
		EGZApplication app = (EGZApplication) getApplication();
		// The list and start position come from the application object, not from the intent.
		items = app.getItems();
		position = app.getPosition();
		messageDao = new MessageDao(DbUtils.create(this, AppConfig.dbPath));

		nameText = (TextView) findViewById(R.id.messageinfo_name);
		numberText = (TextView) findViewById(R.id.messageinfo_number);
		dateText = (TextView) findViewById(R.id.messageinfo_date);
		allTimeText = (TextView) findViewById(R.id.messageinfo_alltime);
		collectText = (TextView) findViewById(R.id.messageinfo_collect);
		durationText = (TextView) findViewById(R.id.messageinfo_seektime);
		progressBar = (SeekBar) findViewById(R.id.messageinfo_seekbar);
		playButton = (ImageView) findViewById(R.id.messageinfo_play);
		View evaluateButton = findViewById(R.id.messageinfo_evaluate);
		// 只有录音才能评价
		if (getIntent().getIntExtra("tag", 0) != 1) {
			evaluateButton.setVisibility(View.GONE);
		}
		int[] buttons = { R.id.messageinfo_back, R.id.messageinfo_play, R.id.messageinfo_up,
				R.id.messageinfo_next, R.id.messageinfo_collect, R.id.messageinfo_call,
				R.id.messageinfo_message, R.id.messageinfo_evaluate };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		// Created before showItem, which resets it before every entry.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		showItem();
	}

	/**
	 * 显示当前位置的记录并准备播放
	 */
	private void showItem() {
		recordItem = (RecordItem) items.get(position);
		nameText.setText(recordItem.getDisplayName());
		numberText.setText(recordItem.getNumber());
		dateText.setText(recordItem.getTime());
		allTimeText.setText(recordItem.getDuration());
		collectText.setText("1".equals(recordItem.getStarred()) ? "已收藏" : "收藏");
		// Progress updates stop before the reset, so none of them runs for the old entry once the
		// player is reset.
		handler.removeCallbacks(progressRunnable);
		mediaPlayer.reset();
		playButton.setBackgroundResource(R.drawable.button_bg_play);
		progressBar.setProgress(0);
		durationText.setText("0\"");
		new AudioPreparerThread(this).start();
	}

	/**
	 * 移到另一条记录，并标记为已播放
	 */
	private void moveTo(int newPosition) {
		position = newPosition;
		// The newly shown entry is marked as played. The first entry, shown straight from
		// onCreate, is not marked by this activity.
		messageDao.markPlayed((RecordItem) items.get(position), "1");
		showItem();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.messageinfo_back:
			finish();
			break;
		case R.id.messageinfo_play:
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				handler.removeCallbacks(progressRunnable);
				playButton.setBackgroundResource(R.drawable.button_bg_play);
			} else {
				mediaPlayer.start();
				playButton.setBackgroundResource(R.drawable.button_bg_play_stop);
				handler.post(progressRunnable);
			}
			break;
		case R.id.messageinfo_up:
			// Example: with 3 entries, "previous" at 0 and "next" at 2 only show a toast.
			if (position > 0) {
				moveTo(position - 1);
			} else {
				ToastUtil.show(this, "已经是第一条了");
			}
			break;
		case R.id.messageinfo_next:
			if (position < items.size() - 1) {
				moveTo(position + 1);
			} else {
				ToastUtil.show(this, "已经是最后一条了");
			}
			break;
		case R.id.messageinfo_collect:
			// Flips "1" to "0"; any other value, including null, becomes "1". recordItem is the
			// same object held in items, so the list reflects the change too.
			String starred = "1".equals(recordItem.getStarred()) ? "0" : "1";
			messageDao.markCollected(recordItem, starred);
			recordItem.setStarred(starred);
			collectText.setText("1".equals(starred) ? "已收藏" : "收藏");
			break;
		case R.id.messageinfo_call:
			// ACTION_CALL places the call directly instead of opening the dialer.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + recordItem.getNumber())));
			break;
		case R.id.messageinfo_message:
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recordItem.getNumber())));
			break;
		case R.id.messageinfo_evaluate:
			Intent intent = new Intent(this, EvaluationActivity.class);
			intent.putExtra("phoneNum", recordItem.getNumber());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Callbacks are removed before the release so that no progress update touches the released
		// player.
		handler.removeCallbacks(progressRunnable);
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageInfoActivity");
		MobclickAgent.onResume(this);
	}
}
