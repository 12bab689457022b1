/*
 * Backs a ranked list of guard users with rows built from UserGuardInfo entries. getView recycles
 * rows through a GuardViewHolder kept in the row tag, then binds the entry at that position.
 * Binding alternates the row background, sets the intimacy title and value, and hides or reveals
 * the name and avatar of anonymous guards. An anonymous guard is shown in the clear only when the
 * guard's user id matches the id stored under "userid" in shared preferences. Avatars go through
 * the shared ImageLoader, and anonymous ones pass through AvatarLoadListener. The row position
 * also chooses a rank badge.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import app.helper.AppHelper;
import com.obdario.chat.view.RoundImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.user.model.UserGuardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class UserGuardAdapter extends BaseAdapter {

    private Context context;
    /**
     * Options for normal avatar display, built from the AppHelper defaults plus the default
     * displayer and an exact scale type.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Options for loading an anonymous guard's avatar as a bitmap, which AvatarLoadListener then
     * blurs. They are built from AppHelper's disk options.
     */
    private DisplayImageOptions anonymousOptions;
    private List<UserGuardInfo> guards=new ArrayList<UserGuardInfo>();

    public UserGuardAdapter(Context context, List<UserGuardInfo> guards) {
        this.context = context;
        this.guards = guards;
        this.avatarOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true))
                .imageScaleType(ImageScaleType.EXACTLY).build();
        this.anonymousOptions=AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getCount() {
        return guards.size();
    }

    @Override
    public Object getItem(int position) {
        return guards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The field names follow the row layout's view ids. shadowHead is the rounded overlay, and the
     * two mask images sit over the head image.
     */
    public class GuardViewHolder {
        public RoundImageView shadowHead;

        TextView angelIcon, duView, nameView, titleView;
        LinearLayout itemLayout;
        ImageView headImage, maskImage, maskImage2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuardViewHolder holder = null;
        View rowView = convertView;
        // Child views are looked up only when a row is first inflated. After that the holder
        // travels with the row in its tag.
        if (rowView == null) {
            holder = new GuardViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.layout_item_user_guard, null);
            holder.itemLayout = (LinearLayout) rowView.findViewById(R.id.guard_item_id);
            RelativeLayout guardLayout = (RelativeLayout) rowView.findViewById(R.id.guard_layout);
            holder.headImage = (ImageView) rowView.findViewById(R.id.img_user_guard_head);
            holder.shadowHead = (RoundImageView) rowView.findViewById(R.id.img_user_guard_head_shadow);
            holder.angelIcon = (TextView) rowView.findViewById(R.id.img_user_guard_icon);
            holder.duView = (TextView) rowView.findViewById(R.id.tv_user_guard_du);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_user_guard_name);
            holder.maskImage = (ImageView) rowView.findViewById(R.id.img_user_guard_head_mask);
            holder.titleView = (TextView) rowView.findViewById(R.id.tv_user_guard_qinmidu_title);
            holder.maskImage2 = (ImageView) rowView.findViewById(R.id.img_user_guard_head_mask2);
            rowView.setTag(holder);
        } else {
            holder = (GuardViewHolder) rowView.getTag();
        }
        final UserGuardInfo info = guards.get(position);
        if (info != null) {

            // Even positions get one selector and odd positions the other. For example, positions
            // 0, 2 and 4 share a background, and 1 and 3 share the other.
            if (position % 2 == 0) {
                holder.itemLayout.setBackgroundResource(R.drawable.more_item_selector);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.guard_item_selector);
            }

            holder.titleView.setText(info.getK_word());
            holder.duView.setText(info.getFriendly());

            // The name is hidden only for an anonymous entry ("1") that is not the viewer's own.
            // In that case a fixed mystery label is shown in #b785ea. Every other entry shows the
            // nickname in black.
            if (info.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(info.getUserid())){
                holder.nameView.setText("神秘人");
                holder.nameView.setTextColor(Color.parseColor("#b785ea"));
            }else{
                holder.nameView.setText(info.getNickname());
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }

            if (!StrUtil.isBlankOrNull(info.getAvatar())) {
                // The avatar is first displayed in the clear with avatarOptions. The branches
                // below then decide whether overlays and a blurred copy are layered on top.
                ImageLoader.getInstance().displayImage(info.getAvatar(), holder.headImage, avatarOptions);
                final ImageView headView = holder.headImage;
                final ImageView shadowHeadView = holder.shadowHead;
                final ImageView maskImage = holder.maskImage;
                final ImageView maskImage2 = holder.maskImage2;
                // For an anonymous entry, the two masks and the shadow start visible. The viewer's
                // own entry then drops the mask and shadow and keeps only a stealth badge on the
                // second mask.
                if (info.getAnonymity().equals("1")) {
                    maskImage.setVisibility(View.VISIBLE);
                    shadowHeadView.setVisibility(View.VISIBLE);
                    maskImage2.setVisibility(View.VISIBLE);
                    if (info.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                        ImageLoader.getInstance().displayImage(info.getAvatar(), headView, avatarOptions);
                        maskImage.setVisibility(View.GONE);
                        shadowHeadView.setVisibility(View.GONE);
                        maskImage2.setBackgroundResource(R.drawable.stealth_icon);
                    } else {
                        // For someone else's anonymous entry, the mask shows the mysterious-noble
                        // icon. The avatar is loaded again with anonymousOptions, and
                        // AvatarLoadListener sets the blurred, rounded result on the head view.
                        maskImage.setImageResource(R.drawable.noble_mysterious_icon);
                        ImageLoader.getInstance().loadImage(info.getAvatar(), anonymousOptions, new AvatarLoadListener(this, headView));
                    }
                }else{
                    // A non-anonymous entry hides every overlay, so a recycled row that last
                    // showed an anonymous guard loses its masks.
                    maskImage2.setVisibility(View.GONE);
                    shadowHeadView.setVisibility(View.GONE);
                    maskImage.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(info.getAvatar(), headView, avatarOptions);
                }
            } else {
                // With no avatar URL, any pending load into this recycled view is cancelled, so it
                // cannot land after the row is rebound. The view is then cleared and the default
                // header drawable becomes its background.
                ImageLoader.getInstance().cancelDisplayTask(holder.headImage);
                holder.headImage.setImageDrawable(null);
                holder.maskImage.setVisibility(View.GONE);
                holder.shadowHead.setVisibility(View.GONE);
                holder.maskImage2.setVisibility(View.GONE);
                holder.headImage.setBackgroundResource(R.drawable.ms_common_def_header);
            }
            // Positions 0 to 2 get picture badges with no text. Position 0's badge depends on
            // is_angel being "1".
            if (position == 0) {
                if (info.getIs_angel().equals("1")) {
                    holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_one);
                } else {
                    holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_one_no);
                }
                holder.angelIcon.setText("");
            } else if (position == 1) {
                holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_two);
                holder.angelIcon.setText("");
            } else if (position == 2) {
                holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_three);
                holder.angelIcon.setText("");
            } else if (position < 10) {
                holder.angelIcon.setBackgroundResource(R.drawable.ms_details_angel_grey);
                holder.angelIcon.setText(position + 1 + "");
            } else {
                holder.angelIcon.setBackgroundResource(0);
                holder.angelIcon.setText("");
            }
        }
        return rowView;
    }

}
