/*
 * Shows a product payment screen. It reads the product and its allowed pay modes from the
 * launching Intent, fills the header and one list row per pay mode, then starts a detail task
 * whose result fills the price, detail and coupon images. For WeChat Pay it asks the server for
 * the payment fields, decrypts three of them, signs a PayReq with SHA-1 and sends it through
 * wxApi; the result comes back in onResp. Other helpers look for an installed payment package,
 * copy a bundled APK from assets and post update checks as JSON. The three flags, wxApi and
 * progressDialog are shared by these steps and are reset in onDestroyView.
 */
package com.jalreren.views.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.Setting_ItemList;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.info.Coupon;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.control.info.PayProductDetail;
import com.cysabex.control.info.SettingListItemInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.asynctask.GetPayProductDetailTask;
import com.jalreren.interfaces.IAscTaskCallBack;
import com.cysabex.tool.AppTool;
import com.jalreren.utils.Goble;
import com.jalreren.views.BaseView;
import com.jalreren.wxapi.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * 支付选择界面
 */
public class View_pay_select extends BaseView implements IAscTaskCallBack,IWXAPIEventHandler
{

	/**
	 * 判断是否正在进行支付
	 */
	boolean isPaying = false;
	/**
	 * 判断是否还在支付宝检测中
	 */
	boolean isChecking = false;
	/**
	 * Cleared in onDestroyView together with isPaying and isChecking.
	 */
	boolean isInstalling = false;
	
	/**
	 * doAfterAscTask acts only on task results that carry this flag value.
	 */
	public static final int ASYNCTASK_TYPE_GET_PAY_PRODUCT_DETAIL=1;
	
	
	/**
	 * Made visible by doAfterAscTask once a non-null product detail arrives.
	 */
	private RelativeLayout couponSection;
	private TextView detailText;
	private TextView priceText;
	/**
	 * doAfterAscTask adds one ImageView per coupon here and removes no earlier children, so each
	 * call appends to what is already shown.
	 */
	private LinearLayout couponImageContainer;
	private LinearLayout couponLayout;
	
	/**
	 * loadIntentData fills it with the pay-mode rows, and bindListeners points its ViewCallBack at
	 * fastCallBack.
	 */
	private Setting_ItemList settingList;//item列表
	
	private ImageView productImage;
	private TextView titleText12;
	private TextView moneyText;
	
	private ImageView payImageView;
	
	/**
	 * 产品ID
	 */
	long productId;
	/**
	 * 支付需要的参数
	 */
	private PayLiaoDouMainInfo payInfo;
	
	/**
	 * Set only by detectMobile_sp, and dismissed and nulled by dismissProgressDialog. The
	 * server-connect dialog from showProgressDialog belongs to the activity and is not held here.
	 */
	private ProgressDialog progressDialog;
	/**
	 * 支付金额
	 */
	double money;
	/**
	 * 支付链接回调的页面值
	 */
	String pageValue;
	/**
	 * 支付方式
	 */
	private String payModes;
	/**
	 * 产品特权文字
	 */
	String privilegeText;
	/**
	 * 进入该支付页面的来源类型
	 */
	int fromType;
	
	/**
	 * MessageHandler is given this view when it is built.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);
	/**
	 * bindListeners installs this as settingList.ViewCallBack, so taps on list rows reach
	 * ItemListCallBack.
	 */
	public FastCallBack fastCallBack = new ItemListCallBack(this);
	//================================================微信支付
	public static final String g_weixinAppid="YOUR_WEIXIN_APP_ID";
	/**
	 * initWeixinApi creates it on first use and reuses it afterwards. onDestroyView unregisters it
	 * and sets it to null.
	 */
	IWXAPI wxApi;
	//================================================
	
	public View_pay_select( Context context, Container_Activity activity )
	{
		// The layout must be set before onCreateView, because bindViews looks up every id in it.
		super( context, activity );
		this.setViewLayout( R.layout.view_item_pay_select );
		
		// activityResultCallBack is a field initializer, so it already holds its value when the
		// constructor body reaches this line.
		this.getBaseActivity().setActivityResultCallBack(activityResultCallBack);
	}
	
	@Override
	public void onCreateView( Object objEx )
	{
		// Order matters here. bindViews must run before loadIntentData, which writes to
		// titleText12, moneyText and settingList. loadIntentData must run before the task, which
		// reads payInfo.m_id.
		bindViews();
		bindListeners();

		loadIntentData();//从intent中加载数据
		
		// Also passes the current Intent to wxApi, so a response carried by the launching Intent
		// reaches onResp.
		initWeixinApi();
		
		// The id is sent as a string. The result comes back through doAfterAscTask under
		// ASYNCTASK_TYPE_GET_PAY_PRODUCT_DETAIL.
		GetPayProductDetailTask task =new GetPayProductDetailTask(this);
		task.execute(""+payInfo.m_id);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// The new Intent is stored before initWeixinApi runs, because that method passes
		// getIntent() to handleIntent. A pay response delivered this way then arrives in onResp.
		super.onNewIntent(intent);
		this.setIntent(intent);
		initWeixinApi();
	}
	/**
	 * 异步验证支付结果
	 * @param productId 产品ID
	 */
	void queryPayResultAsync( String productId )
	{
		// The check runs on a new worker thread, and QueryPayRunnable receives this view and the
		// id.
		new Thread( new QueryPayRunnable(this, productId )).start();
	}
	/**
	 * 初始化控件
	 */
	private void bindViews()
	{
		settingList=(Setting_ItemList)this.findViewById_EX(R.id.ItemList);
		payImageView = (ImageView)this.findViewById_EX(R.id.pay_image);

		titleText12=(TextView)this.findViewById_EX(R.id.item_name);
		moneyText=(TextView)this.findViewById_EX(R.id.price);

		productImage=(ImageView)this.findViewById_EX(R.id.avatar);
		
		this.findViewById_EX(R.id.pay_button).setOnClickListener(new ConfirmClickListener(this));
		
		couponSection=(RelativeLayout)this.findViewById_EX(R.id.coupon_section);
		detailText=(TextView)this.findViewById_EX(R.id.detail_text);
		couponLayout=(LinearLayout)this.findViewById_EX(R.id.coupon_layout);
		priceText=(TextView)this.findViewById_EX(R.id.price_text);
		couponImageContainer=(LinearLayout)this.findViewById_EX(R.id.coupon_imagecontainer);
		
	}
	/**
	 * 初始化各个事件回调
	 */
	private void bindListeners()
	{
		settingList.ViewCallBack=this.fastCallBack;
		payImageView.setOnClickListener(new ImageClickListener(this));
	}

	/**
	 * 初始化微信Api
	 */
	final void initWeixinApi()
	{
		// Creates and registers the API only once. Later calls reuse the same instance.
		if(this.wxApi==null)
		{
			wxApi = WXAPIFactory.createWXAPI(this.getBaseActivity(), g_weixinAppid);
			wxApi.registerApp(g_weixinAppid);
		}
		// This is true after the block above unless createWXAPI returned null.
		if(this.wxApi!=null)
		{
			wxApi.handleIntent(getIntent(), this);
		}

	}
	/**
	 * 根据给定的类型展示一个礼物对象
	 * @param type 礼物类型
	 * @return 礼物对象，无匹配类型时为null
	 */
	private GiftListInfo getGiftInfo(String type)
	{
		// Maps a type string to a fixed gift, each built with the value 100. Null or empty input
		// and any unlisted type return null, and showGiftDialog dereferences its gift, so callers
		// must check first. The touchuan gift has drawable id 0.
		GiftListInfo gift=null;
		if(StringUtil.StringEmpty(type)==false)
		{
			if("red".equals(type))
			{
				gift=new GiftListInfo(R.drawable.gift_rose_red, null, null, Function.GetResourcesString(R.string.GiftName_RedRose), 100, 1005L);
			}
			else if("blue".equals(type))
			{
				gift=new GiftListInfo(R.drawable.gift_rose_blue, null, null, Function.GetResourcesString(R.string.GiftName_BlueRose), 100, 1006L);
			}
			else if("yellow".equals(type))
			{
				gift=new GiftListInfo(R.drawable.gift_chocolate, null, null, Function.GetResourcesString(R.string.GiftName_Chocolate), 100, 1002L);
			}
			else if("vip".equals(type))
			{
				gift=new GiftListInfo(R.drawable.gift_beer, null, null, Function.GetResourcesString(R.string.GiftName_Beer), 100, 1003L);
			}
			else if("touchuan".equals(type))
			{
				gift=new GiftListInfo(0, null, null, "来显特权", 100, 1008L);
			}
		}
		return gift;
	}
	/**
	 * 赠送礼物的弹出
	 * @param friendAccountID 对方账号
	 * @param gift 选中的礼物
	 * @param message 赠送的消息
	 */
	final void showGiftDialog(long friendAccountID,GiftListInfo gift,String message)
	{
		// Style 2 is chosen only when the drawable id is 0 and checkBitmapIsNULL reports the
		// bitmap as empty, as for the touchuan gift from getGiftInfo. Any gift with a drawable
		// gets style 0.
		GiftShowDialogs dialogs = new GiftShowDialogs(this.getBaseActivity(),(gift.m_resourceID==0 && BitmapOperate.checkBitmapIsNULL(gift.m_bitmap)) ?2:0);
		dialogs.setTitle(gift.m_giftName);
		dialogs.setTag( friendAccountID );//传值当对方的帐号
		dialogs.setGift(gift);//赋值当前选中的礼物
		dialogs.setLineLayoutMiniHeight();
		// An empty message leaves the dialog text unset.
		if(!StringUtil.StringEmpty(message))
		{
			dialogs.setText(message);
		}
		dialogs.SetListener( new GiftDialogListener(this) );
		dialogs.show();
	}
	/**
	 * 异步向服务器提交付款
	 */
	void requestWeixinPay( long productId )
	{
		// The dialog is shown on the calling thread before the work is handed off.
		// payResultCallBack then runs on the logic thread, so blocking network work such as
		// requestPayParams belongs there.
		this.showProgressDialog();
		DelegateAgent d = new DelegateAgent();
		d.SetListener_Logic_Thread( this.payResultCallBack );
		d.executeEvent_Logic_Thread();
	}
	/**
	 * 显示连接服务器的进度框
	 */
	private void showProgressDialog()
	{
		// Uses the activity's shared progress dialog. It is cancelable, so the user can back out
		// while the server is slow.
		this.getBaseActivity().GetProgreeDialogs().setTitle(R.string.info_PayConnectServer);
		this.getBaseActivity().GetProgreeDialogs().setCancelable( true);
		this.getBaseActivity().GetProgreeDialogs().show();
	}
	/**
	 * 自定义提示框
	 * @param msg 提示内容
	 * @param type 为了区分确定要进行什么操作
	 */
	final void showCustomDialog(String msg,int type)
	{
		CustomizeDialogs dialogs = new CustomizeDialogs(this.getBaseActivity());
		// An empty msg falls back to the generic pay-failed text.
		dialogs.setMessage(StringUtil.StringEmpty(msg) ? Function.GetResourcesString(R.string.info_PayFaild):msg);
		// Types 1 and 2 differ only in the left button label (close or cancel). Any other type
		// keeps the dialog's default button text.
		switch(type)
		{
			case 1:
				//显示充值和关闭
				dialogs.setButtonText( Function.GetResourcesString(R.string.str_Close), Function.GetResourcesString(R.string.info_PayBuyNow),"");
				break;
			case 2:
				//显示充值和取消
				dialogs.setButtonText( Function.GetResourcesString(R.string.str_Cancel), Function.GetResourcesString(R.string.info_PayBuyNow),"");
				break;
		}
		//传值是为了区分哪个提示框
		dialogs.setTag(type);
		dialogs.setButtonProperty( SystemEnum.DialogType.ok_cancel, new DialogButtonListener(this) );
		dialogs.show();
	}
	/**
	 * 从Intent加载数据
	 */
	private void loadIntentData()
	{
		Intent intentTemp=this.getIntent();
		// The Intent must carry a PayLiaoDouMainInfo under "data". Without it payInfo is null and
		// the next line throws.
		payInfo=(PayLiaoDouMainInfo)intentTemp.getSerializableExtra("data");
		payModes=payInfo.m_paymodes;
		productId=payInfo.m_id;
		money=payInfo.m_money;
		// When "pageval" is absent, pageValue is null.
		pageValue=intentTemp.getStringExtra("pageval");
		fromType=intentTemp.getIntExtra("fromType", 0);//提交跳转带有页面进入方式0
		privilegeText=payInfo.m_privilege_Liaodou_text;
		
		this.titleText12.setText(payInfo.m_titleName);
		this.moneyText.setText(Function.GetResourcesString(R.string.info_payMoney,money));
		
		// The image is looked up in local media storage by the URL's file name without its
		// extension. Nothing is downloaded here, so an image that is not stored locally leaves
		// productImage as it was.
		String imagePath = MediaManager.getFileNameNotExt(payInfo.m_ImagePathUrl);
		if( !StringUtil.StringEmpty(imagePath) )
		{
			String fullPath = MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, imagePath, true);
			if( !StringUtil.StringEmpty(fullPath) )
			{
				Bitmap bmp = BitmapOperate.GetBitmap(fullPath);
				if( bmp!=null )
				{
					productImage.setImageBitmap(bmp);
				}
			}
		}
		// payModes is a comma-separated list of codes. Each code from 1 to 6 becomes one row, in
		// the given order, and other codes are skipped. For example, "2,9,1" gives rows for code 2
		// then code 1.
		ArrayList<String>payModeList=StringUtil.StringToArrayList(payModes, ",");
		//动态添加对应的支付方式
		ArrayList<SettingListItemInfo> arrData = new ArrayList<SettingListItemInfo>();
		if(payModeList!=null)
		{
			for (int i = 0; i < payModeList.size(); i++) 
			{
				switch(StringUtil.StringToInt(payModeList.get(i)))
				{
					case 1:
						//支付宝支付
						arrData.add(new SettingListItemInfo(1,
								this.getResources().getString(R.string.str_PayZhiFuBao),
								R.drawable.bg_zhifubao_icon,
								false));
						break;
					case 2:
						//微信支付
						arrData.add(new SettingListItemInfo(2,
								this.getResources().getString(R.string.str_PayWeiXin),
								R.drawable.bg_weixin_icon,
								false));
						break;
					case  3:
						//财付通支付
						arrData.add(new SettingListItemInfo(3,
								this.getResources().getString(R.string.str_PayCaiFuTong),
								R.drawable.bg_caifutong_icon,
								false));
						break;
					case  4:
						//GoogleWallet支付
						arrData.add(new SettingListItemInfo(4, 
								this.getResources().getString(R.string.str_PayGoogleWallet),
								R.drawable.bg_google_now,
								false));
						break;
					case  5:
						//PayPal支付
						arrData.add(new SettingListItemInfo(5, 
								this.getResources().getString(R.string.str_PayPayPalWallet),
								R.drawable.bg_paypal,
								false));
						break;
					case 6:
						//银联支付
						arrData.add(new SettingListItemInfo(6,
								this.getResources().getString(R.string.str_PayYinLian),
								R.drawable.bg_yinlian_icon,
								false));
						break;

				}
			}
			
		}
		// Called even with an empty list, for example when payModeList is null.
		settingList.FullSettingList(arrData,1);
	}
	/**
	 * 向服务器请求微信支付各个参数
	 * <br/>需要异步执行
	 */
	EventArges requestPayParams( long productId )
	{
		// Sender starts false and becomes true only when the result value is "0". The payload is a
		// message string, or on success a five-element String array ordered partnerId, signKey,
		// prePayId, nonceStr, timeStamp, which matches the parameters of sendWeixinPayRequest.
		EventArges evtArgs = new EventArges( Boolean.valueOf(false) );
		// This is a blocking network call, so it must run off the UI thread.
		HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.weixinPayMoney( productId );
		
		if( callBackInfo.RequestStatus )
		{
			// The reply is parsed twice: here for status and message, and again as XML below for
			// the payment fields.
			HttpNet.ExplainRequestInfo explainRequestInfo = HttpNet.ExplainRequestInfo.Explain( callBackInfo.ServerCallBackInfo, 0 );
			evtArgs.setEventAges( explainRequestInfo.m_msg );
			
			if( "0".equals(explainRequestInfo.m_resultValue) )
			{
				//WeiXinPay
				Document result = OperateXml.ReadXmlString( callBackInfo.ServerCallBackInfo );
				String partnerId = OperateXml.getNodeValue( OperateXml.SelectSingleNode(result, "result/PARTNER_ID/"));
				String signKey = OperateXml.getNodeValue( OperateXml.SelectSingleNode(result, "result/APP_KEY/"));
				String prePayId = OperateXml.getNodeValue( OperateXml.SelectSingleNode(result, "result/prepayId/"));
				String nonceStr = OperateXml.getNodeValue( OperateXml.SelectSingleNode(result, "result/nonceStr/"));
				String timeStamp = OperateXml.getNodeValue( OperateXml.SelectSingleNode(result, "result/timeStamp/"));
				
				// Only these three fields are decrypted. nonceStr and timeStamp are used as
				// received.
				partnerId = MyCrpty.ServerCrptyDecryp(partnerId, "SERVER_CRYPTO_KEY");
				signKey = MyCrpty.ServerCrptyDecryp(signKey, "SERVER_CRYPTO_KEY");
				prePayId = MyCrpty.ServerCrptyDecryp(prePayId, "SERVER_CRYPTO_KEY");
				
				// Null or empty values become "", so the array never holds a null element.
				evtArgs.setEventAges( new String[]{StringUtil.StringEmpty(partnerId)?"":partnerId,
														StringUtil.StringEmpty(signKey)?"":signKey,
														StringUtil.StringEmpty(prePayId)?"":prePayId,
														StringUtil.StringEmpty(nonceStr)?"":nonceStr,
														StringUtil.StringEmpty(timeStamp)?"":timeStamp});
				
				evtArgs.setSender(true);
			}
			else
			{
				evtArgs.setEventAges(explainRequestInfo.m_msg);
			}
			
		}
		else
		{
			// On a failed request, the raw callback info is reported as the message.
			evtArgs.setEventAges( callBackInfo.ServerCallBackInfo );
		}
		return evtArgs;
	}
	final void sendWeixinPayRequest( String partnerId,String signKey,String  prePayId,String nonceStr,String timeStamp )
	{
		PayReq request = new PayReq();
		request.appId = g_weixinAppid;
		request.partnerId = partnerId;
		request.prepayId = prePayId;
		request.nonceStr= nonceStr;
		request.timeStamp= timeStamp;
		// This fixed package value is also part of the signature built below.
		request.packageValue = "Sign=WXPay";
		// Pairs are added in ascending key order, and buildPaySign joins them exactly as given, so
		// this order is the signed order. signKey goes only into the signature, not into the
		// request.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", request.appId));
		signParams.add(new BasicNameValuePair("appkey", signKey));
		signParams.add(new BasicNameValuePair("noncestr", request.nonceStr));
		signParams.add(new BasicNameValuePair("package", request.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", request.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", request.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", request.timeStamp));
		
		request.sign = buildPaySign(signParams);
		
		// Covers a call made after onDestroyView has nulled wxApi.
		if( this.wxApi==null )
		{
			this.initWeixinApi();
		}
		// When sendReq returns false, the error dialog is the only feedback the user gets.
		boolean bApply=this.wxApi.sendReq(request);
		if(!bApply)
		{
			BaseHelper.showDialog(this.getBaseActivity(), 
					Function.GetResourcesString(R.string.info_weixin_not_appaly), 
					Function.GetResourcesString(R.string.info_weixin_not_appaly), 
					R.drawable.icon_err);
		}
		
	}
	/**
	 * Joins the pairs as name=value with '&' between them and none at the end, then returns
	 * Util.sha1 of that text. For example, [appid=a, noncestr=n] gives "appid=a&noncestr=n". The
	 * list must hold at least one pair, because the last element is read directly.
	 */
	private String buildPaySign( List<NameValuePair> params )
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size()-1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append(params.get(params.size()-1).getName());
		sb.append('=');
		sb.append(params.get(params.size()-1).getValue());
		String signStr = sb.toString();
		return Util.sha1(signStr);
		
	}
	//****************************************************************------------几种异步回调
	CallBackListener networkCallBack = new NetworkCallBack(this);	
	/**
	 * 用于事件执行在子线程
	 */
	CallBackListener payResultCallBack = new PayResultCallBack(this);
	CallBackListener dialogCallBack = new DialogCallBack(this); 
	CallBackListener productCallBack = new ProductCallBack(this);
	/**
	 * These callbacks are field initializers, so they exist before the constructor body runs. That
	 * lets the constructor register activityResultCallBack.
	 */
	CallBackListener activityResultCallBack = new ActivityResultCallBack(this);
	//****************************************************************------------几种异步回调--end
	@Override
	public void onDestroyView(Object objEx)
	{
		isPaying = false;
		isInstalling = false;
		isChecking = false;
		settingList=null;
		payImageView=null;
		pageValue=null;
		privilegeText=null;
		payModes=null;
		productId=0;
		money=0;
		fromType=0;
		// Unregisters before nulling. If sendWeixinPayRequest is called afterwards, it recreates
		// the API through initWeixinApi.
		if( wxApi!=null )
		{
			wxApi.unregisterApp();
			wxApi = null;
		}
		
		System.gc();
	}

	/**
	 * Scans every installed package for a case-insensitive name match. Flags 0 requests basic
	 * package info only.
	 */
	public boolean isMobile_spExist() {
        PackageManager manager = this.getBaseActivity().getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.alipay.android.app"))
                return true;
        }
        return false;
    }

    public boolean detectMobile_sp() {

        // If the package is missing, the bundled APK is copied to the cache as temp.apk, a
        // progress dialog is shown, and InstallRunnable continues on a worker thread. The method
        // still returns false at once, so callers must not start a payment on that result.
        boolean isExist = isMobile_spExist();
        if (!isExist) {
            String sdLbsDDir = this.getBaseActivity().getCacheDir().getAbsolutePath();
            String apkFile = sdLbsDDir + "/temp.apk";
            /**
             * 创建文件到缓存目录
             */
            retrieveApkFromAssets(this.getBaseActivity(), "com.alipay.android.app_093918.apk", apkFile);

            progressDialog = BaseHelper.showProgress(this.getBaseActivity(), null, this.getResources().getString(R.string.info_alipayInitMsg), false,
                    true);
            new Thread(new InstallRunnable(this,apkFile)).start();
        }

        return isExist;
    }

    /**
     * 从Assets中复制到APK
     * @param context 当前上下文活动实例
     * @param fileName 资产路径文件名
     * @param path 复制到指定路径
     * @return 是否复制成功
     */
    public boolean retrieveApkFromAssets(Context context, String fileName, String path) {
        // Copies in 8 KB chunks and returns true only if every step finishes without an
        // IOException. An existing file at path is truncated by FileOutputStream and overwritten.
        boolean bRet = false;

        try {
            InputStream is = context.getAssets().open(fileName);

            File file = new File(path);
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);

            byte[] temp = new byte[8192];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }

            fos.close();
            is.close();

            bRet = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bRet;

    }

    /**
     * Reads package info from an APK file without installing it. getPackageArchiveInfo returns
     * null if the archive cannot be parsed.
     */
    public static PackageInfo getApkInfo(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_META_DATA);

        return pkgInfo;
    }

    /**
     * 检测新版本
     *
     * @return 下载链接，null为无新版本
     */
    public String checkNewUpdate(PackageInfo pkgInfo) {
        // Returns updateUrl only when needUpdate equals "true", ignoring case. Any failure,
        // including a null reply from sendCheckNewUpdate, is caught and returns null.
        String url = null;

        try {
            JSONObject sendObj = sendCheckNewUpdate(pkgInfo.versionName);
            if (sendObj.getString("needUpdate").equalsIgnoreCase("true")) {
                url = sendObj.getString("updateUrl");
            } else {
                url = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Sends {action:"update", data:{platform, version, partner}}. Returns null if building the
     * JSON fails or sendRequest returns null.
     */
    public JSONObject sendCheckNewUpdate(String app_ver) {
        JSONObject retObj = null;

        try {
            JSONObject jData = new JSONObject();
            jData.put("platform", "android");
            jData.put("version", app_ver);
            jData.put("partner", "");

            JSONObject sendObj = new JSONObject();
            sendObj.put("action", "update");
            sendObj.put("data", jData);

            retObj = sendRequest(sendObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retObj;
    }

    /**
     * Any exception from the download is caught and reported as false.
     */
    public boolean retrieveApkFromNet(Context ctx, String url, String path) {
        boolean ret = false;

        try {
            NetworkManager nm = new NetworkManager(ctx);
            ret = nm.urlDownloadToFile(ctx, url, path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Posts content and parses the reply as JSON. Any network or parse error returns null.
     */
    public JSONObject sendRequest(final String content) {
        JSONObject retObj = null;

        NetworkManager nm = new NetworkManager(this.getBaseActivity());
        try {
            String strRet;

            synchronized (nm) {


                strRet = nm.SendAndWaitResponse(content, "https://msp.alipay.com" + "/x.htm");
            }
            retObj = new JSONObject(strRet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retObj;
    }
	
	/**
	 * Of the task hooks, only doAfterAscTask does any work.
	 */
	@Override
	public void dobeforeAscTask( int flag,Map<String, Object> ArgesMap )
	{
	}
	@Override
	public void doInAscTask( int flag,Map<String, Object> ArgesMap )
	{

	}
	@Override
	public void doAfterAscTask(int flag,Map<String, Object> ArgesMap)
	{
		// Results with any other flag are ignored.
		if(flag==this.ASYNCTASK_TYPE_GET_PAY_PRODUCT_DETAIL)
		{
			PayProductDetail payProductDetail = (PayProductDetail)ArgesMap.get("payProductDetail");
			if(payProductDetail!=null)
			{
				couponSection.setVisibility(View.VISIBLE);
				detailText.setText(payProductDetail.getDetail());
				priceText.setText("应付："+"￥"+payProductDetail.getPrice());
				if(payProductDetail.coupons.size()>0)
				{
					couponLayout.setVisibility(View.VISIBLE);
					// A single coupon is padded with a blank Coupon, so two image slots are always
					// laid out. One coupon therefore gives two ImageViews, the second loading the
					// blank coupon's log URL. This changes payProductDetail.coupons itself.
					if(payProductDetail.coupons.size()==1)
					{
						Coupon coupon = new Coupon();
						payProductDetail.coupons.add(coupon);
					}
					// currentPosition starts at 1, so only the first image gets the 8 dp right
					// margin that separates it from the second. After the padding above, size is
					// always greater than 1 here.
					int currentPosition = 1;
					for (Iterator iterator = payProductDetail.coupons.iterator(); iterator
							.hasNext();)
					{
						Coupon coupon = (Coupon) iterator.next();
						//for item
						ImageView imageView = new ImageView(
								this.getSuperContext());
						// Each slot is 124 x 43 dp, converted to pixels for the current screen
						// density.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								AppTool.dip2px(this.getSuperContext(), 124),
								AppTool.dip2px(this.getSuperContext(), 43));

						if (payProductDetail.coupons.size()>1 && currentPosition == 1)
						{
							lp.rightMargin = AppTool.dip2px(
									this.getSuperContext(), 8);
						}
						imageView.setScaleType(ScaleType.FIT_XY);

						couponImageContainer.addView(imageView, lp);

						// ImageLoader loads the image asynchronously with the shared
						// Goble.optionsCommen settings.
						ImageLoader.getInstance().displayImage(coupon.getLog_url(), imageView, Goble.optionsCommen);
						
						currentPosition++;
						
						
					}
				}
				else
				{
					couponLayout.setVisibility(View.GONE);
				}
				
			}
		}
	}
	@Override
	public void doWhenCancelAscTask(int flag,Map<String, Object> ArgesMap)
	{

	}
	
	/**
	 * OK goes to InstallConfirmListener with the path and context, and cancel goes to
	 * InstallCancelListener. It builds and shows a dialog, so it must run on the UI thread.
	 */
	public void showInstallConfirmDialog(final Context context,
			final String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getResources().getString(
				R.string.info_alipayInstallTitle));
		builder.setMessage(getResources()
				.getString(R.string.info_alipayInstallInfo));
		builder.setPositiveButton(
				getResources().getString(R.string.str_ok),
				new InstallConfirmListener(
						this,path, context));
		builder.setNegativeButton(
				getResources().getString(R.string.str_cancel),
				new InstallCancelListener(
						this));
		builder.show();
	}


    /**
     * Clears isPaying even when no dialog is held. Exceptions from dismiss are only logged.
     */
    void dismissProgressDialog()
    {
        try
        {
        	isPaying = false;
            if( progressDialog!=null )
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

    }
    /**
	 * 支付后的设置
	 * @param message
	 * @param bDo
	 */
	public static void payOverSet(String message,int bDo) 
	{
		// Resets Truth_Free_Time to 0 on every call. The broadcast, with event_tag 22 and chargeok
		// true, is sent only when message is exactly ""; a null message skips it.
		AppData.setFloatData("Truth_Free_Time", 0.0F);
		if("".equals(message))
		{
			final Intent intent = new Intent( "com.jalreren.p2pCallNofince" );
			intent.putExtra( "event_tag", 22 );
			intent.putExtra( "chargeok", true);
			ReceiverBase.SendBroadcast( AppSetting.ThisApplication, intent );
		}
	}
	
	
	

	/**
	 * Requests coming from WeChat are ignored, and only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	
	}
	@Override
	public void onResp(BaseResp resp) 
	{
	    //5为微信支付结果
	    if (resp.getType() == 5) 
	    {
	    	// errCode 0 reports success, -1 failure and -2 cancelation. Any other code is shown as
	    	// its number, so -4 appears as "-4" in the result text.
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getBaseActivity());
			builder.setTitle(R.string.app_tip);
			if(resp.errCode==0)
			{
				builder.setMessage(this.getBaseActivity().getString(R.string.info_weixin_appay_result, 
						Function.GetResourcesString(R.string.info_PaySuccess)));
			}
			else if(resp.errCode==-1)
			{
				builder.setMessage(this.getBaseActivity().getString(R.string.info_weixin_appay_result, 
						Function.GetResourcesString(R.string.info_weixin_pay_faild)));
			}
			else if(resp.errCode==-2)
			{
				builder.setMessage(this.getBaseActivity().getString(R.string.info_weixin_appay_result, 
						Function.GetResourcesString(R.string.info_PayCanceled)));
			}
			else
			{
				builder.setMessage(this.getBaseActivity().getString(R.string.info_weixin_appay_result, 
						String.valueOf(resp.errCode)));
			}

			builder.show();
	    }
	}

	
	
	
	
	
	
}
