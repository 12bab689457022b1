/*
 * Shows a full-screen, title-less dialog whose title, message and button labels come from the
 * intent extras "title", "content", "ok_text" and "cancel_text". An empty extra leaves the
 * layout's own text in place. An empty cancel text instead hides the whole cancel layout, which
 * leaves a single confirm button. Both buttons share one click listener built with this activity,
 * and the "userid" and "from" extras go into package-visible fields rather than locals.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.dorrerel.tools.StringUtil;

/**
 * @ClassName AlertDialogActivity
 * @Description 通用Dialog
 */
public class AlertDialogActivity extends Activity {

    /**
     * Overwritten in onCreate by the "from" extra, and getStringExtra returns null when that extra
     * is absent, so the empty string only lasts until then.
     */
    String from = "";
    String userId = "";
    private LinearLayout cancelLayout;// 取消按钮布局
    private TextView titleView;   // 标题
    private TextView contentView; // 内容
    private TextView cancelView;  // 取消按钮
    private TextView okView;      // 确认按钮

    /**
     * Built during construction, before any view exists, and attached to both buttons in onCreate.
     */
    private View.OnClickListener clickListener = new ExtraInfoProvider(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after requestWindowFeature, because Android rejects window feature requests
        // once content has been set.
        setContentView(R.layout.alert_dialog_layout);

        cancelLayout = findViewById(R.id.control_customize_dialog_button_cancel_layout);
        titleView = findViewById(R.id.control_customize_dialog_title);
        contentView = findViewById(R.id.control_customize_dialog_view_switch);
        cancelView = findViewById(R.id.control_customize_dialog_button_cancel);
        okView = findViewById(R.id.control_customize_dialog_button_ok);

        cancelView.setOnClickListener(clickListener);
        okView.setOnClickListener(clickListener);

        String title = getIntent().getStringExtra("title");             // 标题
        String content = getIntent().getStringExtra("content");         // 内容
        String okText = getIntent().getStringExtra("ok_text");          // 确定按钮文字
        userId = getIntent().getStringExtra("userid");                  // userid
        String cancelText = getIntent().getStringExtra("cancel_text");  // 取消按钮文字
        from = getIntent().getStringExtra("from");                      // 来源

        // 标题
        if (!StringUtil.stringEmpty(title)) {
            titleView.setText(title);
        }

        // 内容
        if (!StringUtil.stringEmpty(content)) {
            contentView.setText(content);
        }

        // 确定按钮文字
        if (!StringUtil.stringEmpty(okText)) {
            okView.setText(okText);
        }

        // 取消按钮文字
        if (!StringUtil.stringEmpty(cancelText)) {
            cancelView.setText(cancelText);
        } else {
            // With no cancel text, the parent layout is hidden as well as the label, so no empty
            // button space remains.
            cancelLayout.setVisibility(View.GONE);
        }
    }
}
