/*
 * Lets the user rate the other party and sends that rating by SMS to the number passed in the
 * starting intent under the extra "phoneNum". Three radio groups, one per rating level, are
 * inflated up front, but only the medium one is placed in the container at start; the swipe
 * listener is given the container and the record button. On send, the field ratingLevel picks
 * which group's checked button supplies the text. The message is then split into SMS-sized parts
 * and each part is sent. The activity closes whether or not a number was present.
 */
package com.syrovio.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 评价对方管理Activity
 */
public class EvaluationActivity extends Activity implements View.OnClickListener {
    ImageView backButton, recordButton; // 返回图标 ,评价对方录音
    GestureDetector gestureDetector; // 手势动作监听
    LinearLayout container; // 展示层
    int ratingLevel = 1; // 评价等级：满意（0），一般（1），不满意（2）
    String phoneNumber; // 发送短信的电话号码
    RadioGroup goodGroup, mediumGroup, badGroup; // 评级单选按钮组
    RelativeLayout cancelButton; // 取消按钮
    RelativeLayout sendButton; // 发送按钮

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_back: // 标题返回
                finish();
                break;
            case R.id.linear_layout_cancel: // 取消评价
                finish();
                break;
            case R.id.linear_layout_send:

                // An absent or empty number skips sending but still reaches finish below, so the
                // screen closes after every send press.
                if (phoneNumber != null && !"".equals(phoneNumber)) {

                    // 发送短信的内容
                    String message = "";

                    RadioButton rb = null;
                    // Only 0, 1 and 2 have cases; any other value leaves the message empty. For
                    // example, level 0 with a checked button reading "态度好" gives "好评:态度好" followed
                    // by a bracketed suffix that carries AppConfig.deviceBrand.
                    switch (ratingLevel) {
                        case 0:
                            rb = (RadioButton) goodGroup.findViewById(goodGroup
                                    .getCheckedRadioButtonId());
                            message = "好评:"
                                    + rb.getText().toString() + "[来自"
                                    + AppConfig.deviceBrand + " 耳根子软件]";
                            break;
                        case 1:
                            rb = (RadioButton) mediumGroup.findViewById(mediumGroup
                                    .getCheckedRadioButtonId());
                            message = "中评:"
                                    + rb.getText().toString() + "[来自"
                                    + AppConfig.deviceBrand + " 耳根子软件]";
                            break;
                        case 2:
                            rb = (RadioButton) badGroup.findViewById(badGroup
                                    .getCheckedRadioButtonId());
                            message = "差评:"
                                    + rb.getText().toString() + "[来自"
                                    + AppConfig.deviceBrand + " 耳根子软件]";
                            break;
                    }
                    // 发送短信的发送报告
                    PendingIntent nullIntent = PendingIntent.getBroadcast(
                            EvaluationActivity.this, 0, new Intent(), 0);

                    SmsManager sms = SmsManager.getDefault();
                    // 将长的短信拆分，保证发送成功
                    List<String> messageList = sms.divideMessage(message);
                    // 发送几条短信
                    for (String msgText : messageList) {
                        // Each part goes out as its own text message, with the default service
                        // center since that argument is null.
                        sms.sendTextMessage(phoneNumber, null, msgText, nullIntent,
                                null);
                    }
                    Log.e("发送短信", "发送短信成功：" + message);
                    ToastUtil.show(this, "录音评价成功！");
                } else {
                    ToastUtil.show(this, "号码为空，请重新进入界面。");
                }
                // Reached from both the send branch and the empty-number branch.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        
        Intent intent = getIntent();
        // May be null when the starter omitted the extra, which the send branch checks for before
        // sending.
        phoneNumber = intent.getStringExtra("phoneNum");

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent, so these groups are not in the window until one is added to the
        // container.
        goodGroup = (RadioGroup) mInflater.inflate(
                R.layout.activity_evaluation_good, null);
        mediumGroup = (RadioGroup) mInflater.inflate(
                R.layout.activity_evaluation_medium, null);
        badGroup = (RadioGroup) mInflater.inflate(
                R.layout.activity_evaluation_bad, null);

        backButton = (ImageView) this.findViewById(R.id.id_title_back);
        recordButton = (ImageView) this.findViewById(R.id.voiceButton);
        container = (LinearLayout) this.findViewById(R.id.id_evaluation_level);
        cancelButton = (RelativeLayout) this.findViewById(R.id.linear_layout_cancel);
        sendButton = (RelativeLayout) this.findViewById(R.id.linear_layout_send);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Showing the medium group first matches ratingLevel's starting value of 1.
        container.addView(mediumGroup);// 首先显示一般评级的那个表情

        // 手势动作，滑动屏幕让 “容器中的评价等级图标”变
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this,
                recordButton, container));

        // Touches on the record button go to their own listener, apart from the swipe detector
        // above.
        recordButton.setOnTouchListener(new RecordTouchListener(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name ended here matches the one started in onResume.
        MobclickAgent.onPageEnd("EvaluationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EvaluationActivity");
        MobclickAgent.onResume(this);
    }
}
