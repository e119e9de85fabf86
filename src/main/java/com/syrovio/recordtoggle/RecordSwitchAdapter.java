/*
 * Feeds an expandable list of groups and their people for switching call recording on or off.
 * groups and children are parallel lists, with children.get(i) holding the Table_SetPerson3 rows
 * of groups.get(i). Child rows show each person's isRecordON switch and toggle it through
 * RecordSwitchListener. Group rows show the group's switch and hand clicks to RecordToggleListener
 * together with a RefreshHandler that redraws this adapter.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.R;
import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;

import java.util.List;

//录音功能开关适配器
public final class RecordSwitchAdapter extends BaseExpandableListAdapter {
	List groups;
	List children;
	Context context;
	Handler uiHandler;
	PersonDao personDao;
	GroupDao groupDao;
	LayoutInflater inflater;
	
	//录音功能开关适配器（构造函数=初始化）
	public RecordSwitchAdapter(Context context, List groups, List children, PersonDao personDao, GroupDao groupDao, Handler uiHandler) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		this.uiHandler = uiHandler;
		this.personDao = personDao;
		this.groupDao = groupDao;
		this.inflater = LayoutInflater.from(context);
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
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		View itemView = view;
		if (itemView == null)
			itemView = this.inflater.inflate(R.layout.tab_recordswitch_item_autochild, null);
		// This is the same id as the group switch, but in this layout it is cast to ImageButton,
		// while the group layout casts it to Button.
		ImageButton switchButton = (ImageButton) itemView.findViewById(R.id.recordswitch_child_gn);
		TextView titleView = (TextView) itemView.findViewById(R.id.recordswitch_child_title);
		Table_SetPerson3 person = (Table_SetPerson3) ((List) this.children.get(groupPosition)).get(childPosition);
		titleView.setText(person.getContact_Name());
		// Only "0" shows the off background; "1", null or any other value shows it as on.
		if ("0".equals(person.getIsRecordON()))
			switchButton.setBackgroundResource(R.drawable.switch_background);
		else
			switchButton.setBackgroundResource(R.drawable.switch_background_s);
		// The whole row takes the click, and a new listener is set on each bind so that a recycled
		// view acts for the person it now shows.
		itemView.setOnClickListener(new RecordSwitchListener(this, person, switchButton, groupPosition));
		return itemView;
		}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((List) this.children.get(groupPosition)).size();
		}
	@Override
	public final Object getGroup(int groupPosition) {
		// The first child is read for the log line, so an empty group makes get(0) throw.
		Log.i("id", "num=="+ ((Table_SetPerson3) ((List) this.children.get(groupPosition)).get(0)).getContact_Number());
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
	public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		View itemView = view;
		if (itemView == null)
			itemView = this.inflater.inflate(R.layout.rec_switch_child_item, null);
		//分组展开状态图标
		ImageView imageButton = (ImageView) itemView.findViewById(R.id.switch_acitverl_img);
		TextView titleView = (TextView) itemView
		.findViewById(R.id.recordswitch_group_title);
		Table_SetGroup2 group = (Table_SetGroup2) groups
		.get(groupPosition);
		// For example, a group with 3 people shows its name followed by "(3人)".
		titleView.setText(group.getGroup_Name() + "("
		+ getChildrenCount(groupPosition) + "人)");
		if (isExpanded)
			imageButton.setBackgroundResource(R.drawable.status_zk);
		else
			imageButton.setBackgroundResource(R.drawable.status_sq);
		Button imagebutton = (Button) itemView.findViewById(R.id.recordswitch_child_gn);
		if ("0".equals(group.getIsRecordON()))
			imagebutton.setBackgroundResource(R.drawable.switch_background);
		else
			imagebutton.setBackgroundResource(R.drawable.switch_background_s);
		// A new handler is created on each bind; since binding runs on the UI thread, its messages
		// are handled there.
		RefreshHandler refreshHandler = new RefreshHandler(this);
		imagebutton.setOnClickListener(new RecordToggleListener(this, groupPosition, refreshHandler));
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
