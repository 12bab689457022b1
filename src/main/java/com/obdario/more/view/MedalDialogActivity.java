/*
 * Shows a single medal in a dialog-style screen, using the medal object, the recipient id and an
 * index taken from the launching Intent. onCreate builds the image options, binds every view and
 * then calls showMedal. showMedal fills in the name and description, a highlighted bonus line
 * (prestige when index is 1, charm otherwise) and the lit medal image. Only for a medal that is
 * not owned but marked lit-up does it also show a progress bar, a price and a send button wired to
 * MedalDialogClickListener. onResult handles flag 1 by forwarding to GetMedalListActivity.instance
 * and closing, or by showing a toast.
 */
package com.obdario.more.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import app.helper.AppHelper;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 勋章单元格对话框Activity
 *
 */
public class MedalDialogActivity extends Activity implements ResultCallback {

    private TextView            nameView;
    private TextView            descView;
    private TextView            charmView;
    private ImageView           closeView;
    private ImageView           iconView;
    /**
     * Read from the "medal" extra in showMedal and dereferenced without a null check, so the
     * launching Intent has to carry it.
     */
    MedalEntity medal;
    private LinearLayout progressBox;
    private TextView          progressFill, progressText;
    private TextView            priceText;
    private Button              sendButton;
    private DisplayImageOptions imageOptions = null;
    /**
     * Read from the "index" extra before showMedal runs; 1 selects the prestige bonus line, and
     * any other value, including the default 0, selects the charm line.
     */
    private int                 index        = 0;
    /**
     * Recipient id from the "toUserid" extra, passed to GetMedalListActivity.sendGifts when errno
     * is 0.
     */
    String toUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_item_dialog);

        // Must be built before showMedal, which passes these options to its single displayImage
        // call.
        imageOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .imageScaleType(ImageScaleType.EXACTLY).build();

        index = getIntent().getIntExtra("index", 0);

        nameView = (TextView) findViewById(R.id.medal_name);
        descView = (TextView) findViewById(R.id.medal_desc);
        charmView = (TextView) findViewById(R.id.tv_add_charm);
        closeView = (ImageView) findViewById(R.id.img_close_dialog);
        iconView = (ImageView) findViewById(R.id.img_medal_icon);
        closeView.setOnClickListener(new MedalDialogCloseListener(this));
        progressBox = (LinearLayout) findViewById(R.id.medal_progress_box);
        progressFill = (TextView) findViewById(R.id.medal_progress);
        progressText = (TextView) findViewById(R.id.medal_progress_box_text);
        priceText = (TextView) findViewById(R.id.light_medal_price_text);
        sendButton = (Button) findViewById(R.id.sendout_button);

        // Runs last because showMedal writes into every view looked up above.
        showMedal();
    }

    public void showMedal() {
        medal = (MedalEntity) getIntent().getSerializableExtra("medal");
        toUserId = getIntent().getStringExtra("toUserid");

        nameView.setText(medal.getName());
        descView.setText(medal.getDesc());

        // The prefix "点亮可获得" is five characters, so the colour span from 5 to 5 + length covers
        // exactly the appended value; for prestige "30" it spans indices 5 to 7.
        if (index == 1) {
            charmView.setText(AppHelper.newBuilderFrom("点亮可获得")
                    .append(medal.getPrestige())
                    .append("威望值加成")
                    .toString());

            // Rebuilt from the plain string so that only the number, not the prefix or suffix,
            // gets the #ffe0a3 colour.
            SpannableStringBuilder builder = new SpannableStringBuilder(charmView.getText().toString());
            if (!TextParseUtil.isNullOrLiteralNull(medal.getPrestige())) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe0a3")), 5, medal.getPrestige().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            charmView.setText(builder);
            // A missing or "0" bonus hides the whole line rather than advertising a zero bonus.
            if (TextParseUtil.isNullOrLiteralNull(medal.getPrestige()) || "0".equals(medal.getPrestige())) {
                charmView.setVisibility(View.GONE);
            }
        } else {
            // Same construction as the prestige branch, using the charm value and the charm
            // suffix.
            charmView.setText(AppHelper.newBuilderFrom("点亮可获得")
                    .append(medal.getCharm())
                    .append("魅力值加成")
                    .toString());

            SpannableStringBuilder builder = new SpannableStringBuilder(charmView.getText().toString());
            if (!TextParseUtil.isNullOrLiteralNull(medal.getCharm())) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe0a3")), 5, medal.getCharm().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            charmView.setText(builder);
            if (TextParseUtil.isNullOrLiteralNull(medal.getCharm()) || "0".equals(medal.getCharm())) {
                charmView.setVisibility(View.GONE);
            }
        }
        // The lit image is loaded whatever the ownership state is.
        ImageLoader.getInstance().displayImage(medal.getImage_lighten(), iconView, imageOptions);

        // Progress, price and send button appear only for is_own "0" together with islitup "1";
        // both other paths hide all four views.
        if (medal.getIs_own().equals("0")) {
            if (medal.getIslitup().equals("1")) {
                progressBox.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);

                // The percentage arrives as an integer string; "45" becomes 45.0 here and 0.45
                // after the division, formatted to at most two decimals.
                double doubleValue = (double) TextParseUtil.parseIntQuiet(medal.getPercentage());
                // Locale.US fixes '.' as the decimal separator, so Double.parseDouble below can
                // read the string under any device locale.
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                String percentStr = df.format(doubleValue / 100);
                // The full bar is 248 dp in pixels; if that comes to 496, a ratio of 0.45 gives
                // (int) 223.2 = 223 px of fill.
                double total = DeviceUtils.dpToPx(MedalDialogActivity.this, 248);
                int width = (int) (total * Double.parseDouble(percentStr));
                // A percentage of 0 would give no fill at all, so the width is raised to 10 px to
                // leave a visible sliver.
                if (width == 0) {
                    width = 10;
                }
                progressFill.getLayoutParams().width = width;
                progressText.setText(AppHelper.newBuilderFrom("当前进度：")
                        .append(medal.getPercentage())
                        .append("%")
                        .toString());

                priceText.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                priceText.setText(AppHelper.newBuilderFrom("点亮所需金币：")
                        .append(medal.getNeedgolds())
                        .toString());
                // The send listener is attached only in this branch, the only one where the button
                // is visible.
                sendButton.setOnClickListener(new MedalDialogClickListener(this));
            } else {
                progressBox.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
            }
        } else {
            progressBox.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int flag, Map<String, Object> result) {
        // Only flag 1 is handled; any other flag leaves the dialog untouched.
        switch (flag) {
            case 1://赠送礼物
                // errno is unboxed directly, so the result map must hold it as an Integer; the
                // gift list is passed on untyped.
                int errno = (Integer) result.get("errno");
                List itemsToSend = (List) result.get("gifts");
                // On success the list screen, reached through its static instance and skipped if
                // null, sends the gifts to toUserId, and then this dialog closes.
                if (errno == 0) {
                    if (GetMedalListActivity.instance != null) {
                        GetMedalListActivity.instance.sendGifts(itemsToSend, toUserId);
                    }
                    MedalDialogActivity.this.finish();
                } else if (errno == 619) {
                    MedalDialogActivity.this.finish();
                    if (GetMedalListActivity.instance != null) {
                        GetMedalListActivity.instance.showRechargeDialog();
                    }
                } else {
                    // The toast uses the application instance as its context, not this activity.
                    Toast.makeText(ApplicationBase.instance, "送礼失败!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
