/*
 * Lists share targets. Each row shows an icon and a fixed label chosen from the target's type
 * string, and its child views are cached in a ShareViewHolder kept on the row's tag.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.more.entity.ShareEntity;

import java.util.List;

public class ShareEntityAdapter extends BaseAdapter {
    private Context context;
    private List<ShareEntity> shares;

    public ShareEntityAdapter(Context context, List<ShareEntity> shares) {
        this.context = context;
        this.shares = shares;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null; otherwise the position goes straight to
        // the list.
        return null == shares ? null : shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return null == shares ? 0 : shares.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ShareViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_share, null);

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_share);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_share_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShareViewHolder) convertView.getTag();
        }

        // Reads the list directly, so shares must be non-null whenever getCount has reported rows.
        ShareEntity share = shares.get(position);
        if (null != share) {
            // Each known type key sets one drawable as the icon background and one fixed label. A
            // type that matches no case leaves the icon and label untouched, so a recycled row
            // keeps what it showed for its earlier item.
            switch (share.getType()) {
                case "weixin_moments":
                    viewHolder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_pyq);
                    viewHolder.label.setText("朋友圈");
                    break;
                case "weixin":
                    viewHolder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_wechat);
                    viewHolder.label.setText("微信");
                    break;
                case "qzone":
                    viewHolder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_qqzone);
                    viewHolder.label.setText("QQ空间");
                    break;
                case "qq":
                    viewHolder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_qq);
                    viewHolder.label.setText("QQ群");
                    break;
                case "sina_weibo":
                    viewHolder.icon.setBackgroundResource(R.drawable.ms_dynamic_share_weibo);
                    viewHolder.label.setText("微博");
                    break;
                case "obdario_friend":
                    viewHolder.icon.setBackgroundResource(R.drawable.ms_family_friend_icon);
                    viewHolder.label.setText("星语好友");
                    break;
                case "obdario_square":
                    viewHolder.icon.setBackgroundResource(R.drawable.ms_family_square_icon);
                    viewHolder.label.setText("星语广场");
                    break;
            }
        }
        return convertView;
    }

    /**
     * Keeps the row's icon and label views, so recycled rows skip findViewById.
     */
    class ShareViewHolder {
        ImageView icon;
        TextView label;
    }
}
