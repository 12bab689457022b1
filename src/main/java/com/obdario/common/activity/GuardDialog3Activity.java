/*
 * Shows a full-screen, untitled dialog-style page about guarding a user. onCreate reads a UserInfo
 * and an optional UserGuardInfo from intent extras, plus gold and tip texts from UserConstants
 * maps keyed by the user's id. initViews binds the views, attaches one shared listener and calls
 * refreshUi. refreshUi sets the labels in overwriting passes and ends by fixing a common layout.
 * onResult toasts request messages, closes the dialog on errno 0 and, for flag 2 with errno 502,
 * opens AlertDialogActivity first.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

public class GuardDialog3Activity extends Activity implements ResultCallback{
	
	private LinearLayout layoutBtn1,layoutBtn2,layoutBtn12;
	private TextView nameView,firstButton,secondButton,contactView;
	TextView middleButton;
	private RelativeLayout guardLayout;
	private ImageView headView,guardHeadView,guardHeadShadowView, maskView;
	UserInfo userInfo = null;
	UserGuardInfo guardInfo = null;
	/**
	 * Both option sets use the default header drawable in the two image slots and exact scaling.
	 * Only headerOptions adds AppHelper.withDefaultDisplayer; it serves the direct displays, while
	 * defaultOptions serves the masked load of an anonymous guard.
	 */
	private DisplayImageOptions headerOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.
	        EXACTLY).build();	
	private DisplayImageOptions defaultOptions = AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)
			.imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * These start empty, so a user with no map entry counts as having no gold text; goldText can
	 * become null when the map has no value for the id.
	 */
	private String goldText = "";	
	private String tipText = "";	  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
		setContentView(R.layout.guard_dialog_layout);
		loadIntentData();
		initViews();
	}
	
	public void loadIntentData(){
		this.userInfo = (UserInfo)getIntent().getSerializableExtra("userinfo");
		this.guardInfo = (UserGuardInfo)getIntent().getSerializableExtra("guardInfo");
		
		if(null != userInfo && null != UserConstants.userGuradGoldmap && UserConstants.userGuradGoldmap.size() > 0){
			goldText = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
		}
		
		// The tip map is read only when userInfo exists and the map is non-empty.
		if(null != userInfo && null != UserConstants.userGuradTipsmap && UserConstants.userGuradTipsmap.size() > 0){
			tipText = UserConstants.userGuradTipsmap.get(userInfo.getUserid());
			// A missing entry is replaced by "", so the SpannableStringBuilder built from tipText
			// in refreshUi never receives null.
			if(null == tipText){
				tipText = "";
			}
		}
	}
	
	public void initViews(){
		this.nameView = (TextView)findViewById(R.id.txt_gruard_name);
		this.contactView = (TextView)findViewById(R.id.txt_gurad_contact);
		this.secondButton = (TextView)findViewById(R.id.txt_gurad_btn_two);
		this.firstButton = (TextView)findViewById(R.id.txt_gurad_btn_one);
		this.headView = (ImageView)findViewById(R.id.img_guard_head);
		this.guardHeadView = (ImageView)findViewById(R.id.img_my_guard_head);
		this.guardHeadShadowView = (ImageView)findViewById(R.id.img_my_guard_head_shadow);
		this.maskView = (ImageView) findViewById(R.id.angel_head_img_mask);
		
		this.layoutBtn1 = (LinearLayout)findViewById(R.id.layout_btn1);
		this.layoutBtn2 = (LinearLayout)findViewById(R.id.layout_btn2);
		this.layoutBtn12 = (LinearLayout)findViewById(R.id.layout_btn_1_2);
		this.middleButton = (TextView)findViewById(R.id.txt_gurad_btn_1_2);
		this.guardLayout = (RelativeLayout)findViewById(R.id.relative_my_guard);
		
		layoutBtn1.setOnClickListener(clickListener);
		layoutBtn2.setOnClickListener(clickListener);
		layoutBtn12.setOnClickListener(clickListener);
		
		// refreshUi needs the views bound above and the data from loadIntentData, so it runs last.
		refreshUi();
	}
	
	/**
	 * Later passes overwrite earlier ones, and the closing lines apply to every case: they hide
	 * the first button row and the guard row, and make the second button read 查看资料 in purple. For
	 * example, a male user with no guard and no gold text gets 守护他 and 默默离开, but the last line
	 * turns 默默离开 into 查看资料.
	 */
	public void refreshUi(){
		if(null != userInfo){
			this.nameView.setText(userInfo.getNickname());
			displayAvatar(userInfo.getAvatar(), headView,headerOptions);
		}
		// style stays null only when both userInfo and guardInfo are null. goldText can be
		// non-empty only when userInfo was present, so the branch that shows style never gets
		// null.
		SpannableStringBuilder style = null;
		if(null != guardInfo){
			displayAvatarWithShadow(guardInfo.getAvatar(), guardHeadView,guardHeadShadowView,headerOptions);
							Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							firstButton.setCompoundDrawables(drawable, null, null, null);
							// Gender "1" picks the wording with 他; any other value picks 她. Both
							// branches build style from the same tipText.
							if(guardInfo.getGender().equals("1")){
								firstButton.setText("我要取代他，就这么任性");
								style = new SpannableStringBuilder(tipText);
							}else{
								firstButton.setText("我要取代她，就这么任性");
								style = new SpannableStringBuilder(tipText);
							}
							secondButton.setText("查看资料");
							// The kick option is offered when the viewed user is the current user.
							if(null != userInfo && AppHelper.isCurrentUserOfGlobal(userInfo.getUserid())){
								middleButton.setText("踢除守护");
								layoutBtn12.setVisibility(View.VISIBLE);
							}
		}else{
			guardLayout.setVisibility(View.GONE);
			if(null != userInfo){
				if(userInfo.getGender().equals("1")){
					firstButton.setText("守护他");
					style = new SpannableStringBuilder(tipText);
				}else{
					firstButton.setText("守护她");
					style = new SpannableStringBuilder(tipText);
				}
			}
			secondButton.setText("查看资料");
		}
		// Each branch here that sets contactView's text also sets the view GONE.
		if(TextParseUtil.isNullOrLiteralNull(goldText)){
			if(null != userInfo){
				if(userInfo.getGender().equals("1")){
					contactView.setVisibility(View.GONE);
					contactView.setText("");
					firstButton.setText("守护他");
				}else{
					contactView.setVisibility(View.GONE);
					contactView.setText("");
					firstButton.setText("守护她");
				}
			}
			secondButton.setText("默默离开");
		}else{
			contactView.setVisibility(View.GONE);
			contactView.setText(style);
		}
		
		// This pass runs when the viewer is the guard. It shows the middle button, puts 提升亲密度 on
		// the first button, and picks kick or release depending on whether the viewed user is also
		// the current user.
		if(null != userInfo && null != guardInfo && AppHelper.isCurrentUserOfGlobal(guardInfo.getUserid())){
			layoutBtn12.setVisibility(View.VISIBLE);
			contactView.setVisibility(View.GONE);
			contactView.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
			firstButton.setText("提升亲密度");
			if(AppHelper.isCurrentUserOfGlobal(userInfo.getUserid())){
				middleButton.setText("踢除守护");
			}else{
				middleButton.setText("解除守护");
			}
			// Only in this case does a tap outside the window finish the activity.
			setFinishOnTouchOutside(true);
		}
		// These lines run after every branch, so they override any earlier text or visibility for
		// these views.
		layoutBtn1.setVisibility(View.GONE);
		layoutBtn2.setBackgroundResource(R.drawable.guard_dialog_click_bg);
		secondButton.setTextColor(Color.parseColor("#944af6"));
		secondButton.setText("查看资料");
		guardLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so the listener exists when
	 * initViews attaches it.
	 */
	private View.OnClickListener clickListener = new GuardDialog3ClickListener(this);
	
	/**
	 * Called from refreshUi only when guardInfo is non-null. Anonymity "1" shows the mask and
	 * shadow, unless the guard's id matches the stored "userid"; in that case the real avatar is
	 * shown and both overlays are hidden. For other viewers, the mask shows the mysterious icon
	 * and the image is fetched with defaultOptions through GuardDialog3ImageListener, which is
	 * given the target view. Other anonymity values hide both overlays and display directly.
	 */
	public void displayAvatarWithShadow(String url, ImageView imageView,ImageView shadowImageView, DisplayImageOptions options) {
        if (guardInfo.getAnonymity().equals("1")) {
            maskView.setVisibility(View.VISIBLE);
            shadowImageView.setVisibility(View.VISIBLE);
            if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                ImageLoader.getInstance().displayImage(url, imageView, options);
                maskView.setVisibility(View.GONE);
                shadowImageView.setVisibility(View.GONE);
            } else {
                maskView.setImageResource(R.drawable.noble_mysterious_icon);
                ImageLoader.getInstance().loadImage(url, defaultOptions, new GuardDialog3ImageListener(this , imageView));
            }
        }else {
        	maskView.setVisibility(View.GONE);
			shadowImageView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }
    }
	
	public void displayAvatar(String url, ImageView imageView,DisplayImageOptions options){
		ImageLoader.getInstance().displayImage(url, imageView,options);
	}

	/**
	 * Handles a request outcome for flag 1, 2 or 3 and ignores other flags. A message in "content"
	 * is toasted, and errno 0 closes the dialog.
	 */
	@Override
	public void onResult(int flag, Map<String, Object> map) {
		if(1 == flag){
			// The map must hold an Integer under "errno"; the cast unboxes it.
			int errno = (Integer)map.get("errno");
			String content = (String)map.get("content");
			if(!TextParseUtil.isNullOrLiteralNull(content)){
				Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
			}
			if(errno == 0){
				finish();
			}
		}else if(3 ==flag){
			int errno = (Integer)map.get("errno");
			String content = (String)map.get("content");
			if(!TextParseUtil.isNullOrLiteralNull(content)){
				Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
			}
			if(errno == 0){
				finish();
			}
		}else if(2 ==flag){
			int errno = (Integer)map.get("errno");
			String content = (String)map.get("content");
			if(!TextParseUtil.isNullOrLiteralNull(content)){
				Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
			}
			if(errno == 0){
				finish();
			} else if (errno == 502) {
                Intent intent = AppHelper.newExtraIntent(GuardDialog3Activity.this, AlertDialogActivity.class, "from", "guardDialog");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", content);
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
				finish();
            }
		}
	}
}
