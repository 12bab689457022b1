/*
 * Shows a medal with a grid of gifts that can be sent to light it, in one of two modes chosen by
 * whether a LiveRoomFragment was passed to setGiftPanel. Callers fill the fields through the
 * setters before the view is created, because onCreateView reads them once to fill the layout. A
 * tap on a grid item goes to GiftGridItemClickListener, and the close and send buttons get their
 * own listeners. Send results come back through onResult, which broadcasts the returned gifts in
 * the live room or hands them to GetMedalListActivity's current instance.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter2.GiftListAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OneKeyLightMedalDialog extends DialogFragment implements ResultCallback {
	public static String TAG = "OneKeyLightMedalDialog";
	/**
	 * onResult ignores every request code other than this value.
	 */
	public static int REQUEST_CODE = 1;
	
	String liveId;
    /**
     * Passed on as the receiver id to SendGiftIntentService and to the medal list's confirm
     * dialog; it stays empty unless setUserId is called.
     */
    String userId = "";
    String extraText = "";
	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	private Button sendButton;
	private GridView giftGrid;
	GiftListAdapter giftAdapter;
	/**
	 * Handed to the adapter in onCreateView, so setGifts must run before the view is created for
	 * its gifts to appear.
	 */
	private List<Gift> gifts = new ArrayList<Gift>();
	private ImageView closeButton;
	private TextView medalNameView;
	private ImageView medalIcon;
	private TextView addCharmText;
	private TextView medalDescText;
	private TextView onekeyPriceText;
    private DisplayImageOptions imageOptions;
    
    private String imageUrl;
    private String medalName;
    private String priceText;
    private String desc = "";
    private String charmValue = "";
    public String getDesc() {
		return desc;
	}

	public String getCharmValue() {
		return charmValue;
	}

	public String getUserId() {
		return userId;
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Builds a plain Dialog with the adDialog style in place of the default fragment dialog,
    	// so the window's look comes from that style.
    	return new Dialog(getActivity(),R.style.adDialog);
      }
    
	public void setTitle(String title) {
	}
    /**
     * Non-null when the dialog is opened from a live room; it picks the branch taken in
     * onCreateView, in the grid click listener and in onResult.
     */
    LiveRoomFragment giftPanel;
    
    @Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container,
              Bundle savedInstanceState) {
          View view = inflater.inflate(R.layout.activity_onekeylightmedal, container, false);
          giftGrid = (GridView)view.findViewById(R.id.gift_grid_list);
          closeButton = (ImageView)view.findViewById(R.id.close);
          medalNameView = (TextView)view.findViewById(R.id.medal_name);
          medalIcon = (ImageView)view.findViewById(R.id.img_medal_icon);
          addCharmText = (TextView)view.findViewById(R.id.tv_add_charm);
          medalDescText = (TextView) view.findViewById(R.id.medal_desc);
          
          // The charm bonus and the description are filled only outside a live room; in a live
          // room these views keep their layout defaults.
          if (giftPanel == null) {
        	  // The bonus line is hidden when the charm value fails the null check or is exactly
        	  // "0".
        	  if (!TextParseUtil.isNullOrLiteralNull(getCharmValue()) && !"0".equals(getCharmValue())) {
            	  addCharmText.setVisibility(View.VISIBLE);
                  addCharmText.setText(AppHelper.newBuilderFrom("点亮可获得").append(getCharmValue()).append("威望值加成").toString());
                  // highlight the value that follows the five-character prefix
                  SpannableStringBuilder style=new SpannableStringBuilder(addCharmText.getText().toString());  
                  // For a charm value of "120" the span runs from index 5 to 8, which colours just
                  // those three digits.
                  style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe0a3")),5,5+getCharmValue().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  addCharmText.setText(style);
              } else {
                  addCharmText.setVisibility(View.GONE);
              }
        	  
              medalDescText.setVisibility(View.VISIBLE);
              medalDescText.setText(getDesc());
          }
          
          onekeyPriceText = (TextView) view.findViewById(R.id.onekey_price);
          sendButton = (Button)view.findViewById(R.id.sendout_button);

          giftAdapter = new GiftListAdapter(getActivity());
          giftGrid.setAdapter(giftAdapter);
          // The list comes from setGifts, and notifyDataSetChanged makes the grid draw it at once.
          giftAdapter.setMList(gifts);
          giftAdapter.notifyDataSetChanged();
          closeButton.setOnClickListener(new GiftDismissClickListener(this));
          medalNameView.setText(medalName);
          // The price text is written after a single leading space.
          AppHelper.setTextString(AppHelper.newBuilderFrom(" "), priceText, onekeyPriceText);
          SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
          ImageLoader.getInstance().displayImage(imageUrl, medalIcon, imageOptions);
          sendButton.setOnClickListener(new GiftSendClickListener(this));
          giftGrid.setOnItemClickListener(new GiftGridItemClickListener(this));
          return view;

  	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMedalName(String medalName) {
		this.medalName = medalName;
	}

	public void setCharmValue(String charmValue) {
		this.charmValue = charmValue;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setGiftPanel(LiveRoomFragment giftPanel) {
		this.giftPanel = giftPanel;
	}

	public void setGifts(List<Gift> gifts) {
		this.gifts = gifts;
	}

	/**
	 * The map must hold an Integer under "errno". The gift list is read before errno is checked,
	 * and only the success branch uses it.
	 */
	@Override
	public void onResult(int requestCode,Map<String, Object> map) {
		
		if(requestCode == REQUEST_CODE)
		{
        	int errno = (Integer) map.get("errno");
        	@SuppressWarnings("unchecked")
			List<Gift> gift = (List<Gift>) map.get("gifts");
        	
        	if(errno==0)
        	{
        		if (giftPanel != null) {
					// Each returned gift goes through the same steps as a single affordable tap in
					// GiftGridItemClickListener: update the count fields, send the message, then
					// broadcast a LiveGift carrying sender and receiver details.
					for (Gift local_gift : gift) {
        				giftPanel.giftNum = (new StringBuilder()).append(StringUtil.cInt(local_gift.getNum())).toString();
        				giftPanel.giftCount = StringUtil.cInt(local_gift.getNum());
        				giftPanel.giftOpened = true;
        				local_gift.setDesc(giftPanel.roomInfo.getNickname());
        				giftPanel.sendGiftMessage(local_gift);
        				LiveGift live_gift = new LiveGift();
        	    		live_gift.setId(local_gift.getId());
        	    		live_gift.setPrice(local_gift.getPrice());
        	    		live_gift.setImage(local_gift.getImage());
        	    		live_gift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        	    		live_gift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        	    		live_gift.setGiftCount(String.valueOf(local_gift.getNum()));
        	    		live_gift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        	    		live_gift.setName(local_gift.getName());
        	    		live_gift.setMulti(local_gift.getMulti());
        	    		live_gift.setAnim_type(local_gift.getAnim_type());
        	    		live_gift.setGiftNum(local_gift.getNum());
        	    		live_gift.setGiftReceiverId(giftPanel.getAnchorUserId());
        	    		live_gift.setGiftReceiver(giftPanel.nicknameText.getText().toString());
        	    		giftPanel.broadcastGift(live_gift);
        			}
        			if (giftPanel != null) {
        			    // The gold balance is refreshed once, after all gifts have been broadcast.
        			    giftPanel.requestGoldCoin();
        			}
        		} else {
        			// Outside a live room the gifts go to the medal list screen's static instance;
        			// if that screen is gone, nothing is shown.
        			GetMedalListActivity menuActivity = GetMedalListActivity.instance;
        			if (menuActivity != null ) {
        				menuActivity.showGiftConfirmDialog(gift, userId);
        			}
        		}
        		// The dialog closes only after success or errno 619.
        		dismiss();
        	}else if(errno==619)
        	{
        		// For errno 619, the live room shows its notice. Without a room, the medal
        		// list is reloaded instead.
        		if (giftPanel != null) {
        			giftPanel.showNotice(giftPanel.anchorNickname);
        		} else {
        			GetMedalListActivity menuActivity = GetMedalListActivity.instance;
        			if (menuActivity != null) {
        				menuActivity.findContentView();
        			}
        		}
        		
        		dismiss();
        	}
        	else
        	{
        		// Any other errno shows a short toast and leaves the dialog open.
        		Toast.makeText(ApplicationBase.instance, "送礼失败!", Toast.LENGTH_SHORT).show();
        		
        	}
        	
        }
	}
}
