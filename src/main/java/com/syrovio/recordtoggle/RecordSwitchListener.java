/*
 * Toggles one person's recording switch when a child row is clicked. Turning on sets both the
 * person and the group at the stored group index to "1", saves both and redraws the list. Turning
 * off sets only the person to "0", updates the button directly and saves the person, leaving the
 * group flag as it was.
 */
package com.syrovio.recordtoggle;

import android.view.View;
import android.widget.ImageButton;

import com.syrovio.R;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;

final class RecordSwitchListener implements View.OnClickListener {

	private final ImageButton button;
	private final Table_SetPerson3 person;
	private final int position;
	final RecordSwitchAdapter adapter;
	
	//初始化
	RecordSwitchListener(RecordSwitchAdapter adapter, Table_SetPerson3 person, ImageButton button, int position) {
		this.adapter = adapter;
	    this.person = person;
	    this.button = button;
	    this.position = position;
	}
	
	public final void onClick(View v) {
	    if ("0".equals(person.getIsRecordON())) {
	      person.setIsRecordON("1");
	      button.setBackgroundResource(R.drawable.switch_background_s);
	      ((Table_SetGroup2) adapter.groups.get(position)).setIsRecordON("1");
	      //更新群组记录
	      adapter.groupDao.saveOrUpdate((Table_SetGroup2) adapter.groups.get(position));
	      //更新人员个性设置表
	      adapter.personDao.saveOrUpdate(person);
	      adapter.notifyDataSetChanged();// 通知数据更新
	      } else {
	      person.setIsRecordON("0");
	      button.setBackgroundResource(R.drawable.switch_background);
	      adapter.personDao.saveOrUpdate(person);
	      }
	 }
}
