/*
 * Shows a UserPhotos album passed in by intent as a full-screen pager, with three modes chosen by
 * the formIndex extra. Mode 0 shows a pick toggle and a done bar, mode 1 puts a page counter in
 * the title, and any other value shows the counter on the right button. findContentView reads the
 * extras, and initStatusBar then builds the MultiPicPagerAdapter only when the album has photos.
 * Page changes update currentAlbumInfo and the indicator for the mode. When the blog belongs to
 * another user, AccostTask runs on create and again on each page change. Its result arrives
 * through onResult, and showAccostTips and handleAccost use it to show a tip dialog or send a gift
 * through SendGiftIntentService.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.dynamic.adapter.MultiPicPagerAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.entity.ShareEntity;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserPhotos;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Map;

public class Multipic_LookBigImage extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ResultCallback {
    /**
     * Set only by onResult for request key 111. While it is null, showAccostTips does nothing.
     */
    public AccostInfo accostInfo;
    /**
     * Tracks the visibility most recently applied by setBarsVisible.
     */
    boolean barsVisible;
    private MultiPicPagerAdapter adapter;
    private TextView backTextView;
    private BlogEntity blogEntity;
    private RelativeLayout bottomLayout;
    /**
     * The album entry for the page on screen. A flag of 1 selects the ms_dynamic_photo_choice icon
     * and enables the formIndex 2 broadcast on done.
     */
    DragUserAlbumInfo currentAlbumInfo;
    /**
     * Starts empty and is filled by handleAccost, together with msgId. Both are then passed to
     * AccostTask on later page changes.
     */
    private String giftId = "";
    private FrameLayout frameLayout;
    private int formIndex = 0;
    /**
     * The count written into both done controls. A value of 0 turns isMultiChoose on, and a
     * negative value leaves the labels unchanged.
     */
    int chooseSize = 0;
    private boolean isMultiChoose = false;
    private RelativeLayout titleLayout;
    private String msgId = "";
    private int currentPage = 0;
    /**
     * Size of the album list, or 0 when no UserPhotos extra arrived. It gates adapter creation and
     * appears in the page counters.
     */
    private int photoCount = 0;
    /**
     * Handed to every MultiPicPagerAdapter this activity builds.
     */
    private ActionCallback newCallback = new LookBigImageActionListener(this);
    private Button rightButton;
    private LinearLayout rightButtonLayout;
    private MyViewPager viewPager;

    private TextView textView;

    private Button chooseButton;
    private UserPhotos userPhotos = null;

    /**
     * Sets the toggle icon from currentAlbumInfo.flag and writes chooseSize into the count button
     * and the formatted done text. Each view is null-checked, so a view that has not been looked
     * up is skipped.
     */
    final void updateChooseViews() {
        if (this.rightButton != null) {
            this.rightButton.setBackgroundDrawable(ResourceUtil.getDrawable2((this.currentAlbumInfo == null || this.currentAlbumInfo.flag != 1) ? R.drawable.ms_dynamic_photo_choice_n : R.drawable.ms_dynamic_photo_choice));
        }
        if (this.chooseButton != null && this.chooseSize >= 0) {
            this.chooseButton.setText(String.valueOf(this.chooseSize));
        }
        if (this.textView != null && this.chooseSize >= 0) {
            this.textView.setText(ResourceUtil.getFormattedString(R.string.dynampic_done, Integer.valueOf(this.chooseSize)));
        }
    }

    /**
     * Must run before initStatusBar and before the mode branches in onCreate, because it sets
     * formIndex, currentPage, photoCount and currentAlbumInfo.
     */
    public void findContentView() {
        Intent intent = getIntent();
        // The page index must lie inside the album list, because get(currentPage) throws for an
        // out-of-range index.
        this.currentPage = intent.getIntExtra("curretPage", 0);
        this.formIndex = intent.getIntExtra("formIndex", 0);
        this.chooseSize = intent.getIntExtra("chooseSize", 0);
        this.blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
        // isMultiChoose is true only when chooseSize is exactly 0. For example, a chooseSize of 3
        // gives false.
        if (this.chooseSize == 0) {
            this.isMultiChoose = true;
        } else {
            this.isMultiChoose = false;
        }
        this.userPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        if (this.userPhotos != null) {
            this.photoCount = this.userPhotos.getAlbumInfos().size();
            if (this.userPhotos != null && this.photoCount > 0) {
                this.currentAlbumInfo = this.userPhotos.getAlbumInfos().get(this.currentPage);
            }
        }
    }

    /**
     * Chooses the adapter's two int arguments by formIndex: 2 passes (0, 1), 1 passes (2, 3), and
     * any other value passes (0, 0). With an empty or missing album, no adapter or page listener
     * is set, so onPageSelected never runs.
     */
    public void initStatusBar() {
        if (this.userPhotos != null && this.photoCount > 0) {
            if (this.formIndex == 2) {
                this.adapter = new MultiPicPagerAdapter(this, this.userPhotos.getAlbumInfos(), 0, 1, this.newCallback, this.blogEntity);
            } else if (this.formIndex == 1) {
                this.adapter = new MultiPicPagerAdapter(this, this.userPhotos.getAlbumInfos(), 2, 3, this.newCallback, this.blogEntity);
            } else {
                this.adapter = new MultiPicPagerAdapter(this, this.userPhotos.getAlbumInfos(), 0, 0, this.newCallback, this.blogEntity);
            }
            this.viewPager.setAdapter(this.adapter);
            // The current item is set before the listener is attached, so opening on the start
            // page does not call onPageSelected.
            this.viewPager.setCurrentItem(this.currentPage);
            this.viewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
            case R.id.rl_leftButton:
                finish();
                break;
            case R.id.layout_total_count:
            case R.id.id_total_done:
                // Done acts only for formIndex 0 or 2. Every mode finishes afterwards.
                if (this.formIndex == 0 || this.formIndex == 2) {
                    // With isMultiChoose, a current picture that passes the null check replaces
                    // the album list with one copied entry flagged 1, and Dynamic_PublicActivity
                    // receives that UserPhotos. If the current entry is null or fails the check,
                    // the album is sent as it was, or as a new empty UserPhotos when none was
                    // passed in.
                    if (isMultiChoose) {
                        if (userPhotos == null) {
                            userPhotos = new UserPhotos();
                        }
                        ArrayList<DragUserAlbumInfo> list = new ArrayList<>();
                        if(currentAlbumInfo != null && !TextParseUtil.isNullOrLiteralNull(currentAlbumInfo.m_saveName)) {
                            DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                            userAlbumInfo.m_saveName = currentAlbumInfo.m_saveName;
                            userAlbumInfo.flag = 1;
                            list.add(userAlbumInfo);
                            userPhotos.setAlbumInfos(list);
                        }
                        Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userPhotos", userPhotos);
                        startActivity(intent);
                    }
                    // For formIndex 2, a current photo with flag 1 is broadcast by path with
                    // event_tag 1. This can happen in the same tap as the launch above.
                    if (this.formIndex == 2 && this.currentAlbumInfo != null && this.currentAlbumInfo.flag == 1) {
                        Intent intent = new Intent(ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION);
                        intent.putExtra("pic_path", currentAlbumInfo.m_saveName);
                        intent.putExtra("event_tag", 1);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both must come before setContentView.
        onCreateWith(savedInstanceState, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lookbigphoto);
        // Runs before the view lookups so the formIndex branches below see the values read from
        // the intent.
        findContentView();
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        frameLayout.setOnClickListener(new GiftClickListener(this));
        this.backTextView = (TextView) findViewById(R.id.titleTextView);
        this.rightButtonLayout = (LinearLayout) findViewById(R.id.layout_rightButton);
        this.rightButtonLayout.setVisibility(View.VISIBLE);
        this.rightButton = (Button) findViewById(R.id.rightButton);
        this.backTextView.setText("照片查看");
        this.viewPager = (MyViewPager) findViewById(R.id.pager);
        this.titleLayout = (RelativeLayout) findViewById(R.id.layout_title_multi_lookbigphoto);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.layout_id_bottom);
        this.chooseButton = (Button) findViewById(R.id.id_total_count);
        this.textView = (TextView) findViewById(R.id.id_total_done);
        if (this.formIndex == 1) {
            this.titleLayout.setBackground(ResourceUtil.getDrawable2(R.drawable.lp_picture_bj));
            findViewById(R.id.leftButton).setVisibility(View.GONE);
            this.rightButtonLayout.setVisibility(View.GONE);
            // The title counter is 1-based, so currentPage 0 starts from "1/".
            AppHelper.setTextFromInt(new StringBuilder().append(this.currentPage + 1).append("/"), this.photoCount, this.backTextView);
            this.backTextView.setTextColor(ResourceUtil.getColor2(R.color.white));
        } else if (this.formIndex == 0) {
            // Mode 0 shows both bars and routes taps on the right button and on its layout to one
            // shared PickToggleClickListener.
            setBarsVisible(true);
            updateChooseViews();
            View.OnClickListener shareNewClickListener = new PickToggleClickListener(this);
            this.rightButtonLayout.setOnClickListener(shareNewClickListener);
            this.rightButton.setOnClickListener(shareNewClickListener);
        } else {
            // With currentPage 2 and photoCount 7 this reads "3/7".
            this.rightButton.setText((this.currentPage + 1) + "/" + this.photoCount);
        }
        initStatusBar();
        // AccostTask runs only when a blog is present and its author is not the current user. On
        // create it gets empty gift and message ids.
        if (!(this.blogEntity == null || AppHelper.isCurrentUser(this.blogEntity.getUserid()))) {
            new AccostTask(this).executeTask(this.blogEntity.getUserid(), "", "", "blog");
        }

    }

    /**
     * userPhotos is non-null here, because the listener is attached only when the album has
     * photos.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        this.currentAlbumInfo = this.userPhotos.getAlbumInfos().get(this.currentPage);
        // Mode 0 refreshes only the toggle icon here and leaves the chooseSize labels as they are.
        if (this.formIndex == 0) {
            this.rightButton.setBackgroundDrawable(ResourceUtil.getDrawable2((this.currentAlbumInfo == null || this.currentAlbumInfo.flag != 1) ? R.drawable.ms_dynamic_photo_choice_n : R.drawable.ms_dynamic_photo_choice));
        } else if (this.formIndex == 1) {
            AppHelper.setTextFromInt(new StringBuilder().append(this.currentPage + 1).append("/"), this.photoCount, this.backTextView);
        } else {
            this.rightButton.setText((this.currentPage + 1) + "/" + this.photoCount);
        }
        if (!(this.blogEntity == null || AppHelper.isCurrentUser(this.blogEntity.getUserid()))) {
            // Repeats AccostTask with the giftId and msgId left by the last handleAccost, which
            // are still empty if it has not run.
            new AccostTask(this).executeTask(this.blogEntity.getUserid(), this.giftId, this.msgId, "blog");
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Updates barsVisible first, then shows or hides both bars together. A null bar is skipped.
     */
    final void setBarsVisible(boolean z) {
        if (z) {
            this.barsVisible = true;
            if (this.titleLayout != null) {
                this.titleLayout.setVisibility(View.VISIBLE);
            }
            if (this.bottomLayout != null) {
                this.bottomLayout.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.barsVisible = false;
        if (this.titleLayout != null) {
            this.titleLayout.setVisibility(View.GONE);
        }
        if (this.bottomLayout != null) {
            this.bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * blogEntity must be non-null, because getUserid() is called before any check. The preference
     * key is popedAccostTips followed by the signed-in user's id. When that key is false, the
     * dialog is shown and PopupDismissListener takes over with giftLayout. Otherwise the accost
     * goes straight to handleAccost.
     */
    public void showAccostTips(LinearLayout giftLayout) {
        if (!StrUtil.isBlankOrNull(this.blogEntity.getUserid()) && getSupportFragmentManager().beginTransaction() != null && this.accostInfo != null) {
            // The tips dialog is only shown once per user
            if (!AppUtils.getBooleanPreference(AppHelper.newBuilderFrom("popedAccostTips").append(ApplicationBase.getUserInfo().getUserid()).toString(), false)) {
                ChatDialogFragment chatDialog = new ChatDialogFragment();
                chatDialog.setCanceledOnTouchOutside(false);
                chatDialog.setBackgroundRes(R.drawable.video_prompt);
                chatDialog.setMessage(this.accostInfo == null ? "" : this.accostInfo.getDialog().getContent());
                chatDialog.setCallback(new PopupDismissListener(this, chatDialog, giftLayout));
                chatDialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
                return;
            }
            handleAccost(this.accostInfo);
        }
    }

    /**
     * Stores the gift and message ids for later AccostTask calls, then compares the cached
     * goldcoin preference with amount times the price, where amount is 1. With 30 coins and a
     * price of 50, 30 < 50 opens AlertDialogActivity with from set to giftDetail. With 60 coins,
     * the gift is sent.
     */
    public void handleAccost(AccostInfo accostInfo) {
        int amount = 1;
        this.giftId = accostInfo.getGift_info().getId();
        this.msgId = accostInfo.getMsg_info().getId();
        int userGoldCoin = TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0"));
        int giftPrice = TextParseUtil.parseIntQuiet(accostInfo.getGift_info().getPrice());
        if (userGoldCoin < amount * giftPrice) {
            startActivity(new Intent(this, AlertDialogActivity.class).putExtra("from", "giftDetail"));
        } else {
            sendGift(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
        }
    }

    /**
     * The log line records the start time in milliseconds. The service receives the gift, the blog
     * author's id, mBlog_id 0, the accost text and gift_number "1".
     */
    public void sendGift(String msg, Gift gift) {
        AppLogs.printLog(5, "testuser", AppHelper.newBuilderFrom("启动时间00:").append(System.currentTimeMillis()).toString());
        startService(new Intent(this, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", this.blogEntity.getUserid()).putExtra("mBlog_id", 0).putExtra("accostText", msg).putExtra("gift_number", "1"));
    }

    @Override
    public void onResult(int requestKey, Map<String, Object> result) {
        // Only request key 111 is read. A missing accostInfo entry sets the field to null, and a
        // value of another type throws ClassCastException.
        if (requestKey == 111) {
            this.accostInfo = (AccostInfo) result.get("accostInfo");
        }
    }

    /**
     * The blog id is set on the share entity before it is handed to BlogShareView. Without a blog
     * or a share entity, nothing starts.
     */
    public void shareBlog(BlogEntity blog) {
        if (blog != null && blog.getShare() != null) {
            ShareEntity share = blog.getShare();
            if (share != null) {
                share.setBlog_id(blog.getId());
            }
            Intent intent = new Intent(this, BlogShareView.class);
            intent.putExtra("blogEntity", share);
            startActivity(intent);
        }
    }
}
