/*
 * Feeds the gift grid of a live room. Each cell shows a gift image, its name, its price with a
 * coin icon, and a tag badge whose URL comes from a tag-to-image map loaded from preferences.
 * Selection highlighting is decided from static indexes on LiveGiftFragment together with the page
 * number set through setSelectedPosition. A gift with no name becomes a custom-gift cell whose
 * click calls sendGift, which runs DialogInfoTask with this adapter as callback. onResult then
 * either shows a confirm dialog in the live room, or starts a background CacheImageTask and opens
 * a chat with user 8000.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.GlobalState;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.Fragment.LiveGiftFragment;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.request.DialogInfoTask;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;

public class LiveGiftAdapter extends BaseAdapter implements ResultCallback{
	
	/**
	 * Backing list, which may be null. getCount then reports zero, while getItem and getView index
	 * it directly.
	 */
	private List<Gift> gifts;
	/** 当前分区 */
	private int selectedPosition;

	private Context context;
	
	private DisplayImageOptions displayOptions = null;

	/**
	 * Maps a gift's tag to a badge image URL. It is filled from the gift_tag_img preference and is
	 * never left null once the constructor finishes.
	 */
	private Map<String,String> tagImages = new HashMap<String, String>();

	/**
	 * Coin icon drawn to the right of each price. It is sized once to 10dp square in the
	 * constructor and shared by all cells.
	 */
	private Drawable coinIcon;

	/**
	 * A theme of 1 gives black gift names; any other value gives white.
	 */
	private int theme;

	public LiveGiftAdapter(LiveGiftFragment giftFragment, Context context, int theme, List<Gift> gifts) {
		this.context = context;
		this.gifts = gifts;
		this.theme = theme;
		// Shared image options: RGB_565 bitmaps, the gift-loading drawable as placeholder and
		// error image, disk caching and exact scaling.
		displayOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_live_gifts_load, R.drawable.ms_live_gifts_load, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		String tagImageJson = AppUtils.getStringPreference("gift_tag_img","");
		Gson gson = new Gson();
		// Gson can return null here, for example when nothing is stored, so the check below
		// replaces a null result with an empty map.
		tagImages = gson.fromJson(tagImageJson, new StringMapTypeToken(this).getType());
		if (tagImages == null) {
			tagImages = new HashMap<String, String>();
		}
		coinIcon = context.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
		// Bounds are required because setCompoundDrawables, unlike its WithIntrinsicBounds
		// variant, draws nothing without them.
		coinIcon.setBounds(0, 0, DeviceUtils.dpToPx(context,10), DeviceUtils.dpToPx(context,10));
	}

	/**
	 * Page index of the grid this adapter shows. getView compares it with the fragment's selected
	 * page, so only one page highlights its selected cell.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return gifts==null?0:gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
    	LiveGiftHolder holder;
        // View-holder reuse: inflate the cell and look up its child views once, then keep the
        // holder in the view's tag for recycled cells.
        if (null == itemView) {
        	holder = new LiveGiftHolder();
        	itemView = View.inflate(context, R.layout.item_live_gift, null);
        	holder.giftImage = (ImageView)itemView.findViewById(R.id.iv_live_gift);
        	holder.multiImage = (ImageView)itemView.findViewById(R.id.iv_live_multi);
        	holder.nameText = (TextView)itemView.findViewById(R.id.tv_live_gift_name);
        	holder.coinText = (TextView)itemView.findViewById(R.id.tv_live_gift_coin);
        	// The coin icon is attached only when a cell is first built. The red-packet branch
        	// below clears it, and no other branch sets it again.
        	holder.coinText.setCompoundDrawables(null,null,coinIcon,null);
			holder.itemRoot = (RelativeLayout) itemView.findViewById(R.id.rel_gift_item_root);
			holder.leftTopImage = (ImageView) itemView.findViewById(R.id.iv_gift_lefttop);
			holder.customText = (TextView) itemView.findViewById(R.id.iv_gift_customize_gift);
            itemView.setTag(holder);
        } else {
        	holder = (LiveGiftHolder) itemView.getTag();
        }
        Gift gift = gifts.get(position);
		ImageLoader.getInstance().displayImage(gift.getImage(),holder.giftImage,displayOptions);
		holder.giftImage.setTag(-1);
        // A gift whose name is null or the literal text "null" is the custom-gift placeholder,
        // handled in the final else.
        if(!TextParseUtil.isNullOrLiteralNull(gift.getName())){
			// A cell is highlighted only when tab, item index and page all match; tab 0 uses the
			// normal indexes and tab 1 the noble ones. For example, with tab 0, normalItemIndex 3
			// and normalPageIndex 1, only position 3 of the adapter whose selectedPosition is 1
			// gets the selected background.
			if(LiveGiftFragment.selectedTab == 0 && position == LiveGiftFragment.normalItemIndex && selectedPosition == LiveGiftFragment.normalPageIndex){
				holder.itemRoot.setBackgroundResource(R.drawable.live_gift_item_selected_bg);
				holder.leftTopImage.setVisibility(View.VISIBLE);
				gift.getId();
				ImageView selectedImage = holder.giftImage;
				gift.getId();
			}else if(LiveGiftFragment.selectedTab == 1 && position == LiveGiftFragment.nobleItemIndex && selectedPosition == LiveGiftFragment.noblePageIndex){
				holder.itemRoot.setBackgroundResource(R.drawable.live_gift_item_selected_bg);
				holder.leftTopImage.setVisibility(View.VISIBLE);
				gift.getId();
				ImageView selectedImage = holder.giftImage;
				gift.getId();
			}else{
				// Unselected cells at positions 0, 5, 10 and so on get the second default
				// background; all others get the first.
				if(position%5 == 0) {
					holder.itemRoot.setBackgroundResource(R.drawable.live_gift_item_default_bg2);
				}else{
					holder.itemRoot.setBackgroundResource(R.drawable.live_gift_item_default_bg);
				}
				holder.leftTopImage.setVisibility(View.GONE);
			}
			// Position 0 with price -100 takes this branch. A fixed red-packets drawable replaces
			// the loaded gift image, and the price text and coin icon are cleared.
			if(position == 0 && "-100".equals(gift.getPrice())) {
				holder.giftImage.setImageResource(R.drawable.ms_live_red_packets_icon);
				holder.nameText.setText(gift.getName());
				holder.coinText.setText("");
				holder.coinText.setTextColor(Color.parseColor(""));
				holder.coinText.setCompoundDrawables(null,null,null,null);
			}else{
				if(theme==1) {
					holder.nameText.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
				}else{
					holder.nameText.setTextColor(ResourceUtil.getColorFromApp(R.color.white));
				}
				// Null or literal-null fields become empty text, so a recycled cell shows nothing
				// rather than the previous gift's values.
				holder.coinText.setText(TextParseUtil.isNullOrLiteralNull(gift.getPrice()) ? "" : gift.getPrice());
				holder.coinText.setTextColor(Color.parseColor(ResourceUtil.getStringFromApp(R.color.defaultcolor)));
				holder.nameText.setText(TextParseUtil.isNullOrLiteralNull(gift.getName()) ? "" : gift.getName());
				// The badge is looked up by the gift's tag. A tag missing from the map yields
				// null, which is passed to the loader as an empty string instead.
				String url = tagImages.get(gift.getTag());
				ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(url) ? "" : url, holder.multiImage,displayOptions);
				// Clears the custom-gift state a recycled cell may carry over from the placeholder
				// branch.
				holder.customText.setVisibility(View.GONE);
				holder.customText.setOnClickListener(null);
			}
        }else{
            // Custom-gift placeholder: the gift views are hidden, and only the custom text is
            // shown, wired to sendGift through GiftSendClickListener.
            holder.giftImage.setVisibility(View.GONE);
            holder.coinText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.multiImage.setVisibility(View.GONE);
            holder.itemRoot.setBackgroundResource(0);
			holder.leftTopImage.setVisibility(View.GONE);
			holder.customText.setVisibility(View.VISIBLE);
            holder.customText.setOnClickListener(new GiftSendClickListener(this));
        }
        return itemView;
	}

    /**
     * Holds the looked-up child views of one cell; stored as the cell view's tag.
     */
    class LiveGiftHolder{
    	ImageView giftImage;
    	ImageView multiImage;
    	ImageView leftTopImage;
    	TextView nameText;
    	TextView coinText;
		RelativeLayout itemRoot;
		TextView customText;
    }


	/**
	 * Runs DialogInfoTask with the given type, passing this adapter as the ResultCallback whose
	 * onResult receives the answer.
	 */
	public void sendGift(String type){
		DialogInfoTask dialogInfoTask = new DialogInfoTask(this);
		dialogInfoTask.execute(type);
	}

	@Override
	public void onResult(int resultCode, Map<String, Object> resultMap) {
        // Only result code 1 is acted on; any other code is ignored.
        switch (resultCode){
            case 1:
				// A missing dialogInfo entry leads to the toast branch.
				DialogInfo dialogInfo = (DialogInfo) resultMap.get("dialogInfo");
				String type = (String) resultMap.get("type");
				if (null == dialogInfo) {
					Toast.makeText(ApplicationBase.instance, "", Toast.LENGTH_SHORT).show();
				} else if (dialogInfo.getStatus().equals("0")) {
					CustomInputDialogFragment customInputDialogFragment = new CustomInputDialogFragment();
					customInputDialogFragment.setTitle("");
					customInputDialogFragment.setSwitchText(dialogInfo.getText());
					customInputDialogFragment.setCancelText(dialogInfo.getButton_cancel());
					customInputDialogFragment.setOkText(dialogInfo.getButton_ok());
					// Confirming opens the dialog's tag as a URL through DialogConfirmListener.
					customInputDialogFragment.setCallback(new DialogConfirmListener(this, dialogInfo));
					// The dialog is shown, and the chat cleared, only while a live room fragment
					// exists to host it.
					if(LiveRoomFragment.instance != null) {
						customInputDialogFragment.show(LiveRoomFragment.instance.getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
						LiveRoomFragment.instance.clearChat();
					}
				} else {
					// Other statuses fetch the custom push in the background and, without waiting
					// for it, open a chat with user id 8000 from the application context.
					// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context
					// that is not an activity.
					CacheImageTask cacheImageTask = new CacheImageTask(this);
					cacheImageTask.execute();
					Intent chatIntent = new Intent(ApplicationBase.instance, ChatActivity.class);
					chatIntent.putExtra("userid", "8000");
					chatIntent.putExtra("friendShowName", GlobalState.getTexts().getNickname());
					chatIntent.putExtra("distance", "0.0");
					chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApplicationBase.instance.startActivity(chatIntent);
				}
                break;
            default:
                break;
        }
	}
}
