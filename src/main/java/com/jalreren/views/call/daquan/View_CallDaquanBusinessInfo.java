/*
 * Shows one business's details. The name and rating come from the launching intent; the address,
 * first phone number and photo are loaded on a background thread. loadImageAsync reads the id from
 * the "got" extra, fetches and parses the business, and posts it to imageHandler as message 2. It
 * then tries to decode the cached image file and posts it as message 1. Tapping the photo opens
 * View_CallDaquanPhoto with the id and image name; the call button dials the number shown.
 */
package com.jalreren.views.call.daquan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.NumbersList;
import com.cysabex.dal.DB_CallDaquan;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

public class View_CallDaquanBusinessInfo extends BaseView{	
	TextView nameView;
	private RatingBar ratingBar;
	TextView addressView;
	TextView phoneView;
	private ImageView photoView;
	ImageView closeImage;
	ImageView shareImage;
	TextView callButton;//呼叫
	String businessId;//商家的ID
	NumbersList numbersList;
	String imagePath="";
	/**
	 * true makes the loader thread fetch the business first; false skips straight to loading the
	 * image from the current imagePath.
	 */
	boolean initialized=true;
	String mediaDir = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text);
	
	String cacheFilePath = mediaDir+"daquan_"+".xml";
	
	public View_CallDaquanBusinessInfo(Context Container, Container_Activity view_Activity) {
		super(Container,view_Activity);
		setViewLayout(R.layout.view_calldaquanbusinessinfo);
		initViews();
		bindListeners();
		loadImageAsync();
	}
	private void initViews(){
		Intent intent = getIntent();
		nameView = (TextView) findViewById_EX(R.id.lbName);
		ratingBar = (RatingBar) findViewById_EX(R.id.rateBar);
		addressView = (TextView) findViewById_EX(R.id.lbAddressValue);
		phoneView = (TextView) findViewById_EX(R.id.lbPhoneValue);
		photoView = (ImageView) findViewById_EX(R.id.btnPhone);
		callButton=(TextView)findViewById_EX(R.id.bntCallVoice);
		closeImage = (ImageView)findViewById_EX(R.id.btnClose);
		shareImage = (ImageView) findViewById_EX(R.id.btnShare);//分享未做
		numbersList=(NumbersList)findViewById_EX(R.id.numbersList);
		nameView.setText(intent.getStringExtra("companyName"));
		ratingBar.setIsIndicator(true);
		// Without a "rate" extra the bar keeps its layout value. An unparsable value shows 0
		// stars.
		if (intent.getStringExtra("rate")!=null) {
			try {
				ratingBar.setRating(Float.valueOf(intent.getStringExtra("rate")));//设置星级
			} catch (NumberFormatException e) {
				ratingBar.setRating(0);//设置星级
			}
		}
		
	}
	private void bindListeners(){
		photoView.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(View_CallDaquanBusinessInfo.this.getBaseActivity(),
						View_CallDaquanPhoto.class);
				intent.putExtra("businessId", businessId);
				// The image name is passed without extension, in the same form loadBusinessImage
				// uses for its lookup.
				intent.putExtra("photo", MediaManager.getFileNameNotExt(imagePath));
				View_CallDaquanBusinessInfo.this.getBaseActivity().startActivity(intent);
			}
		});
		
		callButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The shown number is dialled as a yellow-pages call (the business id goes along).
				AppTool.AlterDialToCall_CallDaquan(getBaseActivity(), phoneView.getText().toString(), 0,
						nameView.getText().toString(), businessId);
			}
		});
	}
	private void loadImageAsync() {
		Thread loadThread=new Thread(new Runnable() {
			@Override
			public void run() {
				if (initialized==false) {
					loadBusinessImage(imageHandler,imagePath);
					return;
				}
				try {
					// "got" is the extra View_CallDaquan_SelectList puts the business id under.
					businessId=getIntent().getStringExtra("got");
					String response= CallDaquanInit.getBuiness(businessId);
					DB_CallDaquan.BusinessesInfo info=DB_CallDaquan.getCallDaquanBusiness(response);
					// The info is posted before imagePath is set. Any exception, including a null
					// info, resets imagePath to "", and the image step then gets "".
					imageHandler.obtainMessage(2, info).sendToTarget();
					imagePath=info.m_Img_url;	
				} catch (Exception e) {
					imagePath="";
				}
				// Runs after both success and failure, so a failed fetch still attempts the image
				// with an empty path.
				loadBusinessImage(imageHandler,imagePath);
			}
		});
		loadThread.start();
	}
	
	Handler imageHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 1 with a bitmap changes the photo; 2 shows the business's address and number.
			if(msg.what==1){
				if(msg.obj!=null){
					Bitmap loadBitmap=(Bitmap)msg.obj;
					photoView.setImageBitmap(loadBitmap);
				}
			}else if(msg.what==2 && msg.obj!=null){
				// 商家资料: 地址和第一个号码
				DB_CallDaquan.BusinessesInfo info=(DB_CallDaquan.BusinessesInfo)msg.obj;
				addressView.setText(info.m_Addr);
				// With no numbers the phone label keeps its layout text, and the call button dials
				// whatever that text is.
				if(info.m_Phones!=null && info.m_Phones.size()>0){
					phoneView.setText(info.m_Phones.get(0).m_PhoneNambler);
				}
			}
		}
	};
	final void loadBusinessImage(Handler handler,String path) {
		// Only a path accepted by checkCallDaquanHeader is used. Its extension-less name is mapped
		// to the CallNumFullImage file, decoded and posted as message 1. A missing name, path or
		// bitmap posts nothing, and the photo stays unchanged.
		if (UserHeaderSign.checkCallDaquanHeader(path)) {
			String fileName=MediaManager.getFileNameNotExt(path);
			if("".equals(fileName)||fileName==null){
				return;
			}
			String fullPath=MediaManager.GetFileFullPath(MediaModel.Customize, FileType.CallNumFullImage, fileName, true);
			if(fullPath!=null){
					Bitmap cached=BitmapOperate.GetBitmap(fullPath);
					
					if(cached!=null){
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=cached;
						handler.sendMessage(msg);
						return;
					}
			}
		}
		return;
	}
	
	@Override
	public void onCreateView(Object obj) {
		
	}

	@Override
	public void onDestroyView(Object obj) {
		
	}
}
