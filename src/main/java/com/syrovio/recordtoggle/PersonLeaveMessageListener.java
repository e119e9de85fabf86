/*
 * Toggles one person's leave-message mode when their child row is clicked, working on the shared
 * person and group objects. Turning on sets both the person and the owning group to "1" and resets
 * the call record's isFirstCall to "true". It then saves the group and the person and redraws the
 * list. Turning off sets the call record's isSendMsged_WuRao to "false" and the person to "0",
 * changes the icon directly and saves only the person.
 */
package com.syrovio.recordtoggle;

import android.view.View;
import android.widget.ImageView;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.db.CallRecordDao;
import com.syrovio.db.table.Table_CallRecord_5;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.lidroid.xutils.DbUtils;

final class PersonLeaveMessageListener implements View.OnClickListener {

  /**
   * This is the group index, not the child index, because it is used to pick the group from
   * adapter.groups.
   */
  private final int position;
  private final ImageView icon;
  private final Table_SetPerson3 person;
  final LeaveMessageAdapter adapter;
  PersonLeaveMessageListener(LeaveMessageAdapter adapter, Table_SetPerson3 person, int position, ImageView icon) {
      this.adapter = adapter;
      this.person = person;
      this.position = position;
      this.icon = icon;
  }

  public final void onClick(View view) {
    if ("0".equals(person.getLeaveMsg_Mode())) {
       person.setLeaveMsg_Mode("1");
       Table_SetGroup2 mGrp2 = (Table_SetGroup2)adapter.groups.get(position);
       mGrp2.setLeaveMsg_Mode("1");
       //创建数据库连接工具类
       DbUtils recordDb = DbUtils.create(adapter.context, AppConfig.dbPath);
       //通话记录数据库操作
       CallRecordDao callRecordDao = new
       CallRecordDao(recordDb);
       //根据号码检索通话记录:将其isFirstCall字段值恢复为true
       Table_CallRecord_5 callRecord =
       callRecordDao.findByPhoneNum(person.getContact_Number());
       // A number with no call record skips the record update, but the mode is still saved.
       if (callRecord != null) {
           callRecord.setIsFirstCall("true");
       //更新数据库
           callRecordDao.saveOrUpdate(callRecord);
       }
       //更新群组对应表
       adapter.groupDao.saveOrUpdate(mGrp2);
       //更新人员个性化配置表
       adapter.personDao.saveOrUpdate(person);
       //通知界面更新
       adapter.notifyDataSetChanged();
  } else {
  // 根据号码获取通话记录
  DbUtils recordDb = DbUtils.create(adapter.context,AppConfig.dbPath);
  CallRecordDao callRecordDao = new
  CallRecordDao(recordDb);
  Table_CallRecord_5 callRecord =
  callRecordDao.findByPhoneNum(person.getContact_Number());
  if (callRecord != null) {
  //将isSendMsged_WuRao置为false
  callRecord.setIsSendMsged_WuRao("false");
  callRecordDao.saveOrUpdate(callRecord);
  }

  person.setLeaveMsg_Mode("0");
  icon.setBackgroundResource(R.drawable.switch_msg_background);
  adapter.personDao.saveOrUpdate(person);
  }
  }
   }
