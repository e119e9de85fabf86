/*
 * Sets its group's wait time to "30" when clicked: index 2 makes applyWaitTime show the 30
 * progress image, store "30" and save the group.
 */
package com.syrovio.recordtoggle;

import android.view.View;
import android.widget.ImageView;

import com.syrovio.db.table.Table_SetGroup2;

/**
* 等待时间设置为30
*/
final class WaitTime30MinListener implements View.OnClickListener {
  final LeaveMessageAdapter adapter;
  private final ImageView icon;
  private final Table_SetGroup2 group;

  WaitTime30MinListener(LeaveMessageAdapter adapter, ImageView icon, Table_SetGroup2 group) {
      this.adapter = adapter;
      this.icon = icon;
      this.group = group;
  }

  public final void onClick(View view) {
      adapter.applyWaitTime(2, icon, group);
  }
}
