/*
 * Dispatches a tap in the share grid by the tapped entry's type. The five platform types call the
 * matching shareTo method with the dialog's chosen share entity. Invite opens SetHelpActivity on
 * the stored share_url, and copy puts the entity's URL on the clipboard. Types not listed here do
 * nothing.
 */
package com.obdario.live.Fragment;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.util.AppUtils;
import com.obdario.control.util.SingleToast;
import com.obdario.view.activity.SetHelpActivity;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialogFragment owner;

    ShareItemClickListener(ShareDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tap position indexes owner.shares directly, which matches the grid because
        // ShareAdapter reads the same list.
        switch (owner.shares.get(i).getType()) {
            case "weixin":
                owner.shareToWeixin(owner.share);
                break;

            case "weixin_moments":
                owner.shareToWeixinMoments(owner.share);
                break;

            case "qq":
                owner.shareToQq(owner.share);
                break;

            case "qzone":
                owner.shareToQzone(owner.share);
                break;

            case "sina_weibo":
                owner.shareToWeibo(owner.share);
                break;
            case "invite":
                Intent intent1 = new Intent(owner.getActivity(), SetHelpActivity.class);
                intent1.putExtra("url", AppUtils.getStringPreference("share_url", "").replace("webview://", ""));
                intent1.putExtra("title", "分享悦声");
                owner.startActivity(intent1);
                break;
            case "copy":
                ClipboardManager cmb = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(owner.share.getUrl());
                SingleToast.showToast("已复制到剪切板");
                break;
        }
    }
}
