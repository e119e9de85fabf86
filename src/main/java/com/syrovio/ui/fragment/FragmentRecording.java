/*
 * Shows the recorded messages, meaning rows of Table_MessageInfo whose msgType is "1", ordered on
 * date_time. initData rebuilds the shared mAdapterDatas list from the database and applies the
 * star filter held in tag_collect. On creation, RecordingLoadThread calls initData off the main
 * thread, and RecordingRefreshHandler then tells the adapter to redraw. The package-level helpers
 * read the fragment's fields directly: RecordingSearchWatcher narrows the list by name prefix, and
 * RecordingItemClickListener opens a recording. The delete button opens a confirm dialog that
 * removes every unstarred recording, both its row and its file.
 */
package com.syrovio.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.ToastUtil;
import com.syrovio.record.RecordItem;
import com.syrovio.db.table.Table_MessageInfo;
import com.syrovio.recordtoggle.RecordAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音的Fragment
 */
public class FragmentRecording extends Fragment implements android.view.View.OnClickListener {
	View view;

	EditText editText_search;
	TextView textView_show_noData;
	ListView listView_msg;
	View layout;
	ImageButton imageButton_collect;
	ImageButton imageButton_delete;

	Button button_cancel;
	Button button_confirm;

	Dialog dialog;

	DbUtils dbUtils;

	/**
	 * The adapter is built on this same list instance. The list is therefore only ever cleared and
	 * refilled in place, never replaced, or the adapter would keep showing the old list.
	 */
	ArrayList mAdapterDatas = new ArrayList();
	RecordAdapter mLeaveMessageAdapter;

	/**
	 * Star filter mode: 1 shows all, 2 shows only starred (isCollect "1"), 3 shows only unstarred
	 * (isCollect "0"). It is static, so the mode is shared by every instance and outlives view
	 * recreation; initView relies on this to restore the button icon.
	 */
	static int tag_collect = 1;

	
	public RecordAdapter getmLeaveMessageAdapter() {
		return mLeaveMessageAdapter;
	}

	// 数据库查询结果显示到Listview上面
	final void initData() {
		// Called from RecordingLoadThread, onResume, the search watcher and the button handlers;
		// each caller then refreshes the adapter itself.
		List<Table_MessageInfo> listInfo_msg = new ArrayList<>();
		try {
			listInfo_msg = dbUtils.findAll(Selector.from(Table_MessageInfo.class).where("msgType", "=", "1").orderBy("date_time", true)); // 查询中添加限制语句，条件语句在selector中使用where
			// The list is cleared only after the query returns. If findAll throws, the previous
			// contents stay visible.
			mAdapterDatas.clear();
			if (listInfo_msg != null) {
				for (int i = 0; i < listInfo_msg.size(); i++) {
					// && binds tighter than ||, so a row is skipped when (mode 2 and unstarred) or
					// (mode 3 and starred). Example: tag_collect 2 with isCollect "0" is skipped,
					// while tag_collect 1 never skips.
					if (tag_collect == 2 && "0".equals(listInfo_msg.get(i).getIsCollect()) || tag_collect == 3 && "1".equals(listInfo_msg.get(i).getIsCollect()))
						continue; // 按收藏筛选状态
					RecordItem item = new RecordItem();
					item.setMsgId(listInfo_msg.get(i).getId_msg());
					item.setPhotoKey(listInfo_msg.get(i).getHead_addr());
					item.setDisplayName(listInfo_msg.get(i).getName());
					item.setNumber(listInfo_msg.get(i).getPhone_num());
					item.setDuration(listInfo_msg.get(i).getRecord_time());
					item.setStarred(listInfo_msg.get(i).getIsCollect());
					item.setPlayed(listInfo_msg.get(i).getIsPlayed());
					item.setTime(listInfo_msg.get(i).getDate_time());
					item.setFilePath(listInfo_msg.get(i).getRecord_addr());
					mAdapterDatas.add(item);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 初始化控件
	private void initView() {
		// Needs imageButton_collect to be assigned already, which is why onCreateView calls this
		// only after findViewById. Any mode other than 1 to 3 leaves the icon unchanged.
		switch (tag_collect) {
		case 1:
			imageButton_collect.setBackgroundResource(R.drawable.sc_allselect_u_selector);
			break;
		case 2:
			imageButton_collect.setBackgroundResource(R.drawable.sc_select_u_selector);
			break;
		case 3:
			imageButton_collect.setBackgroundResource(R.drawable.sc_unselect_u_selector);
			break;
		default:
			break;
		}
	}

	public ArrayList getmAdapterDatas() {
		return mAdapterDatas;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.w("时间", "Fragment--Recording开始创建");
		dbUtils = DbUtils.create(getActivity(), AppConfig.dbPath);
		mAdapterDatas.clear();
		// The adapter must exist before the load thread starts, because RecordingRefreshHandler
		// calls notifyDataSetChanged on it as soon as loading finishes.
		mLeaveMessageAdapter = new RecordAdapter(getActivity(), mAdapterDatas, 1);

		/* 使用子线程读取数据库，完成后刷新列表 */
		RecordingRefreshHandler mRefreshHandler = new RecordingRefreshHandler(this);
		// The handler was created here on the main thread, so its redraw runs there even though
		// initData runs on the new thread.
		new RecordingLoadThread(this, mRefreshHandler).start();

		view = inflater.inflate(R.layout.fragment_lm_recording, null);
		// 获取布局，删除文件
		layout = inflater.inflate(R.layout.conform_dialog, null);
		button_cancel = (Button) layout.findViewById(R.id.id_btn_cancel);
		button_confirm = (Button) layout.findViewById(R.id.id_btn_confirm);
		button_cancel.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
		// The confirm dialog is built once per view creation and reused each time the delete
		// button is pressed.
		dialog = new Dialog(AppConfig.context, R.style.TitleBar);
		dialog.setContentView(layout);

		imageButton_collect = (ImageButton) view.findViewById(R.id.id_btn_collect);
		imageButton_delete = (ImageButton) view.findViewById(R.id.id_btn_delete);
		textView_show_noData = (TextView) view.findViewById(R.id.id_text_show_noData);
		editText_search = (EditText) view.findViewById(R.id.id_edit_search);
		listView_msg = (ListView) view.findViewById(R.id.id_list_msg);

		imageButton_collect.setOnClickListener(this);
		imageButton_delete.setOnClickListener(this);

		// 设置listView的数据适配器
		listView_msg.setAdapter(mLeaveMessageAdapter);
		listView_msg.setOnItemClickListener(new RecordingItemClickListener(this));

		initView(); // 恢复按钮状态
		editText_search.addTextChangedListener(new RecordingSearchWatcher(this));

		Log.w("时间", "Fragment--Recording创建完成");
		return view;
	}

	// 控件点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_delete:
			// Only asks for confirmation; the actual deletion happens in the id_btn_confirm case.
			dialog.show();
			break;
		case R.id.id_btn_collect:
			// Each press cycles the mode 1 to 2 to 3 and back to 1, then reloads through initData,
			// which already applies the new mode, and finally updates the empty-state text.
			switch (tag_collect) {
			case 1:
				tag_collect = 2;
				imageButton_collect.setBackgroundResource(R.drawable.sc_select_u_selector);
				// 初始化数据
				initData();
				// 集合用于存储不符合条件的项
				ArrayList listDelelte = new ArrayList();
				for (RecordItem item : (ArrayList<RecordItem>) mAdapterDatas) {
					if (item.getStarred().equals("0")) {
						listDelelte.add(item);
					}
				}
				// Removal is done through a separate list because removing from mAdapterDatas
				// while the for-each loop walks it would throw ConcurrentModificationException.
				mAdapterDatas.removeAll(listDelelte);
				mLeaveMessageAdapter.notifyDataSetChanged();
				if (mAdapterDatas.size() > 0) {
					textView_show_noData.setVisibility(View.GONE);
				} else {
					textView_show_noData.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				tag_collect = 3;
				imageButton_collect.setBackgroundResource(R.drawable.sc_unselect_u_selector);
				// 初始化数据
				initData();
				// 集合用于存储不符合条件的项
				ArrayList listDelelte2 = new ArrayList();
				for (RecordItem item : (ArrayList<RecordItem>) mAdapterDatas) {
					if (item.getStarred().equals("1")) {
						listDelelte2.add(item);
					}
				}
				mAdapterDatas.removeAll(listDelelte2);
				mLeaveMessageAdapter.notifyDataSetChanged();
				if (mAdapterDatas.size() > 0) {
					textView_show_noData.setVisibility(View.GONE);
				} else {
					textView_show_noData.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				tag_collect = 1;
				imageButton_collect.setBackgroundResource(R.drawable.sc_allselect_u_selector);
				// 初始化数据
				initData();
				mLeaveMessageAdapter.notifyDataSetChanged();
				if (mAdapterDatas.size() > 0) {
					textView_show_noData.setVisibility(View.GONE);
				} else {
					textView_show_noData.setVisibility(View.VISIBLE);
				}
				break;
			}
			break;
		case R.id.id_btn_cancel:
			dialog.dismiss();
			break;
		// Re-queries all recordings without regard to the current star filter or search text, so
		// every unstarred recording is removed, including ones not currently shown.
		case R.id.id_btn_confirm:
			try {
				List<Table_MessageInfo> listInfo_msg = new ArrayList<>();
				listInfo_msg = dbUtils.findAll(Selector.from(Table_MessageInfo.class).where("msgType", "=", "1").orderBy("date_time", true)); // 查询中添加限制语句，条件语句在selector中使用where
				List<Table_MessageInfo> listInfo_msg_delete = new ArrayList<>();
				if (listInfo_msg != null) {
					for (Table_MessageInfo info_msg : listInfo_msg) {
						if (info_msg.getIsCollect().equals("0")) {
							listInfo_msg_delete.add(info_msg);
						}
					}
				}
				for (Table_MessageInfo info_msg : listInfo_msg_delete) {
					// The row is deleted first, then the audio file at its stored record_addr
					// path.
					dbUtils.delete(info_msg);
					File file = new File(info_msg.getRecord_addr());
					file.delete(); // 删除文件
				}
				// 更新数据
				initData();
				refreshFragment();
				ToastUtil.show(AppConfig.context, "清理成功！");
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Runs even when a DbException was caught, so the dialog always closes.
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentRecording");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentRecording");
		// Reloads on the main thread on every resume, so played and starred changes made elsewhere
		// show up on return.
		initData();
		refreshFragment();
	}

	// 刷新列表显示
	public void refreshFragment() {
		// Both fields are null until onCreateView has run, so a call made before the view exists
		// does nothing.
		if (imageButton_delete != null && mLeaveMessageAdapter != null) {
			mLeaveMessageAdapter.notifyDataSetChanged();
			if (mAdapterDatas.size() > 0) {
				textView_show_noData.setVisibility(View.GONE);
			} else {
				textView_show_noData.setVisibility(View.VISIBLE);
			}
		}
	}
}
