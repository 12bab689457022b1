/*
 * One row of a user detail list: a title and content, an optional job icon chosen from the
 * content's first character, and an optional arrow. The arrow makes the row open the basic-info
 * screen through UserInfoClickListener. getView inflates the row once and must run before any
 * setter, since each setter writes into widgets found there.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.util.StrUtil;
import com.obdario.user.model.UserInfo;

public class UserDetailItemView extends BaseItemView {
    private TextView titleText;
    private RelativeLayout numLayout;

    private TextView contentText;
    private ImageView jobIcon;
    private ImageView arrowIcon;
    final UserInfo userInfo;
    /**
     * Same context as the base field; UserInfoClickListener reads it to start the screen, so it
     * must be a BaseActivity for taps to work.
     */
    Context itemContext;

    public UserDetailItemView(Context context, UserInfo userInfo) {
        super(context);
        this.itemContext = context;
        this.userInfo = userInfo;
    }

    public View getView() {
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_user_detail, null);
            titleText = (TextView) itemView.findViewById(R.id.txt_obdario_itemlist);
            numLayout = (RelativeLayout) this.itemView.findViewById(R.id.num_layout);
            contentText = (TextView) itemView.findViewById(R.id.tv_obdario_content);

            ImageView dividerLine = (ImageView) itemView.findViewById(R.id.divider_line_one);
            this.jobIcon = (ImageView) itemView.findViewById(R.id.im_job);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.img_job);
        }
        return itemView;
    }

    /**
     * true shows the arrow and makes the row clickable. false only hides the arrow, so a
     * background and listener set by an earlier true call stay in place.
     */
    public void setArrowVisible(boolean flag) {
        if (flag) {
            this.arrowIcon.setVisibility(View.VISIBLE);
            this.numLayout.setBackgroundResource(R.drawable.more_item_selector);
            this.numLayout.setOnClickListener(new UserInfoClickListener(this));
            return;
        }
        this.arrowIcon.setVisibility(View.GONE);
    }

    public void setTitleAndContent(String title, String content) {
        this.titleText.setText(title);
        this.contentText.setText(content);
    }

    /**
     * flag must not be null, since unboxing a null Boolean throws NullPointerException.
     */
    public void setJobIconVisible(Boolean flag) {
        if (flag) {
            this.jobIcon.setVisibility(View.VISIBLE);
        } else {
            this.jobIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the first character of content against ten fixed characters, each with its own
     * drawable; any other character leaves the background unchanged. Empty content hides the icon,
     * but a match does not show it, which is left to setJobIconVisible.
     */
    public void setJobIcon(String content) {
        if (!StrUtil.isEmpty(content)) {
            if ("信".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_it);
            } else if ("金".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_jin);
            } else if ("商".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_shang);
            } else if ("工".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_gong);
            } else if ("交".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_jiao);
            } else if ("文".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_wen);
            } else if ("娱".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_yi);
            } else if ("公".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_zheng);
            } else if ("学".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_xue);
            } else if ("无".equals(content.substring(0, 1))) {
                this.jobIcon.setBackgroundResource(R.drawable.ms_zhiye_wu);
            }
        }else{
            this.jobIcon.setVisibility(View.GONE);
        }

    }
}
