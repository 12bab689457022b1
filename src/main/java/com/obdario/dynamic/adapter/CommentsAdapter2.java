/*
 * Feeds a ListView with rows built from a private copy of a comment list. getView inflates a row
 * once and caches its child views in a ViewHolder tag. Each call rebinds the cached views to the
 * comment at that position: it loads the avatar and picture through the shared ImageLoader, or
 * falls back to a default image. It also attaches fresh listeners that capture the comment and
 * report to the ActionCallback. The type passed at construction switches the layout: type 1 hides
 * the text and shows the content picture, and type 2 shows a verification badge. setComments
 * replaces the data and refreshes the list.
 */
package com.obdario.dynamic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.gsontype.ServerResponseParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.LinkedList;

public class CommentsAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Package-visible so the listener classes, which take the adapter, can read it at click time
	 * and skip it when it is null.
	 */
	ActionCallback listener;
	private DisplayImageOptions headerOptions = null;
	private DisplayImageOptions dynamicPicOptions = null;
	// 动态最后显示列表
	private LinkedList<CommentsInfo> comments = new LinkedList<CommentsInfo>();
	/**
	 * Fixed for the adapter's lifetime, which is why the visibility changes tied to it can be made
	 * once at inflation.
	 */
	private int type;

	public CommentsAdapter2(Context myDynamicActivity,int type, String userid,
			LinkedList<CommentsInfo> comments2, ActionCallback listener) {
		context = myDynamicActivity;
		SharePreferenceHelp.getInstance(
				ApplicationBase.instance).getStringValue("userid");
		// The list is copied, so later changes to the caller's list do not reach the adapter until
		// setComments is called.
		this.comments = new LinkedList<CommentsInfo>();
		if(comments2 != null)
			this.comments.addAll(comments2);
		this.type = type;
		this.listener = listener;
		// Avatars get 7dp rounded corners scaled to the exact view size; the dynamic picture
		// options below use a radius of 0, i.e. square corners.
		headerOptions = AppHelper.withDefaultDisplayer(
				AppHelper.buildImageOptions(
								R.drawable.ms_common_def_header_square,
								R.drawable.ms_common_def_header_square, true,
								true))
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(
						new RoundedBitmapDisplayer(DensityUtil.dpToPx(ApplicationBase.instance, 7.0F))).build();
		
		// 发动态图片配置
		dynamicPicOptions = AppHelper.buildImageOptions(
						R.drawable.ms_common_def_header_square,
						R.drawable.ms_common_def_header_square, true,
						true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(ApplicationBase.instance, 0.0F)))
				.build();
		
		new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		ServerResponseParser responseParser = new ServerResponseParser();
		responseParser.getVipImages();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across data changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view; otherwise the holder stored in
		// its tag is reused, avoiding repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_comments_list_item, null);
			holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.comments_ll);
			holder.headView = (ImageView) convertView.findViewById(R.id.comments_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.comments_name);
			holder.authView = (ImageView) convertView.findViewById(R.id.comments_auth);
			holder.timeView = (TextView) convertView.findViewById(R.id.comments_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.comments_content);
			holder.dynamicPicView = (ImageView) convertView.findViewById(R.id.iv_messitem_dynamic);
			holder.contentPicView = (ImageView)convertView.findViewById(R.id.iv_messitem_content);
			// Safe to do only at inflation because type never changes, so every recycled row
			// already has this visibility.
			if(type == 1){
				holder.contentView.setVisibility(View.GONE);
				holder.contentPicView.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommentsInfo item = comments.get(position);
		if (item != null) {
			// Without a URL, any pending load is cancelled and the drawable cleared; otherwise a
			// recycled row could show the previous comment's image when a late load finishes.
			if (!TextParseUtil.isNullOrLiteralNull(item.getAvatar())) {
				ImageLoader.getInstance().displayImage(item.getAvatar(),
						holder.headView, headerOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.headView);
				holder.headView.setImageDrawable(null);
				holder.headView.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			if (!TextParseUtil.isNullOrLiteralNull(item.getDynamicPicUrl())) {
				ImageLoader.getInstance().displayImage(item.getDynamicPicUrl(),
						holder.dynamicPicView, dynamicPicOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.dynamicPicView);
				holder.dynamicPicView.setImageDrawable(null);
				holder.dynamicPicView.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			
			// New listener objects are created on every bind so each one captures the comment now
			// shown in this row rather than the one a recycled row held before.
			if(type != 1){
				holder.layoutRoot.setOnClickListener(new CommentReplyClickListener(this, item));
				holder.layoutRoot.setOnLongClickListener(new CommentLongPressListener(this, item));
				holder.contentView.setOnLongClickListener(new CommentLongPressMenuListener(this,item));
				holder.contentView.setOnClickListener(new CommentCountClickListener(this,item));
			} else {
				holder.layoutRoot.setOnClickListener(new CommentLikeClickListener(this, item));
			}
			
			holder.headView.setOnClickListener(new CommentOpenClickListener(this,item));
			holder.dynamicPicView.setOnClickListener(new CommentForwardClickListener(this,item));
			holder.nameView.setText(item.getNickname());
			if(type == 2){
				// The badge is shown only for type 2 when the verify flag is exactly the string
				// "1"; in every other case it is hidden, so recycled rows never keep a stale
				// badge.
				if(item.getAvatar_verify().equals("1")){
					holder.authView.setVisibility(View.VISIBLE);
		            holder.authView.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
	            }else{
	            	holder.authView.setVisibility(View.GONE);
	            }
			}else{
				holder.authView.setVisibility(View.GONE);
			}
			
			holder.timeView.setText(item.dateline);
			
			// The reply prefix is added only when both the target user id and nickname are
			// present.
			if (TextParseUtil.isNotNullOrLiteralNull(item.replyto_userid) && TextParseUtil.isNotNullOrLiteralNull(item.replyto_nickname)) {
				// The text is cleared first because the following appends would otherwise stack
				// onto the recycled row's old text.
				holder.contentView.setText("");
				String atStr = "@" + item.replyto_nickname + ":";
				SpannableString ss = new SpannableString(atStr);
				// The span runs from 0 to length-1, so for nickname "Amy" the string "@Amy:" has
				// length 5 and only "@Amy" (0 to 4) is clickable, not the colon. The click reports
				// to the same callback with this comment.
				ss.setSpan(new TextViewContextListener.ObjectClickSpan(listener, item,2, R.color.text_at_color), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.contentView.append(ss);
				holder.contentView.append(item.content);
				// Without LinkMovementMethod the TextView would not pass touches to the clickable
				// span.
				holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
			}else{
				holder.contentView.setText(item.content);
			}
		}

		return convertView;
	}
	
	/**
	 * Holds the child views found once at inflation; getView stores it as the row's tag and
	 * retrieves it on reuse.
	 */
	public class ViewHolder {
		public RelativeLayout layoutRoot;
		public ImageView headView;
		public TextView nameView;
		public ImageView authView;
		public TextView timeView;
		public TextView contentView;
		public ImageView dynamicPicView;
		public ImageView contentPicView;
	}

	/**
	 * Replaces the contents with the elements of data. Null or empty data leaves the list empty,
	 * and the view is refreshed in every case.
	 */
	public void setComments(LinkedList<CommentsInfo> data) {
		if (comments == null) {
			comments = new LinkedList<CommentsInfo>();
		} else if (comments.size() > 0) {
			comments.clear();
		}
		if (data != null) {
			if (data.size() > 0) {
				comments.addAll(data);
			} else {
				comments.clear();
			}
		}
		notifyDataSetChanged();
	}
}
