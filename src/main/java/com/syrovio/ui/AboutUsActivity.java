/*
 * Shows an about screen whose back button, menu button and three link buttons all report to one
 * click handler that dispatches on the view id. A hidden menu layout is the only toggled state.
 * The menu button makes it visible, and both the on-screen back button and the hardware back key
 * first hide it, finishing the activity only on a later press. Link buttons start view or send
 * intents and turn any launch failure into a toast. Two helpers load a drawable by name and write
 * a bitmap into the system image store, and each pause and resume is reported to MobclickAgent
 * under this page's name.
 */
package com.syrovio.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.OutputStream;

/**
 * 关于我们Activity
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {
    RelativeLayout titleLayout; // 布局
    ImageView footerImage; // 底部商标图片
    ImageView versionImage; // 版本图片

    ImageView backButton; // 返回图标
    ImageView menuButton; // 菜单按钮图标
    ImageView websiteButton; // 官方网站图标
    ImageView weiboButton; // 官方微博图标
    ImageView feedbackButton; // 联系我们图标

    /**
     * 按名称读取drawable中的图片。
     */
    public final Bitmap loadDrawableBitmap(String name) {
        // The name is looked up as a drawable in this app's own package, so only the bare resource
        // name is passed; the id found is then decoded into a new bitmap.
        ApplicationInfo info = getApplicationInfo();
        int resId = getResources().getIdentifier(name, "drawable", info.packageName);
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * 把图片保存到系统相册，成功返回true。
     */
    protected final boolean saveImageToGallery(Bitmap bitmap) {
        // Stays false unless every step of the write below completes.
        boolean saved = false;
        ContentValues values = new ContentValues(8);
        // Title and display name both come from the current time as year-month-day then
        // hour.minute.second, where kk gives hours 1 to 24.
        String title = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString();
        values.put("title", title);
        values.put("_display_name", title);
        values.put("description", "test");
        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        values.put("mime_type", "image/jpeg");
        values.put("orientation", Integer.valueOf(0));
        // The bucket fields tie the picture to an album derived from this path: its id is the
        // string hash of the full path, and its name is the last path segment lowercased, which
        // here gives "camera".
        String bucketPath = String.valueOf(AppConfig.externalDir) + "/dcim/camera";
        String bucketId = String.valueOf(bucketPath.hashCode());
        String bucketName = new File(bucketPath).getName().toLowerCase();
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        // Inserting first creates the gallery row and returns the uri that the image bytes are
        // then streamed into.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream stream = getContentResolver().openOutputStream(uri);
            // JPEG at quality 100, matching the mime type declared in the row above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            // The bitmap is recycled once written, so a caller must not draw or reuse it after a
            // true result; on failure it is left untouched.
            bitmap.recycle();
            saved = true;
        } catch (Exception e) {
            if (uri != null) // 写入失败，删掉空的相册记录
                getContentResolver().delete(uri, null, null);
        }
        // False whenever any step inside the try threw.
        return saved;
    }

    @Override
    public void onClick(View v) {
        // Every button registered in onCreate sends its clicks here, and the view id picks the
        // branch; an id with no case does nothing.
        switch (v.getId()) {
            // 返回
            case R.id.imbutton_back:
                // 第一次按返回，首先从选择项界面退出
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    // Hiding consumes this press, so the activity stays open until the next one.
                    menuLayout.setVisibility(View.GONE);
                } else {
                    AboutUsActivity.this.finish();
                }
                break;
            // 选择项
            case R.id.id_menubtn:
                // The menu stays visible until the back button or the back key hides it.
                menuLayout.setVisibility(View.VISIBLE);
                break;
            // 官方网站
            case R.id.id_visiteb:
                // If no app can handle the view intent, startActivity throws and the catch shows a
                // toast instead of crashing.
                try {
                    Intent visitIntent = new Intent("android.intent.action.VIEW");
                    Uri urUri = Uri.parse("http://www.company.example/");
                    visitIntent.setData(urUri);
                    startActivity(visitIntent);
                } catch (Exception e) {
                    ToastUtil.show(this, "无法打开第三方浏览器，请检查。");
                    e.printStackTrace();
                }
                break;
            // 官方微博
            case R.id.id_microb:
                try {
                    Intent visitIntent = new Intent("android.intent.action.VIEW");
                    Uri urUri = Uri.parse("http://weibo.com/u/1000000000");
                    visitIntent.setData(urUri);
                    startActivity(visitIntent);
                } catch (Exception e) {
                    ToastUtil.show(this, "无法打开第三方浏览器，请检查。");
                    e.printStackTrace();
                }
                break;
            // 联系我们》
            case R.id.id_contactus:
                // 通过系统自带的发送邮件软件反馈
                try {
                    // 这个写法，表示只有邮件软件适合的
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // With this type and the recipient, subject and body extras below, the user
                    // picks from apps that accept the send intent.
                    emailIntent.setType("plain/text");
                    String[] emailReciver = new String[]{"feedback@company.example"};
                    String emailSubject = "反馈标题";
                    String emailBody = "默认内容：bug反馈";
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, emailReciver);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                    // Wrapping in a chooser makes the system ask each time rather than fall back
                    // on a default app.
                    startActivity(Intent.createChooser(emailIntent, "请选择邮件发送软件"));
                } catch (Exception e) {
                    ToastUtil.show(this, "你的邮件系统有问题，请设置好。");
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Read by both onClick and onKeyDown; its visibility is the only state they share, so it must
     * be found in onCreate before either can run.
     */
    LinearLayout menuLayout; // 选择项
    ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_aboutus);
        backButton = (ImageView) this.findViewById(R.id.imbutton_back);
        menuButton = (ImageView) this.findViewById(R.id.id_menubtn);
        websiteButton = (ImageView) this.findViewById(R.id.id_visiteb);
        weiboButton = (ImageView) this.findViewById(R.id.id_microb);
        feedbackButton = (ImageView) this.findViewById(R.id.id_contactus);
        // All five buttons share this activity as listener, so adding a button means adding a case
        // for its id in onClick.
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        titleLayout = (RelativeLayout) this.findViewById(R.id.id_linear_title);
        footerImage = (ImageView) this.findViewById(R.id.id_mainapp_fillimg2);// 底部商标图片
        versionImage = (ImageView) this.findViewById(R.id.id_version_mainapp_fillimg);
        // One helper is made per activity and handed to the long-press listener on the logo.
        final ImageSaveHelper saveHelper = new ImageSaveHelper(this);
        menuLayout = (LinearLayout) findViewById(R.id.id_aboutus_menuselect_layout);

        // logo长按手势监听弹出对话框
        logoImage = (ImageView) this.findViewById(R.id.imageView_logoFront);
        logoImage.setOnLongClickListener(new LongClickSaveListener(this, saveHelper));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the menu open hides it and returns true so the key is consumed; otherwise the
        // activity finishes and the key still passes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 第一次按返回，首先从选择项界面退出
            if (menuLayout.getVisibility() == View.VISIBLE) {
                menuLayout.setVisibility(View.GONE);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before the session pause, mirroring the start-then-resume order in
        // onResume.
        MobclickAgent.onPageEnd("AboutUsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutUsActivity");
        MobclickAgent.onResume(this);
    }

}
