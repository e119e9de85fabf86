/*
 * Builds a two-level list of contact groups, each with the people in it, for the settings screen.
 * Groups come from GroupDao, and for each group its people come from PersonDao. Groups with no
 * members are dropped, so groupDatas and childDatas stay index-aligned. The list adapter receives
 * both DAOs and a PersonalAnimationHandler; that handler shows the loading overlay on message 1
 * and hides it on message 0. Click and expand behaviour live in the Personal* listener classes.
 */
package com.syrovio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.recordtoggle.RecordSwitchAdapter;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentSetRecordingPersonal extends Fragment {
	Context context;
	GroupDao groupDb;
	PersonDao personDb;
	View layoutView;
	ExpandableListView expandableListView;
	List groupDatas;
	List childDatas;

	ImageView loadingImageFirst;
	ImageView loadingImageSecond;
	RelativeLayout loadingLayout;
	
	/**
	 * Created together with the fragment; it keeps a back-reference to this instance.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new PersonalChildClickListener(this);

	/**
	 * The no-argument constructor uses the global AppConfig.context, which can still be null when
	 * the process is being restored; onCreateView covers that case.
	 */
	public FragmentSetRecordingPersonal() {
		this(AppConfig.context);
	}

	/**
	 * Opens the database and both DAOs at construction, before any view exists, so onCreateView
	 * can query them straight away.
	 */
	public FragmentSetRecordingPersonal(Context context) {
		this.context = context;
		DbUtils dbUtils = DbUtils.create(context, AppConfig.dbPath);
		this.groupDb = new GroupDao(dbUtils);
		this.personDb = new PersonDao(dbUtils);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) // 进程恢复时 AppConfig.context 还是空的
			context = getActivity();
		this.layoutView = inflater.inflate(R.layout.fragment_set_personal, null);
		// 获取listView的引用
		this.loadingLayout = (RelativeLayout) layoutView.findViewById(R.id.loading_layout);
		this.loadingImageSecond = (ImageView) layoutView.findViewById(R.id.loading_img_second);
		this.loadingImageFirst = (ImageView) layoutView.findViewById(R.id.loading_img_first);
		this.expandableListView = (ExpandableListView) layoutView.findViewById(R.id.id_expandListView);

		// 初始化数据
		groupDatas = groupDb.findAll(); // 从数据库读取整个分组表，以作为父列表项的数据源
		childDatas = new ArrayList(); // 子列表数据源，在遍历分组表的基础上进行数据填充
		// 对于每一个分组，从数据库中取出组内的所有人，并存放于childDatas列表
		if (groupDatas != null) {
			// Empty groups are collected here and removed after the loop, because removing from
			// groupDatas while iterating it would throw ConcurrentModificationException.
			List delGroupDatas = new ArrayList();
			for (Object o : groupDatas) {
				Table_SetGroup2 group = (Table_SetGroup2) o;
				List groupList = personDb.findByGroupId(group.getGroup_id());
				if (groupList != null) {
					// Keeps childDatas index-aligned with groupDatas. Example: groups A (2
					// people), B (0) and C (1) give childDatas [A's people, C's people], and after
					// B is removed groupDatas is [A, C].
					if (groupList.size() > 0) {
						childDatas.add(groupList);
					} else {
						delGroupDatas.add(group);

					}
				}
			}
			// 删除没有成员的分组
			for (Object obj : delGroupDatas) {
				Table_SetGroup2 delGroup = (Table_SetGroup2) obj;
				groupDatas.remove(delGroup);
			}
		}
		// 初始化列表
		if (groupDatas != null && childDatas != null) {
			// Bound to the main thread, because onCreateView runs there, so the adapter can post
			// animation messages from any thread.
			PersonalAnimationHandler handler = new PersonalAnimationHandler(this);
			expandableListView.setAdapter(new RecordSwitchAdapter(getActivity(), groupDatas, childDatas, personDb, groupDb, handler));
			expandableListView.setOnChildClickListener(childClickListener);
			expandableListView.setOnGroupExpandListener(new PersonalGroupExpandListener(this));
			expandableListView.setOnGroupClickListener(new PersonalGroupClickListener(this));
		}

		return layoutView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentSetRecordingPersonal");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentSetRecordingPersonal");
	}

}
