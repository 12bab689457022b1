/*
 * Shows a user's album photos full screen in a swipeable pager, and changes the overlay and
 * actions depending on whether the album belongs to the signed-in user. onCreate reads the launch
 * intent in initStatusBar, then removeGiftView builds the pager through findContentView and sets
 * the praise and report overlay for the starting page. onPageSelected repeats that overlay work
 * for each newly selected page and restarts a two-second timer. For another user's album, pages
 * also carry gift and share controls, and an accost request fills accostInfo, which page building
 * and the accost gift flow read later. Praise, gift and share requests run on background tasks
 * with listener objects created here, and saving a photo goes through SaveImageTask to storage and
 * the media store.
 */
package com.obdario.more.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.StrUtil;
import com.obdario.dynamic.view.BaseActivity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.user.session.UserInfoService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback to receive the accost result, and acts as its own page change listener
 * once findContentView registers it.
 */
public class PhotosActivity extends BaseActivity implements ResultCallback, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Built once in onCreate and shared by every page's image loads.
     */
    DisplayImageOptions displayOptions;
    private TextView titleText;
    private Button backButton;
    private Button setHeadButton;
    private RelativeLayout bottomLayout;
    private RelativeLayout praiseLayout;
    private RelativeLayout reportLayout;
    private MyViewPager viewPager;
    ImageView loveImage;
    private ImageView reportIcon;
    TextView praiseText;
    private TextView reportText;
    /**
     * Album entry for the current page; set in initStatusBar and onPageSelected, and read by the
     * overlay code and sendPraise.
     */
    UserAlbumInfo albumInfo;
    private TextView splitLine;

    private boolean fromHead;
    private PhotoPagerAdapter photoAdapter;
    /**
     * Replaced by a fresh Timer on each page change after the old one is cancelled, so only the
     * most recent two-second task stays pending.
     */
    Timer timer;
    /**
     * Filled from the intent extra "userid" and compared with the signed-in user to choose between
     * own-album and other-user behaviour throughout.
     */
    String userId = "";
    String userNickname = "";
    UserPhotos userPhotos = null;
    /**
     * Index into the album list of userPhotos; starts from the intent and then follows
     * onPageSelected.
     */
    int currentPage = 0;
    boolean fromPhotos = false;
    /**
     * When true, the set-head button, bottom bar and praise bar are hidden, and pages are built
     * without gift or share controls.
     */
    private boolean fromMessageList = false;

    private UserInfoService userInfoService = new UserInfoService();

    private View.OnClickListener clickListener = new PhotosClickListener(this);

    /**
     * Builds the pager when there are photos, then sets the overlay for the starting page. The
     * rest reads userPhotos, albumInfo and currentPage without null checks, so initStatusBar must
     * already have loaded a non-empty list.
     */
    public void removeGiftView() {
        if (userPhotos != null && userPhotos.getAlbumInfos().size() > 0) {
            findContentView();
        }
        // Own album: praising is switched off by removing the click listeners, and the praised
        // icon is shown.
        if (AppHelper.isCurrentUserOfGlobal(userId)) {//自己
            praiseText.setOnClickListener(null);
            loveImage.setOnClickListener(null);
            // For a count of 7 the label reads "7)", since the builder starts empty and only ")"
            // is appended.
            praiseText.setText(AppHelper.newBuilderFrom("").append(userPhotos.getAlbumInfos().get(currentPage).m_praiseCount).append(")").toString());
            loveImage.setBackgroundResource(R.drawable.ms_data_praise_after);
            // A status other than "1" writes the unlock count into reportText and swaps in the
            // viewing icons; the report bar stays hidden in both branches.
            if (!albumInfo.status.equals("1")) {
                reportLayout.setVisibility(View.GONE);
                reportLayout.setOnClickListener(null);
                TextView textView = reportText;
                AppHelper.setTextString(AppHelper.newBuilderFrom(""), albumInfo.unlock_times.equals("") ? "" : albumInfo.unlock_times, "", textView);
                loveImage.setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                reportIcon.setBackgroundResource(R.drawable.ms_data_browsing_normal);
                splitLine.setVisibility(View.GONE);
            } else {
                splitLine.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            }
        } else {
            // Another user's album: the bottom, praise and report bars are hidden, and the praised
            // icon is shown only when is_praise is "1".
            bottomLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
            praiseText.setText(AppHelper.newBuilderFrom("").append(userPhotos.getAlbumInfos().get(currentPage).m_praiseCount).append(")").toString());
            if (albumInfo.is_praise.equals("1")) {
                loveImage.setBackgroundResource(R.drawable.ms_data_praise_after);
            }
        }

        // Applied last so it overrides the visibility set by either branch above.
        if (fromMessageList) {
            setHeadButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Queues the album id together with the current albumInfo, registers photoCallback for both
     * callback slots, then runs the pending message.
     */
    void sendPraise(long albumId) {
        BackgroundTask backgroundTask = new BackgroundTask();
        backgroundTask.addPending(new TaskMessage(Long.valueOf(albumId), PhotosActivity.this.albumInfo));
        backgroundTask.runWithCallbacks(this.photoCallback, this.photoCallback);
        backgroundTask.runPending();
    }

    private ResultListener photoCallback = new PhotosPraiseCallback(this);

    public PhotosActivity() {
        new PhotoUserHeadCallback(this);
    }

    /**
     * Only leftButton finishes the activity; other ids fall through without effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    Handler handler = new PhotosHandler(this);

    ResultListener resultCallback = new ReportResultCallback(this);

    boolean handled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base class setup runs before any window feature is requested.
        onCreateWith(savedInstanceState, false);
        // requestWindowFeature has to come before setContentView, or Android throws once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (DensityUtil.shouldClearTranslucentStatus()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_user_photos);
         DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Options: clear the view before each load, keep downloads on disk, scale exactly to the
        // target, decode as RGB_565 (2 bytes per pixel instead of 4) and fade images in over 300
        // ms.
        DisplayImageOptions.Builder showImageForEmptyUri = builder.resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300));
        this.displayOptions = showImageForEmptyUri.build();

        FrameLayout parent = (FrameLayout) findViewById(R.id.frame_layout);
        backButton = (Button) findViewById(R.id.look_img_back_button);
        titleText = (TextView) findViewById(R.id.look_img_back_title);
        setHeadButton = (Button) findViewById(R.id.look_img_btn_settoheadimg);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_friend_buttom);

        titleLayout = (RelativeLayout) findViewById(R.id.show_title_layout);
        downLayout = (LinearLayout) findViewById(R.id.show_down_layout);
        reportLayout = (RelativeLayout) findViewById(R.id.layout_imagelook_Report);
        praiseLayout = (RelativeLayout) findViewById(R.id.layout_imagelook_zan);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        loveImage = (ImageView) findViewById(R.id.imagelook_img_love);
        reportIcon = (ImageView) findViewById(R.id.imagelook_text_jubao_ico);

        praiseText = (TextView) findViewById(R.id.imagelook_text_zan);
        reportText = (TextView) findViewById(R.id.imagelook_text_jubao);
        splitLine = (TextView) findViewById(R.id.split_line);
        FrameLayout frame_container = (FrameLayout) findViewById(R.id.fl_container);

        // All overlay clicks go to the shared PhotosClickListener rather than to onClick here.
        titleLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        reportLayout.setOnClickListener(clickListener);
        setHeadButton.setOnClickListener(clickListener);
        praiseLayout.setOnClickListener(clickListener);
        // The first two-second task starts at launch; onPageSelected later cancels and replaces
        // it.
        timer = new Timer();
         TimerTask timerTask = new PhotosRefreshTimerTask(this);

        timer.schedule(timerTask, 2000);

        // Order matters: initStatusBar fills userId, userPhotos and currentPage from the intent,
        // and both removeGiftView and the check below depend on them.
        initStatusBar();
        removeGiftView();
        if (!AppHelper.isCurrentUserOfGlobal(userId)) {
            // Arguments are the viewed user's id, two empty strings, and "avatar" when opened from
            // a head image or "album" otherwise; onResult keeps the AccostInfo that arrives as
            // task 111.
            new AccostTask(this).executeTask(new String[]{userId, "", "", fromHead ? "avatar" : "album"});
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onPageScrollStateChanged(int arg0) {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    RelativeLayout titleLayout;
    LinearLayout downLayout;

    /**
     * Runs only after findContentView registers this listener, which happens only for a non-empty
     * album list, so userPhotos is used here without a null check.
     */
    public void onPageSelected(int page) {
        currentPage = page;
        albumInfo = (UserAlbumInfo) userPhotos.getAlbumInfos().get(currentPage);

        if (AppHelper.isCurrentUserOfGlobal(userId)) {
            // Marks the shown photo as already praised in the model for the user's own album, so
            // the icon logic below picks the praised drawable when the status is "1".
            albumInfo.is_praise = "1";
            if (albumInfo.status.equals("1"))
            {
                splitLine.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);

            } else {
                reportLayout.setVisibility(View.GONE);
                reportLayout.setOnClickListener(null);
                TextView textView = reportText;
                AppHelper.setTextString(AppHelper.newBuilderFrom(""), albumInfo.unlock_times.equals("") ? "" : albumInfo.unlock_times, "", textView);
                loveImage.setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                reportIcon.setBackgroundResource(R.drawable.ms_data_browsing_normal);
                splitLine.setVisibility(View.GONE);
     
            }
        }

        // Java adds currentPage + 1 before joining the string: at index 2 of 5 photos the title
        // reads "3/5".
        titleText.setText(currentPage + 1 + "/" + userPhotos.getAlbumInfos().size());
        if (AppHelper.isCurrentUserOfGlobal(userId)) {
            praiseText.setText(AppHelper.newBuilderFrom("").append(userPhotos.getAlbumInfos().get(page).m_praiseCount).append(")").toString());
        } else {
            praiseText.setText(AppHelper.newBuilderFrom("").append(userPhotos.getAlbumInfos().get(currentPage).m_praiseCount).append(")").toString());
        }
        // A status other than "1" greys the praise and report labels and uses pressed icons;
        // status "1" uses white labels and a praise icon chosen by is_praise.
        if (!albumInfo.status.equals("1")) {

            AppHelper.setContextTextColor(PhotosActivity.this, R.color.gray, praiseText);
            AppHelper.setContextTextColor(PhotosActivity.this, R.color.gray, reportText);
            loveImage.setBackgroundResource(R.drawable.ms_data_praise_pressed);
            reportIcon.setBackgroundResource(R.drawable.ms_data_to_report_pressed);
        } else {

            AppHelper.setContextTextColor(PhotosActivity.this, R.color.white, praiseText);
            AppHelper.setContextTextColor(PhotosActivity.this, R.color.white, reportText);
            if (albumInfo.is_praise.equals("1")) {
                loveImage.setBackgroundResource(R.drawable.ms_data_praise_after);
            } else {
                loveImage.setBackgroundResource(R.drawable.show_photo_praise_select);
            }
            reportIcon.setBackgroundResource(R.drawable.show_photo_report_select);
        }

        // The title bar is shown again on every page change, before the timer restarts.
        titleLayout.setVisibility(View.VISIBLE);
        // Cancelling discards the previous page's pending task, so at most one countdown runs.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
         TimerTask timerTask = new PhotosTimerTask(this);

        timer.schedule(timerTask, 2000);
        // Accost info is requested again for each page of another user's album, so accostInfo can
        // be replaced while the screen is open.
        if (!AppHelper.isCurrentUserOfGlobal(userId)) {
            new AccostTask(this).executeTask(new String[]{userId, "", "", fromHead ? "avatar" : "album"});
        }

    }

    /**
     * 显示金币短缺的提示窗口
     *
     */
    public void showGoldShortDialog(String leftGold) {

        // The message is the caller's string; the ok/cancel buttons are handled by
        // PhotosRechargeDialogListener, which is given the dialog.
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("金币余额不足");
        dialog.setMessage(leftGold);
        dialog.setCancelable(true);
        dialog.setButtonTexts("", "", null);
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new PhotosRechargeDialogListener(this, dialog));
        dialog.show();

    }

    /**
     * Creates a new adapter over the album list and shows currentPage. The listener is added after
     * setCurrentItem, so the starting page does not trigger onPageSelected; removeGiftView sets
     * that page's overlay instead.
     */
    public void findContentView() {
        photoAdapter = new PhotoPagerAdapter(userPhotos.getAlbumInfos());

        viewPager.setAdapter(this.photoAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(this);
        titleText.setText(currentPage + 1 + "/" + userPhotos.getAlbumInfos().size());
    }

    /**
     * Copies the launch extras into fields; missing booleans default to false and a missing page
     * index to 0. The index must lie within the list, since get throws for a position past the
     * end.
     */
    public void initStatusBar() {
         Intent intent = this.getIntent();
        userId = intent.getStringExtra("userid");
        currentPage = intent.getIntExtra("curretPage", 0);
        fromHead = intent.getBooleanExtra("isFromHead", false);
        fromPhotos = intent.getBooleanExtra("isFromPhotos", false);
        fromMessageList =  intent.getBooleanExtra("fromMessageList", false);
        userPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        userNickname = intent.getStringExtra("userNickname");
        if (userPhotos != null && userPhotos.getAlbumInfos().size() > 0) {
            albumInfo = (UserAlbumInfo) userPhotos.getAlbumInfos().get(currentPage);
        }

    }



    /**
     * Builds each page from the album list given at construction; the activity's fields decide
     * which variant of a page is built.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        final PhotosActivity activity = PhotosActivity.this;
        private LayoutInflater inflater;
        private ArrayList<DragUserAlbumInfo> albums;

        PhotoPagerAdapter(ArrayList<DragUserAlbumInfo> albums) {
            this.albums = albums;
            this.inflater = getLayoutInflater();
        }

        /**
         * Removes the view returned by instantiateItem, which is the key object ViewPager hands
         * back.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            return this.albums.size();
        }

        /**
         * Builds one page: lock layer, zoomable photo and spinner, plus the gift and share row for
         * another user's album when not opened from the message list.
         */
        public Object instantiateItem(final ViewGroup container,final int position) {
             final DragUserAlbumInfo m = albums.get(position);
             View imageLayout = inflater.inflate(R.layout.pro_imageshow, container, false);
            final RelativeLayout layout_lock = (RelativeLayout) imageLayout.findViewById(R.id.layout_picture_lock);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final Button btn_lock = (Button) imageLayout.findViewById(R.id.btn_lock_picture);
            final ImageView loading = (ImageView) imageLayout.findViewById(R.id.loading);
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!AppHelper.isCurrentUserOfGlobal(userId)) {
                // A status other than "1": the price goes on the lock button, the lock layer is
                // hidden, and the icon URL is loaded through PhotoLoadingListener.
                if (!m.status.equals("1")) {
                    btn_lock.setText(AppHelper.newBuilderFrom("").append(m.price).append("").toString());
                    layout_lock.setVisibility(View.GONE);
                    imageLoader.loadImage(m.m_icoNetWorkUrl, displayOptions, new PhotoLoadingListener(this, loading, imageView, m));
                } else {
                    // Status "1": the spinner runs while the icon URL is displayed at once, and
                    // the full-size URL loads behind it through ThumbnailLoadingListener.
                    loading.setVisibility(View.VISIBLE);
                    loading.startAnimation(AnimationUtils.loadAnimation(PhotosActivity.this, R.anim.wait_animation));
                    ImageLoader.getInstance().displayImage(m.m_icoNetWorkUrl, imageView, displayOptions);
                    imageLoader.loadImage(m.m_imageNetWorkUrl, displayOptions, new ThumbnailLoadingListener(this, loading, imageView));
                    layout_lock.setVisibility(View.GONE);
                }
                btn_lock.setOnClickListener(new PhotoItemClickListener(this, m, position));

                // Pages opened from the message list get no gift or share controls.
                if (fromMessageList) {
                } else {
                    final LinearLayout ll_gift = (LinearLayout) imageLayout.findViewById(R.id.ll_gift);
                    final TextView tv_accost_price = (TextView) imageLayout.findViewById(R.id.accost_price);
                    final ImageView iv_gift = (ImageView) imageLayout.findViewById(R.id.iv_heart);
                    final RelativeLayout rel_share = (RelativeLayout) imageLayout.findViewById(R.id.rel_share);
                    final TextView share_tip = (TextView) imageLayout.findViewById(R.id.share_tip);
                    final TextView iv_share_num = (TextView) imageLayout.findViewById(R.id.iv_share_num);
                    final CircleImageView iv_share = (CircleImageView) imageLayout.findViewById(R.id.iv_share);
                    // An m_id of -1 takes its share count from UserInfoDetailActivity.sourceIndex
                    // instead of the entry's own share field.
                    if (m.m_id==-1) {
                    	iv_share_num.setText(UserInfoDetailActivity.sourceIndex);
                    } else {
                        iv_share_num.setText(m.share);
                    }
                    // A count that parses above zero shows the active share icon with the number,
                    // such as "3"; zero or less swaps in the inactive icon and clears the number.
                    if (StrUtil.toInt(iv_share_num.getText().toString())>0) 
                        iv_share.setImageResource(R.drawable.video_share_icon_1);
                    else{
                        iv_share.setImageResource(R.drawable.video_share_icon_0);
                        iv_share_num.setText("");
                    }   
                    // The share tip appears until the preference
                    // "popedLiveShareTip_PhotosActivity" is set, and tapping it goes through the
                    // same listener type as the share row.
                    if (!AppUtils.getBooleanPreference("popedLiveShareTip_PhotosActivity", false)) {
                        share_tip.setVisibility(View.VISIBLE);
                        PhotosShareTipListener listener = new PhotosShareTipListener(this, share_tip, m, iv_share_num, iv_share);
                    	share_tip.setOnClickListener(listener);
                    }
                    ll_gift.setVisibility(View.VISIBLE);
                    rel_share.setVisibility(View.VISIBLE);
                    // accostInfo arrives asynchronously, so pages built before the result come
                    // without a price; a present price other than "0" shows as "(" followed by the
                    // amount. With accostInfo set but the gold value null or "0", the text is left
                    // as the layout has it.
                    if (null != accostInfo) {
                        if (!TextParseUtil.isNullOrLiteralNull(accostInfo.getDialog().getGold()) && !accostInfo.getDialog().getGold().equals("0") ) {
 
                            tv_accost_price.setText(AppHelper.newBuilderFrom("(").append(accostInfo.getDialog().getGold()).append("").toString());
                        }                        
                    } else {
                    	tv_accost_price.setText("");

                    }
                    // The gift row's click is handled by PhotosBounceClickListener, which gets the
                    // heart icon and the row itself.
                    ll_gift.setOnClickListener(new PhotosBounceClickListener(this, iv_gift, ll_gift));
                    rel_share.setOnClickListener(new PhotosShareTipListener(this, share_tip, m, iv_share_num, iv_share));
                }
            } else {
                // Own album: no lock layer, and the full-size URL loads straight through
                // PhotoLoadingListener2.
                layout_lock.setVisibility(View.GONE);
                imageLoader.loadImage(m.m_imageNetWorkUrl, displayOptions, new PhotoLoadingListener2(this, loading, m, imageView));

            }
            // Tap and long-press handling apply to every page variant.
            imageView.setOnPhotoTapListener(new PhotoTapListener(this));
            imageView.setOnLongClickListener(longClickListener);
            ((ViewPager) container).addView(imageLayout, 0);
            // The returned layout is the key that ViewPager later passes to isViewFromObject and
            // destroyItem.
            return imageLayout;
        }

        /**
         * One long-press listener instance is shared by all pages of this adapter.
         */
        private View.OnLongClickListener longClickListener = new PhotoLongClickListener(this);

        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        public void finishUpdate(View container) {
        }

        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means ViewPager keeps no adapter state, and restoreState ignores whatever
         * it is given.
         */
        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }
    }



    /**
     * Set only by onResult; null until the accost result arrives, and showAccostTips checks it
     * before doing anything.
     */
    AccostInfo accostInfo;


    @Override
    public void onResult(int taskId, Map<String, Object> result) {

        // Only task id 111 is handled; results for any other id are dropped.
        switch (taskId) {
            case 111:
                // A missing key stores null, which turns the accost price and gift flow back off.
                AccostInfo tmpInfo = (AccostInfo) result.get("accostInfo");
                accostInfo = tmpInfo;
                break;
        }

    }


    /**
     * Offers four options with ids 1 to 4; PhotosDialogListener receives the choice together with
     * albumId.
     */
    public void showPhotoOptions(Context context, final long albumId) {
        final ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>(4);
        menuItemList.add(new MenuItem(1, ""));
        menuItemList.add(new MenuItem(2, ""));
        menuItemList.add(new MenuItem(3, ""));
        menuItemList.add(new MenuItem(4, "盗用他人照片"));
        MenuDialog menuDialog = new MenuDialog(context);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setItems(menuItemList, false);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setListener(new PhotosDialogListener(this, albumId));
        menuDialog.show();
    }

    /**
     * Shows the new count as "count)", so 12 becomes "12)". The null check covers a call that
     * arrives before onCreate binds praiseText.
     */
    void updatePraiseText(long praiseCount, long albumId) {
        TextView textView = praiseText;
        if (textView != null) {
            textView.setText("" + praiseCount + ")");
        }
    }

    /**
     * Failures while loading or starting the animation are logged and swallowed, so a bad resource
     * does not break the click that triggered it.
     */
    void playShowAnimation(ImageView imgView) {
        if (imgView != null) {
            try {

                Animation anim = com.obdario.control.tools.AppUtils.loadAndPlayAnimation(
                        this, imgView, R.anim.gift_dialog_show);
                if (null != anim) {
                    anim.start();
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }
    }


    /**
     * Opens BlogShareView for the viewed user, then posts the share to the server;
     * AlbumInfoUpdateTask receives the result together with the entry and its share views.
     */
    public void shareAlbum(DragUserAlbumInfo m, TextView iv_share_num, CircleImageView iv_share) {

        UserInfo userInfo = userInfoService.getUserInfo(userId);
        Intent intent = new Intent(PhotosActivity.this, BlogShareView.class);
        intent.putExtra("userInfo", userInfo);
        
        startActivity(intent); 
        ShareAlbumTask task = new ShareAlbumTask();
        task.setCallback(new AlbumInfoUpdateTask(this, m, iv_share_num, iv_share));
        // An m_id of -1 is sent as "0"; the third argument is always "1".
        task.executeTask(new String[] { m.m_id==-1?"0":m.m_id+"", userId, "1" });

    }


    /**
     * Returns the server's share value, or an empty string when the request fails, the status is
     * not 200, errno is non-zero or the body is not valid JSON.
     */
    private class ShareAlbumTask extends AsyncTaskBase {
        private String shareUrl = "";

        @Override
        protected Object runInBackground(Object... params) throws JSONException {

            String[] args = (String[]) params;

            // Arguments are album id, user id and type, in the order shareAlbum builds them; a
            // non-numeric id makes parseLong throw.
            HttpHelper.HttpResult result = ServerApi.praisePhotoType(Long.valueOf(Long.parseLong(args[0])), args[1], args[2]);
            if (result.success && result.code == 200) {
                JSONObject responseObj;
                try {
                    responseObj = new JSONObject(result.body);
                    int errorCode = (Integer) responseObj.get("errno");
                    if (errorCode == 0) {
                        shareUrl = (String) responseObj.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return shareUrl;


        }


    }

    /**
     * Unlike sendPraise, the callback is registered before the message is queued; the message
     * carries task code 0, the viewed user's id, the album id and the gift count.
     */
    public void sendGiftRequest(long albumId2, Integer giftCount) {
        BackgroundTask backgroundTask = new BackgroundTask();
        backgroundTask.runWithCallback(this.giftCallback);
        backgroundTask.addPending(new TaskMessage(0, userId, Long.valueOf(albumId2), giftCount));
        backgroundTask.runPending();
    }

    ResultListener giftCallback = new PhotosAlbumRequestCallback(this);

    // 首次显示搭讪提示弹窗，之后直接发送搭讪礼物
    void showAccostTips(LinearLayout giftLayout) {
        // Does nothing unless a user id is set and accostInfo has arrived.
        if (!StrUtil.isBlankOrNull(userId) && getSupportFragmentManager().beginTransaction() != null
                && accostInfo != null) {
            // The prompt is remembered per signed-in account, since the preference key appends the
            // current user's id to "popedAccostTips".
            if (!AppUtils.getBooleanPreference(AppHelper.newBuilderFrom("popedAccostTips").append(ApplicationBase.getUserInfo().getUserid())
                    .toString(), false)) {
                ChatDialogFragment tipsDialog = new ChatDialogFragment();
                tipsDialog.setCanceledOnTouchOutside(false);
                tipsDialog.setBackgroundRes(R.drawable.video_prompt);
                AccostInfo info = accostInfo;
                tipsDialog.setMessage(info == null ? "" : info.getDialog().getContent());
                // PhotosAccostTipsListener gets the dialog and the gift row so it can carry on
                // after the prompt.
                tipsDialog.setCallback(new PhotosAccostTipsListener(this, tipsDialog, giftLayout));
                tipsDialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendAccostGift(accostInfo);
            }
        }
    }

    /**
     * Compares the stored coin balance with the gift price: with 50 coins and a price of 100 the
     * recharge alert opens; with a price of 30 or 50 the gift service starts.
     */
    public void sendAccostGift(AccostInfo accostInfo) {

        accostInfo.getGift_info().getId();
        accostInfo.getMsg_info().getId();
        // The balance comes from the "goldcoin" preference with a default of "0", so a missing
        // value counts as no coins.
        long gold = TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0"));

        long localGold = TextParseUtil.parseIntQuiet(accostInfo.getGift_info().getPrice()) * 1;

        if (gold < localGold) {
            startActivity(new Intent(PhotosActivity.this, AlertDialogActivity.class).putExtra("from", "giftDetail"));
        } else {
            //发送服务
            startGiftService(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
        }
      
    }

    /**
     * Sends through SendGiftIntentService with a fixed count of "1" and mBlog_id 0; content goes
     * in as the accost text.
     */
    public void startGiftService(String content, Gift gift) {
        //accostText 为搭讪语 content
        AppLogs.printLog(5, "", AppHelper.newBuilderFrom("").append(System.currentTimeMillis()).toString());
        startService(new Intent(this, SendGiftIntentService.class).putExtra("gift", gift)
                .putExtra("userId", userId).putExtra("mBlog_id", 0).putExtra("accostText", content).putExtra("gift_number", "1"));
    }

    /**
     * Two menu entries with ids 1 and 2; PhotosSaveDialogListener gets the bitmap to act on the
     * choice.
     */
    void showSaveImageDialog(final Bitmap bitmap) {
        final MenuDialog menuDialog = new MenuDialog(PhotosActivity.this);
        final List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        final MenuItem menuItem_save = new MenuItem(1, "");
        final MenuItem menuItem_cancel = new MenuItem(2, "");
        menuItemList.add(menuItem_save);
        menuItemList.add(menuItem_cancel);
        menuDialog.setItems(menuItemList, false);
        menuDialog.setTitle("");
        menuDialog.setListener(new PhotosSaveDialogListener(this, bitmap));
        menuDialog.show();
    }

    /**
     * Takes a single Bitmap as its first parameter and gets back the saved file path.
     */
    class SaveImageTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            // Files are named obdario_ plus the current milliseconds and .jpg, so each save gets a
            // new name.
            return StoragePaths.saveBitmap(StoragePaths.savesDir, AppHelper.newBuilderFrom("obdario_").append(System.currentTimeMillis()).append(".jpg").toString(), ((Bitmap[]) params)[0]);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread after the background write, so the toasts and broadcast are
            // safe to issue here; a blank path means the save failed.
            String path = (String) o;
            AppLogs.printLog(5, "Kai_", path);
            super.onPostExecute(path);
            if (!StrUtil.isBlankOrNull(path)) {
                SingleToast.showToast("");
                File file = new File(path);
                try {
                    // Registers the saved image with the gallery's media store; a missing file is
                    // ignored, and the scan broadcast still goes out.
                    MediaStore.Images.Media.insertImage(ApplicationBase.instance.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                }
                // The scan broadcast asks the media scanner to index the saved file.
                ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            } else {
                SingleToast.showToast("");
            }
        }
    }



}
