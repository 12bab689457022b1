/*
 * List adapter that shows a linked list of user records as rows with a rounded avatar, name,
 * signature, talk time and follow button. Rows are inflated once and then recycled through a view
 * holder stored as the view's tag. Each bind attaches new click, long-click and follow listeners
 * that carry the user and position. Those listeners report back through the adapter's
 * package-visible listener field. The constructor keeps the caller's list by reference, so later
 * changes to it appear after the next data-set notification.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

import java.util.LinkedList;

public class UserListAdapter extends BaseAdapter {
    /**
     * Package-visible so the row listeners can read it. It may be null, and then those listeners
     * do nothing.
     */
    ActionCallback listener;
    private Context context;
    /**
     * Built once in the constructor and shared by every avatar load.
     */
    private DisplayImageOptions options = null;
    /**
     * The constructor replaces this with the caller's list; the empty list is only a default.
     */
    private LinkedList<UserBaseInfo> users = new LinkedList();

    /**
     * Caches one row's child views so a recycled row skips the findViewById lookups. It is created
     * in getView and stored as the row's tag.
     */
    public class ViewHolder {
        public LinearLayout itemLayout;
        public ImageView avatar;
        public TextView nameText;
        public TextView signText;
        public TextView talkText;
        public TextView followText;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int i) {
        return this.users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change when rows are inserted or removed.
        return (long) i;
    }

    public UserListAdapter(Context context, LinkedList<UserBaseInfo> linkedList, ActionCallback obdarioCallback) {
        this.context = context;
        this.users = linkedList;
        // Avatars use the same default drawable for loading and failure, are scaled exactly, and
        // are drawn with corners rounded by 90 dp converted to pixels through the application
        // instance.
        this.options = AppHelper.buildImageOptions(R.drawable.ms_common_def_header2, R.drawable.ms_common_def_header2, true, true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 90.0f))).build();
        this.listener = obdarioCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params of the inflated root are not applied.
            itemView = LayoutInflater.from(this.context).inflate(R.layout.item_chatfriends_list, null);
            holder.avatar = (ImageView) itemView.findViewById(R.id.iv_icon_image);
            ImageView verifiedIcon = (ImageView) itemView.findViewById(R.id.user_v);
            holder.nameText = (TextView) itemView.findViewById(R.id.user_name);
            holder.signText = (TextView) itemView.findViewById(R.id.tv_signtext);
            holder.itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            LinearLayout followLayout = (LinearLayout) itemView.findViewById(R.id.ll_is_follow);
            holder.followText = (TextView) itemView.findViewById(R.id.iv_is_follow);
            holder.itemLayout.setBackgroundResource(R.drawable.more_item_selector);
            holder.talkText = (TextView) itemView.findViewById(R.id.tv_talktime);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Clears any bitmap left from a recycled row before the new avatar is loaded.
        holder.avatar.setImageBitmap(null);
        // For a null entry, only the avatar is cleared and the follow button hidden; the other
        // views keep whatever the recycled row held.
        UserBaseInfo info = this.users.get(position);
        if (info != null) {
            // Listeners are recreated on every bind so they capture this row's user and position,
            // not those of the row the view was recycled from.
            holder.itemLayout.setOnClickListener(new UserItemClickListener(this, info, position));
            holder.itemLayout.setOnLongClickListener(new UserItemLongClickListener(this, info, position));
            holder.talkText.setText(info.getTalktime());
            if (!StrUtil.isBlankOrNull(info.getNickname())) {
                holder.nameText.setText(info.getNickname());
            } else {
                holder.nameText.setText("");
            }
            // The signature gets a 6 dp top gap when it is shown and none when it is gone, so an
            // empty signature leaves no extra space under the name.
            if (!StrUtil.isBlankOrNull(info.getSigntext())) {
                holder.signText.setVisibility(View.VISIBLE);
                holder.signText.setText(info.getSigntext());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.signText.getLayoutParams();
                layoutParams.topMargin = DeviceUtils.dpToPx(this.context, 6.0f);
                holder.signText.setLayoutParams(layoutParams);
            } else {
                holder.signText.setVisibility(View.GONE);
                holder.signText.setText("");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.signText.getLayoutParams();
                layoutParams.topMargin = DeviceUtils.dpToPx(this.context, 0.0f);
                holder.signText.setLayoutParams(layoutParams);
            }
            // Without an avatar URL, the default header is set as the background, since the
            // foreground bitmap was already cleared above.
            if (!StrUtil.isBlankOrNull(info.getAvatar())) {
                ImageLoader.getInstance().displayImage(info.getAvatar(), holder.avatar, this.options);
            } else {
                holder.avatar.setBackgroundResource(R.drawable.ms_common_def_header2);
            }
        }
        // Hidden for every row; the branches below only set its style and click handler.
        holder.followText.setVisibility(View.GONE);
        if (info == null) {
            return itemView;
        }
        // Only the exact string "1" counts as followed. Blank, null or any other value, such as
        // "0" or "true", gets the follow style.
        if (!StrUtil.isBlankOrNull(info.getIsfollowed())) {
            if (info.getIsfollowed().equals("1")) {
                holder.followText.setBackgroundResource(R.drawable.btn_fans_list_followed);
                holder.followText.setText("已关注");
                holder.followText.setTextColor(Color.parseColor("#888888"));
            } else {
                holder.followText.setBackgroundResource(R.drawable.btn_fans_list_follow);
                holder.followText.setText("关注");
                holder.followText.setTextColor(Color.parseColor("#fa3266"));
            }
        } else {
            holder.followText.setBackgroundResource(R.drawable.btn_fans_list_follow);
            holder.followText.setText("关注");
            holder.followText.setTextColor(Color.parseColor("#fa3266"));
        }
        // The follow handler is attached even though the button was hidden above.
        holder.followText.setOnClickListener(new UserFollowClickListener(this, info, position));
        return itemView;
    }
}
