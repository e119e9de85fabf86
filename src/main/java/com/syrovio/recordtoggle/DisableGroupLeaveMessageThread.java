/*
 * Turns leave-message mode off for every person in one group on a background thread, which
 * GroupLeaveMessageListener starts after it has already set the group's own flag to "0". For each
 * person, if a call record exists, that record's isSendMsged_WuRao is set to "false"; the person
 * is then stored with LeaveMsg_Mode "0". After the loop the thread saves the group and signals
 * dismissHandler so the list is redrawn on the UI thread.
 */
package com.syrovio.recordtoggle;

import android.util.Log;

import com.syrovio.db.CallRecordDao;
import com.syrovio.db.table.Table_CallRecord_5;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;

import java.util.List;

final class DisableGroupLeaveMessageThread extends Thread {

  private final int position;
  private final CallRecordDao callRecordDao;
  private final Table_SetGroup2 group;
  final GroupLeaveMessageListener parent;
  DisableGroupLeaveMessageThread(GroupLeaveMessageListener parent, int position,
  CallRecordDao callRecordDao, Table_SetGroup2 group) {
    this.parent = parent;
    this.position = position;
    this.callRecordDao = callRecordDao;
    this.group = group;
  }

  public final void run() {
    int i = 0;
    while (i < ((List) parent.adapter.children.get(position)).size()) {
       Table_SetPerson3 person = (Table_SetPerson3) ((List) parent.adapter.children.get(position)).get(i);
        //根据号码检索通话记录，修改其字段值
        Table_CallRecord_5 callRecord = this.callRecordDao.findByPhoneNum(person.getContact_Number());
        if (callRecord != null) {
              callRecord.setIsSendMsged_WuRao("false");
              this.callRecordDao.saveOrUpdate(callRecord);
        }
        person.setLeaveMsg_Mode("0");
        //更新数据库
        parent.adapter.personDao.update(person);
        Log.e("0", "更新数据：" + i);
        i++;
    }
    //更新父亲条目
    parent.adapter.groupDao.saveOrUpdate(group);
    parent.adapter.dismissHandler.sendEmptyMessage(0);
  }
}
