/*
 * Handles the group toggle threads' finish signal on the thread that created it: it refreshes the
 * list rows, then sends message 0 to uiHandler.
 */
package com.syrovio.recordtoggle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
* 动画结束执行的操作
*/
final class AnimationEndHandler extends Handler {
  final LeaveMessageAdapter adapter;
  AnimationEndHandler(LeaveMessageAdapter adapter) {
      this.adapter = adapter;
  }
  public final void handleMessage(Message msg) {
        // 刷新列表
      adapter.notifyDataSetChanged();
      Log.e("动画消失", "动画消失命令");
      adapter.uiHandler.sendEmptyMessage(0);
  }
}
