/*
 * Shows a grid of medals for a user or a family and lets the viewer light a medal by sending
 * gifts. dispatchPendingIntent reads the intent and either binds a medal list passed in directly
 * or starts a network task. onResult branches on the task's type code: it stores medal lists and
 * posts them to mHandler, saves balances, or opens a gift or tip dialog for a medal's detail
 * reply. sendGifts records each sent gift as an outgoing chat message and broadcasts it. The
 * static instance field exposes the live screen to other code between onCreate and onDestroy.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.task.DispatchTask;
import com.obdario.net.request.GiftSendRequest;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.account.task.MedalListTask;
import com.obdario.recharge.task.RechargeTask;
import com.obdario.live.view.MedalLightedTipDialog;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.net.callback.ResultCallback;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.MedalList;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.action.ActionConstants;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMedalListActivity extends BaseActivity implements ResultCallback {
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a screen exists; a
     * second screen overwrites it, and the first one's onDestroy then clears it.
     */
    public static GetMedalListActivity instance = null;
    /**
     * Medals being shown. Replaced by each list result in onResult or taken from the intent's
     * medalList, and handed to a new adapter by bindGridAdapter.
     */
    List<MedalEntity> medals;
    private Button backButton;
    /**
     * Medal currently selected. showGiftDialog reads its prestige and description, so it must be
     * set before a type 12 reply with gifts arrives.
     */
    public MedalEntity medal;
    TextView titleView;
    private String familyId = "";
    private MedalListAdapter adapter;
    public String medalListName = "";
    private String familyName = "";
    private HeaderGridView gridView;
    /**
     * Whose medals are listed. Falls back to the logged-in user's id in dispatchPendingIntent, and
     * equality with the current user decides whether progress bars are shown.
     */
    String userId = "";
    /**
     * Intent extra: 1 selects family medals, and any other value without a medalList fetches the
     * user's medals.
     */
    int index;
    private Handler mHandler = new GetMedalListHandler(this);

    /**
     * Grid adapter over the list it is given. It keeps that list reference, so a later
     * reassignment of medals only shows once a new adapter is built.
     */
    private class MedalListAdapter extends BaseAdapter {
        List<MedalEntity> list = null;
        public DisplayImageOptions options = null;

        public class ViewHolder {
            private ImageView icon;
            private TextView name;
            private LinearLayout progressBox;
            private TextView progress;

            public ViewHolder() {
            }
        }

        public MedalListAdapter(List<MedalEntity> list) {
            this.list = list;
            if (this.options == null) {
                // A square placeholder while loading and on failure, memory and disk caching,
                // exact scaling, and corners rounded by 7dp converted to pixels.
                this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0f))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
            }
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is offered; recycled rows carry their
            // ViewHolder as tag, so the findViewById calls run once per row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(GetMedalListActivity.this).inflate(R.layout.layout_medal_listitem, parent, false);
                viewHolder.icon = (ImageView) view.findViewById(R.id.medal_head);
                viewHolder.name = (TextView) view.findViewById(R.id.medal_name);
                viewHolder.progressBox = (LinearLayout) view.findViewById(R.id.medal_progress_box);
                viewHolder.progress = (TextView) view.findViewById(R.id.medal_progress);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            MedalEntity medalEntity = this.list.get(position);
            if (medalEntity != null) {
                // Owned medals (is_own "1") show the lit image, and all others show the plain one.
                ImageLoader.getInstance().displayImage("1".equals(medalEntity.getIs_own()) ? medalEntity.getImage_lighten() : medalEntity.getImage(), viewHolder.icon, this.options);
                viewHolder.name.setText(medalEntity.getName());
                if (medalEntity.getIs_own().equals("0")) {
                    viewHolder.name.setTextColor(Color.parseColor(""));
                } else {
                    viewHolder.name.setTextColor(Color.parseColor(""));
                }
                // Own list only: show the progress of a medal that can still be lit
                if (ApplicationBase.userInfo != null && GetMedalListActivity.this.userId.equals(ApplicationBase.userInfo.getUserid()) && medalEntity.getIs_own().equals("0") && medalEntity.getIslitup().equals("1")) {
                    viewHolder.progressBox.setVisibility(View.VISIBLE);
                    // Bar width is the percentage of a 93dp track. For "45" the fraction formats
                    // as "0.45", and where 93dp is 186px the width is (int)(0.45*186)=83px.
                    // Locale.US keeps a dot separator so Double.parseDouble accepts the text.
                    double percentage = (double) TextParseUtil.parseIntQuiet(medalEntity.getPercentage());
                    String format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(percentage / 100.0d);
                    double dpToPx = (double) DeviceUtils.dpToPx(GetMedalListActivity.this, 93.0f);
                    double parsed = Double.parseDouble(format);
                    int i = (int) (parsed * dpToPx);
                    // A width of 0, from 0% or a fraction that truncates to 0, is raised to 10px
                    // so some bar stays visible. Values over 100 are not capped and can exceed the
                    // track.
                    if (i == 0) {
                        i = 10;
                    }
                    viewHolder.progress.getLayoutParams().width = i;
                } else {
                    viewHolder.progressBox.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dispatchPendingIntent runs last because it writes to titleView and may bind gridView,
        // and both must already be looked up.
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_medal_list);
        instance = this;
        this.titleView = (TextView) findViewById(R.id.public_titlebar_layou_title);
        this.backButton = (Button) findViewById(R.id.navbar_leftButton);
        this.gridView = (HeaderGridView) findViewById(R.id.meda_grid);
        this.backButton.setOnClickListener(new FinishClickListener(this));
        dispatchPendingIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void dispatchPendingIntent() {
        this.userId = getIntent().getStringExtra("userid");
        if (TextParseUtil.isNullOrLiteralNull(this.userId)) {
            this.userId = ApplicationBase.instance.loginInfo.getUserid();
        }
        this.familyId = getIntent().getStringExtra("familyId");
        this.familyName = getIntent().getStringExtra("familyName");
        this.index = getIntent().getIntExtra("index", 0);
        MedalList medalList = (MedalList) getIntent().getSerializableExtra("medalList");
        // Only index 0 with a medalList in the intent skips the network, and that list is bound at
        // once. Every other case fetches the list and leaves binding to the result path.
        if (this.index != 0 || medalList == null) {
            findContentView();
            if (this.index == 1) {
                TextView textView = this.titleView;
                // Title is the family name, or empty when the extra is missing or is the literal
                // text null.
                AppHelper.appendAndSetText(new StringBuilder(), TextParseUtil.isNullOrLiteralNull(this.familyName) ? "" : this.familyName, "", textView);
                return;
            }
            this.medalListName = "";
            this.titleView.setText(this.medalListName);
            return;
        }
        this.medalListName = medalList.getName();
        this.medals = medalList.getMedalList();
        this.titleView.setText(medalList.getName() + "");
        bindGridAdapter();
    }

    public void findContentView() {
        if (this.index == 1) {
            // onResult has matching branches for the codes 82 and 3 used here.
            new DispatchTask(this, 82).startTask(new String[]{this.familyId});
        } else {
            new MedalListTask(this, 3).startTask(new String[]{this.userId});
        }
    }

    public void showRechargeDialog() {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("\u91d1\u5e01\u4f59\u989d\u4e0d\u8db3");
        dialog.setMessage("\u65e0\u6cd5\u8fdb\u884c\u793c\u54c1\u8d60\u9001\uff0c\u8bf7\u5145\u503c\u91d1\u5e01");
        dialog.setCancelable(true);
        dialog.setButtonTexts("", "", null);
        // The ok/cancel buttons are handled by MedalDialogClickListener; the title and message are
        // fixed here.
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new MedalDialogClickListener(this));
        dialog.show();
    }

    public void removeGiftView2() {
        // Refreshes the balance. The type 85 branch of onResult stores goldcoin and jifen from the
        // reply in preferences.
        new RechargeTask(this, 85).startTask(new String[]{"goldcoin"});
    }

    public void bindGridAdapter() {
        // A fresh adapter is built each time so the grid picks up the current medals list, because
        // the adapter keeps the reference it was built with.
        this.adapter = new MedalListAdapter(this.medals);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new MedalItemClickListener(this));
    }

    public final void sendGifts(List list, String str) {
        // Unchecked cast: every element must be a Gift, or the loop throws ClassCastException.
        for (Gift gift : (List<Gift>) list) {
            // The sender id and both DAOs are looked up again for each gift, all keyed by the user
            // id stored in shared preferences.
            String stringValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            MessageDao instance = MessageDao.getInstance(stringValue);
            RecentMessageDao instance2 = RecentMessageDao.getInstance(stringValue);
            // "8000" is not a chat peer, so no chat message is stored for it
            if (!str.equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setBody(ImageLoaderInitializer.gson.toJson((Object) gift));
                chatMessage.setCreateTime(new Date().getTime());
                // Message id is the sender id followed by the current millisecond count.
                chatMessage.setMsgID(stringValue + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(stringValue);
                chatMessage.setToUserid(str);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // The gift count is carried in the file length field. A non-numeric num throws
                // NumberFormatException and ends the loop.
                chatMessage.setFileLength(Integer.parseInt(gift.getNum()));
                DorrerelInterface.sendMessageByType("gift", ChatMessageManager.buildAccostMsg(chatMessage, ""), str);
                // Gifts to oneself are still sent but are not stored or listed in recent chats.
                if (!str.equals(stringValue)) {
                    instance.insertMessage(chatMessage);
                    AppUtils.sendChatMessageBroadcast(chatMessage);
                    RecentMessage recentMessage = new RecentMessage();
                    recentMessage.setMsgID(chatMessage.getMsgID());
                    recentMessage.setMessage(chatMessage.getBody());
                    recentMessage.setUserid(str);
                    // No unread count, because the local user sent this message.
                    recentMessage.setNewNum(0);
                    recentMessage.setCreateTime(chatMessage.getCreateTime());
                    recentMessage.setCommType(chatMessage.getCommType());
                    instance2.saveMessage(recentMessage);
                    sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
                }
            }
            // Runs for every gift, including gifts to "8000" that skip the chat path.
            AppUtils.sendGiftBroadcast(gift.getImage(), "" + gift.getNum(), 1);
        }
        // Refreshes the profile screen, if one is open, after all gifts are handled.
        UserInfoDetailActivity activity = UserInfoDetailActivity.instance;
        if (activity != null) {
            activity.reloadPageData();
        }
    }

    public void requestMedalDetail(String id) {
        // Asks about medal id for userId, with this activity as the request's callback.
        new GiftSendRequest(this, this).startTask(new String[]{id, this.userId, ""});
    }

    @Override
    public void onResult(int type, Map<String, Object> result) {
        if (type == 3) {
            // Type 3 delivers the user's medal list already parsed under "list".
            this.medals = (ArrayList) result.get("list");
            postToHandler(3, this.medals);
        } else if (type == 82) {
            String resultStr = (String) result.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                JSONObject jSONObject = AppUtils.parseJsonObject(resultStr, false);
                if (jSONObject != null && jSONObject.has("data")) {
                    // Type 82 delivers raw JSON whose data field Gson parses into the medal list.
                    // A reply without data leaves medals unchanged and posts nothing.
                    this.medals = (List) ImageLoaderInitializer.gson.fromJson(jSONObject.optString("data").toString(), new MedalListTypeToken(this).getType());
                    postToHandler(3, this.medals);
                }
            }
        } else if (type == 85) {
            JSONObject jSONObject2 = (JSONObject) result.get("result");
            if (jSONObject2 != null) {
                try {
                    String string;
                    // Each balance is saved only if present, and commit writes synchronously. A
                    // JSON error on goldcoin skips jifen.
                    if (jSONObject2.has("goldcoin")) {
                        string = jSONObject2.getString("goldcoin");
                        ApplicationBase.preferences.edit().putString("goldcoin", string).commit();
                    }
                    if (jSONObject2.has("jifen")) {
                        string = jSONObject2.getString("jifen");
                        ApplicationBase.preferences.edit().putString("jifen", string).commit();
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        } else if (type == 12) {
            // errno must be present, or unboxing throws. errno 0 with at least one gift opens the
            // one-key light dialog, errno 0 with no gifts shows nothing, and any other errno shows
            // the lit-medal tip.
            int errorcode = ((Integer) result.get("errno")).intValue();
            String name = (String) result.get("name");
            String image = (String) result.get("image");
            String id = (String) result.get("");
            if (errorcode == 0) {
                String giftsJson = (String) result.get("result");
                String sumgold = (String) result.get("sumgold");
                List list = (List) new Gson().fromJson(giftsJson, new GiftListTypeToken(this).getType());
                if (list.size() >= 1) {
                    showGiftDialog(name, image, id, list, sumgold);
                }
            } else {
                showMedalDialog(name, image);
            }
        }
    }

    public void showGiftDialog(String medalName, String medalIcon, String giftDesc, List<Gift> giftList, String goldcoin) {
        // Title is the list name, and the dialog gets the viewed user, the gift set and its total
        // price. No live room panel is attached.
        OneKeyLightMedalDialog oneKeyLightMedalDialog = new OneKeyLightMedalDialog();
        oneKeyLightMedalDialog.setExtraText("");
        oneKeyLightMedalDialog.setImageUrl(medalIcon);
        oneKeyLightMedalDialog.setLiveId(giftDesc);
        oneKeyLightMedalDialog.setTitle(this.medalListName);
        oneKeyLightMedalDialog.setUserId(this.userId);
        oneKeyLightMedalDialog.setMedalName(medalName);
        oneKeyLightMedalDialog.setGifts(giftList);
        oneKeyLightMedalDialog.setCharmValue(this.medal.getPrestige());
        oneKeyLightMedalDialog.setDesc(this.medal.getDesc());
        oneKeyLightMedalDialog.setGiftPanel((LiveRoomFragment) null);
        oneKeyLightMedalDialog.setPriceText(goldcoin);
        oneKeyLightMedalDialog.show(getSupportFragmentManager().beginTransaction(), OneKeyLightMedalDialog.TAG);
    }

    public void showMedalDialog(String name, String iconUrl) {
        MedalLightedTipDialog medalLightedTipDialog = new MedalLightedTipDialog();
        medalLightedTipDialog.setIconUrl(iconUrl);
        medalLightedTipDialog.setMedalName(name);
        medalLightedTipDialog.show(getSupportFragmentManager().beginTransaction(), MedalLightedTipDialog.TAG);
    }

    public void showGiftConfirmDialog(List gifts, String toUserId) {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setCancelable(true);
        dialog.setButtonTexts("", "", null);
        // MedalDialogListener is handed the gifts, the recipient and the dialog itself.
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new MedalDialogListener(this, gifts, toUserId, dialog));
        dialog.show();
    }

    public void postToHandler(int what, Object obj) {
        // Hands data to mHandler under the given what code; both list branches of onResult use 3.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        this.mHandler.sendMessage(message);
    }
}
