/*
 * Share sheet for a blog entry. It shows a grid of share targets from ShareUtil, adds invite and
 * copy-link entries, and picks the ShareEntity to send: the blog's own share, or else a stored
 * JSON config filled in with the blog's details. A grid tap goes through ShareItemClickListener to
 * a shareTo method, which hands the entity to ShareUtil or the Weibo handler and pops the back
 * stack. setBlog must be called before the view is created, and setFragmentManager before any
 * share.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.WeiboShareFragment;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.action.AppConstants;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share.ShareUtil;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.List;

public class ShareDialogFragment extends WeiboShareFragment implements View.OnClickListener {

    private GridView gridView;
    private FragmentManager mFragmentManager;
    private RelativeLayout shareLayout;
    private BlogEntity blog;
    private ShareAdapter adapter;
    /**
     * Share targets shown in the grid; ShareItemClickListener indexes this list by tap position,
     * so it must stay in the adapter's order.
     */
    List<ShareEntity> shares;
    /**
     * Entity passed to every share action; it stays null if neither the blog nor the stored config
     * provides one.
     */
    ShareEntity share = null;

    /**
     * Shares and closes the dialog only when TextParseUtil accepts the URL; otherwise nothing
     * happens and the dialog stays open.
     */
    public void shareToQq(ShareEntity share) {
        if (!TextParseUtil.isNullOrLiteralNull(share.getUrl())) {
            ShareUtil.shareToQq(getActivity(), share.getUrl(), share.getImgurl(), share.getTitle(), share.getBody());
            mFragmentManager.popBackStack();
        }
    }

    public void shareToWeixin(ShareEntity share) {
        FragmentActivity activity = getActivity();
        String imgurl = share.getImgurl();
        String url = share.getUrl();
        // Falls back to a fixed default title, and below to a fixed default body, whenever
        // isNullOrLiteralNull rejects the entity's own value.
        String title = TextParseUtil.isNullOrLiteralNull(share.getTitle()) ? "如此之快你敢试吗？" : share.getTitle();
        if (!TextParseUtil.isNullOrLiteralNull(share.getTitle())) {
            share.getTitle();
        }
        String body = TextParseUtil.isNullOrLiteralNull(share.getBody()) ? "最真实、最即时的语音社区APP-悦声，我都被它惊呆了！" : share.getBody();
        if (!TextParseUtil.isNullOrLiteralNull(share.getBody())) {
            share.getBody();
        }
        // The WeChat app id comes from the entity when it has one, else from AppConstants.wxAppId.
        ShareUtil.shareLinkToWxFriend(activity, imgurl, url, title, body,
                TextParseUtil.isNullOrLiteralNull(share.getAppid()) ? AppConstants.wxAppId : share.getAppid());
        mFragmentManager.popBackStack();
    }

    public void shareToWeixinMoments(ShareEntity share) {
        // The body defaults to an empty string here, unlike the fixed default body used for
        // friends; the title falls back to the same default as shareToWeixin.
        ShareUtil.shareLinkToWxAuto(getActivity(), share.getImgurl(), share.getUrl(),
                TextParseUtil.isNullOrLiteralNull(share.getTitle()) ? "如此之快你敢试吗？" : share.getTitle(),
                !TextParseUtil.isNullOrLiteralNull(share.getTitle()) ? share.getTitle() : "如此之快你敢试吗？",
                TextParseUtil.isNullOrLiteralNull(share.getBody()) ? "" : share.getBody(),
                !TextParseUtil.isNullOrLiteralNull(share.getBody()) ? share.getBody() : "",
                TextParseUtil.isNullOrLiteralNull(share.getAppid()) ? AppConstants.wxAppId : share.getAppid());
        mFragmentManager.popBackStack();
    }

    public void shareToQzone(ShareEntity share) {
        if (!TextParseUtil.isNullOrLiteralNull(share.getUrl())) {
            ShareUtil.shareToQzone2(getActivity(), share.getUrl(), share.getImgurl(), share.getTitle(), share.getBody());
            mFragmentManager.popBackStack();
        }
    }

    public void shareToWeibo(ShareEntity share) {
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // The post text is the body, or a fixed promotional line, with the URL appended directly;
        // for example, body "hi" and URL "u" give "hiu".
        weiboMultiMessage.textObject = createTextObject((TextParseUtil.isNullOrLiteralNull(share.getBody())
                ? "[花心][花心]快快快~从未见过的即时语音社交APP-悦声，点击传送门，感受不一样的超快感[阴险]>>"
                : share.getBody()) + share.getUrl());
        weiboMultiMessage.imageObject = createImageObject(share.getImgurl());
        shareHandler.shareMessage(weiboMultiMessage, false);
        mFragmentManager.popBackStack();
    }

    @Override
    public void onClick(View v) {
        // A tap on the background layout closes the dialog; without a fragment manager the tap
        // does nothing.
        if (v.getId() == R.id.rel_share) {
            if (mFragmentManager != null) {
                mFragmentManager.popBackStack();
            }
        }
    }

    /**
     * Renders each share target as an icon and a label chosen by its type string. An unknown type
     * keeps whatever a recycled row last showed, or the layout defaults for a new row.
     */
    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shares == null ? 0 : shares.size();
        }

        @Override
        public Object getItem(int position) {
            return shares.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_share, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_share);
                viewHolder.label = (TextView) convertView.findViewById(R.id.tv_share);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each entry needs a non-null type, since a switch on a null String throws
            // NullPointerException.
            switch (shares.get(position).getType()) {
                case "weixin_moments":
                    viewHolder.label.setText("朋友圈");
                    viewHolder.icon.setImageResource(R.drawable.ms_dynamic_share_pyq);
                    break;
                case "weixin":
                    viewHolder.label.setText("微信");
                    viewHolder.icon.setImageResource(R.drawable.ms_dynamic_share_wechat);
                    break;
                case "qzone":
                    viewHolder.label.setText("QQ空间");
                    viewHolder.icon.setImageResource(R.drawable.ms_dynamic_share_qqzone);
                    break;
                case "qq":
                    viewHolder.label.setText("QQ");
                    viewHolder.icon.setImageResource(R.drawable.ms_dynamic_share_qq);
                    break;
                case "sina_weibo":
                    viewHolder.label.setText("微博");
                    viewHolder.icon.setImageResource(R.drawable.ms_dynamic_share_weibo);
                    break;
                case "invite":
                    viewHolder.label.setText("邀请好友");
                    viewHolder.icon.setImageResource(R.drawable.video_invitation_obdario);
                    break;
                case "copy":
                    viewHolder.label.setText("复制链接");
                    viewHolder.icon.setImageResource(R.drawable.video_copy_link);
                    break;
            }

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView label;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View dialog = View.inflate(getActivity(), R.layout.fragment_common_share, null);
        gridView = (GridView) dialog.findViewById(R.id.gridView);
        shareLayout = (RelativeLayout) dialog.findViewById(R.id.rel_share);
        shareLayout.setOnClickListener(this);
        shares = ShareUtil.getShareEntities();
        // The adapter and click listener are attached only when ShareUtil returns at least one
        // target. With none, the grid stays empty and invite and copy are not offered.
        if (shares != null && shares.size() > 0) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setType("invite"); //添加邀请好友按钮
            shares.add(shareEntity);

            shareEntity = new ShareEntity();
            shareEntity.setType("copy"); //添加复制链接按钮
            shares.add(shareEntity);
            adapter = new ShareAdapter();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ShareItemClickListener(this));
        }
        // A share supplied by the blog is used as it is, and the stored config is never consulted.
        share = blog.getShare();
        if (share == null) {
            String share_conf = "";
            Gson gson = new Gson();
            share_conf = AppUtils.getStringPreference("share_conf", "");
            // When the share_conf preference is rejected, share stays null and the loop below
            // changes nothing.
            if(!TextParseUtil.isNullOrLiteralNull(share_conf)) {
                share = gson.fromJson(share_conf, ShareEntity.class);
            }
            int i;
            ShareEntity sc;
            for (i = 0; shares != null && i < shares.size(); i++) {
                sc = shares.get(i);
                // For each weixin target, the config is personalised: it takes that target's app
                // id, {nickname} in the title becomes the blog's nickname, the image becomes the
                // avatar, and the user id is appended to the URL, so "share?uid=" with id 42 gives
                // "share?uid=42".
                if (null != sc && share != null && sc.getType().equals("weixin")) {
                    share.setAppid(sc.getAppid());
                    share.setTitle(share.getTitle().replace("{nickname}", blog.getNickname()));
                    share.setImgurl(blog.getAvatar());
                    share.setUrl(share.getUrl()+blog.getUserid());
                }
            }
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog uses this manager to close itself with popBackStack after a share or a background
     * tap.
     */
    public void setFragmentManager(FragmentManager fragmentManager){
        mFragmentManager = fragmentManager;
    }
    /**
     * onCreateView reads this blog's share, nickname, avatar and user id.
     */
    public void setBlog(BlogEntity blog){
         this.blog = blog;
    }
}
