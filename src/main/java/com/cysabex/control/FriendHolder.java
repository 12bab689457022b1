/*
 * Builds a vertical list of friend rows by hand, without an adapter, inflating one row layout per
 * contact and keeping two lookups in step: contactMap holds contacts in display order and
 * itemViews maps a name to its row view. The data setters clear both and refill contactMap, then
 * rebuildViews inflates each row and puts an optional mishu row at position 0, stored in itemViews
 * under "80000" rather than its name. addOneItem, deleteOneItem and updateOneItem change single
 * rows in place, and refresh rebinds every row and can move the head title to the first friend
 * row. Row clicks go to m_cabllBack.
 */
package com.cysabex.control;

import com.jalreren.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.dal.DB_OpenServices;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

public class FriendHolder extends LinearLayout {
    public FriendHolder(Context context) {
    	super(context);
    	
    	this.context = context;
    	contactMap = new List_HashMap<String, ContactInfoAiliao>();
    	itemViews = new HashMap<String, View>();
    	
    	// itemParams must exist before updateMishuItem below, which adds the mishu row with these
    	// parameters; every row is full width with wrapped height.
    	itemParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	
    	this.setOrientation(LinearLayout.VERTICAL);
    	
    	// Focusable with FOCUS_AFTER_DESCENDANTS lets the requestFocus in rebuildViews land on the
    	// holder itself when no row takes focus.
    	this.setFocusable(true);
		this.setFocusableInTouchMode(true);
    	this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    	
    	// Field initialisers have already set showMishu to true and itemViews is empty, so this
    	// adds the mishu row at once and a new holder starts with one row.
    	updateMishuItem();
    }
    
    
    /**
     * Cap used by addOneItem. A value of 0 or 1 turns trimming off, and it applies only while
     * showMishu is true.
     */
    public int m_showMaxCount = 0;
    

    private Context context;
    private	String	title;
    
    private boolean showMishu = true;
    
    /**
     * A null title is stored as empty. Existing rows keep their old text until they are rebuilt or
     * refresh(true) runs.
     */
    public void setTitle(String title) {
		if (title == null) {
			title = "";
		}
    	this.title = title;
    }
    
    /**
     * Adds or removes the mishu row immediately; showing it while it is already present is skipped
     * by updateMishuItem's "80000" check.
     */
    public void showMishu(boolean showFlag) {
    	showMishu = showFlag;
    	
    	updateMishuItem();
    }
    
    /**
     * Counts friend rows only: with the mishu row present and 5 entries in contactMap it returns
     * 4.
     */
    public int getCount() {
    	int count = 0;
    	
    	if (contactMap == null) {
    		count = 0;
    	} else {
    		count = contactMap.size();
    	}
    	
    	if (count > 0 ) {
    		if (showMishu && itemViews.containsKey("80000") ) {
        		return count - 1;
        	} else {
        		return count;
        	}
    	} else {
    		return count;
    	}
    }
    
    /**
     * Adds only when "80000" is absent, so repeated calls do not stack mishu rows. Removal drops
     * the view, the "80000" entry and the contactMap entry, which is keyed by
     * mishuInfo.AiliaoName; mishuInfo is set whenever "80000" exists, because addMishuItem creates
     * both.
     */
    private void updateMishuItem() {
    	if (showMishu) {
    		if (itemViews.size() > 0 ) {
    			if (! itemViews.containsKey("80000")) {
    				addMishuItem();
    			}
    		} else {
    			addMishuItem();
    		}
    	} else {
    		if (itemViews.size() > 0 && itemViews.containsKey("80000")) {
    			removeView(itemViews.get("80000"));
    			itemViews.remove("80000");
    			contactMap.remove(mishuInfo.AiliaoName);
    		}
    	}
    }
    
    private	ContactInfoAiliao mishuInfo = null;
    
    /**
     * Unlike updateMishuItem, this does not check for an existing mishu row, so callers must make
     * sure none is present; rebuildViews relies on clearAll having emptied itemViews. mishuInfo is
     * created once and reused.
     */
    private void addMishuItem() {
    	if (showMishu) {
    		if (mishuInfo == null) {
    			mishuInfo = LoginUserSession.CreateMishuAiliaoInfo();
    		}
        	// The split line is shown and the head is hidden, and the split line then gets its own
        	// drawable. The id is the name's hash, whereas friend rows use indexes.
        	View	mishuView = createFriendViewWithOptions(mishuInfo, false, true);
        	mishuView.setId(mishuInfo.AiliaoName.hashCode());
        	mishuView.findViewById(R.id.friend_item_split_line).setBackgroundResource(R.drawable.friendlist_split_line_mishu);
        	
        	addView(mishuView, 0, itemParams);
        	contactMap.insert(0,  mishuInfo.AiliaoName, mishuInfo);
        	itemViews.put("80000", mishuView);
    	}
    }
    
    private List<ContactInfoAiliao>	ailiaoInfos;
    private List<String> ailiaoNames;
    private List_HashMap<String, ContactInfoAiliao> contactMap;
    private HashMap<String, View> itemViews;
    /**
     * The given list is kept by reference and emptied at the end, so callers see it cleared. Names
     * with no contact info are skipped.
     */
    public void setAiliaoNameData(List<String> ailiaos) {
    	if (ailiaos == null) {
    		return;
    	}
    	
    	// Nulled before clearAll so that, if the caller passes the same list as last time,
    	// clearAll does not empty it before it is read.
    	ailiaoNames = null;
    	clearAll();
    	
    	ailiaoNames = ailiaos;
    	
    	synchronized (contactMap) {
    		for (int i=0; i<ailiaoNames.size(); i++) {
    			ContactInfoAiliao info = UserContacts.getInstance().getFriendContactInfo(ailiaoNames.get(i));
    			if (info != null) {
    				contactMap.put(ailiaoNames.get(i), info);
    	    	}
        		
        	}
		}
    	
    	
    	
    	if (ailiaoNames.size() > 0) {
    		ailiaoNames.clear();
    	}
    	
    	rebuildViews();
    }
    
    public void setAiliaoInfoData(List<ContactInfoAiliao> ailiaos) {
    	
    	if (ailiaos == null) {
    		return;
    	}
    	
    	// Same reason as in setAiliaoNameData: keeps clearAll from emptying a reused list.
    	ailiaoInfos = null;
    	clearAll();
    	
    	ailiaoInfos = ailiaos;
    	
    	
    	synchronized (contactMap){
    		// Null entries are skipped, and each contact is keyed by its AiliaoName.
    		for (int i=0; i<ailiaoInfos.size(); i++) {
    			if(ailiaoInfos.get(i) != null)
    			{
    				contactMap.put(ailiaoInfos.get(i).AiliaoName, ailiaoInfos.get(i));
    			}
			}
			
		}
    	
    	
    	if (ailiaoInfos.size() > 0) {
    		ailiaoInfos.clear();
    	}
    	
    	rebuildViews();
    }
    
    /**
     * Expects contactMap filled and itemViews emptied by the caller, as both data setters do
     * through clearAll. Friend rows get ids equal to their index and row 0 shows the title. The
     * mishu row is then inserted above them without a title, so the title stays on the first
     * friend row.
     */
    private synchronized void rebuildViews() {
    	removeAllViews();
    	
    	for (int i=0; i<contactMap.size(); i++) {
    		ContactInfoAiliao info = contactMap.getIndex(i);
    		if (info != null) {
    			View	friendView = createItemView(i);
    			if (friendView != null) {
    				friendView.setId(i);
    	    		addView(friendView, itemParams);
    	    		itemViews.put(info.AiliaoName, friendView);
    			}
    		}
    	}
    	
    	addMishuItem();
    	
    	this.requestFocus();
    }
    
    public void refresh() {
    	refresh(false);
    }
    
    /**
     * Rebinds each row from contactMap. With judgeIndex, every row's split line is shown and the
     * head title goes only to the first friend row: index 1 when showMishu is true, otherwise 0.
     * The mishu view is stored under "80000", not its name, so the lookup by name gives null and
     * that row is left untouched.
     */
    public void refresh(boolean judgeIndex) {
    	int count = contactMap.size();
    	for (int i=0; i<count; i++) {
    		ContactInfoAiliao info = contactMap.getIndex(i);
    		if (info == null) {
    			continue;
    		}
    		
    		View friendView = itemViews.get(info.AiliaoName);
    		bindFriendData(friendView, info);
    		
    		if (judgeIndex) {
    			if (showMishu && i==1 || !showMishu && i==0) {
    				setItemVisibility(friendView, true, true);
    			} else {
    				setItemVisibility(friendView, true, false);
    			}
    		}
    	}
    }
    
    
    /**
     * Ignores names that are already listed or have no contact info. The new row goes directly
     * below the mishu row, or at the top when there is none, and createFriendView first takes the
     * title off the old first row.
     */
    public void addOneItem(String ailiaoName) {
    	if (contactMap.containsKey(ailiaoName)) {
			return;
		}
    	
    	ContactInfoAiliao info = UserContacts.getInstance().getFriendContactInfo(ailiaoName);
    	if (info == null) {
    		return;
    	}
    	
    	View friendView = createFriendView(info);
    	
    	if (showMishu && itemViews.containsKey("80000")) {
    		insertItem(friendView,1,info);
    	} else {
    		insertItem(friendView,0,info);
    	}
    	
    	
    	// Trimming applies only when the cap is above 1 and showMishu is true. With cap 3, the
    	// mishu row and two friends, adding one makes getCount 3, which meets the cap, so the
    	// entry GetLastValue returns is deleted and two friends remain.
    	if(m_showMaxCount > 0 && showMishu) 
    	{
    		if(m_showMaxCount > 1)
    		{
    			if(this.getCount() >= m_showMaxCount)
    			{
    				//删除一项
    				ContactInfoAiliao aiinfo = contactMap.GetLastValue();
    				if(aiinfo != null)
    				{
    					// deleteOneItem also runs refresh(true), which rebinds every row after the
    					// trim.
    					this.deleteOneItem(aiinfo.AiliaoName);
    				}
    			}
    		}
    	}
    }
    
    /**
     * The view and the contact are inserted at the same index so row order matches contact order.
     * The id is the new size minus 1, not the index: with three entries after insertion, the new
     * row gets id 2 wherever it sits.
     */
    private void insertItem(View itemView,int index,ContactInfoAiliao info) {
    	if (itemView == null || info == null) {
			return;
		}
    	
    	addView(itemView, index, itemParams);
    	contactMap.insert(index, info.AiliaoName, info);
    	itemView.setId(contactMap.size() - 1);
    	itemViews.put(info.AiliaoName, itemView);
    }
    
    
    
    /**
     * Unknown names are ignored, because bindFriendData returns on a null view or contact.
     */
    public void updateOneItem(String ailiao) {
    	bindFriendData(itemViews.get(ailiao), contactMap.get(ailiao));
    }
    
    /**
     * The refresh(true) afterwards reassigns the head title, so deleting the first friend row
     * moves the title to the next one.
     */
    public void deleteOneItem(String ailiao) {
    	if (contactMap.containsKey(ailiao)) {
    		contactMap.remove(ailiao);
    		removeView(itemViews.get(ailiao));
    		itemViews.remove(ailiao);
    		
    		refresh(true);
    	}
    }
    
    /**
     * Removes every row, including the mishu row. It comes back on the next data setter, or
     * through showMishu(true), since itemViews is then empty.
     */
    public void deleteAllItem() {
    	clearAll();
    	
    	removeAllViews();
    }
    
    /**
     * Leaves the views in place for callers to remove or rebuild. showMishu and mishuInfo are
     * kept, so the mishu row can be re-added.
     */
    private void clearAll() {
    	if (ailiaoNames != null && ailiaoNames.size() > 0) {
    		ailiaoNames.clear();
    	}
    	if (ailiaoInfos != null && ailiaoInfos.size() > 0) {
    		ailiaoInfos.clear();
    	}
    	if (contactMap.size() > 0) {
    		contactMap.clear();
    	}
    	if (itemViews.size() > 0) {
    		itemViews.clear();
    	}
    }
    
    private LinearLayout.LayoutParams itemParams;
    
    
    /**
     * Only index 0 gets the title and icon line; the split line keeps the visibility the layout
     * gives it.
     */
    private View createItemView(int index) {
    	ContactInfoAiliao initInfo =  contactMap.getIndex(index);
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	View itemView = inflater.inflate(R.layout.aicp_ailiao_item, null);
    	
    	ImageView imagLine = (ImageView)itemView.findViewById(R.id.imgSplitView);
    	TextView txtHeadTitle = (TextView)itemView.findViewById(R.id.txtHeadTitle);
    	ImageView iconLine = (ImageView)itemView.findViewById(R.id.imgLine);
    	
    	if (index == 0) {
    		txtHeadTitle.setVisibility(View.VISIBLE);
    		txtHeadTitle.setText(" " + title);
    		iconLine.setVisibility(View.VISIBLE);
    	} else {
    		iconLine.setVisibility(View.GONE);
    		txtHeadTitle.setVisibility(View.GONE);
    		txtHeadTitle.setText("");
    	}
    	
    	bindFriendData(itemView, initInfo);
    	
    	
    	return itemView;
    }
    
    /**
     * Used for the mishu row. The title text is taken from title at creation time.
     */
    private View createFriendViewWithOptions(ContactInfoAiliao info, boolean hideSplitView, boolean hideHead) {

    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	View friendView = inflater.inflate(R.layout.aicp_ailiao_item, null);
    	
    	ImageView imagLine = (ImageView)friendView.findViewById(R.id.imgSplitView);
    	TextView txtHeadTitle = (TextView)friendView.findViewById(R.id.txtHeadTitle);
    	ImageView iconLine = (ImageView)friendView.findViewById(R.id.imgLine);
    	if (hideSplitView) {
    		imagLine.setVisibility(View.GONE);
    	} else {
    		imagLine.setVisibility(View.VISIBLE);
    	}
    	if (hideHead) {
    		iconLine.setVisibility(View.GONE);
    		txtHeadTitle.setVisibility(View.GONE);
    		txtHeadTitle.setText("");
    	} else {
    		iconLine.setVisibility(View.VISIBLE);
    		txtHeadTitle.setVisibility(View.VISIBLE);
    		txtHeadTitle.setText(" " + title);
    	}
    	
    	bindFriendData(friendView, info);
    	
    	
    	return friendView;
    }
    
    /**
     * The new row shows the title, and the head is cleared on the current first row below the
     * mishu row, or on the top row when there is none.
     */
    private View createFriendView(ContactInfoAiliao info) {
    	View friendView = null;
    	if (info != null) {
    		
        	LayoutInflater inflater = LayoutInflater.from(context);
        	friendView = inflater.inflate(R.layout.aicp_ailiao_item, null);
        	
        	ImageView imagLine = (ImageView)friendView.findViewById(R.id.imgSplitView);
        	TextView txtHeadTitle = (TextView)friendView.findViewById(R.id.txtHeadTitle);
        	
        	txtHeadTitle.setVisibility(View.VISIBLE);
        	txtHeadTitle.setText(" " + title);
        	
        	
        	// first skips the mishu entry, whose view is stored under "80000" rather than its
        	// name, so looking it up by name would give null. This runs before insertItem, so
        	// index first still holds the old first friend row.
        	int count =  this.contactMap.size();
        	int first = this.itemViews.containsKey("80000") ? 1 : 0;
        	if (count > first) {
        		// hide the head title of the previous first item
        		View itemView = this.itemViews.get(contactMap.getKey(first));
        		ImageView prevImagLine = (ImageView)itemView.findViewById(R.id.imgSplitView);
            	TextView prevHeadTitle = (TextView)itemView.findViewById(R.id.txtHeadTitle);
            	prevHeadTitle.setVisibility(View.GONE);
            	prevHeadTitle.setText("");
			}
        	
        	
        	bindFriendData(friendView, info);
		}
    	
    	return friendView;
    }
    
    FaceUtil.MyFaceImageGetter faceImageGetter = null;
    /**
     * Created on first use and shared by every row's sign text, sized from the editor dimension
     * resource.
     */
    FaceUtil.MyFaceImageGetter getFaceImageGetter() {
    	if (faceImageGetter == null) {
    		faceImageGetter = new FaceUtil.MyFaceImageGetter();
			faceImageGetter.setFaceType(FaceUtil.FaceType.DefaultFace);
			faceImageGetter.setImageSizeBySystemSize(Function.GetResourcesDimension(R.dimen.aicp_conversationsum_item_editor, 16));
    	}
    	return faceImageGetter;
    }
    
    /**
     * Fills one row from a contact and ignores a null view or contact. It runs on creation and on
     * every refresh, so the click listener is replaced each time.
     */
    private void bindFriendData(View friendView,ContactInfoAiliao info) {
    	
    	if (friendView == null || info == null) {
			return;
		}
    	
    	TextView	txtName = (TextView)friendView.findViewById(R.id.txtAiliaoName);
		TextView	txtSign = (TextView)friendView.findViewById(R.id.txtAiliaoSign);
		ImageView	imgHead = (ImageView)friendView.findViewById(R.id.imgAiliaoHead);
		ImageView	imgVip = (ImageView)friendView.findViewById(R.id.imgIconVip);
		ImageView yellow = (ImageView) friendView.findViewById(R.id.imgServicesIconYellow);
		ImageView blue = (ImageView) friendView.findViewById(R.id.imgServicesIconBLue);
		ImageView red = (ImageView) friendView.findViewById(R.id.imgServicesIconRed);
		ImageView	imgAlbum = (ImageView)friendView.findViewById(R.id.imgServicesIconAlbum);
		ImageView	imageBlackList = (ImageView)friendView.findViewById(R.id.imgAiliaoBlackList);
		
		txtName.setText(info.ShowName);
		txtSign.setText(FaceUtil.GetFaceShowString(MemoryCache.getInstance().GetSign(info.AiliaoName), getFaceImageGetter(), true));
		
		
		// Reloads the open-services state from the database on every bind and stores it on the
		// contact. When none is found, the name colour and service icons keep what the row already
		// had.
		if (info.AiliaoName != null) {
			info.m_freidnServerInfo = DB_OpenServices.getOpenServicesInfo(info.AiliaoName);
		}
		if (info.m_freidnServerInfo != null) {
			if (info.m_freidnServerInfo.m_VipAugerState) {
				txtName.setTextColor(Function.GetResourceColorStateList(R.color.AICP_VIP_FRIEND_NAME_COLOR));
			} else {
				txtName.setTextColor(Function.GetResourceColorStateList(R.color.AICP_FRIEND_LIST_TEXT_COLOR));
			}
		}
	
		if (info.m_freidnServerInfo != null) {
			
			if (info.m_freidnServerInfo.m_VipAugerState) {
				imgVip.setVisibility(View.VISIBLE);
			} else {
				imgVip.setVisibility(View.GONE);
			}
			if (info.m_freidnServerInfo.m_yellowAugerState) {
				yellow.setVisibility(View.VISIBLE);
			} else {
				yellow.setVisibility(View.GONE);
			}
			if (info.m_freidnServerInfo.m_blueAugerState) {
				blue.setVisibility(View.VISIBLE);
			} else {
				blue.setVisibility(View.GONE);
			}
			if (info.m_freidnServerInfo.m_redAugerState) {
				red.setVisibility(View.VISIBLE);
			} else {
				red.setVisibility(View.GONE);
			}
			if (info.m_freidnServerInfo.m_albumUser) {
				imgAlbum.setVisibility(View.VISIBLE);
			} else {
				imgAlbum.setVisibility(View.GONE);
			}
		}
				
		//绑定头像图片
		Bitmap headBitmap = MemoryCache.getInstance().GetHeader(info.AiliaoName);
		// With no cached header bitmap the row keeps its current image, which for a new row is the
		// layout's default.
		if (headBitmap != null) {
			imgHead.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(headBitmap,400,0));
		}
		
		if (info.m_ShieldState) {
			imageBlackList.setVisibility(View.VISIBLE);
		} else {
			imageBlackList.setVisibility(View.GONE);
		}
		
		// The listener captures this contact, so a click reports the contact bound most recently.
		friendView.setOnClickListener(new FriendClickListener(this, info));
    }
    
    private class FriendClickListener implements OnClickListener {
    	private FriendHolder padInfo;
    	private ContactInfoAiliao ailiaoInfo;
    	
    	public FriendClickListener(FriendHolder holder, ContactInfoAiliao info) {
    		padInfo = holder;
    		ailiaoInfo = info;
    	}
    	
		@Override
		public void onClick(View v) {
			// The callback is read at click time, so m_cabllBack may be set after the rows are
			// built; with none set the click is dropped.
			if (padInfo.m_cabllBack == null) {
				return;
			}
			
			Message msg = new Message();
			// what is 0 for every row click, and obj carries the clicked ContactInfoAiliao.
			msg.what = 0;
			msg.obj = ailiaoInfo;
			padInfo.m_cabllBack.callback(msg.what, msg);
		}
    	
    }
    
    /**
     * splitVisible toggles the split image. headVisible toggles both the icon line and the title,
     * refilling the text from the current title.
     */
    private void setItemVisibility(View itemView, boolean splitVisible, boolean headVisible) {
    	if (itemView != null) {
    		ImageView imagLine = (ImageView)itemView.findViewById(R.id.imgSplitView);
        	TextView txtHeadTitle = (TextView)itemView.findViewById(R.id.txtHeadTitle);
    		ImageView iconLine = (ImageView)itemView.findViewById(R.id.imgLine);
        	
        	if (splitVisible) {
    			imagLine.setVisibility(View.VISIBLE);
    		} else {
    			imagLine.setVisibility(View.GONE);
    		}
        	
        	if (headVisible) {
        		iconLine.setVisibility(View.VISIBLE);
        		txtHeadTitle.setVisibility(View.VISIBLE);
        		txtHeadTitle.setText(" " + title);
        	} else {
        		iconLine.setVisibility(View.GONE);
        		txtHeadTitle.setVisibility(View.GONE);
        		txtHeadTitle.setText("");
        	}
    	}
    	
    }
    
	/**
	 * 回调的接口
	 */
	public FastCallBack m_cabllBack = null;
}
