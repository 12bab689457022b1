/*
 * Lists the invite red packets returned by the server with invited-people and money counters, and
 * offers two share targets. onCreate binds the views, builds the adapter over the redPackets list,
 * starts the first invited-data request and registers a receiver that onDestroy unregisters.
 * onResult takes the answer under code 101 and either shows the invite prompt or fills the list
 * and counters and saves how many packets have run out of time. A share click runs
 * prepareShareEntity, which builds shareEntity from stored settings, then shareToPlatform, which
 * sends it with the avatar.
 */
package com.obdario.live.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.ResourceUtil;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.entity.InvitedEntity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.more.entity.ShareEntity;
import com.obdario.more.view.MoreMyIncomeActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.adapter2.LiveRedPacketAdapter;
import com.obdario.net.request.RedPacketRequest;
import com.obdario.share.ShareUtil;
import com.obdario.view.activity.MainTabActivity;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class InviteForRedPaperActivity extends FragmentActivity implements ResultCallback, View.OnClickListener {
    private Button leftButton;
    private ActionCallback listener = new PacketResultCallback(this);
    private LinearLayout getRedPaperLayout;
    private LinearLayout goInviteLayout;
    private LinearLayout headShareLayout;
    private TextView invitedPeopleView;
    private TextView inviteTag2View;
    private TextView inviteTagView;
    private TextView liveListView;
    private Button rightButton;
    private TextView shareQq2View;
    private TextView shareQqView;
    private TextView shareWeixin2View;
    private TextView shareWeixinView;
    private ShareEntity shareEntity;
    private TextView titleView;
    FragmentManager fragmentManager = null;
    PullToRefreshListView invitedListView = null;
    /**
     * onResult clears and refills this list in place, then notifies the adapter it was given to.
     */
    List<LiveRedPacket> redPackets = null;
    LiveRedPacketAdapter adapter = null;
    private TextView redPaperMoneyView = null;
    List<ShareEntity> shareList = null;
    /**
     * True from the moment a request starts until onResult handles code 101.
     */
    private boolean requesting = false;
    /**
     * Read by showRedPacketFragment, which does nothing while it is null.
     */
    LiveRedPacket selectedRedPacket = null;
    private BroadcastReceiver receiver = new PacketBroadcastReceiver(this);

    /**
     * Receives message 1 or 2 from shareToPlatform.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler mHandler = new MessageLogHandler(this);

    /**
     * Starts the invited-data request with code 101, the only code onResult handles.
     */
    final void requestInvitedData() {
        // a request is still running, try again shortly
        if (this.requesting) {
            // postDelayed on the list view runs the retry on the main thread 200 ms later.
            this.invitedListView.postDelayed(new RefreshRunnable(this), 200L);
            return;
        }
        // Set before the task starts so any call meanwhile is deferred; onResult clears it.
        this.requesting = true;
        RedPacketRequest redPacketRequest = new RedPacketRequest(this, 101);
        String[] strArr = new String[0];
        redPacketRequest.executeTask(strArr);
    }

    /**
     * Removes the red-packet fragment only when it exists and is visible, then executes pending
     * transactions so the removal is applied before returning.
     */
    static void hideRedPacketFragment(InviteForRedPaperActivity activity) {
        if (activity.fragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null
                && activity.fragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
            Fragment fragment = activity.fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
            AppHelper.removeFragment(activity.fragmentManager, fragment);
            activity.fragmentManager.executePendingTransactions();
        }
    }

    @Override // android.support.v4.app.FragmentActivity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK with the shared QQ listener, so a QQ share started
        // from this screen can deliver its outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqListener);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.ll_get_red_paper:
                AppHelper.startActivityFromActivity(this, MoreMyIncomeActivity.class);
                break;
            case R.id.tv_live_list:
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("live_list", "live_list");
                startActivity(intent);
                finish();
                break;
            // Header and body share buttons behave alike; prepareShareEntity has to come first,
            // since shareToPlatform returns without sharing while shareEntity is null.
            case R.id.tv_share_qq:
            case R.id.tv_share_qq_2:
                prepareShareEntity();
                shareToPlatform(1);
                break;
            case R.id.tv_share_weixin:
            case R.id.tv_share_weixin_2:
                prepareShareEntity();
                shareToPlatform(2);
                break;
        }
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend_for_red);
        // The static show and hide helpers use this manager.
        this.fragmentManager = getSupportFragmentManager();
        this.leftButton = (Button) findViewById(R.id.leftButton);
        this.leftButton.setOnClickListener(this);
        this.rightButton = (Button) findViewById(R.id.rightButton);
        this.rightButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.titleTextView);
        this.titleView.setText("邀请好友抢现金红包");
        this.invitedListView = (PullToRefreshListView) findViewById(R.id.plv_invited);
        // Only a pull from the top of the list triggers a refresh.
        this.invitedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.invitedListView.setOnRefreshListener(new PullRefreshListener(this));
        this.inviteTagView = (TextView) findViewById(R.id.tv_invite_tag);
        this.inviteTag2View = (TextView) findViewById(R.id.tv_invite_tag2);
        this.goInviteLayout = (LinearLayout) findViewById(R.id.ll_go_invite);
        this.invitedPeopleView = (TextView) findViewById(R.id.tv_invited_people);
        this.redPaperMoneyView = (TextView) findViewById(R.id.tv_get_red_paper);
        this.headShareLayout = (LinearLayout) findViewById(R.id.ll_head_share);
        // Hidden until a response with entries arrives.
        this.headShareLayout.setVisibility(View.GONE);
        this.shareWeixin2View = (TextView) findViewById(R.id.tv_share_weixin_2);
        this.shareWeixin2View.setOnClickListener(this);
        this.shareQq2View = (TextView) findViewById(R.id.tv_share_qq_2);
        this.shareQq2View.setOnClickListener(this);
        this.shareQqView = (TextView) findViewById(R.id.tv_share_qq);
        this.shareQqView.setOnClickListener(this);
        this.shareWeixinView = (TextView) findViewById(R.id.tv_share_weixin);
        this.shareWeixinView.setOnClickListener(this);
        this.liveListView = (TextView) findViewById(R.id.tv_live_list);
        this.liveListView.setOnClickListener(this);
        this.getRedPaperLayout = (LinearLayout) findViewById(R.id.ll_get_red_paper);
        this.getRedPaperLayout.setOnClickListener(this);
        // Created before the adapter, which receives it, and before the first request whose result
        // fills it.
        this.redPackets = new ArrayList<>();
        this.adapter = new LiveRedPacketAdapter(this, this.redPackets, this.listener);
        this.invitedListView.setAdapter(this.adapter);
        // The first request starts before the receiver is registered, so broadcasts sent in
        // between are not received here.
        requestInvitedData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.INVITE_RED_PAPER_PACKETS_TIME_ACTION);
        intentFilter.addAction(ActionConstants.CLOSE_NOTICE_ACTION);
        intentFilter.addAction(ActionConstants.SHARE_RESULT_INVITE_REFRESH_NOTICE_ACTION);
        // Unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(this.receiver, intentFilter);
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        LiveRedPacketAdapter liveRedPacketAdapter = this.adapter;
        if (liveRedPacketAdapter != null) {
            liveRedPacketAdapter.cancelTimer();
        }
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            // Cleared so the null check above never unregisters it twice.
            this.receiver = null;
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not auto-repeats, broadcasts the close
        // notice, and normal back handling still follows.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // This activity's own receiver also listens for this action, so it receives this
            // broadcast too while registered.
            Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
            ApplicationBase applicationBase = ApplicationBase.instance;
            applicationBase.sendBroadcast(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Platform code i goes straight to shareWithPoster; onClick passes 1 for the QQ buttons and 2
     * for the weixin buttons.
     */
    private void shareToPlatform(int i) {
        // The avatar path is read from the preference "user_myhead_url" plus the avatar URL.
        // Without a stored path or a prepared share entity nothing is shared and no message is sent.
        String avatarPath = AppUtils.getStringPreference(AppHelper.newBuilderFrom("user_myhead_url").append(ApplicationBase.getUserInfo().getAvatar()).toString(), "");
        if (this.shareEntity == null || TextParseUtil.isNullOrLiteralNull(avatarPath)) {
            return;
        }
        // A path whose bitmap BitmapUtil.isInvalid rejects falls back to the app icon.
        Bitmap bitmap = BitmapUtil.fromPath(avatarPath);
        if (BitmapUtil.isInvalid(bitmap)) {
            bitmap = ResourceUtil.decodeResource(R.drawable.obdario_icon);
        }
        // Message 1 is sent when the string shareWithPoster returns counts as null for
        // isNullOrLiteralNull; message 2 when not even the icon could be decoded.
        if (bitmap != null) {
            if (TextParseUtil.isNullOrLiteralNull(LiveShareActivity.shareWithPoster(this, i, this.shareEntity, bitmap))) {
                this.mHandler.sendEmptyMessage(1);
            }
            return;
        }
        this.mHandler.sendEmptyMessage(2);
    }

    void prepareShareEntity() {
        // shareEntity is replaced only when "share_conf" holds JSON. Otherwise the value from an
        // earlier call is reused, and when there is none nothing is prepared.
        this.shareList = ShareUtil.getShareEntities();
        String shareConf = AppUtils.getStringPreference("share_conf", "");
        Gson gson = new Gson();
        if (!TextParseUtil.isNullOrLiteralNull(shareConf)) {
            this.shareEntity = gson.fromJson(shareConf, ShareEntity.class);
        }
        if (this.shareEntity == null) {
            return;
        }
        // The money text is what onResult last showed, "0" without data. A value of zero or less
        // picks the general invitation line; a positive one such as "12.5" sets obj2 to the
        // earnings line and obj1 to "12.5".
        String string = this.redPaperMoneyView.getText().toString();
        if (TextParseUtil.isNullOrLiteralNull(string) || Float.parseFloat(string) <= 0.0f) {
            this.shareEntity.setObj2("快来和我一起看直播抢现金红包吧！");
        } else {
            this.shareEntity.setObj2("我在星语直播中一共抢到了");
            this.shareEntity.setObj1(string);
        }
        // Each non-null entry of type "weixin" copies its appid and sets the title, image and url;
        // with several such entries the last appid wins. When shareEntity is reused rather than
        // re-read, its title has already had {nickname} replaced.
        for (int i = 0; i < this.shareList.size(); i++) {
            ShareEntity shareEntity = this.shareList.get(i);
            if (shareEntity != null && shareEntity.getType().equals("weixin")) {
                this.shareEntity.setAppid(shareEntity.getAppid());
                this.shareEntity.setTitle(this.shareEntity.getTitle().replace("{nickname}", ApplicationBase.getUserInfo().getNickname()));
                this.shareEntity.setImgurl(ApplicationBase.getUserInfo().getAvatar());
                // The stored "packets_url" is used, or a fixed default when none is stored.
                this.shareEntity.setUrl(AppUtils.getStringPreference("packets_url", "http://m.share-site.example"));
            }
        }
    }

    @Override // com.obdario.net.callback.ResultCallback
    public void onResult(int i, Map<String, Object> map) {
        InvitedEntity invitedEntity;
        if (101 != i) {
            return;
        }
        String str = (String) map.get("resultStr");
        // An empty result leaves every view as it was, but requesting is still cleared and the
        // refresh still completed below.
        if (!TextParseUtil.isNullOrLiteralNull(str)) {
            new ServerResponseParser();
            if (TextParseUtil.isNullOrLiteralNull(str)) {
                invitedEntity = null;
            } else {
                JSONObject jsonObject = AppUtils.parseJsonObject(str, false);
                // No errno, a non-zero errno, a missing data key or a JSON error all give a null
                // entity and so the empty layout.
                if (jsonObject != null && jsonObject.has("errno")) {
                    try {
                        if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                            invitedEntity = new Gson().fromJson(jsonObject.toString(), InvitedEntity.class);
                        } else {
                            invitedEntity = null;
                        }
                    } catch (JSONException e) {
                        invitedEntity = null;
                    }
                } else {
                    invitedEntity = null;
                }
            }
            // Invite prompt with zero counters; an entity that parsed but had an empty or missing
            // list still supplies its counts. The old rows stay in redPackets, only hidden.
            if (invitedEntity == null || invitedEntity.data == null || invitedEntity.data.size() <= 0) {
                this.goInviteLayout.setVisibility(View.VISIBLE);
                this.invitedListView.setVisibility(View.GONE);
                this.headShareLayout.setVisibility(View.GONE);
                this.inviteTagView.setVisibility(View.VISIBLE);
                this.inviteTag2View.setVisibility(View.GONE);
                this.invitedPeopleView.setText("0");
                this.redPaperMoneyView.setText("0");
                if (invitedEntity != null) {
                    this.invitedPeopleView.setText(TextParseUtil.isNullOrLiteralNull(invitedEntity.usernum) ? "0" : invitedEntity.usernum);
                    this.redPaperMoneyView.setText(TextParseUtil.isNullOrLiteralNull(invitedEntity.moneynum) ? "0" : invitedEntity.moneynum);
                }
            } else {
                this.goInviteLayout.setVisibility(View.GONE);
                this.invitedListView.setVisibility(View.VISIBLE);
                this.headShareLayout.setVisibility(View.VISIBLE);
                this.inviteTag2View.setVisibility(View.VISIBLE);
                this.inviteTag2View.setText("我的邀请");
                this.inviteTagView.setVisibility(View.GONE);
                // Old rows are dropped before the new ones are added, so a refresh never
                // duplicates entries.
                this.redPackets.clear();
                this.redPackets.addAll(invitedEntity.data);
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                this.invitedPeopleView.setText(TextParseUtil.isNullOrLiteralNull(invitedEntity.usernum) ? "0" : invitedEntity.usernum);
                this.redPaperMoneyView.setText(TextParseUtil.isNullOrLiteralNull(invitedEntity.moneynum) ? "0" : invitedEntity.moneynum);
                // count the red packets whose waiting time has run out
                int i2 = 0;
                // Example: packetstime values "0", "-5" and "300" give a count of 2; empty values
                // are skipped.
                for (int i3 = 0; i3 < invitedEntity.data.size(); i3++) {
                    LiveRedPacket liveRedPacket = invitedEntity.data.get(i3);
                    if (!TextParseUtil.isNullOrLiteralNull(liveRedPacket.getPacketstime()) && Long.parseLong(liveRedPacket.getPacketstime()) <= 0) {
                        i2++;
                    }
                }
                Intent intent = new Intent(ActionConstants.INVITE_RED_PAPER_NUM_ACTION);
                // Saved per user under "<userid>_packets_num" before the broadcast goes out; the
                // intent itself carries no extras.
                AppUtils.saveIntPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_packets_num", i2);
                ApplicationBase applicationBase = ApplicationBase.instance;
                applicationBase.sendBroadcast(intent);
            }
        }
        // Reached on every code-101 call, so a later requestInvitedData can run and the
        // pull-to-refresh indicator ends.
        this.requesting = false;
        this.invitedListView.onRefreshComplete();
    }

    /**
     * Adds a LiveRedPacketFragment for selectedRedPacket to fl_redpacket_show under the tag
     * hideRedPacketFragment looks for, with an empty room id and apiIndex 1; without a selected
     * packet it does nothing.
     */
    static void showRedPacketFragment(InviteForRedPaperActivity activity) {
        if (activity.selectedRedPacket != null) {
            FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
            Fragment fragment = new LiveRedPacketFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("redPacket", activity.selectedRedPacket);
            bundle.putSerializable("roomid", "");
            bundle.putInt("apiIndex", 1);
            fragment.setArguments(bundle);
            AppHelper.addFragment(transaction, R.id.fl_redpacket_show, fragment, "LiveShowRedPacketFragment",
                    "LiveShowRedPacketFragment");
            // Executes pending transactions now instead of on a later pass of the main loop.
            activity.fragmentManager.executePendingTransactions();
        }
    }
}
