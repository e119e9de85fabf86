/*
 * Settings screen for recorded messages, reading and writing its data through DbUtils at
 * AppConfig.dbPath. onCreate loads all groups, drops those whose person lookup returns an empty
 * list, and feeds the rest with their person lists to an expandable list adapter that also gets
 * both DAOs and the handler. It then reads one settings record by a fixed group id, shows its
 * trigger mode on two radio buttons and its wait time on an icon, and hands that same record to
 * the mode and duration listeners. Drawables, text colors and the back button are set up in
 * onResume, so they are redone on each return to the screen.
 */
package com.syrovio.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.recordtoggle.LeaveMessageAdapter;
import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音留言设置Activity
 */
public class LeaveMessageSetActivity extends Activity implements View.OnClickListener {
    ImageButton backButton; // 标题返回
    Drawable arrowDrawable; // 默认的箭头图标，展开
    ColorStateList selectedTextColor, unselectedTextColor; // 选中和没选中的文字颜色
    ExpandableListView groupList; // 可扩展的Group列表
    RelativeLayout titleLayout; // 布局
    ImageView leftIcon, rightIcon; // 顶部头部的商标图片
    // 第一种和第二种录音触发模式的切换RadioButton
    RadioButton firstModeRadio, secondModeRadio;
    // 无应声时间设置后显示的图标
    ImageView waitTimeIcon;
    DbUtils dbUtils; // 数据库连接
    PersonDao childDao; // 联系人数据操作
    GroupDao groupDao; // Group数据操作
    Handler handler; // 消息处理
    List<Table_SetGroup2> groups; // 组数据
    List nonEmptyGroups; // 每个有联系人的组的联系人列表

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The back button wired in onResume has this id.
        case R.id.linear_layout_back: // 标题页面返回
            this.finish();
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordingtoggle_set);

        dbUtils = DbUtils.create(LeaveMessageSetActivity.this,
                AppConfig.dbPath);
        groupDao = new GroupDao(dbUtils);
        childDao = new PersonDao(dbUtils);

        // May be null, in which case no filtering happens and the list view gets no adapter.
        groups = groupDao.findAll();// 获取全部的组

        nonEmptyGroups = new ArrayList(); // 有联系人的Group组
        if (groups != null) {
            // Removals are collected first and applied after the loop, since removing from groups
            // while iterating it with for-each would throw ConcurrentModificationException.
            List<Table_SetGroup2> shouldDeletGroups = new ArrayList<Table_SetGroup2>();
            List childList = null;
            for (Table_SetGroup2 group : groups) {
                childList = childDao.findByGroupId(group.getGroup_id());
                // A null person list puts the group in neither list, so it stays in groups with no
                // matching entry in nonEmptyGroups; the two lists line up index by index only when
                // every lookup returns a list. Example: groups A, B, C with 2, 0 and 1 persons
                // leave groups A, C and nonEmptyGroups holding A's 2 persons then C's 1.
                if (childList != null) {
                    if (childList.size() > 0)
                        nonEmptyGroups.add(childList); // 有联系人的Group组
                    else
                        shouldDeletGroups.add(group); // 没有联系人Group组
                }
            }

            for (Table_SetGroup2 group : shouldDeletGroups) {
                groups.remove(group);
            }
        }

        titleLayout = (RelativeLayout) this
                .findViewById(R.id.id_linear_title);
        rightIcon = (ImageView) this.findViewById(R.id.id_mainapp_fillimg2);
        leftIcon = (ImageView) this
                .findViewById(R.id.id_version_mainapp_fillimg);

        groupList = (ExpandableListView) this
                .findViewById(R.id.expandableListView_leavemessage);
        // The same handler instance is passed to the adapter below.
        handler = new ActivityHandler(this);
        if (groups != null && nonEmptyGroups != null) { // 只有这两个不为空，才构建可扩展列表
            LeaveMessageAdapter recordingToggleAdapter = new LeaveMessageAdapter(
                    this, groups, nonEmptyGroups, childDao, groupDao, handler);
            groupList.setAdapter(recordingToggleAdapter);
            // childClickListener is set by a field initializer, so it already exists here even
            // though it is declared after this method.
            groupList.setOnChildClickListener(childClickListener);
            groupList.setOnGroupExpandListener(new GroupExpandListener(this));
            groupList.setOnGroupClickListener(new GroupClickListener(this));
        }

        // 取得常规设置的Table_SetGroup2对象
        Table_SetGroup2 _RecodingToggleObect = groupDao
                .findByGroupId("1111");

        // 触发模式景象
        waitTimeIcon = (ImageView) this
                .findViewById(R.id.id_recordingtoggle_dialogwaittime);
        firstModeRadio = (RadioButton) this
                .findViewById(R.id.id_recordingtoggle_set_firstmode);
        secondModeRadio = (RadioButton) this
                .findViewById(R.id.id_recordingtoggle_set_secondmode);

        // 两种触发录音模式的单选按钮监听事件
        firstModeRadio.setOnCheckedChangeListener(new FirstModeCheckListener(this, _RecodingToggleObect));
        secondModeRadio.setOnCheckedChangeListener(new SecondModeCheckListener(this, _RecodingToggleObect));

        // 应声时间的4个按钮
        Button secondLongButton1 = (Button) this
                .findViewById(R.id.button_setrecordtime_second1);
        Button secondLongButton2 = (Button) this
                .findViewById(R.id.button_setrecordtime_second2);
        Button secondLongButton3 = (Button) this
                .findViewById(R.id.button_setrecordtime_second3);
        Button secondLongButton4 = (Button) this
                .findViewById(R.id.button_setrecordtime_second4);


        // 应和时间设置景象
        if (_RecodingToggleObect != null) { // 如果设置不为空
            // 录音触发模式设置
            if ("1".equals(_RecodingToggleObect.getLeaveMsg_Mode())) {
                secondModeRadio.setBackgroundResource(R.drawable.report_selected);
                firstModeRadio.setBackgroundResource(R.drawable.mode_first_normal);
            } else if ("0".equals(_RecodingToggleObect.getLeaveMsg_Mode())) {
                secondModeRadio.setBackgroundResource(R.drawable.report_normal);
                firstModeRadio.setBackgroundResource(R.drawable.mode_first_selected);
            }
            // 改变图标和时间
            applyWaitTime(Integer.parseInt(_RecodingToggleObect
                    .getWaitTime_LeaveMsg()), waitTimeIcon,
                    _RecodingToggleObect, groupDao);
        }

        // All four buttons share the same settings record, which is null when the lookup above
        // found nothing.
        secondLongButton1
                .setOnClickListener(new FirstButtonListener(this, _RecodingToggleObect));

        secondLongButton2
                .setOnClickListener(new ShortDurationClickListener(this,
                        _RecodingToggleObect));

        secondLongButton3
                .setOnClickListener(new LongDurationClickListener(this, _RecodingToggleObect));

        secondLongButton4
                .setOnClickListener(new FourthButtonListener(this, _RecodingToggleObect));
        // 监听结束
    }

    /**
     * Maps the four supported wait times, 3, 10, 30 and 60, to the four dial icons and writes the
     * same value back to the record as text; for example 30 selects the third icon and stores
     * "30". Any other value changes neither the icon nor the record. Static, so it relies only on
     * its parameters.
     */
    static void applyWaitTime(int minutes, ImageView waitTimeIcon,
            Table_SetGroup2 _RecodingToggleObect, GroupDao dao) {
        switch (minutes) {
        case 3:
            waitTimeIcon
                    .setImageResource(R.drawable.leavemessage_icon_dial_one);
            _RecodingToggleObect.setWaitTime_LeaveMsg("3");
            break;
        case 10:
            waitTimeIcon
                    .setImageResource(R.drawable.leavemessage_icon_dial_two);
            _RecodingToggleObect.setWaitTime_LeaveMsg("10");
            break;

        case 30:
            waitTimeIcon
                    .setImageResource(R.drawable.leavemessage_icon_dial_three);
            _RecodingToggleObect.setWaitTime_LeaveMsg("30");
            break;

        case 60:
            waitTimeIcon
                    .setImageResource(R.drawable.leavemessage_icon_dial_four);
            _RecodingToggleObect.setWaitTime_LeaveMsg("60");
            break;
        default:
            break;
        }
        // Runs for every input, unsupported ones included, so each call writes the record.
        dao.saveOrUpdate(_RecodingToggleObect);
    }

    /**
     * Created at construction, when this already refers to the activity.
     */
    ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LeaveMessageSetActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LeaveMessageSetActivity");
        MobclickAgent.onResume(this);
        Resources r = getResources();
        // 默认的扩展列表上面的图标
        arrowDrawable = r
                .getDrawable(R.drawable.callfilter_recordingtoggle_down);
        // Gives the arrow a size of its minimum width and height, since a drawable's bounds are
        // empty until set.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
                arrowDrawable.getMinimumHeight());
        // The two colors distinguish selected from unselected text.
        selectedTextColor = r.getColorStateList(R.color.general_font);
        unselectedTextColor = r.getColorStateList(R.color.content_font_color);

        // Looked up and wired in onResume rather than onCreate, so this runs on each resume;
        // setting the listener again replaces the earlier one.
        backButton = (ImageButton) this.findViewById(R.id.linear_layout_back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
