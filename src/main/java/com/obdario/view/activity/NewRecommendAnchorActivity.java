/*
 * Screen that shows a grid of recommended users taken from the "recommend" intent extra and acts
 * on the ones the user selects. onCreate binds the views and attaches the close, switch and send
 * listeners, then dispatchPendingIntent reads the extra, installs the grid adapter and picks the
 * send button label. onNewIntent repeats that for each new intent. RecommendSendClickListener
 * works directly on this activity's recommendList, recommendType, selectedUserIds and views, and
 * calls sendGiftToUsers on its gift path. onResult handles result code 100 by showing the server's
 * content text, closing the screen when errno is 0, and re-enabling the send button.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

public class NewRecommendAnchorActivity extends BaseActivity implements ResultCallback {
    /**
     * When this is checked at send time, RecommendSendClickListener saves the notPopBatchAccost
     * preference as true.
     */
    CheckBox choiceCheckBox;
    /**
     * The send listener sets this icon's tag to 0 and then plays a bounce scale on it, from 1.0 to
     * 1.3 and back over 1000 ms.
     */
    ImageView giftIcon;
    /**
     * Read from the "recommend" extra. It is null when the extra is missing, and then no adapter
     * is installed.
     */
    RecommendList recommendList;
    /**
     * The follow path appends one "&userid[]=<id>" fragment per selected user and drops the first
     * character before sending. For example, ids 5 and 9 give "&userid[]=5&userid[]=9", which is
     * sent as "userid[]=5&userid[]=9".
     */
    StringBuffer selectedUserIds = new StringBuffer();
    /**
     * Copied from the list's type. Only the exact value "sendmsg" selects the gift path and the 搭讪
     * label. Null or any other value selects the follow path and the 关注 label.
     */
    String recommendType;
    /**
     * The follow path disables this button while its request runs, and onResult re-enables it on a
     * code-100 result.
     */
    RelativeLayout sendContactLayout;
    private TextView sendContactText;
    private ImageView closeButton;
    private LinearLayout switchButton;
    private GridView recommendGrid;
    RecommendAnchorAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        initActivity(bundle, false);
        setContentView(R.layout.activity_new_recommend_anchor);
        RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        this.closeButton = (ImageView) findViewById(R.id.button_right);
        this.switchButton = (LinearLayout) findViewById(R.id.switch_btn);
        this.choiceCheckBox = (CheckBox) findViewById(R.id.choice);
        this.giftIcon = (ImageView) findViewById(R.id.iv_send_gift);
        this.sendContactLayout = (RelativeLayout) findViewById(R.id.btn_send_contact);
        this.sendContactText = (TextView) findViewById(R.id.btn_send_contact2);
        this.recommendGrid = (GridView) findViewById(R.id.recommed_persons);
        this.closeButton.setOnClickListener(new RecommendCloseListener(this));
        this.switchButton.setOnClickListener(new SwitchBtnClickListener(this));
        this.sendContactLayout.setOnClickListener(new RecommendSendClickListener(this));
        // Fill the grid and the button label from the intent that started the screen.
        dispatchPendingIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // dispatchPendingIntent reads getIntent(), so the new intent must be stored first.
        // Otherwise the old extras would be shown again.
        setIntent(intent);
        dispatchPendingIntent();
    }

    /**
     * Rebuilds the screen state from the current intent. It reloads recommendList and
     * recommendType, replaces the grid adapter only when a list is present, attaches the item
     * click listener even when the list is null, and sets the send label.
     */
    public void dispatchPendingIntent() {
        this.recommendList = (RecommendList) getIntent().getSerializableExtra("recommend");
        if (this.recommendList != null) {
            // recommendType is not reset when the list is null, so it keeps the value from any
            // earlier intent.
            this.recommendType = this.recommendList.getType();
        }
        if (this.recommendList != null) {
            this.adapter = new RecommendAnchorAdapter(this.recommendList.getRecommendEntities());
            this.recommendGrid.setAdapter(this.adapter);
        }
        // The listener is given the recommendList current at this moment, which may be null.
        this.recommendGrid.setOnItemClickListener(new NewRecommendAnchorItemClickListener(this, this.recommendList));
        // A null, literal-null or non-"sendmsg" type gives 关注. The type "sendmsg" reaches the
        // gender check, and both of its branches set the same label 搭讪.
        if (!TextParseUtil.isNotNullOrLiteralNull(this.recommendType) || !"sendmsg".equals(this.recommendType)) {
            this.sendContactText.setText("关注");
        } else if (ApplicationBase.getUserInfo().getGender().equals("1")) {
            this.sendContactText.setText("搭讪");
        } else {
            this.sendContactText.setText("搭讪");
        }
    }

    /**
     * The receiver ids are handed over through the service's static pendingReceiverIds field,
     * which is set before the service starts. The intent then carries the gift, the text as
     * accostText, userId "0", mBlog_id 0 and gift_number "1".
     */
    public void sendGiftToUsers(String str, Gift gift, List<String> list) {
        SendGiftIntentService.pendingReceiverIds = list;
        startService(new Intent(this, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", "0").putExtra("mBlog_id", 0).putExtra("accostText", str).putExtra("gift_number", "1"));
    }

    @Override
    public void onResult(int i2, Map<String, Object> map) {
        // Only result code 100 is handled. Any other code leaves the button and the screen as they
        // are.
        if (i2 == 100) {
            String str = (String) map.get("resultStr");
            AppLogs.printLog(5, "dev_gamma", "sResult--" + str);
            // An empty or literal-null result skips parsing but still falls through to re-enable
            // the button.
            if (!TextParseUtil.isNullOrLiteralNull(str)) {
                try {
                    JSONObject parseJsonObject = AppUtils.parseJsonObject(str, false);
                    if (parseJsonObject != null) {
                        // A missing content key shows an empty toast. A missing errno defaults to
                        // -1, so the screen stays open.
                        String string = parseJsonObject.has("content") ? parseJsonObject.getString("content") : "";
                        int i3 = parseJsonObject.has("errno") ? parseJsonObject.getInt("errno") : -1;
                        SingleToast.showToast(string);
                        if (i3 == 0) {
                            finish();
                        }
                    }
                } catch (JSONException unused) {
                }
            }
            // Runs for every code-100 result, whether the request succeeded, failed or could not
            // be parsed, because a JSONException above is swallowed.
            this.sendContactLayout.setEnabled(true);
        }
    }

    /**
     * Grid adapter over the recommended entities, where each item id equals its position. It reads
     * the entity's isSelected flag on every bind, so it shows the current selection state.
     */
    class RecommendAnchorAdapter extends BaseAdapter {
        public DisplayImageOptions displayOptions = null;
        ArrayList<RecommendEntity> entities = null;

        public RecommendAnchorAdapter(ArrayList<RecommendEntity> arrayList) {
            this.entities = arrayList;
            if (this.displayOptions == null) {
                // The avatar options show the square default header while loading and on failure,
                // round the corners by 7 dp converted to pixels, and scale the image exactly.
                this.displayOptions = AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true, true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0f))).imageScaleType(ImageScaleType.EXACTLY).build();
            }
        }

        @Override
        public int getCount() {
            return this.entities.size();
        }

        @Override
        public Object getItem(int i) {
            return this.entities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View inflate;
            // New rows are inflated once and their child views are cached in a ViewHolder tag.
            // Recycled rows reuse that tag instead of calling findViewById again.
            if (view == null) {
                viewHolder = new ViewHolder();
                inflate = LayoutInflater.from(NewRecommendAnchorActivity.this).inflate(R.layout.item_new_recommend_anchor_list, viewGroup, false);
                viewHolder.nickname = (TextView) inflate.findViewById(R.id.tv_live_nickname);
                viewHolder.picture = (ImageView) inflate.findViewById(R.id.iv_live_pic);
                RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rel_live_pic);
                viewHolder.selectedIcon = (ImageView) inflate.findViewById(R.id.iv_anchor_selected);
                inflate.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                inflate = view;
            }
            RecommendEntity recommendEntity = this.entities.get(i);
            // A null or literal-null avatar is passed as an empty URL, and a missing nickname is
            // shown as empty text.
            ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(recommendEntity.getAvatar()) ? "" : recommendEntity.getAvatar(), viewHolder.picture, this.displayOptions);
            viewHolder.nickname.setText(!TextParseUtil.isNullOrLiteralNull(recommendEntity.getNickname()) ? recommendEntity.getNickname() : "");
            // Both branches set an image because a recycled row would otherwise keep the selection
            // mark of the row that used it before.
            if (recommendEntity.isSelected()) {
                viewHolder.selectedIcon.setImageResource(R.drawable.ms_round_xz);
            } else {
                viewHolder.selectedIcon.setImageResource(R.drawable.ms_round_wx);
            }
            return inflate;
        }

        /**
         * Holds the row's child views between binds so that they are not looked up again.
         */
        public class ViewHolder {
            TextView nickname;
            ImageView picture;
            ImageView selectedIcon;

            public ViewHolder() {
            }
        }
    }
}
