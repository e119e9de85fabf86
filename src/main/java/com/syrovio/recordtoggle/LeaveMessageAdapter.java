/*
 * Feeds an expandable list of groups, each with a list of people, for setting leave-message mode
 * and a per-group wait time. groups and children are parallel lists: children.get(i) holds the
 * Table_SetPerson3 rows of groups.get(i). Group rows bind a switch handled by
 * GroupLeaveMessageListener, whose worker threads report back through dismissHandler, and four
 * wait-time buttons that all go through applyWaitTime. Child rows bind a per-person switch.
 * Changes are written through groupDao or personDao as soon as they are made.
 */
package com.syrovio.recordtoggle;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.R;
import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;

import java.util.List;

//留言模式设置适配器
public final class LeaveMessageAdapter extends BaseExpandableListAdapter {
	List groups;
	List children;
	Context context;
	Handler uiHandler;
	PersonDao personDao;
	GroupDao groupDao;
	/**
	 * Replaced on every getGroupView call, so the group threads signal whichever
	 * AnimationEndHandler was created last; it stays null until a group row is first bound.
	 */
	Handler dismissHandler;
	LayoutInflater inflater;
	
	//留言模式设置适配器（构造函数=初始化）
	public LeaveMessageAdapter(Context context, List groups, List children, PersonDao personDao, GroupDao groupDao, Handler uiHandler) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.groupDao = groupDao;
		this.personDao = personDao;
		this.uiHandler = uiHandler;
		this.inflater = LayoutInflater.from(context);
		}
	/**
	 * Maps a button index to a wait time: indexes 0, 1, 2 and 3 give "3", "10", "30" and "60",
	 * each with its matching progress image. Any other index changes nothing, but the group is
	 * still saved. Called both when a group row is bound and from each WaitTime listener click.
	 */
	final void applyWaitTime(int waitTime, ImageView progress, Table_SetGroup2 group){
		switch(waitTime){
			case 0:
				progress.setImageResource(R.drawable.bar_data_elect_3_s);
				group.setWaitTime_LeaveMsg("3");
			break;
			case 1:
				progress.setImageResource(R.drawable.bar_data_elect_10_s);
				group.setWaitTime_LeaveMsg("10");
			break;
			case 2:
				progress.setImageResource(R.drawable.bar_data_elect_30_s);
				group.setWaitTime_LeaveMsg("30");
			break;
			case 3:
				progress.setImageResource(R.drawable.bar_data_elect_60_s);
				group.setWaitTime_LeaveMsg("60");
			break;
			default:break;
		}
		this.groupDao.saveOrUpdate(group);
	}
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((List) this.children.get(groupPosition)).get(childPosition);
		}
	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return (childPosition);
		 }
	@Override
	public final View getChildView(int groupPosition, int childPosition,
		boolean isLastChild, View view, ViewGroup parent) {
		View itemView = view;
		if (itemView == null)
		itemView = this.inflater.inflate(
		R.layout.tab_leavemsg_item_autochild, null);
		ImageView switchIcon = (ImageView) itemView
		.findViewById(R.id.recordswitch_child_gn);
		RelativeLayout childLayout = (RelativeLayout) itemView.findViewById(R.id.switch_child_layout);
		TextView titleView = (TextView) itemView.findViewById(R.id.recordswitch_group_title);
		Table_SetPerson3 person = (Table_SetPerson3) ((List) this.children
		.get(groupPosition)).get(childPosition);
		titleView.setText(person.getContact_Name());
		// Any mode other than "0", null included, shows the on background.
		if ("0".equals(person.getLeaveMsg_Mode()))
		switchIcon.setBackgroundResource(R.drawable.switch_msg_background);
		else
		switchIcon.setBackgroundResource(R.drawable.switch_msg_background_s);
		// A new listener is set on every bind so that a recycled view acts for the person it now
		// shows.
		childLayout.setOnClickListener(new PersonLeaveMessageListener(this, person, groupPosition, switchIcon));
		return itemView;
		}
	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((List) this.children.get(groupPosition)).size();
		}
	@Override
	public final Object getGroup(int groupPosition) {
		// The first person is read only for logging, so the group must hold at least one person or
		// get(0) throws IndexOutOfBoundsException.
		Log.i("id", "num=="
		+ ((Table_SetPerson3) ((List) this.children.get(groupPosition))
		.get(0)).getContact_Number());
		return this.groups.get(groupPosition);
		}
	@Override
	public final int getGroupCount() {
		return this.groups.size();
		}
	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
		}
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
		View view, ViewGroup parent) {
		View itemView = view;
		if (itemView == null)
		itemView = this.inflater.inflate(R.layout.rec_switch_child_item,
		null);
		//分组展开状态图标
		ImageView imageButton = (ImageView) itemView
		.findViewById(R.id.switch_acitverl_img);
		TextView titleView = (TextView) itemView
		.findViewById(R.id.recordswitch_group_title);
		Table_SetGroup2 group = (Table_SetGroup2) groups
		.get(groupPosition);
		// The title shows the group name followed by its head count; for example, a group of 5
		// reads "name(5人)".
		titleView.setText(group.getGroup_Name() + "("
		+ getChildrenCount(groupPosition) + "人)");
		if (isExpanded)
		imageButton.setBackgroundResource(R.drawable.status_zk);
		else
		imageButton.setBackgroundResource(R.drawable.status_sq);
		Button switchButton = (Button) itemView.findViewById(R.id.recordswitch_child_gn);
		if ("0".equals(group.getLeaveMsg_Mode()))
		switchButton.setBackgroundResource(R.drawable.switch_msg_background);
		else
		switchButton.setBackgroundResource(R.drawable.switch_msg_background_s);
		this.dismissHandler = new AnimationEndHandler(this);
		switchButton.setOnClickListener(new
		 GroupLeaveMessageListener(this, groupPosition));
		//等待时间进度图及四个时间按钮
		ImageView progress = (ImageView)itemView.findViewById(R.id.switch_child_time_progress);
		Button timeThree = (Button)itemView.findViewById(R.id.switch_child_time_three);
		Button timeTen = (Button)itemView.findViewById(R.id.switch_child_time_ten);
		Button timeThirty = (Button)itemView.findViewById(R.id.switch_child_time_thirty);
		Button timeSixty = (Button)itemView.findViewById(R.id.switch_child_time_sixty);
		
		//读取时间配置并显示
		int waitTime = -1;
		try{
		  waitTime = Integer.parseInt(group.getWaitTime_LeaveMsg());
		  switch(waitTime){
		  case 3:
		    waitTime = 0;
		    break;
		  case 10:
		    waitTime = 1;
		    break;
		  case 30:
		    waitTime = 2;
		    break;
		  case 60:
		    waitTime = 3;
		    break;
		  default:
		    waitTime = 0;
		    break;
		  }
		  applyWaitTime(waitTime, progress, group);
		}catch (NumberFormatException nfe){
		    nfe.printStackTrace();
		}
		// The listeners hold this row's group and progress image, so a click updates both directly
		// without a list refresh.
		timeThree.setOnClickListener(new WaitTime3MinListener(this, progress, group));
		timeTen.setOnClickListener(new WaitTime10MinListener(this, progress, group));
		timeThirty.setOnClickListener(new WaitTime30MinListener(this, progress, group));
		timeSixty.setOnClickListener(new WaitTime60MinListener(this, progress, group));
		return itemView;
		}
	@Override
	public final boolean hasStableIds() {
		return false;
		}
	@Override public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
		}
	}
