/*
 * Shows the leave-message list. Rows with msgType "0" are loaded from the xUtils database sorted
 * by date_time, turned into RecordItem objects in mAdapterDatas and shown through a RecordAdapter.
 * The static tag_collect filters on isCollect: 1 shows all, 2 only "1" and 3 only "0". Each click
 * on the collect button cycles it 1 → 2 → 3 → 1, and the value outlives the fragment instance. The
 * delete button opens a confirm dialog that removes every non-collected message row with its audio
 * file.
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
import com.syrovio.db.table.Table_MessageInfo;
import com.syrovio.record.RecordItem;
import com.syrovio.recordtoggle.RecordAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentLeaveMessage extends Fragment implements View.OnClickListener {
	View view;
	View layout;
	Dialog dialog;
	ImageButton imageButton_collect;
	ImageButton imageButton_delete;
	EditText editText_search;
	TextView textView_show_noData;
	ListView listView_msg;
	DbUtils dbUtils;
	/**
	 * Holds RecordItem objects and is shared with the adapter. This class only clears and refills
	 * it in place, so the adapter always sees the current rows.
	 */
	ArrayList mAdapterDatas = new ArrayList();
	RecordAdapter mLeaveMessageAdapter;
	Button button_confirm;
	Button button_cancel;

	// 收藏筛选状态
	static int tag_collect = 1;

	/**
	 * 初始化数据 从sqldb中获取数据集合
	 */
	void initData() {
		// The query runs before the clear, so a DbException keeps the old items and a null result
		// leaves the list empty. This method does not notify the adapter, so callers follow it
		// with refreshFragment or notifyDataSetChanged.
		List<Table_MessageInfo> messageInfos = new ArrayList<Table_MessageInfo>();
		try {

			messageInfos = dbUtils.findAll(Selector.from(
					Table_MessageInfo.class).where("msgType", "==", "0")
					.orderBy("date_time", true));
			mAdapterDatas.clear();
			if (messageInfos == null)
				return;
			for (int i = 0; i < messageInfos.size(); i++) {
				// && binds tighter than ||. With tag_collect 2 items whose isCollect is "0" are
				// skipped, with 3 those with "1", and with 1 none.
				if (tag_collect == 2 && "0".equals(messageInfos.get(i).getIsCollect()) || tag_collect == 3 && "1".equals(messageInfos.get(i).getIsCollect()))
					continue; // 按收藏筛选状态
				RecordItem photoItem = new RecordItem();
				photoItem.setMsgId(messageInfos.get(i).getId_msg());
				photoItem.setPhotoKey(messageInfos.get(i).getHead_addr());
				photoItem.setDisplayName(messageInfos.get(i).getName());
				photoItem.setNumber(messageInfos.get(i).getPhone_num());
				photoItem.setDuration(messageInfos.get(i).getRecord_time());
				photoItem.setStarred(messageInfos.get(i).getIsCollect());
				photoItem.setPlayed(messageInfos.get(i).getIsPlayed());
				photoItem.setTime(messageInfos.get(i).getDate_time());
				photoItem.setFilePath(messageInfos.get(i).getRecord_addr());
				mAdapterDatas.add(photoItem);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Restores the collect button background for the current tag_collect on a freshly inflated
	 * view. Values outside 1 to 3 leave it as inflated.
	 */
	private void initView() {
		switch (tag_collect) {
		case 1: {
			imageButton_collect.setBackgroundResource(R.drawable.button_bg_colletion1);
			break;
		}
		case 2: {
			imageButton_collect.setBackgroundResource(R.drawable.button_bg_colletion2);
			break;
		}
		case 3: {
			imageButton_collect.setBackgroundResource(R.drawable.button_bg_colletion3);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.w("时间", "Fragment--LeaveMessage开始创建");
		dbUtils = DbUtils.create(getActivity(), AppConfig.dbPath);
		mAdapterDatas.clear();
		// The adapter wraps the same list that initData refills, so a refresh only needs the list
		// filled and notifyDataSetChanged.
		mLeaveMessageAdapter = new RecordAdapter(getActivity(), mAdapterDatas,
				0);
		final LeaveMessageRefreshHandler handler = new LeaveMessageRefreshHandler(FragmentLeaveMessage.this);
		new LeaveMessageLoadThread(FragmentLeaveMessage.this, handler).start();

		view = inflater.inflate(R.layout.fragment_leavemessage, null);
		layout = inflater.inflate(R.layout.delete_all_dialog, null);
		button_cancel = (Button) layout.findViewById(R.id.button_cancel);
		button_confirm = (Button) layout.findViewById(R.id.button_confirm);
		button_cancel.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
		dialog = new Dialog(AppConfig.context, R.style.MyDialog);
		dialog.setContentView(layout);
		/**
		 * 加载xml(textView,listView,imageButtons)控件
		 */
		imageButton_collect = (ImageButton) view
				.findViewById(R.id.imageButton_collect);
		imageButton_delete = (ImageButton) view
				.findViewById(R.id.imageButton_delete);
		textView_show_noData = (TextView) view
				.findViewById(R.id.textView_show_noData);
		editText_search = (EditText) view.findViewById(R.id.editText_search);
		listView_msg = (ListView) view.findViewById(R.id.listView_msg);
		/**
		 * 为按钮添加监听器
		 */
		imageButton_collect.setOnClickListener(this);
		imageButton_delete.setOnClickListener(this);
		/**
		 * 为列表控件添加data设置数据集
		 */
		listView_msg.setAdapter(mLeaveMessageAdapter);
		/**
		 * 设置点击跳转界面
		 */
		listView_msg
				.setOnItemClickListener(new LeaveMessageItemClickListener(
						FragmentLeaveMessage.this));
		// initView needs imageButton_collect, so it must come after the findViewById calls above.
		initView();
		/**
		 * 实现搜索功能
		 */
		editText_search.addTextChangedListener(new LeaveMessageSearchWatcher(FragmentLeaveMessage.this));
		Log.w("时间", "Fragment--LeaveMessage创建完成");
		return view;
	}

	@Override
	public void onClick(View v) {
		// Serves the page's collect and delete buttons and the dialog's confirm and cancel
		// buttons, told apart by view id.
		switch (v.getId()) {
		case R.id.imageButton_collect: {
			switch (tag_collect) {
			case 1: {
				imageButton_collect
						.setBackgroundResource(R.drawable.button_bg_colletion2);
				// The filter moves to 2 before initData, so the reload keeps only items whose
				// isCollect is "1". Items starred "0" are then removed before the adapter is
				// notified.
				tag_collect++;
				initData();
				ArrayList temp = new ArrayList<>();
				RecordItem photoItem;
				for (int i = 0; i < mAdapterDatas.size(); i++) {
					photoItem = (RecordItem) mAdapterDatas.get(i);
					if (photoItem.getStarred().equals("0"))
						temp.add(photoItem);
				}
				mAdapterDatas.removeAll(temp);
				mLeaveMessageAdapter.notifyDataSetChanged();
				if (mAdapterDatas.size() > 0) {
					textView_show_noData.setVisibility(View.GONE);
				} else {
					textView_show_noData.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 2: {
				imageButton_collect
						.setBackgroundResource(R.drawable.button_bg_colletion3);
				// Moving to 3 makes the reload keep only items whose isCollect is not "1". Items
				// starred "1" are then removed from the list.
				tag_collect++;
				initData();
				ArrayList temp = new ArrayList<>();
				RecordItem photoItem;
				for (int i = 0; i < mAdapterDatas.size(); i++) {
					photoItem = (RecordItem) mAdapterDatas.get(i);
					if (photoItem.getStarred().equals("1"))
						temp.add(photoItem);
				}
				mAdapterDatas.removeAll(temp);
				mLeaveMessageAdapter.notifyDataSetChanged();
				if (mAdapterDatas.size() > 0) {
					textView_show_noData.setVisibility(View.GONE);
				} else {
					textView_show_noData.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 3: {
				imageButton_collect
						.setBackgroundResource(R.drawable.button_bg_colletion1);
				// Back to 1, so initData applies no filter and returns every leave message.
				tag_collect = 1;
				initData();
				mLeaveMessageAdapter.notifyDataSetChanged();
				if (mAdapterDatas.size() > 0) {
					textView_show_noData.setVisibility(View.GONE);
				} else {
					textView_show_noData.setVisibility(View.VISIBLE);
				}
				break;
			}
			default:
				break;
			}
			break;
		}
		case R.id.imageButton_delete: {
			// Showing the dialog deletes nothing; rows go only in the button_confirm case.
			dialog.show();
			break;
		}
		case R.id.button_confirm: {
			try {
				List list = new ArrayList();
				// Collects every leave-message row whose isCollect is "0". Each one then loses its
				// database row and the recording file at record_addr, and collected messages are
				// kept.
				list = dbUtils.findAll(Selector.from(Table_MessageInfo.class)
						.where("msgType", "=", "0").orderBy("date_time", true));
				List<Table_MessageInfo> result = new ArrayList();
				if (list != null)
				for (Object bean : list) {
					if (((Table_MessageInfo) bean).getIsCollect().equals("0"))
						result.add((Table_MessageInfo) bean);
				}

				for (Object bean : result) {
					Table_MessageInfo msg=(Table_MessageInfo)bean;
					dbUtils.delete((Table_MessageInfo) bean);
					File file = new File(msg.getRecord_addr());
					file.delete();
					
				}
				
				// Reloads with the current filter and redraws before the toast. A DbException
				// above skips all three steps, but the dialog is still dismissed.
				initData();
				refreshFragment();
				ToastUtil.show(AppConfig.context, "清理成功！");
			} catch (DbException e) {
				e.printStackTrace();
			}
			dialog.dismiss();
			break;
		}
		case R.id.button_cancel: {
			dialog.dismiss();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentLeaveMessage"); // 统计页面
		initData();
		refreshFragment();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentLeaveMessage");
	}

	/**
	 * Redraws from mAdapterDatas without reloading from the database. It returns early until
	 * onCreateView has set the views and adapter, so the page listener can call it before the view
	 * exists.
	 */
	public void refreshFragment() {
		if(imageButton_delete==null||mLeaveMessageAdapter==null)
			return;
		mLeaveMessageAdapter.notifyDataSetChanged();
		if (mAdapterDatas.size() > 0) {
			textView_show_noData.setVisibility(View.GONE);
		} else {
			textView_show_noData.setVisibility(View.VISIBLE);
		}
	}
	
	public ArrayList getmAdapterDatas() {
		// Returns the live list, not a copy, so a caller that changes it must then notify the
		// adapter.
		return mAdapterDatas;
	}

	public RecordAdapter getmLeaveMessageAdapter() {
		return mLeaveMessageAdapter;
	}

}
