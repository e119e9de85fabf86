/*
 * Main screen hosting three fragments in a ViewPager, with a RadioGroup tab bar; a tab listener
 * and a page listener are attached to keep the two in step. onCreate configures MobclickAgent,
 * opens the database, runs the app initializer and prepares a normal and a selected icon for each
 * tab with explicit bounds. It then builds the pager and starts a delay thread, both given the
 * handler uiHandler. The back key either asks that handler to cancel an operation, when the static
 * exitMode is 10001, or applies a press-twice-to-exit rule timed by a Timer.
 */
package com.syrovio.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syrovio.AppConfig;
import com.syrovio.AppInitializer;
import com.syrovio.R;
import com.syrovio.ToastUtil;
import com.syrovio.db.MessageDao;
import com.syrovio.ui.fragment.FragmentLeaveMessage;
import com.syrovio.ui.fragment.FragmentPersonalized;
import com.syrovio.ui.fragment.FragmentRecording;
import com.syrovio.ui.fragment.adapter.SupportFragmentAdapter;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用主界面的Activity。
 */
public class MainActivity extends FragmentActivity {
    RadioButton tabOneButton, tabTwoButton,
            tabThreeButton; // tab工具条中的按钮
    FragmentLeaveMessage leaveMessageFragment; // 留言内容的Fragment
    FragmentRecording recordingFragment; // 录音的Fragment
    FragmentPersonalized personalizedFragment; // 更多的Fragment
    SupportFragmentAdapter pagerAdapter; // 滑动标签的适配器
    /**
     * Insertion order sets the pager positions: 0 leave message, 1 recording, 2 personalized.
     */
    List fragments; // 三个Fragment的集合
    DbUtils dbUtils;
    MessageDao messageDao; // 消息数据的相关操作
    public Handler uiHandler; // UI的handler，处理子线程和handler发来的请求。
    private RadioGroup tabGroup;
    ViewPager viewPager; // 滑动标签

    RelativeLayout titleLayout; // 布局
    ImageView topIcon, bottomIcon; // 底部和顶部的商标图片
    ImageView exitIcon; // 退出程序按钮
    Drawable tabOneIcon; // Tab One的默认的图标
    Drawable tabOneIconSelected; // Tab One选中的图标
    Drawable tabTwoIcon; // Tab Two默认的图标
    Drawable tabTwoIconSelected; // Tab Two选中的图标
    Drawable tabThreeIcon; // Tab Three默认图标
    Drawable tabThreeIconSelected; // Tab Three选中的图标
    // 选中和没选中图标的颜色
    ColorStateList tabTextColor, tabTextColorSelected;

    // 为10001时，返回键用于取消正在进行的操作
    static int exitMode = 10002;
    /**
     * 两次返回退出的计时器。
     */
    private Timer exitTimer = new Timer();

    /**
     * Set true on the first back press; while it is true the next back press finishes the
     * activity, and onKeyDown itself never clears it.
     */
    boolean exitPending = false; // 退出是否挂起
    /**
     * onKeyDown replaces this task before scheduling anything, so this first instance is only
     * cancelled there.
     */
    TimerTask exitTask = new MainPollTask(this);

    /**
     * Field initializers run at construction, so both listeners exist before buildViewPager
     * attaches them.
     */
    RadioGroup.
            OnCheckedChangeListener tabCheckListener = new MainTabCheckListener(this);
    OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("时间", "onCreate启动");
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setDebugMode(true);

        // Opened before initApp runs and before the tab drawables load.
        dbUtils = DbUtils.create(MainActivity.this, AppConfig.dbPath);

        messageDao = new MessageDao(dbUtils);
        AppInitializer.initApp(MainActivity.this);
        Resources r = getResources();
        // 默认图标：1留言2录音3更多
        tabOneIcon = r.getDrawable(R.drawable.app_tab_leavemessage);
        tabOneIconSelected = r.getDrawable(R.drawable.app_tab_leavemessage_pressed);
        tabTwoIcon = r.getDrawable(R.drawable.app_tab_recoding);
        tabTwoIconSelected = r.getDrawable(R.drawable.app_tab_recoding_pressed);
        tabThreeIcon = r.getDrawable(R.drawable.app_tab_personalized);
        tabThreeIconSelected = r.getDrawable(R.drawable.app_tab_personalized_pressed);

        // 图标的大小颜色设置
        tabOneIcon.setBounds(0, 0, tabOneIcon.getMinimumWidth(),
                tabOneIcon.getMinimumHeight());
        // Each icon and its selected twin get bounds of their minimum size, since a drawable's
        // bounds are empty until set.
        tabOneIconSelected.setBounds(0, 0, tabOneIconSelected.getMinimumWidth(),
                tabOneIconSelected.getMinimumHeight());
        tabTwoIcon.setBounds(0, 0, tabTwoIcon.getMinimumWidth(),
                tabTwoIcon.getMinimumHeight());
        tabTwoIconSelected.setBounds(0, 0, tabTwoIconSelected.getMinimumWidth(),
                tabTwoIconSelected.getMinimumHeight());
        tabThreeIcon.setBounds(0, 0, tabThreeIcon.getMinimumWidth(),
                tabThreeIcon.getMinimumHeight());
        tabThreeIconSelected.setBounds(0, 0,
                tabThreeIconSelected.getMinimumWidth(),
                tabThreeIconSelected.getMinimumHeight());

        tabTextColor = r.getColorStateList(R.color.tab_color);
        tabTextColorSelected = r.getColorStateList(R.color.tab_color_pressed);

        Log.w("时间", "onCreate打开布局");
        // The content view is set after resources load but before any findViewById below.
        setContentView(R.layout.activity_main);
        // 退出程序的图标
        exitIcon = (ImageView) this.findViewById(R.id.id_exit);
        tabGroup = (RadioGroup) findViewById(R.id.id_tabgroup);
        viewPager = (ViewPager) findViewById(R.id.id_tabpager);
        tabOneButton = (RadioButton) this.findViewById(R.id.id_tab_one);
        tabTwoButton = (RadioButton) this.findViewById(R.id.id_tab_two);
        tabThreeButton = (RadioButton) this.findViewById(R.id.id_tab_three);

        titleLayout = (RelativeLayout) this
                .findViewById(R.id.id_linear_title);
        bottomIcon = (ImageView) this.findViewById(R.id.id_mainapp_fillimg2);
        topIcon = (ImageView) this
                .findViewById(R.id.id_version_mainapp_fillimg);

        // Must exist before buildViewPager, since the personalized fragment is constructed with
        // this field.
        uiHandler = new MainHandler(this);
        Log.w("时间", "buildViewPager开始");
        buildViewPager(uiHandler);
        // Started only after the pager is built, and given the same handler.
        new SplashDelayThread(MainActivity.this, uiHandler).start();

        Log.w("时间", "buildViewPager结束");
    }

    /**
     * 创建ViewPager。
     *
     * @param handler 发送消息的handler。
     */
    private void buildViewPager(Handler handler) {
        fragments = new ArrayList();

        // 创建三个fragment实例
        leaveMessageFragment = new FragmentLeaveMessage();
        fragments.add(leaveMessageFragment);
        recordingFragment = new FragmentRecording();
        fragments.add(recordingFragment);
        // Unlike the other two fragments, this one receives the activity and uiHandler.
        personalizedFragment = new FragmentPersonalized(MainActivity.this, uiHandler);
        fragments.add(personalizedFragment);
        FragmentManager manager = getSupportFragmentManager();

        pagerAdapter = new SupportFragmentAdapter(manager, fragments);
        viewPager.setAdapter(pagerAdapter);// 为viewPager设置适配器

        // 为tabGroup添加事件监听，用于点击导航卡时切换页面
        tabGroup.setOnCheckedChangeListener(tabCheckListener);

        // 为viewPager添加事件监听，用于滑动切换页面
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In cancel mode the key is consumed after sending a message with what 10002 and obj
            // "取消操作"; the activity never finishes on this path.
            if (exitMode == 10001) {
                // 通知handler取消当前操作
                Message message = new Message();
                message.what = 10002;
                message.obj = "取消操作";
                uiHandler.sendMessage(message);
            } else {
                if (exitPending == false) { // 如果是按第一次按退出，那么退出挂起
                    ToastUtil.show(this, "再按一次退出");
                    // A TimerTask that has been scheduled or cancelled can't be scheduled again,
                    // so the old one is cancelled and a fresh task on a fresh Timer is made before
                    // each scheduling.
                    if (exitTask != null) { // 计时器取消
                        exitTask.cancel();
                        exitTimer = new Timer();
                        exitTask = new MainPollTimerTask(this);
                    }
                    // 2秒后解除退出挂起状态
                    exitTimer.schedule(exitTask, 2000);
                    // Example: a press at time 0 shows the toast and schedules the task for 2000
                    // ms later; another press while exitPending is still true finishes.
                    exitPending = true;
                } else {
                    // The activity is finished first, then the default handling also receives the
                    // key.
                    finish();
                    return super.onKeyDown(keyCode, event);
                }
            }

            // Both non-exit paths consume the key so the default back handling does not close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the session pause and resume are reported here, with no page start or end, since
        // automatic activity tracking was switched off in onCreate.
        MobclickAgent.onPause(this);
    
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Log.w("时间", "onResume");

    }
}
