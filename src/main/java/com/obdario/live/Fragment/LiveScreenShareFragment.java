/*
 * Shows a recorded live clip with a caption box and a two-page strip of share targets, then
 * submits it through BlogPostTask and shares the returned link. When the view is created and the
 * recording exists, it is cropped to 720x1024, cut to 60 seconds if longer, and run through
 * EpEditor. A share click made while shareEntity is null or canShare is false runs task 101 and,
 * if videoPath is set, upload task 100. onResult sends both replies to handleShareResponse, which
 * posts task 102 after 100 succeeds and builds shareEntity after 101 succeeds. Once shareEntity
 * exists, clicks go straight to shareToPlatform.
 */
package com.obdario.live.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.e.blogtask.BlogPostTask;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.AppConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.net.request.DynamicVideoUploadTask;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.more.entity.ShareEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.share.ShareUtil;
import com.obdario.view.ScreenUtil;
import com.obdario.view.album.ViewListPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.xiachufang.utils.video.EpEditor;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

/**
 * 直播截屏提示分享到动态
 *
 */
public class LiveScreenShareFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResultCallback, com.sina.weibo.sdk.share.WbShareCallback{
	/**
	 * Static, so it is shared by every instance; it is cleared in onDestroy and after each task
	 * 100 reply.
	 */
	public static boolean sharing = false;// 正在分享中

	private ScalableVideoView videoView;
	private ImageView firstVideoImage;
	private LinearLayout videoTotalLayout;
	private RelativeLayout progressLayout;
	private RelativeLayout screenVideoTotalLayout;
	private ImageView waitImage;
	private View rootView;

	/**
	 * Source file path from the arguments. When the recording exists, onCreateView empties it
	 * before editing, so handleShareClick then skips its upload.
	 */
	String videoPath = null;
	private String inputText = "";
	private String nickName = "";
	private String anchorId = "";
	private EditText inputEditText;

	/**
	 * Read from the mRecordTime argument and sent unchanged as the video time in task 102.
	 */
	private int recordTime = 0;// 视频时长
	/**
	 * Platform index for the pending share, starting at -1. Above zero, the 101 reply shares to
	 * that index and task 102 gets shareType 1. Any other value gives shareType 0, and only
	 * exactly zero shows the success toast.
	 */
	int shareStatus = -1;// 分享平台
	/**
	 * When 1, handleShareClick also reports an event for each share index.
	 */
	private int shareFrom = 0;// 分享来源
	/**
	 * Set to 1 after the success toast; a later click on index 0 then shows an already-shared
	 * toast.
	 */
	private int shareSucceeded = 0;
	private Bitmap videoFrame = null;
	/**
	 * Taken from blog_id in a 101 reply, or empty if reading it throws, and passed to task 102.
	 */
	private String blogId;
	private String shareUrl;
	private com.sina.weibo.sdk.share.WbShareHandler weiboShareHandler;
	private ShareEntity shareEntity;
	private int shareType = 1;
	private ProgressDialog progressDialog;


	private LinearLayout weixinMomentsLayout,qqZoneLayout,weixinFriendLayout,qqLayout,dynamicLayout,resetLayout,sinaLayout;

	private ViewPager sharePager = null;// 分享的滑动选择

	private LinearLayout pointLayout = null;// 分享点的图标
	/**
	 * One page-indicator dot per share page, built in initViewPager; currentPage picks which dot
	 * shows the selected drawable.
	 */
	ImageView[] pointImages;
	int currentPage = 0;
	/**
	 * Set true when task 101 is started and false when its reply reports an error.
	 */
	boolean waiting = false;

	/**
	 * One listener instance serves every share button, both video areas and the video view.
	 */
	View.OnClickListener clickListener = new ShareMenuClickListener(this);

	/**
	 * Cleared when upload task 100 fails, so the next click re-runs the posting path instead of
	 * sharing; that path sets it back to true.
	 */
	private boolean canShare = true;
	RecordView recordView;
	int showIndex;

	/**
	 * 按当前页刷新分享点的图标
	 */
	static void refreshPointImages(LiveScreenShareFragment fragment) {
		// For example, with two dots and currentPage 1, dot 0 gets the unselected drawable and dot
		// 1 the selected one.
		for (int i = 0; i < fragment.pointImages.length; i++) {
			fragment.pointImages[i].setImageResource(fragment.currentPage == i ? R.drawable.live_srceen_share_show_selected
					: R.drawable.live_srceen_share_show_unselected);
		}
	}

	/**
	 * 初始化view
	 *
	 * @param view
	 */
	private void initShare(View view) {
		// Every platform button except the dynamic and reset ones starts hidden; onCreateView
		// reveals only the ones ShareUtil lists.
		weixinMomentsLayout = (LinearLayout) view.findViewById(R.id.layout_weixin_pyq);
		weixinMomentsLayout.setVisibility(View.GONE);
		qqZoneLayout = (LinearLayout) view.findViewById(R.id.layout_qqzone);
		qqZoneLayout.setVisibility(View.GONE);
		weixinFriendLayout = (LinearLayout) view.findViewById(R.id.layout_weixin_friend);
		weixinFriendLayout.setVisibility(View.GONE);
		qqLayout = (LinearLayout) view.findViewById(R.id.layout_qq);
		qqLayout.setVisibility(View.GONE);
		dynamicLayout = (LinearLayout) view.findViewById(R.id.layout_dynamic);
		resetLayout = (LinearLayout) view.findViewById(R.id.layout_reset);
		sinaLayout = (LinearLayout) view.findViewById(R.id.layout_sina);
		sinaLayout.setVisibility(View.GONE);
		weixinMomentsLayout.setOnClickListener(clickListener);
		qqZoneLayout.setOnClickListener(clickListener);
		weixinFriendLayout.setOnClickListener(clickListener);
		qqLayout.setOnClickListener(clickListener);
		dynamicLayout.setOnClickListener(clickListener);
		resetLayout.setOnClickListener(clickListener);
		sinaLayout.setOnClickListener(clickListener);
	}
	/**
	 * 初始化分享选项
	 * @param view
	 */
	private void initViewPager(View view) {
		sharePager = (ViewPager) view.findViewById(R.id.live_share_viewpaper);
		pointLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_point);
		List<View> shareList = new ArrayList<>();
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The share buttons come from this separately inflated layout. Its two rows become the
		// pager's pages, and initShare binds the buttons from it rather than from the fragment's
		// root view.
		View view1 = mInflater.inflate(R.layout.fragment_live_screen_share_new, null);
		LinearLayout layout_one = (LinearLayout) view1.findViewById(R.id.layout_live_share_one);
		LinearLayout layout_two = (LinearLayout) view1.findViewById(R.id.layout_live_share_two);
		shareList.add(layout_one);
		shareList.add(layout_two);
		initShare(view1);
		// 分享
		int pointwidth = DeviceUtils.dpToPx(getActivity(), 7.0F);
		// The dot count equals the page count, two here.
		pointImages = new ImageView[shareList.size()];
		for (int i = 0; i < shareList.size(); i++) {
			pointImages[i] = new ImageView(getActivity());
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			//设置外边距 参数依次是 left top right bottom
			mLayoutParams.setMargins(6, 0, 6, 0);
			//设置宽高(需要转化int)
			mLayoutParams.width=pointwidth;
			mLayoutParams.height=pointwidth;
			//使生成的对象所设置的 layoutparams 生效
			pointImages[i].setLayoutParams(mLayoutParams);
			pointImages[i].setImageResource(R.drawable.live_srceen_share_show_unselected);
			pointLayout.addView(pointImages[i]);
		}
		// The pager opens on the first page, so its dot is marked selected up front.
		pointImages[0].setImageResource(R.drawable.live_srceen_share_show_selected);

		ViewListPagerAdapter shareAdapter = new ViewListPagerAdapter(shareList,null);
		sharePager.setAdapter(shareAdapter);
		sharePager.addOnPageChangeListener(new GiftClickListener(this));
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present, since every input is read from them here without a null
		// check.
		Bundle bundle = getArguments();
		videoPath = bundle.getString("mVideoPath");// 录制视频文件路径
		recordTime = bundle.getInt("mRecordTime");
		showIndex = bundle.getInt("mShowindex");
		shareFrom = bundle.getInt("mShareFrom");
		nickName = bundle.getString("nickName");
		anchorId = bundle.getString("anchorId");
		bundle.getString("share_roomid");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_live_screen_share, container, false);
		videoTotalLayout = (LinearLayout) rootView.findViewById(R.id.layout_video_total);
		screenVideoTotalLayout = (RelativeLayout) rootView.findViewById(R.id.layout_screen_video_total);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.layout_progress_vidoe);
		firstVideoImage = (ImageView) rootView.findViewById(R.id.img_video_first);
		inputEditText = (EditText) rootView.findViewById(R.id.et_input);
		waitImage = (ImageView) rootView.findViewById(R.id.wait_img);
		screenVideoTotalLayout.setOnClickListener(clickListener);
		videoTotalLayout.setOnClickListener(clickListener);
		videoView = (ScalableVideoView) rootView.findViewById(R.id.video_view);
		videoView.setOnClickListener(clickListener);
        try {
			videoView.setDataSource("");
        } catch (Exception e) {}
		initViewPager(rootView);
		// A thumbnail of the source file is shown in place of playback; the video view stays
		// hidden in both branches.
		if (TextParseUtil.isNotNullOrLiteralNull(videoPath)) {
			videoFrame = DensityUtil.getVideoThumbnail(videoPath);
			if (videoFrame != null && videoFrame.getWidth() > 0 && videoFrame.getHeight() > 0) {
				// Keeps the top-left 80% of each side, so a 1080x1920 frame becomes 864x1536. The
				// min checks keep the crop inside the bitmap.
				int w = (int) (videoFrame.getWidth() * 0.8);
				int h = (int) (videoFrame.getHeight() * 0.8);
				videoFrame = Bitmap.createBitmap(videoFrame, 0, 0, w > videoFrame.getWidth() ? videoFrame.getWidth() : w,
						h > videoFrame.getHeight() ? videoFrame.getHeight() : h, null,
						false);
				firstVideoImage.setImageBitmap(videoFrame);
			}
			videoView.setVisibility(View.GONE);
		} else {
			videoView.setVisibility(View.GONE);
			firstVideoImage.setVisibility(View.VISIBLE);
		}

		weiboShareHandler = new com.sina.weibo.sdk.share.WbShareHandler(getActivity());
		weiboShareHandler.registerApp();
		// Platform buttons are shown only for types present in ShareUtil's share list. A null or
		// empty list leaves them all hidden, and unknown types are ignored.
		List<ShareEntity> shareEntities = ShareUtil.getShareEntities();
		if (shareEntities != null && shareEntities.size() > 0) {
			for (int i = 0; i < shareEntities.size(); i++) {
				String shareType = shareEntities.get(i).getType();
				switch (shareType) {
					case "weixin_moments":// 朋友圈
						weixinMomentsLayout.setVisibility(View.VISIBLE);
						break;
					case "weixin":// 微信好友
						weixinFriendLayout.setVisibility(View.VISIBLE);
						break;
					case "qq":// QQ好友
						qqLayout.setVisibility(View.VISIBLE);
						break;
					case "qzone":// QQ空间
						qqZoneLayout.setVisibility(View.VISIBLE);
						break;
					case "sina_weibo":// 新浪微博
						sinaLayout.setVisibility(View.VISIBLE);
						break;
				}
			}
		}

		// A horizontal 0 to 100 progress dialog that neither the back key nor an outside touch can
		// dismiss.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式（长方形）
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);//设置不能中断该进度条
		progressDialog.setCanceledOnTouchOutside(false);//点击对话框外部区域时也不隐藏
		progressDialog.setTitle("正在处理");
		// recordView is dereferenced here, so a view created without it fails. When its recorded
		// file exists, that file is cropped, trimmed and written to outputFilePath.
		File fiRecord = new File(recordView.recordFilePath);
		if (fiRecord.exists()) {
			com.xiachufang.utils.video.EpVideo videoEditor = new com.xiachufang.utils.video.EpVideo(recordView.recordFilePath);
			// Crops a 720x1024 region starting at the top-left corner.
			videoEditor.crop(720.f, 1024.f, 0.f, 0.f);
			recordView.prepareOutputPath();
			AppLogs.printLog(5,"Morgan","videoOutPath=="+recordView.outputFilePath);
			String path = recordView.recordFilePath;
			long time = 0;
			// The duration is probed with a MediaPlayer that is released in every case. If the
			// file cannot be read, time stays 0 and no clip is applied.
			MediaPlayer mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				time = mediaPlayer.getDuration();
			} catch (IOException e) {
				time = 0;
			} finally {
				mediaPlayer.release();
			}
			// Recordings longer than 60000 ms keep only the span from 0 to 60 s. A 95 s recording
			// becomes 60 s, while a 40 s one is left whole.
			if (time>60*1000L) {
				videoEditor.clip(0.f,60.00f);
			}

			// Emptying videoPath stops handleShareClick from uploading the unedited file.
			// EpEditor's outcome for outputFilePath goes to VideoDownloadCallback.
			videoPath = "";
			EpEditor.exec(videoEditor, new EpEditor.OutputOption(recordView.outputFilePath), new VideoDownloadCallback(this));
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is static and outlives the instance, so it is reset on teardown.
		sharing = false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Runs LockButtonClickListener on a new plain thread, off the UI thread.
	 */
	final void startBackgroundTask() {
		new Thread(new LockButtonClickListener(this)).start();
	}

	public void shareToWeibo() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// The text is the body plus the URL when the entity has a body, otherwise a fixed
		// promotional text. shareEntity must be non-null here.
		String shareString = TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ?
				"[花心][花心]快快快~从未见过的即时语音社交APP-爱聊，点击传送门，感受不一样的超快感[阴险]>>" :
				shareEntity.getBody() + shareEntity.getUrl();;
		TextObject textObject = new TextObject();
		textObject.text = shareString;
		weiboMessage.textObject = textObject;

		String thumbUrl = shareEntity.getImgurl();

		final ImageObject imageObject = new ImageObject();
		DisplayImageOptions defaultOptions = AppHelper.buildCacheOptions(true, true)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(R.drawable.obdario_icon)
				.showImageForEmptyUri(R.drawable.obdario_icon)
				.showImageOnFail(R.drawable.obdario_icon).build();

		// The thumbnail is loaded through a throwaway ImageView wrapper, and
		// WeiboImageLoadListener gets the same ImageObject that is attached to the message.
		// shareMessage is called right after displayImage returns.
		ImageLoader.getInstance().displayImage(thumbUrl,new HeldImageViewAware(new ImageView(ApplicationBase.instance)),defaultOptions,new WeiboImageLoadListener(imageObject));
		weiboMessage.imageObject = imageObject;
		weiboShareHandler.shareMessage(weiboMessage,false);
	}
	public void shareToWeiboNow() {
		shareToWeibo();
	}

	/**
	 * This and the other static helpers let other classes in the package drive the fragment's
	 * private methods.
	 */
	static void startUpload(LiveScreenShareFragment fragment, String filePath) {
		fragment.uploadVideo(filePath);
	}

	/**
	 * 删除录制的原始文件
	 */
	static void deleteRecordFile(LiveScreenShareFragment fragment) {
		// Does nothing when the path is null or the literal text null, or when the file is already
		// gone.
		if (!TextParseUtil.isNullOrLiteralNull(fragment.recordView.recordFilePath)) {
			File file = new File(fragment.recordView.recordFilePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 新浪微博分享结果回调
	 */
	@Override
	public void onWbShareSuccess() {
		ShareUtil.startShareTask("sina_weibo","");
	}

	static void performShareClick(LiveScreenShareFragment fragment, int index) {
		fragment.handleShareClick(index);
	}

	/**
	 * 上传录屏
	 */
	private void uploadVideo(String filePath) {
		// Task id 100 routes the upload reply to the first branch of onResult; the task gets a
		// single-element path array.
		DynamicVideoUploadTask dynamicVideoUploadTask = new DynamicVideoUploadTask(this, 100);
		dynamicVideoUploadTask.executeTask(new String[]{filePath});
	}

	/**
	 * Must be called before onCreateView, which reads recordFilePath and outputFilePath from this
	 * view.
	 */
	public void setRecordView(RecordView recordView){
		this.recordView = recordView;
	}

	/**
	 * 分享点击
	 * @param index
	 */
	private void handleShareClick(int index) {
		AppLogs.printLog(5,"Morgan","------screenShare-------");
	 	// Shares directly only when a shareEntity exists from an earlier 101 reply and the last
	 	// upload did not fail.
	 	if (shareEntity != null && canShare == true) {
			shareToPlatform(index);
		} else {
			AppLogs.printLog(5,"Morgan","-------------");
			// Otherwise resets canShare, starts task 101 and, if a source path is still set,
			// uploads it as task 100. The 101 reply then builds shareEntity and shares to
			// shareStatus.
			canShare = true;
			waiting = true;
			new BlogPostTask(this, 101, "video", anchorId).execute();
			if (!TextParseUtil.isNullOrLiteralNull(videoPath)) {
				// 提交录屏信息
				uploadVideo(videoPath);
			}
		}
		// Events are reported only for indexes 0 to 5 and only when shareFrom is 1, whichever
		// branch ran above.
		if (shareFrom == 1) {
			switch (index) {
				case 0:
					DensityUtil.reportEvent(91);
					break;
				case 1:
					DensityUtil.reportEvent(96);
					break;
				case 2:
					DensityUtil.reportEvent(93);
					break;
				case 3:
					DensityUtil.reportEvent(95);
					break;
				case 4:
					DensityUtil.reportEvent(92);
					break;
				case 5:
					DensityUtil.reportEvent(97);
					break;
				default:
					break;
			}
		}
	}
	/**
	 * 分享选择
	 * @param index
	 */
	private void shareToPlatform(int index) {
		// Index 0 shares nothing and only warns when a share already succeeded. Indexes 1 to 5
		// call the WeChat auto, Qzone, WeChat friend, QQ and Weibo helpers.
		if (index != 0) {
			// These fallbacks apply when the entity's value is null or the literal text null; the
			// QQ and Qzone calls pass the raw values instead.
			String title = !TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？";
			String body = !TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? shareEntity.getBody() : "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！";
			switch (index) {
				case 1:
					// A missing title falls back to the fixed text, a missing body to empty, and a
					// missing app id to AppConstants.wxAppId.
					ShareUtil.shareLinkToWxAuto(getActivity(),shareEntity.getImgurl(),shareEntity.getUrl(),
							TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? "如此之快你敢试吗？" :shareEntity.getTitle(),
							!TextParseUtil.isNullOrLiteralNull(shareEntity.getTitle()) ? shareEntity.getTitle() : title,
							TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody(),
							TextParseUtil.isNullOrLiteralNull(shareEntity.getBody()) ? "" : shareEntity.getBody(),
							TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId: shareEntity.getAppid());
					break;
				case 2:
					ShareUtil.shareToQzone2(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
					break;
				case 3:
					ShareUtil.shareLinkToWxFriend(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), title, body,
							TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid()) ? AppConstants.wxAppId: shareEntity.getAppid());
					break;
				case 4:
					ShareUtil.shareToQq(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
					break;
				case 5:
					shareToWeiboNow();
					break;
			}
		} else{
			if (shareSucceeded==1) {
				MyToast.showToast(getActivity(), "你已分享过", 3);
			}
		}
	}

	private void showWaitAnimation(int type) {
		// A value of 1 shows the progress overlay and starts the wait animation; any other value
		// hides the overlay.
		if (type==1) {
			progressLayout.setVisibility(View.VISIBLE);
			//加载动画
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.wait_animation);
			//使用ImageView显示动画
			waitImage.startAnimation(hyperspaceJumpAnimation);
		} else{
			progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(int taskid, Map<String, Object> result) {
		// Only task ids 100 and 101 are handled, so other ids, including 102, are ignored. sharing
		// is cleared after every 100 reply, even one without a result string.
		if (taskid==100) {
			String strResult = (String) result.get("resultStr");
			if (TextParseUtil.isNotNullOrLiteralNull(strResult)) {
				handleShareResponse(strResult, taskid);
			}
			sharing = false;
		} else if (taskid==101) {
			String strResult = (String) result.get("resultStr");
			if (TextParseUtil.isNotNullOrLiteralNull(strResult)) {
				handleShareResponse(strResult, taskid);
			}
		}
	}
	/**
	 * 处理分享结果
	 * @param strResult
	 */
	private void handleShareResponse(String strResult,int taskid) {
		if(TextParseUtil.isNotNullOrLiteralNull(strResult)){
			// A reply counts as success only when errno is the string 0.
			JSONObject jsonObject = AppUtils.parseJsonObject(strResult, false);
			if(jsonObject!=null){
				String errno = jsonObject.optString("errno");
				String content = jsonObject.optString("content");
				if(!TextParseUtil.isNullOrLiteralNull(errno)&&"0".equals(errno)){
					if (taskid == 100) {
						// On upload success, the returned url, the current caption and the record
						// time are sent as task 102, tagged with the blogId stored from a 101
						// reply, if any.
						shareUrl = jsonObject.optString("url");
						inputText = inputEditText.getText().toString();
						if (shareStatus > 0) {
							shareType = 1;
						} else {
							shareType = 0;
						}
						String shareVideoUrl = shareUrl;
						String shareBody = inputText;
						int shareVideoTime = recordTime;
						// ScreenUtil's current screen size is sent as the width and height.
						new BlogPostTask(this, 102, String.valueOf(ScreenUtil.screenWidth), String.valueOf(ScreenUtil.screenHeight), shareVideoUrl, String.valueOf(shareVideoTime), shareBody, shareType, blogId, "video",anchorId, "").execute();
					} else if (taskid == 101) {
						// On post success, the overlay is hidden, then blog_id and the share
						// object are collected for later shares.
						showWaitAnimation(0);
						if (getActivity()!=null && shareStatus == 0) {
							MyToast.showToast(getActivity(), "分享成功", 3);
							shareSucceeded = 1;
						}
						if (jsonObject.has("blog_id")) {
							try {
								blogId = jsonObject.getString("blog_id");
							} catch (JSONException e) {
								blogId = "";
							}
						}
						String shareURL = "";
						String picUrl = "";
						// A share object that fails to parse leaves shareEntity null, so the
						// fallback below runs; its url and imgurl are kept separately for that
						// fallback.
						if(jsonObject.has("share")){
							JSONObject shareObj = jsonObject.optJSONObject("share");
							if(shareObj!=null){
								shareURL = shareObj.optString("url");
								picUrl = shareObj.optString("imgurl");
								try {
									shareEntity = ImageLoaderInitializer.gson.fromJson(shareObj.toString(), ShareEntity.class);
								} catch (Exception e) {
									shareEntity = null;
								}
							}
						}
						// Skipped when the fragment is detached, so in that case no share happens.
						if (getActivity()!=null) {
							DensityUtil.hideSoftInput(getActivity(), inputEditText);
							if (shareEntity == null) {
								shareEntity = LiveShareActivity.loadShareEntity(anchorId);
								shareEntity.setUrl(shareURL);
								shareEntity.setImgurl(picUrl);
							}
							// An empty app id falls back to the wx_share_key preference, or to an
							// empty string if that is unset.
							if (shareEntity != null && TextParseUtil.isNullOrLiteralNull(shareEntity.getAppid())) {
								shareEntity.setAppid(AppUtils.getStringPreference("wx_share_key",""));
							}
							// {anchor_name} in the title becomes nickName, or the app name when
							// nickName is null or the literal null. For example, "Watch
							// {anchor_name}" with nickName abc becomes "Watch abc".
							if (TextParseUtil.isNotNullOrLiteralNull(shareEntity.getTitle()) && shareEntity.getTitle().indexOf("{anchor_name}")>-1) {
								shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", TextParseUtil.isNotNullOrLiteralNull(nickName)?nickName:getString(R.string.app_name)));
							}

							// Completes the click that started task 101 by sharing to the stored
							// platform index.
							if (shareStatus > 0) {
								shareToPlatform(shareStatus);
							}
						}
					}
				}else {
					// On an error reply, shows the reply's content or a network-error text, hides
					// the overlay and marks which step failed.
					if (getActivity()!=null) {
						MyToast.showToast(getActivity(), TextParseUtil.isNullOrLiteralNull(content) ? "网络错误" : content, 3);
					}
					showWaitAnimation(0);
					if (taskid == 100) {
						// A failed upload blocks direct sharing until the next click posts again.
						canShare = false;
					} else if (taskid == 101) {
						waiting = false;
					}
				}
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onVisibleChanged(boolean visible) {

	}

	@Override
	public void onWbShareCancel() {

	}
	@Override
	public void onUpdate() {
	}
	@Override
	public void onWbShareFail() {
	}
}
