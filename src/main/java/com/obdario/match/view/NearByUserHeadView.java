/*
 * Header strip for the nearby-users list that shows either a waiting animation or a match count.
 * showMatching sets a waiting text and starts the icon animation. updateMatchInfo replaces the
 * text, may replace the title, and always stops and hides the icon, so the two calls switch
 * between the waiting and result states. A click on the bottom area is reported to the
 * DataCallback as code 2 with null data.
 */
package com.obdario.match.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;

public class NearByUserHeadView extends LinearLayout implements View.OnClickListener {
    private Context context;

    private View layout;
    private TextView numberText;
    private TextView titleText;
    private LinearLayout clickBottom;
    private ImageView icon;
    private DataCallback callback;

    public NearByUserHeadView(Context context, DataCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        init();
    }

    public void init() {
        layout = LayoutInflater.from(context).inflate(R.layout.layout_nearbyhead, null);
        // The view is added with a fixed height of 89 dp converted to pixels, and inflating with a
        // null root drops the layout params of the XML root.
        this.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 89)));
        numberText = (TextView) layout.findViewById(R.id.matching_number_tv);
        titleText = (TextView) layout.findViewById(R.id.tv_match_title);
        clickBottom = (LinearLayout) layout.findViewById(R.id.clickbottom);
        icon = (ImageView) layout.findViewById(R.id.matching_ico);
        // The constructor runs init, and the other methods rely on the views found here.
        clickBottom.setOnClickListener(this);
    }

    public void showMatching() {
        numberText.setText("缘分速配中...");
        icon.setVisibility(View.VISIBLE);
        icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation2));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clickbottom) {
            callback.onDataReceived(2, null);
        }
    }

    /**
     * The title changes only when the TextParseUtil check returns false; otherwise the previous
     * title stays.
     */
    public void updateMatchInfo(int count, String title, String hua) {
        if (!TextParseUtil.isNullOrLiteralNull(title)) {
            titleText.setText(title);
        }
        if (!TextParseUtil.isNullOrLiteralNull(hua)) {
            // start is taken before the replacement because it marks where the number will begin.
            // For example, "有{num}人" with count 12 becomes "有12人" and the span covers indices 1 to
            // 3. Only the first occurrence is styled. If "{num}" is absent, start is -1 and
            // no span is set.
            int start = hua.indexOf("{num}");
            hua = hua.replace("{num}", count + "");
            SpannableStringBuilder ss = new SpannableStringBuilder(hua);
            if (start >= 0) {
                ss.setSpan(new TextAppearanceSpan(context, R.style.Text_Match), start, start+(count+"").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            numberText.setText(ss);
        } else {
            // Without a template, the text is built from HTML with the count in a larger coloured
            // font. The isGirl preference, true by default, picks the waiting phrase that follows.
            boolean isfemale = AppUtils.getBooleanPreference("isGirl", true);
            String genter = isfemale ? "男神正在等待你.." : "女神正在等待你..";
            numberText.setText(Html.fromHtml("有<font color='#fa426c'><big>" + count + "</big></font>位" + genter));
        }
        // The icon is stopped and hidden in both branches, which ends the animation that
        // showMatching started.
        icon.clearAnimation();
        icon.setVisibility(View.GONE);
    }
}
