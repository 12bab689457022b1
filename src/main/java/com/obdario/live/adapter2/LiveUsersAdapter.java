/*
 * List adapter for user rows, each showing an avatar, a nickname, an optimal marker and an amount
 * with a unit suffix. The user list and currencyType can be replaced after construction. Neither
 * setter refreshes the view, so callers follow them with notifyDataSetChanged. currencyType only
 * decides which unit suffix follows the amount.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.image.RoundedBitmapDisplayer2;
import com.obdario.control.util.StrUtil;
import com.obdario.live.entity.LiveUsersEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.helper.AppHelper;

import java.util.LinkedList;

public class LiveUsersAdapter extends BaseAdapter {
    private Context context;
    /**
     * A value of 1 selects the first unit suffix. Any other value, including the default 0,
     * selects the other.
     */
    private int currencyType;
    private DisplayImageOptions imageOptions = null;
    private LinkedList<LiveUsersEntity> users = new LinkedList<>();

    public LiveUsersAdapter(Context _content, LinkedList<LiveUsersEntity> _users) {
        this.context = _content;
        this.users = _users;
        this.imageOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer2()).build();
    }

    public void setUsers(LinkedList<LiveUsersEntity> users) {
        this.users = users;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.users.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder userItemViewHolder;
        View row = convertView;
        if (row == null) {
            userItemViewHolder = new UserViewHolder();
            row = LayoutInflater.from(this.context).inflate(R.layout.fragment_live_reddetail_list_item, (ViewGroup) null);
            userItemViewHolder.headerImage = (ImageView) row.findViewById(R.id.live_user_header);
            userItemViewHolder.userName = (TextView) row.findViewById(R.id.tv_user_name);
            userItemViewHolder.goldText = (TextView) row.findViewById(R.id.tv_goldnum);
            userItemViewHolder.optimalIcon = (ImageView) row.findViewById(R.id.img_optimal);
            row.setTag(userItemViewHolder);
        } else {
            userItemViewHolder = (UserViewHolder) row.getTag();
        }
        LiveUsersEntity user = this.users.get(position);
        // For a null entry the row is returned with its previous content.
        if (user != null) {
            if (StrUtil.isNotBlankOrNull(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), userItemViewHolder.headerImage, this.imageOptions);
            } else {
                // Any pending load is cancelled first, so an earlier URL for this recycled view
                // cannot replace the default header when it finishes.
                ImageLoader.getInstance().cancelDisplayTask(userItemViewHolder.headerImage);
                userItemViewHolder.headerImage.setImageResource(R.drawable.ms_common_def_header);
            }
            userItemViewHolder.userName.setText(user.getNickname());
            // Only the exact string "1" shows the marker.
            if ("1".equals(user.getOptimal())) {
                userItemViewHolder.optimalIcon.setVisibility(View.VISIBLE);
            } else {
                userItemViewHolder.optimalIcon.setVisibility(View.GONE);
            }
            if (1 == this.currencyType) {
                // The amount is joined as returned, so a goldnum of 50 shows 50 followed by the
                // suffix.
                userItemViewHolder.goldText.setText(user.getGoldnum() + "元");
            } else {
                userItemViewHolder.goldText.setText(user.getGoldnum() + "金币");
            }
        }
        return row;
    }

    public class UserViewHolder {
        public ImageView headerImage;
        public TextView goldText;
        public ImageView optimalIcon;
        public TextView userName;

        public UserViewHolder() {
        }
    }
}
