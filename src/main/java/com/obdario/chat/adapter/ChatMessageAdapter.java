/*
 * Turns a list of chat messages into chat rows, picking a left or right layout per row from the
 * message's commType (0 text, 1 picture, 2 voice, 3 call, 4 hint, 12 activity card, any other
 * value text). getView dispatches on that type, and the shared helpers loadAvatar, updateStatus,
 * needShowTime and formatTime fill in the avatar, the send state and the time header. A voice row
 * whose state is 0 and whose body is set starts a SoundDownloadTask. That task fetches the audio
 * off the UI thread, writes the final state back through the message DAO and refreshes the list.
 * playPosition, set from outside, marks which voice row shows the playing animation, and
 * clearPlayFlag clears the flag on that message.
 */
package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.init.ApplicationBase;
import android.util.LruCache;
import com.obdario.cache.db.FriendDao;
import com.obdario.html.ServerApi;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

@SuppressLint("SimpleDateFormat")
public class ChatMessageAdapter extends BaseAdapter{

	/**
	 * Gives access to resources and inflation, and its isFirstLoad flag gates the voice playing
	 * animation.
	 */
	ChatActivity activity;
	/**
	 * Index of the voice row being played; -1 means none. getView and clearPlayFlag compare
	 * against it.
	 */
	int playPosition = -1;
	/**
	 * Held by reference and never copied, so changes made by the caller show up after
	 * notifyDataSetChanged.
	 */
	LinkedList<ChatMessage> messages;

	/**
	 * Both formatters are shared by formatTime; SimpleDateFormat is not thread-safe, so use them
	 * only from the thread that builds rows.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm" );// 时分
	private SimpleDateFormat dateFormat = new SimpleDateFormat( "MM-dd" );// 月日
	/**
	 * Created lazily by getFaceOptions and getGifFaceOptions and then reused, so each call
	 * reconfigures the same instance.
	 */
	private FaceUtil.FaceImageGetter defaultFaceOptions;
	private FaceUtil.FaceImageGetter defaultGifFaceOptions;

	static {
		String[] dayNames = new String[]{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
	}

	private LayoutInflater inflater;
	private FaceTextHelper faceTextRenderer;

	/**	聊天对象的ID**/
	String chatUserId = "";
	com.obdario.common.listener.ActionCallback callback = null;

	public void setCallback(com.obdario.common.listener.ActionCallback callback){
		this.callback = callback;
	}


	/**
	 * Builds the face renderer and inflater, looks up the chat partner's UserInfo, and prepares
	 * the image options for avatars and activity pictures.
	 */
	public ChatMessageAdapter(ChatActivity activity, LinkedList<ChatMessage> messages, String chatUserId){

		this.activity = activity;
		this.messages = messages;
		faceTextRenderer = new FaceTextHelper(activity);
		// init runs before any row is built, because every text, call and activity row passes
		// through setFaceText.
		faceTextRenderer.init();

		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		new LruCache<>(1);

		this.chatUserId = chatUserId;
		// The partner is looked up only when stored user info exists; otherwise userInfo stays
		// null and received rows keep the layout's default avatar.
		if (null != AppHelper.loadUserInfo(ApplicationBase.instance,"userid")){
			String curUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
			userInfo = FriendDao.getInstance(curUserId).getUserInfo(chatUserId);
		}


		// Used only for the picture of a teletext activity card.
		imageOptions = new DisplayImageOptions.Builder()	//显示图片的参数
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		// Used for every avatar drawn by loadAvatar, with the default header drawable passed to
		// the helper.
		headerOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header,
																				   R.drawable.ms_common_def_header,
																				   true,
																				   true))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	/**
	 * Field initializers run before the constructor body, so this null never overwrites the value
	 * looked up in the constructor.
	 */
	private UserInfo userInfo = null;

	/**
	 * Rows built afterwards use the new avatar; rows already on screen change only when the list
	 * is redrawn.
	 */
	public void setUserInfo(UserInfo userInfo){
		this.userInfo = userInfo;
	}






	@Override
	public int getCount() {
		// A null list is treated as empty.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages != null ? messages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when messages are inserted before a row.
		return position;
	}

	{
		new NoOpClickListener(this);
	}
	/**
	 * One listener is shared by all voice rows; each row stores its position as its view tag
	 * before this listener is attached.
	 */
	View.OnLongClickListener longClickListener = new NoOpLongClickListener(ChatMessageAdapter.this);

	/**
	 * convertView is never reused: every call inflates a new layout, so no state carries over from
	 * a recycled row. A msgSendType of "receiver" gets the left layout, and any other value, null
	 * included, gets the right one.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ChatMessage message = messages.get(position);


		if(message.getCommType() == 0){//文字
			convertView = buildTextItem(position, message);

		}else if(message.getCommType() == 1){//图片
			if("receiver".equals(message.getMsgSendType())){
				convertView = inflater.inflate(R.layout.chat_message_item_image_left, null, false);
			}else{
				convertView = inflater.inflate(R.layout.chat_message_item_image_right, null, false);
			}
			TextView tv_date = (TextView) convertView.findViewById( R.id.tv_date );
			TextView tv_status = (TextView) convertView.findViewById( R.id.tv_status );
			ImageView iv_header = (ImageView) convertView.findViewById( R.id.iv_header );
			ImageView iv_progress_icon = (ImageView) convertView.findViewById( R.id.iv_progress_icon );
			ImageView iv_picture = (ImageView) convertView.findViewById( R.id.iv_picture );
			LinearLayout ll_picture_layout = (LinearLayout) convertView.findViewById( R.id.ll_picture_layout );
			RelativeLayout rl_picture_layout = (RelativeLayout) convertView.findViewById(R.id.rl_picture_layout);
			ImageView iv_picture_load_state = (ImageView) convertView.findViewById(R.id.iv_picture_load_state);
			TextView tv_load_desc = (TextView) convertView.findViewById(R.id.tv_load_desc);

			loadAvatar(message, iv_header);
			updateStatus(message, tv_status);

			// For row 0 the -1 index is never read, because needShowTime returns true before using
			// it.
			if( message.getCreateTime() > 0 && needShowTime( position, position - 1 ) ){

				tv_date.setText(formatTime( message.getCreateTime() ) );

				tv_date.setVisibility( View.VISIBLE );
			}else{
				tv_date.setVisibility( View.GONE );
			}

			// A local file wins over the server copy: it is decoded from disk and scaled to a
			// height clamped between 80 and 120 dp.
			if(message.getLocalFileName() != null &&!"".equals(message.getLocalFileName())){//有本地文件名称

				String localFileName = message.getLocalFileName();

				iv_picture.setTag(localFileName);
				Bitmap bitmap = BitmapFactory.decodeFile(localFileName);

				if(localFileName != null && bitmap != null){

					int nheight =  bitmap.getHeight();
					int tagMaxHeight = DensityUtil.dpToPx(activity, 120.0F);
					int tagMinHeight = DensityUtil.dpToPx(activity, 80.0F);

					// At density 3, 80 dp is 240 px and 120 dp is 360 px, so a 1000 px tall bitmap
					// is scaled to 360 px and a 100 px one to 240 px.
					nheight = nheight < tagMinHeight ? tagMinHeight : nheight;
					nheight = nheight > tagMaxHeight ? tagMaxHeight : nheight;

					bitmap = BitmapUtil.scaleBitmapToHeight(bitmap, nheight);

					// The bubble is sized to the scaled bitmap so it wraps the picture, with a 5
					// dp margin on the right for sent rows and on the left otherwise.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
					int margin = DensityUtil.dpToPx(activity, 5.0F);
					if("send".equals(message.getMsgSendType())){
						params.setMargins(0, 0, margin, 0);
						ll_picture_layout.setBackgroundResource(R.drawable.chating_picture_right_ok_css);
					}else{
						params.setMargins(margin, 0, 0, 0);
						ll_picture_layout.setBackgroundResource(R.drawable.chating_picture_left_css);
					}
					rl_picture_layout.setLayoutParams(params);
					iv_picture.setImageBitmap(bitmap);
					iv_picture_load_state.setVisibility(View.GONE);
					tv_load_desc.setVisibility(View.GONE);
				}
			}else if(!AppUtils.isNullOrLiteralNull(message.getBody())){


				// The body holds the image name, which ServerApi turns into a URL; the same name
				// is stored as the view tag and handed to the loading listener with the layouts it
				// resizes.
				final String imageName = message.getBody();

				iv_picture.setTag(imageName);
				ImageLoader.getInstance().displayImage(ServerApi.getMessageUrl(message.getBody()),
				iv_picture,
				new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build(), new PictureLoadingListener(this, message, imageName, ll_picture_layout, rl_picture_layout, iv_picture),
				new ImageProgressListener(this));

			}else{

				// With neither a local file nor a body, an 80 dp loading placeholder is shown with
				// its load indicator.
				Bitmap loading_bitmap = ((BitmapDrawable) this.activity.getResources().getDrawable(
						R.drawable.ms_air_bubbles_loading_bg)).getBitmap();

				iv_picture_load_state.setVisibility(View.VISIBLE);
				tv_load_desc.setVisibility(View.VISIBLE);

				loading_bitmap = BitmapUtil.scaleBitmapToHeight(loading_bitmap,DensityUtil.dpToPx(activity, 80.0F));

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(loading_bitmap.getWidth(), loading_bitmap.getHeight());
				int margin = DensityUtil.dpToPx(activity, 5.0F);
				if("send".equals(message.getMsgSendType())){
					params.setMargins(0, 0, margin, 0);
					ll_picture_layout.setBackgroundResource(R.drawable.chating_picture_right_ok_css);
				}else{
					params.setMargins(margin, 0, 0, 0);
					ll_picture_layout.setBackgroundResource(R.drawable.chating_picture_left_css);
				}
				rl_picture_layout.setLayoutParams(params);
				iv_picture.setImageBitmap(loading_bitmap);
			}

			//发送进度
			if(message.getState() == 0){

				iv_progress_icon.setVisibility( View.VISIBLE );

				com.obdario.control.tools.AppUtils.loadAndPlayAnimation( activity, iv_progress_icon, R.anim.chating_send_proess_rotate );

			}else{
				iv_progress_icon.setVisibility( View.GONE );
				iv_picture_load_state.setVisibility(View.GONE);
				tv_load_desc.setVisibility(View.GONE);
			}

			ll_picture_layout.setOnLongClickListener(new ItemLongClickListenerB(this, position));

			ll_picture_layout.setOnClickListener(new ChatImageClickListener(this, message));

		}else if(message.getCommType() == 2){ //声音
			if("receiver".equals(message.getMsgSendType())){
				convertView = inflater.inflate(R.layout.chat_message_item_sound_left, null, false);
			}else{
				convertView = inflater.inflate(R.layout.chat_message_item_sound_right, null, false);
			}
			ImageView iv_sound_icon = (ImageView) convertView.findViewById( R.id.iv_sound_icon );
			final ImageView iv_progressbar = (ImageView) convertView.findViewById( R.id.iv_progressbar );
			ImageView iv_progress_icon = (ImageView) convertView.findViewById( R.id.iv_progress_icon );
			TextView tv_status_time = (TextView) convertView.findViewById( R.id.tv_status_time );
			ImageView iv_sound_unread = (ImageView) convertView.findViewById( R.id.iv_sound_unread );
			LinearLayout ll_sound_layout = (LinearLayout) convertView.findViewById( R.id.ll_sound_layout );
			TextView tv_sound_text = (TextView) convertView.findViewById( R.id.tv_sound_text );

			try{
				// The length is in milliseconds and is cut to whole seconds: 3500 gives 3 and the
				// label "3'". The width becomes 60 dp plus ScreenUtil.scaleFloat(3). Under 1000 ms
				// the seconds are 0 and the layout keeps its own width.
				if( message.getFileLength() > 0 ){
					long fileLength = Long.valueOf( message.getFileLength() );

					fileLength = fileLength / 1000;//取得秒数

					tv_sound_text.setText("" + fileLength + "'");

					try{
						if("send".equals(message.getMsgSendType()) && fileLength > 0 ){

							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_sound_layout.getLayoutParams();

							DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();

							params.width = (int) (TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 60.0F, dm )
									+ ScreenUtil.scaleFloat( fileLength ));
							ll_sound_layout.setLayoutParams( params );

						}else if("receiver".equals(message.getMsgSendType()) && fileLength > 0 ){

							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_sound_layout.getLayoutParams();

							DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();

							params.width = (int) (TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 60.0F, dm )
									+ ScreenUtil.scaleFloat( fileLength ));

							ll_sound_layout.setLayoutParams( params );

						}
					}catch (Exception e) {
					}
				}
			}catch (Exception e) {
			}

			ImageView iv_header = (ImageView) convertView.findViewById( R.id.iv_header );
	
			TextView tv_status = (TextView) convertView.findViewById( R.id.tv_status );
			
			loadAvatar(message, iv_header);
			updateStatus(message, tv_status);

			TextView tv_date = (TextView) convertView.findViewById( R.id.tv_date );
			
			if(message.getCreateTime() > 0 && needShowTime(position, position - 1)){
				tv_date.setText(formatTime(message.getCreateTime()));
				tv_date.setVisibility(View.VISIBLE);
			}else{
				tv_date.setVisibility(View.GONE);
			}

			// HH:mm of the creation time, set on received rows, whose tv_status_time stays GONE.
			String currentTimeString = "";
			try {
				
				if(message.getCreateTime() > 0){
					long currentTime = Long.valueOf(message.getCreateTime());
					Date dt = new Date(currentTime);
					SimpleDateFormat matter1 = new SimpleDateFormat("HH:mm");
					currentTimeString = matter1.format(dt);
				}
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// 发送进度
			if (message.getState() == 0) {

				iv_progress_icon.setVisibility( View.VISIBLE );

				com.obdario.control.tools.AppUtils.loadAndPlayAnimation( activity, iv_progress_icon, R.anim.chating_send_proess_rotate );

			}else{
				iv_progress_icon.setVisibility( View.GONE );
			}

			// The unread dot appears only on received voice messages whose state is 5.
			if( "send".equals(message.getMsgSendType()) ){
				iv_sound_unread.setVisibility(View.GONE);
			}else if( "receiver".equals(message.getMsgSendType()) ){
				tv_status_time.setText(currentTimeString);
				tv_status_time.setVisibility(View.GONE);
				if(message.getState() == 5)
					iv_sound_unread.setVisibility(View.VISIBLE);
				else
					iv_sound_unread.setVisibility(View.GONE);
			}

			// The playing animation runs only when the message's play flag is set, the activity's
			// isFirstLoad is true and this row is playPosition. The drawable depends on direction
			// and starts 200 ms later on the adapter's handler, after getView has returned the
			// row.
			if( message.isPlayFlag() && activity.isFirstLoad && position == playPosition ){

				iv_progressbar.setVisibility(View.VISIBLE);
				iv_sound_icon.setVisibility(View.GONE);
				iv_progressbar.setBackgroundDrawable( "send".equals(message.getMsgSendType()) ? (AnimationDrawable) this.activity.getResources().getDrawable( R.drawable.im_sound_play ):(AnimationDrawable) this.activity.getResources().getDrawable( R.drawable.im_sound_in ));

				if (handler != null) {
					handler.postDelayed(new AnimationStarter(this, iv_progressbar), 200L);
				}

			}else{
				iv_sound_icon.setVisibility(View.VISIBLE);
				iv_progressbar.setVisibility(View.GONE);

				// Any other row shows the static icon and posts a stop for whatever animation is
				// set on the progress view's background.
				final AnimationDrawable drawable = (AnimationDrawable) iv_progressbar.getBackground();

				iv_progressbar.post(new ImageAnimationStopper(this, drawable, iv_progressbar));

			}

			// Setting state 11 in memory and in the DAO before the task starts makes later getView
			// calls skip the state == 0 check, so a redraw does not start a second download of the
			// same message.
			if(!AppUtils.isNullOrLiteralNull(message.getBody())){//如果语音地址不为空
				if(message.getState() == 0) {//如果没有下载过变为正下载
					message.setState(11);
					getChatDao().updateState(message.getMsgID(), 11);
					new SoundDownloadTask().execute(message);//下载语音
				}
			}

			/**为语音标签添加点击事件	 **/
			ll_sound_layout.setTag(Integer.valueOf(position));
			// The position is stored as the tag so click and long-click handlers can find the row.
			ll_sound_layout.setOnClickListener(new VoicePlayClickListener(this, message, position));

			ll_sound_layout.setOnLongClickListener(new ChatLongClickListener(this, position));

			// Tagging the whole row with its position lets the shared longClickListener tell rows
			// apart.
			convertView.setTag(Integer.valueOf(position));
			convertView.setOnLongClickListener(longClickListener);

		}else if(message.getCommType() == 3){//通话

			if("receiver".equals(message.getMsgSendType())){
				convertView = inflater.inflate(R.layout.chat_message_item_call_left, null, false);
			}else{
				convertView = inflater.inflate(R.layout.chat_message_item_call_right, null, false);
			}
			TextView tv_date = (TextView) convertView.findViewById( R.id.tv_date );
			ImageView iv_header = (ImageView) convertView.findViewById( R.id.iv_header );
			TextView tv_message_body = (TextView) convertView.findViewById( R.id.tv_message_body );

			loadAvatar(message, iv_header);

			// Sent calls are labelled 去电 and received ones 来电; a non-empty body is then rendered
			// into the same TextView.
			if("send".equals(message.getMsgSendType())){
				tv_message_body.setText("去电");
			}else{
				tv_message_body.setText("来电");
			}

			if(message.getCreateTime() > 0 && needShowTime(position, position - 1))
			{
				tv_date.setText(formatTime(
						message.getCreateTime())
				);
				tv_date.setVisibility(View.VISIBLE);


			}else{
				tv_date.setVisibility(View.GONE);
			}

			if(!AppUtils.isNullOrLiteralNull(message.getBody())){
	       		faceTextRenderer.setFaceText(message.getMsgID(),tv_message_body, message.getBody(),
	       				getFaceOptions(FaceUtil.FaceType.DefaultFace),
	       				getGifFaceOptions(FaceUtil.FaceType.DefaultGifFace),
	       				true);
				tv_message_body.setMovementMethod(LinkMovementMethod.getInstance());
	      	}

			tv_message_body.setOnLongClickListener(new ItemLongClickListenerC(this, position));

		} else if (message.getCommType() == 4) {//提示
			// Hint rows show the body as plain text, with no avatar, status or time header.
			convertView = inflater.inflate(R.layout.chat_message_item_hint, null, false);
			TextView tv_message_hint = (TextView) convertView.findViewById( R.id.tv_message_hint );
			tv_message_hint.setText(message.getBody());

		}else if(message.getCommType() == 12) {
			// Activity cards parse the JSON body with Gson into ActivityEntity. Type "text" shows
			// the title and the face-rendered description; "teletext" loads the picture and wires
			// clicks on it and on the title. A missing body or any other type hides both layouts.
			convertView = inflater.inflate(R.layout.chat_message_item_activity, null, false);

			RelativeLayout imageLayout = (RelativeLayout)convertView.findViewById(R.id.chat_item_activity_image_layout);
			RelativeLayout textLayout = (RelativeLayout)convertView.findViewById(R.id.chat_item_activity_text_layout);

			ImageView chatActivityImage = (ImageView) convertView.findViewById( R.id.chat_item_activity_image );
			ImageView titleImage = (ImageView) convertView.findViewById( R.id.title_img );
			TextView activityTitle = (TextView) convertView.findViewById( R.id.chat_item_activity_title );
			TextView activityTextTitle = (TextView) convertView.findViewById( R.id.chat_item_activity_text_title );
			TextView activityTextContent = (TextView)convertView.findViewById(R.id.chat_item_activity_text_content);

			TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);

			// Unlike other rows, the date is always filled here, without the createTime or
			// needShowTime checks.
			tv_date.setText(formatTime(message.getCreateTime()));

			ActivityEntity activityEntity = null;

			String jb = message.getBody();
			if(!AppUtils.isNullOrLiteralNull(jb)){
				Gson gson = new Gson();
				activityEntity = gson.fromJson(jb, ActivityEntity.class);
			}

			String activityType = activityEntity != null ? activityEntity.getType() : null;

			if ("text".equals(activityType)) {//文本
				imageLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.VISIBLE);
				activityTextTitle.setText(activityEntity.getTitle());

				// body emoji 转码

				faceTextRenderer.setFaceText(message.getMsgID(), activityTextContent, activityEntity.getBody().getDesc(),
						getFaceOptions(FaceUtil.FaceType.DefaultFace),
						getGifFaceOptions(FaceUtil.FaceType.DefaultGifFace), true);
				activityTextContent.setMovementMethod(LinkMovementMethod.getInstance());

			} else if ("teletext".equals(activityType)) {//图文
				ImageLoader.getInstance().displayImage(activityEntity.getBody().getImg(), chatActivityImage, imageOptions);
				activityTitle.setText(activityEntity.getTitle());
				imageLayout.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.GONE);

				chatActivityImage.setOnClickListener(new ActivityBodyClickListener(this, activityEntity));
				activityTitle.setOnClickListener(new ActivityBodyLinkClickListener(this, activityEntity));

			} else {
				imageLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
			}
		}else{
			// Unknown types fall back to a text row.
			convertView = buildTextItem(position, message);
		}
		return convertView;
	}

	// 声音下载线程
	class SoundDownloadTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {
		@Override
		protected void onProgressUpdate( Integer[] values ) {

		}

		/**
		 * Exposes the protected publishProgress to the callback built in doInBackground;
		 * onProgressUpdate ignores the values.
		 */
		void publish(Integer... values) {
			publishProgress(values);
		}

		@Override
		protected void onPostExecute( ChatMessage message ) {
			// Only states 4 and 5 are persisted and followed by a redraw; state 5 also stores the
			// local file name. Any other state leaves the DAO and list as they are.
			if(message!=null){
				if (message.getState() == 4) {
					getChatDao().updateState(message.getMsgID(), 4);
					notifyDataSetChanged();
				}else if(message.getState() == 5){
					getChatDao().updateStateAndLocalFile(message.getMsgID(), 5, message.getLocalFileName());

					notifyDataSetChanged();
				}
			}

		}

		@Override
		protected ChatMessage doInBackground( ChatMessage... params ) {
			ChatMessage message = params[0];
			if( message != null ){
				String url = ServerApi.getMessageUrl(message.getBody());
				DownloadTask downloadTask = new DownloadTask(url, new UploadCallback(this, message),false);
				String strAudioDir = StoragePaths.audioDir;
				// Each download is saved under the audio directory as the message id plus ".amr",
				// so the path is fixed per message.
				downloadTask.setFilePath(strAudioDir + "/" + message.getMsgID() + ".amr");
				downloadTask.downloadFile();


			}
			return message;
		}
	}


	/**
	 * Builds a text row with avatar, status, optional time header and a face-rendered,
	 * link-clickable body.
	 */
	private View buildTextItem(final int position, final ChatMessage message) {

		View convertView = null;

		if("receiver".equals(message.getMsgSendType())){
			convertView = inflater.inflate(R.layout.chat_message_item_text_left, null, false);
		}else{
			convertView = inflater.inflate(R.layout.chat_message_item_text_right, null, false);
		}
		TextView tv_date = (TextView) convertView.findViewById( R.id.tv_date );//时间
		TextView tv_status = (TextView) convertView.findViewById( R.id.tv_status );//已读（右下脚）
		ImageView iv_header = (ImageView) convertView.findViewById( R.id.iv_header );//头像
		TextView tv_message_body = (TextView) convertView.findViewById( R.id.tv_message_body );//内容


		loadAvatar(message, iv_header);
		updateStatus(message, tv_status);

		if( message.getCreateTime() > 0 && needShowTime( position, position - 1 ) ) {
			tv_date.setText(formatTime( message.getCreateTime() ) );
			tv_date.setVisibility( View.VISIBLE );
		} else {
			tv_date.setVisibility( View.GONE );
		}


		if(!AppUtils.isNullOrLiteralNull(message.getBody())){
			faceTextRenderer.setFaceText(message.getMsgID(), tv_message_body, message.getBody(),
	       				getFaceOptions(FaceUtil.FaceType.DefaultFace),
	       				getGifFaceOptions(FaceUtil.FaceType.DefaultGifFace),
	       				true);
			tv_message_body.setMovementMethod(LinkMovementMethod.getInstance());
	    }

		// The position is passed in so the handler knows which message was long-pressed.
		tv_message_body.setOnLongClickListener(new ItemLongClickListener2(this, position));

		return convertView;
	}

	public int getPlayPosition() {
		return playPosition;
	}


	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}


	/**	判断是否需要显示时间**/
	public boolean needShowTime( int position, int beforePosition ) {

		// The first row always shows the time. Otherwise both times must be positive and at least
		// 300000 ms (5 minutes) apart: 10:00:00 then 10:04:59 gives false, and 10:00:00 then
		// 10:05:00 gives true. beforePosition must be a valid index here.
		if( position == 0 ){

			return true;
		}

		ChatMessage currentChatMessage = null, beforeChatMessage = null;

		if( messages != null ) {
			currentChatMessage = messages.get( position );
		}

		if( messages != null ){
			beforeChatMessage = messages.get( beforePosition );
		}

		if( currentChatMessage != null && beforeChatMessage != null ){
			long currentTime = currentChatMessage.getCreateTime(), nextTime = beforeChatMessage.getCreateTime();

			if( currentTime > 0 && nextTime > 0 && currentTime >= nextTime + 300000L ){
				return true;
			}
		}
		return  false;
	}

	/**	清除播放
	 * 	按下播放按钮并更新**/
	public void clearPlayFlag(){
		// The bounds check covers a list that shrank since playPosition was set. playPosition
		// itself is left unchanged; the redraw stops the animation because the play flag is now
		// false.
		if(playPosition != -1 && playPosition < messages.size()){//如果之前有点过播放，系统关掉上一条播放的 消息
			ChatMessage chatMessage = messages.get(playPosition);
			chatMessage.setPlayFlag(false);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Created when the adapter is, so it posts to that thread's looper; the adapter must be built
	 * on a thread with a looper, normally the UI thread.
	 */
	private Handler handler = new Handler();

	private DisplayImageOptions headerOptions = null;
	private DisplayImageOptions imageOptions = null;

	/**
	 * Only sent messages change the status view. State 4 shows the failure icon, while ack 1 sets
	 * the read text but keeps the view GONE. Received rows keep the layout's default.
	 */
	private void updateStatus(ChatMessage message, TextView tv_status) {
		if("send".equals(message.getMsgSendType())) {
			if (message.getState() == 4) {
				tv_status.setText("");
				tv_status.setBackgroundResource(R.drawable.ms_send_failure_icon);
				tv_status.setVisibility(View.VISIBLE);
			} else {
				if (message.getAck() == 1) {
					tv_status.setText("已读");
					tv_status.setBackgroundResource(R.drawable.ms_read_bg);
					tv_status.setVisibility(View.GONE);
				} else {
					tv_status.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Sent rows use the logged-in user's avatar and get a click listener only when that user info
	 * exists. Received rows use the partner's userInfo and always get a listener. With no avatar
	 * URL the freshly inflated default image stays.
	 */
	private void loadAvatar(ChatMessage message, ImageView iv_header) {
		if( "send".equals(message.getMsgSendType()) ){
			if( ApplicationBase.getUserInfo() != null ){
				if (!AppUtils.isNullOrLiteralNull(ApplicationBase.getUserInfo().getAvatar() )){
					ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(),iv_header,headerOptions);
				}

				iv_header.setOnClickListener(new UserDetailClickListener(this));
			}
		}else{
			if( userInfo != null && !AppUtils.isNullOrLiteralNull( userInfo.getAvatar() ) ){
				ImageLoader.getInstance().displayImage( userInfo.getAvatar(), iv_header, headerOptions );
			}

			iv_header.setOnClickListener(new VisitorProfileClickListener(this));
		}
	}

	/**
	 * All comparisons use local calendar days. Today or later gives
	 * HH:mm. Exactly one day earlier gives "昨天" plus HH:mm, so a message from 09:30 on the 14th
	 * viewed on the 15th shows "昨天09:30". Everything else gives MM-dd.
	 */
	private String formatTime(long time) {
		Date date = new Date(time);
		Date now = new Date(System.currentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long todayStart = cal.getTimeInMillis();
		// Stepping DAY_OF_MONTH back by one rolls across month and year boundaries, so on the 1st
		// yesterday is the last day of the previous month.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		long yesterdayStart = cal.getTimeInMillis();
		if (time >= todayStart) {
			return timeFormat.format(date);
		}
		if (time >= yesterdayStart) {
			return AppHelper.newStringBuilder("昨天").append(timeFormat.format(date)).toString();
		}
		if (now.getMonth() == date.getMonth() && now.getDate() - date.getDate() == 2) {
			return dateFormat.format(date);
		}
		return dateFormat.format(date);
	}

	/**
	 * Every call reconfigures the one shared getter. Only DefaultGifFace sets the size to 27x27;
	 * other types keep whatever size an earlier call left.
	 */
	FaceUtil.FaceImageGetter getGifFaceOptions(FaceUtil.FaceType type){
		if(defaultGifFaceOptions == null){
			defaultGifFaceOptions = new FaceUtil.FaceImageGetter(false);
		}
		defaultGifFaceOptions.setFaceType(type,true);
		if(type == FaceUtil.FaceType.DefaultGifFace){
			defaultGifFaceOptions.setSize(27, 27);
		}
		return defaultGifFaceOptions;
	}


	/**
	 * Same sharing as the GIF getter, with 25x25 applied only for DefaultFace.
	 */
	FaceUtil.FaceImageGetter getFaceOptions(FaceUtil.FaceType type){
		if(defaultFaceOptions == null){
			defaultFaceOptions = new FaceUtil.FaceImageGetter(false);
		}
		defaultFaceOptions.setFaceType(type,true);
		if(type == FaceUtil.FaceType.DefaultFace){
			defaultFaceOptions.setSize(25, 25);
		}
		return defaultFaceOptions;
	}

	/**
	 * Fetched anew on each call, keyed by the stored "userid".
	 */
	final MessageDao getChatDao() {

		return AppHelper.loadChatUser(ApplicationBase.instance, "userid");
	}
}
