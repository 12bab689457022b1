/*
 * Custom view for a short-video room overlay that lets the viewer send an accost gift, share the
 * post and close the screen. setUserInfo takes the post and starts two fetches whose results
 * arrive in onResult: code 2 fills userInfo, and code 1 fills accostInfo, updates the price label
 * and enables the gift button. A gift tap either shows a tip dialog or, once that tip's preference
 * is set, sends the gift, which needs userInfo and enough gold coins. The host supplies the
 * activity that the close tap finishes and the fragment manager for the dialog through the two
 * setters.
 */
package com.obdario.live.Fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.ImageEffects;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.UserInfoTask;
import com.obdario.user.model.UserInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dimen.DensityUtil;

public class SVideoRoomView extends FrameLayout implements View.OnClickListener, ResultCallback {


    private FragmentManager fragmentManager;
    private android.app.Activity activity;
    private UserInfo userInfo;


    private Context context;
    private View rootView;
    LinearLayout giftLayout;
    public RelativeLayout roomLayout;
    RelativeLayout shareLayout;
    public CircleImageView shareIcon;
    private ImageView heartIcon;
    private ImageView closeIcon;
    public ImageView pauseIcon;
    public ImageView bgImage;
    private View shareTip;
    TextView shareNumText;
    private TextView accostPriceText;

    /**
     * The what-code of the timeout message that setDuration posts and stopTimer removes.
     */
    private static final int MESSAGE_TIMEOUT = 0;
    /**
     * Gift and message ids of the last accost sent; sendAccostGift fills them and passes them on
     * to its AccostTask.
     */
    private String giftId = "";
    private String msgId = "";
    /**
     * 是否已停止计时
     */
    boolean stopped;
    private Handler timerHandler = new RoomMessageHandler(this);

    AccostInfo accostInfo;
    BlogEntity blog;

    public SVideoRoomView(@NonNull Context context) {
        this(context,null);
    }

    public SVideoRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVideoRoomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // With this view as the root, the layout is attached as its child and inflate returns this
        // view, so rootView and this are the same object.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.fragment_room, this);
        giftLayout = rootView.findViewById(R.id.ll_gift);
        giftLayout.setOnClickListener(this);
        accostPriceText = rootView.findViewById(R.id.accost_price);
        pauseIcon = rootView.findViewById(R.id.iv_pause);
        roomLayout = rootView.findViewById(R.id.rel_room);
        shareLayout = rootView.findViewById(R.id.rel_share);
        shareIcon = rootView.findViewById(R.id.iv_share);
        heartIcon = rootView.findViewById(R.id.iv_heart);
        closeIcon = rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        bgImage = rootView.findViewById(R.id.iv_bg);
        shareTip = rootView.findViewById(R.id.share_tip);
        shareNumText = rootView.findViewById(R.id.iv_share_num);
        MessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
    }

    // 恢复计时状态并播放缩放动画
    static void startPulseAnimation(SVideoRoomView view) {
        view.stopped = false;
        // Goes from 1 to 1.1 and back twice over 2000 ms, about 500 ms per segment, which gives
        // two pulses.
        ValueAnimator pulseAnimation = ValueAnimator.ofFloat(1f, 1.1f, 1f, 1.1f, 1f);
        pulseAnimation.setDuration(2000L);

        pulseAnimation.addUpdateListener(new ScaleAnimatorUpdater(view));

        pulseAnimation.addListener(new AnimatorEndListener(view));

        pulseAnimation.start();
    }

    public void getUserInfoDetail(){
        if (blog==null) return;
        // After the user id, the location array's second element is sent before its first. Request
        // code 2 routes the reply to onResult's userInfo branch.
        Double[] location = ApplicationBase.getLocation();
        UserInfoTask infotask = new UserInfoTask(this, 2);
        infotask.execute(new String[]{String.valueOf(blog.getUserid()),String.valueOf(location[1]),String.valueOf(location[0])});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                activity.finish();
            break;
            case R.id.ll_gift:
                heartIcon.setTag(0);
                // The heart bounce runs on every gift tap, even when the checks below end the
                // handler.
                ImageEffects.scale(heartIcon, 1000, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
                if (blog == null || fragmentManager==null || accostInfo == null){
                    return;
                }
                // The key includes the current user id, so each account has its own flag. While
                // the flag is false, the tap opens the tip dialog instead of sending the gift.
                boolean popedAccostTips = AppUtils.getBooleanPreference("popedAccostTips"
                        + ApplicationBase.getUserInfo().getUserid(), false);
                if (!popedAccostTips) {
                    ChatDialogFragment chatDialogFragment = new ChatDialogFragment();
                    chatDialogFragment.setCanceledOnTouchOutside(false);
                    chatDialogFragment.setBackgroundRes(R.drawable.video_prompt);
                    chatDialogFragment.setMessage(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                    chatDialogFragment.setCallback(new DialogCallback(this,chatDialogFragment));

                    chatDialogFragment.show(fragmentManager.beginTransaction(), "ChatTipsFragmentDialog");
                } else {
                    sendAccostGift(accostInfo);
                }
            break;
        }
    }

    public void setDuration(long millis) {
        if (millis>0) {
            // The delay is twice the given time, so 1500 ms posts the timeout after 3000 ms. Zero
            // or a negative value posts nothing, and each call adds one more message; stopTimer
            // removes all of them.
            timerHandler.sendMessageDelayed(
                    timerHandler.obtainMessage(MESSAGE_TIMEOUT), 2*millis);
        }
    }

    public void setUserInfo(BlogEntity mblog) {
        // blog must be non-null here, because the lines after getUserInfoDetail read it directly.
        this.blog = mblog;
        getUserInfoDetail();
        AccostTask accosttask = new AccostTask(this);
        // Sent with empty gift and message ids, unlike sendAccostGift, which passes the ids it has
        // just read.
        accosttask.execute(new String[]{blog.getUserid(), "", "", "svideo"});
        shareNumText.setText(blog.getShares());
        // The icon only changes when the parsed share count is above zero, such as "3"; "0" leaves
        // the current icon.
        if (StrUtil.toInt(shareNumText.getText().toString())>0) {
            shareIcon.setImageResource(R.drawable.video_share_icon_1);
        }
        // This flag is global rather than per user, and dismissShareTip sets it, so the tip
        // appears only until that method has run once.
        if (!AppUtils.getBooleanPreference("popedLiveShareTip_SVideoRoomView", false)) {
            shareTip.setVisibility(View.VISIBLE);
            shareTip.setOnClickListener(new RoomClickListener(this));
        }
    }

    final void startFadeAnimation() {
        // Fades through 1, 0.5, 0, 0.5 and back to 1 over 2000 ms, with each step taking 500 ms.
        ValueAnimator fadeAnimation = ValueAnimator.ofFloat(1f, 0.5f, 0f, 0.5f, 1f);
        fadeAnimation.setDuration(2000);

        fadeAnimation.addUpdateListener(new ScaleAnimatorListener(this));

        fadeAnimation.addListener(new ScaleAnimatorEndListener(this));

        fadeAnimation.start();
    }

    private class ShareFetchTask extends AsyncTaskBase {
        private String shareText = "";
        @Override
        protected Object doInBackground(Object[] paramVarArgs) throws JSONException {
            // The cast works because dismissShareTip passes a String[] holding the post id, the
            // user id and a type string.
            String[] params = (String[])paramVarArgs;

            // params[0] must be a decimal long, otherwise parseLong throws NumberFormatException.
            HttpHelper.HttpResult result = ServerApi.praisePhotoType(Long.parseLong(params[0]), params[1], params[2]);

            // shareText stays empty unless the request succeeds with HTTP 200 and errno 0.
            if (result.success && result.code == 200) {
                try {
                    JSONObject body = new JSONObject(result.body);
                    if (((Integer) body.get("errno")).intValue() == 0) {
                        shareText = (String) body.get("share");
                    }
                } catch (JSONException e) {
                    // 解析失败时返回空的分享内容
                }
            }

            return shareText;
        }
    }

    public void dismissShareTip() {

        // The preference is saved before the tip is hidden, so later setUserInfo calls no longer
        // show it.
        AppUtils.saveBooleanPreference("popedLiveShareTip_SVideoRoomView", true);

        shareTip.setVisibility(View.GONE);
        ShareFetchTask fetchTask = new ShareFetchTask();
        fetchTask.setCallback(new ShareTask(this));
        // Sends the post id, its author's user id and "2"; the fetched text goes to the ShareTask
        // callback.
        fetchTask.execute(new String[]{"" + blog.getId(), blog.getUserid(), "2"});
    }

    public void setmActivity(android.app.Activity activity) {
        this.activity = activity;
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void sendAccostGift(AccostInfo accostInfo){
        giftId = accostInfo.getGift_info().getId();
        msgId = accostInfo.getMsg_info().getId();
        // Coins stored under "goldcoin" (default "0") are compared with the gift price. With 5
        // coins and a price of 10, the alert screen opens; with 10 against 10, the gift is sent.
        if (TextParseUtil.parseNumber(ApplicationBase.preferences.getString("goldcoin", "0")) < 1 * TextParseUtil.parseNumber(accostInfo.getGift_info().getPrice())) {
            context.startActivity(new Intent(context, AlertDialogActivity.class).putExtra("from", "giftDetail"));
        } else if (userInfo != null) {
            startGiftService(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
            AccostTask accosttask = new AccostTask(this);
            accosttask.execute(new String[]{userInfo.getUserid(), giftId, msgId, "svideo"});

            DensityUtil.postEvent(105);
        }
    }

    public void stopTimer() {
        // Removes every pending timeout message, including several queued by repeated setDuration
        // calls.
        stopped = true;
        timerHandler.removeMessages(MESSAGE_TIMEOUT);
    }

    public void startGiftService(String content , Gift gift) {
        // userInfo must be set, because its id goes into the intent. gift_number is fixed at "1"
        // and mBlog_id at 0.
        context.startService(new Intent(context, SendGiftIntentService.class)
                .putExtra("gift", gift)
                .putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", 0)
                .putExtra("accostText", content).putExtra("gift_number", "1"));
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> result) {
        if (resultCode == 2) {
            UserInfo uinfo = (UserInfo) result.get("userInfo");
            // A null user leaves any earlier userInfo in place.
            if (uinfo != null) {
                userInfo = uinfo;
            }
        } else if (resultCode == 1) {
            accostInfo = (AccostInfo) result.get("accostInfo");
            if (accostInfo != null) {
                // The price label is only set for a non-empty amount other than "0", so "20" shows
                // "(20金币)"; otherwise the label keeps its previous text.
                if (!TextParseUtil.isNullOrLiteralNull(accostInfo.getDialog().getGold()) && !accostInfo.getDialog().getGold().equals("0")) {
                    accostPriceText.setText("(" + accostInfo.getDialog().getGold() + "金币)");
                }

                giftLayout.setEnabled(true);
            } else {
                // Without accost data, the label is cleared and gift taps are disabled.
                accostPriceText.setText("");

                giftLayout.setEnabled(false);
            }
        }
    }

}
