/*
 * Adapts a post's interaction list for a sectioned list: one header row of three tabs, with child
 * rows drawn from a single shared list of CommentsInfo. setComments swaps that list and refreshes
 * the view. setTabTexts only stores formatted tab labels and the selected tab type, and
 * getGroupView reads them the next time it draws the header. getChildView picks the row look from
 * each entry's type: 1 is a praise row, 2 a contribution ranking row, and any other value a
 * comment, which may be a reply with a clickable @nickname. Click listeners created on each bind
 * carry the row's entry back to this adapter.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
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

import java.util.LinkedList;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

/**
 * Tip : 评论列表的适配器。
 */
public class CommentsAdapter extends SectionedAdapter{

	/**
	 * Used to inflate both row layouts and to load the ranking icon drawables for the header.
	 */
	private Context context;
	ActionCallback listener;
	/**
	 * Selected header tab: 1 highlights the second tab, 2 the third, and any other value,
	 * including the default 0, the first.
	 */
	private int tabType;
	/*头像*/
    private DisplayImageOptions avatarOptions = null;
	/**
	 * Backing rows shared by every group; the constructor replaces this initial list with its own
	 * copy.
	 */
	private LinkedList<CommentsInfo> comments = new LinkedList<CommentsInfo>();
	/**
	 * Formatted tab labels. Each stays null until setTabTexts gets a text for it that passes
	 * TextParseUtil.isNotNullOrLiteralNull, and a null label leaves that tab's text unchanged.
	 */
	private String commentsTab = null;
	private String praiseTab = null;
	private String watchTab = null;

	public CommentsAdapter(Context context, int type, String blogId, LinkedList<CommentsInfo> comments, ActionCallback listener) {
		this.context = context;
		SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
		// Copies the entries into the adapter's own list, so later changes to the caller's list do
		// not alter the rows; a null argument leaves the list empty.
		this.comments = new LinkedList<CommentsInfo>();
		if(comments != null){
			this.comments.addAll(comments);
		}
		this.listener = listener;
		/*图片加载属性*/
        avatarOptions = AppHelper
                .withDefaultDisplayer(
                        AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square,
                                true, true)
                ).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dipToPx(ApplicationBase.instance, 5.0F))).build();
        new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
        new ServerResponseParser().getVipImages();
	}

	/**
	 * Clears and refills the existing list rather than replacing it. A null or empty argument
	 * leaves no rows, and notifyDataSetChanged runs in both cases, so the view always redraws.
	 */
	public void setComments(LinkedList<CommentsInfo> comments) {
		if(this.comments == null){
			this.comments = new LinkedList<CommentsInfo>();
		} else{
			this.comments.clear();
		}
		if(comments != null && comments.size() > 0){
			this.comments.addAll(comments);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Ignores groupPosition, so any section reports the full list size; it returns 0 only if the
	 * list is null.
	 */
	@Override
	public int getGroupChildCount(int groupPosition) {
		return this.comments != null ? this.comments.size() : 0;
	}

	/**
	 * Returns null when the list is empty or childPosition is past the end; for example, with 3
	 * entries, position 3 gives null. groupPosition is ignored, and childPosition must not be
	 * negative, because LinkedList.get throws on a negative index.
	 */
	public CommentsInfo getComment(int groupPosition, int childPosition) {
		return this.comments != null && this.comments.size() > 0 && childPosition < this.comments.size() ? this.comments.get(childPosition) : null;
	}

	/**
	 * View lookups for one child row, cached in the row's tag so recycled rows skip findViewById.
	 */
	public class CommentViewHolder {
		public RelativeLayout rootLayout;//根布局
		public ImageView headImage;//头像
		public TextView nameText;//昵称
		public TextView praiseNameText;//点赞用户昵称
		public ImageView authImage;//认证信息
		public TextView timeText;//时间
		public TextView contentText;//内容
		public TextView zhangText;//排名
		public TextView watchValueText;//贡献值
		public TextView watchNameText;//贡献值用户昵称
		public LinearLayout commentLayout;//内容布局
		public LinearLayout praiseLayout;//赞布局
		public RelativeLayout zhangLayout;//排名布局
	}
	
	/**
	 *  通过tab获取item数据（重写方法）
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// Only a new row is inflated and looked up. A recycled row reuses its holder, so each
		// field shown below must be set again, or the previous entry's content stays visible.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_comments_list_item_detail, null);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.comments_ll);
			holder.headImage = (ImageView) convertView.findViewById(R.id.comments_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.comments_name);
			holder.authImage = (ImageView) convertView.findViewById(R.id.comments_auth);
			holder.timeText = (TextView) convertView.findViewById(R.id.comments_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.comments_content);
			//点赞
			holder.praiseNameText = (TextView) convertView.findViewById(R.id.comments_name_praise);
			//内容布局
			holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.layout_com);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.layout_praise);
			//排名
			holder.zhangLayout = (RelativeLayout) convertView.findViewById(R.id.layout_zhang);
			holder.zhangText = (TextView) convertView.findViewById(R.id.comments_zhang);
			holder.watchValueText = (TextView) convertView.findViewById(R.id.comments_watch_value);
			holder.watchNameText = (TextView) convertView.findViewById(R.id.comments_name_watch);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Passes 0 as the group because getComment does not use it; each section reads the same
		// list.
		final CommentsInfo comment = getComment(0, childPosition);
		if (comment != null) {
            // With no avatar, any pending load for this recycled ImageView is cancelled, so a late
            // result for the previous entry cannot replace the default header.
            if (TextParseUtil.isNullOrLiteralNull(comment.getAvatar())) {
                ImageLoader.getInstance().cancelDisplayTask(holder.headImage);
                holder.headImage.setImageDrawable(null);
                holder.headImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
            } else {
                ImageLoader.getInstance().displayImage(comment.getAvatar(), holder.headImage, avatarOptions);
            }

            //点击整个item详情
            holder.rootLayout.setOnClickListener(new CommentClickListener2(this, comment));
            // New listeners are built on each bind so that they capture this row's comment and
            // replace those left from the row's previous use.
            holder.rootLayout.setOnLongClickListener(new CommentLongClickListener(this, comment));
            holder.contentText.setOnClickListener(new CommentItemClickListener(this, comment));
            holder.contentText.setOnLongClickListener(new CommentItemLongClickListener(this, comment));
            holder.headImage.setOnClickListener(new CommentItemReplyListener(this, comment));

            //认证信息
            if (comment.getAvatar_verify().equals("1")) {
                // Only a verify value of "1" shows the certified badge; any other value hides it.
                holder.authImage.setVisibility(View.VISIBLE);
                holder.authImage.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.authImage.setVisibility(View.GONE);
            }
            //点赞
            if (comment.getType() == 1) {
                // Praise row: only the praise layout is visible, showing the liker's nickname.
                holder.praiseLayout.setVisibility(View.VISIBLE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.zhangLayout.setVisibility(View.GONE);
                holder.praiseNameText.setText(comment.getNickname());
            } else if (comment.getType() == 2) {
                // Ranking row: only the ranking layout is visible, with the nickname and the
                // contribution value.
                holder.zhangLayout.setVisibility(View.VISIBLE);
                holder.praiseLayout.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.watchNameText.setText(comment.getNickname());
                // The entry's content holds the contribution value; for example, content "120" is
                // shown as "贡献值:120".
                holder.watchValueText.setText(AppHelper.newBuilderFrom("贡献值:").append(comment.getContent()).toString());
                // The first five positions get rank badges. For example, childPosition 2 uses the
                // top3 icon, and position 5 or higher hides the badge.
                if (childPosition < 5) {
                    holder.zhangText.setVisibility(View.VISIBLE);
                    switch (childPosition) {
                        case 0:
                            holder.zhangText.setBackgroundResource(R.drawable.pl_data_top1_icon);
                            break;
                        case 1:
                            holder.zhangText.setBackgroundResource(R.drawable.pl_data_top2_icon);
                            break;
                        case 2:
                            holder.zhangText.setBackgroundResource(R.drawable.pl_data_top3_icon);
                            break;
                        case 3:
                            holder.zhangText.setBackgroundResource(R.drawable.pl_data_top4_icon);
                            break;
                        case 4:
                            holder.zhangText.setBackgroundResource(R.drawable.pl_data_top5_icon);
                            break;
                    }
                } else {
                    holder.zhangText.setVisibility(View.GONE);
                }
            } else {
                // Any other type is shown as a plain comment row with time, nickname and content.
                holder.praiseLayout.setVisibility(View.GONE);
                holder.zhangLayout.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.VISIBLE);
                //时间
                holder.timeText.setText(comment.dateline);
                //名字
                holder.nameText.setText(comment.getNickname());
                // A reply needs both a reply-to user id and a nickname; otherwise only the content
                // is shown.
                if (TextParseUtil.isNotNullOrLiteralNull(comment.replyto_userid)
                        && TextParseUtil.isNotNullOrLiteralNull(comment.replyto_nickname)) {
                    // Builds the text "回复", then "@nickname:", then the content. For example,
                    // nickname Bob and content hi give "回复@Bob:hi".
                    holder.contentText.setText("回复");
                    //@
                    SpannableString spannableString = new SpannableString("@".concat(comment.replyto_nickname).concat(":"));
                    // The span covers everything except the trailing colon, so tapping "@Bob"
                    // notifies the listener with this comment and the code 2, while the colon is
                    // not clickable.
                    spannableString.setSpan(new TextViewContextListener.ObjectClickSpan(listener, comment, 2, R.color.text_at_color), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentText.append(spannableString);
                    holder.contentText.append(comment.content);
                    // LinkMovementMethod is required for the TextView to deliver taps to
                    // ClickableSpans.
                    holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    //评论内容
                	holder.contentText.setText(comment.content);
                }
            }
        }
		return convertView;
	}

/**
 * Unlike the four-argument version, this leaves watchTab as it was. It does not redraw; the new
 * labels and selection appear when getGroupView next runs.
 */
public void setTabTexts(String commentsText, String praiseText,int type) {
	if(TextParseUtil.isNotNullOrLiteralNull(commentsText)) {
		commentsTab = ResourceUtil.getFormattedString(R.string.dynampic_comments, commentsText);
	}
	if(TextParseUtil.isNotNullOrLiteralNull(praiseText)) {
		praiseTab = ResourceUtil.getFormattedString(R.string.dynampic_praise, praiseText);
	}
	this.tabType = type;
}

	/**
	 * Same as the three-argument version, but also formats the third tab's label from watchText.
	 */
	public void setTabTexts(String commentsText,String praiseText, String watchText, int type) {
		if(TextParseUtil.isNotNullOrLiteralNull(commentsText)) {
			commentsTab = ResourceUtil.getFormattedString(R.string.dynampic_comments, commentsText);
		}
		if(TextParseUtil.isNotNullOrLiteralNull(praiseText)) {
			praiseTab = ResourceUtil.getFormattedString(R.string.dynampic_praise, praiseText);
		}
		if(TextParseUtil.isNotNullOrLiteralNull(watchText)) {
			watchTab = ResourceUtil.getFormattedString(R.string.dynampic_watch, watchText);
		}
		this.tabType = type;
	}

/**
 * View lookups for the tab header row, cached in the header's tag.
 */
public class TabViewHolder{
	public LinearLayout tabLayout;
	public TextView tab1;
	public TextView tab2;
	public TextView tab3;
}

/**
 * Only the section index is passed in, and the header is drawn the same way for any section.
 */
@Override
public View getGroupView(int section, View convertView, ViewGroup parent) {
	TabViewHolder holder = null;		
	if(convertView == null)	{
		holder = new TabViewHolder();		
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_control_tab, null);
		holder.tabLayout = (LinearLayout)convertView.findViewById(R.id.layout_dynamic_tab);
		holder.tab1 = (TextView)convertView.findViewById(R.id.dynamic_detail_tab1);
		holder.tab2 = (TextView)convertView.findViewById(R.id.dynamic_detail_tab2);
		holder.tab3 = (TextView)convertView.findViewById(R.id.dynamic_detail_tab3);
		convertView.setTag(holder);
	}else{
		holder = (TabViewHolder)convertView.getTag();
	}
	
	// Each tab's text is set only when its label exists, so a missing label leaves the text the
	// view already had.
	if(TextParseUtil.isNotNullOrLiteralNull(commentsTab)) {
			holder.tab1.setText(commentsTab);
	}
	if(TextParseUtil.isNotNullOrLiteralNull(praiseTab)) {
		holder.tab2.setText(praiseTab);
	}
	if(TextParseUtil.isNotNullOrLiteralNull(watchTab)) {
		holder.tab3.setText(watchTab);
	}

	//根据选中的选项，改变文字颜色和背景
	if(tabType == 1) {
		// Second tab selected: it gets black text and the pressed background, and the other two
		// get the default color and no background.
		holder.tab1.setTextColor(ResourceUtil.getColor(R.color.defaultcolor));
		holder.tab2.setTextColor(ResourceUtil.getColor(R.color.black));
		holder.tab3.setTextColor(ResourceUtil.getColor(R.color.defaultcolor));
		holder.tab1.setBackground(null);
		holder.tab2.setBackground(ResourceUtil.getDrawable(R.drawable.ms_rankings_bj_pressed));
		holder.tab3.setBackground(null);
		// setCompoundDrawables uses the drawable's own bounds, so an 11 by 14 dp size is set
		// first; otherwise the icon could draw with no size. The third tab shows the normal
		// ranking icon while it is not selected.
		Drawable top2 = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
		top2.setBounds(0, 0, DeviceUtils.dpToPx(context, 11.0F), DeviceUtils.dpToPx(context, 14.0F)); //设置边界
		holder.tab3.setCompoundDrawables(top2, null, null, null);
		holder.tab3.setCompoundDrawablePadding(DeviceUtils.dpToPx(context, 5.0F)); //设置图片和文字的间距
	} else if(tabType == 2) {
		holder.tab1.setTextColor(ResourceUtil.getColor(R.color.defaultcolor));
		holder.tab2.setTextColor(ResourceUtil.getColor(R.color.defaultcolor));
		holder.tab3.setTextColor(ResourceUtil.getColor(R.color.black));
		holder.tab1.setBackground(null);
		holder.tab2.setBackground(null);
		holder.tab3.setBackground(ResourceUtil.getDrawable(R.drawable.ms_rankings_bj_pressed));
		// Third tab selected: its ranking icon switches to the pressed variant.
		Drawable top3 = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_pressed);
		top3.setBounds(0, 0, DeviceUtils.dpToPx(context, 11.0F), DeviceUtils.dpToPx(context, 14.0F)); //设置边界
		holder.tab3.setCompoundDrawables(top3, null, null, null);
		holder.tab3.setCompoundDrawablePadding(DeviceUtils.dpToPx(context, 5.0F)); //设置图片和文字的间距
	} else{
		// Any other tabType highlights the first tab.
		holder.tab1.setTextColor(ResourceUtil.getColor(R.color.black));
		holder.tab2.setTextColor(ResourceUtil.getColor(R.color.defaultcolor));
		holder.tab3.setTextColor(ResourceUtil.getColor(R.color.defaultcolor));
		holder.tab1.setBackground(ResourceUtil.getDrawable(R.drawable.ms_rankings_bj_pressed));
		holder.tab2.setBackground(null);
		holder.tab3.setBackground(null);
		Drawable top1 = context.getResources().getDrawable(R.drawable.ms_dynamic_ranking_icon_n);
		top1.setBounds(0, 0, DeviceUtils.dpToPx(context, 11.0F), DeviceUtils.dpToPx(context, 14.0F)); //设置边界
		holder.tab3.setCompoundDrawables(top1, null, null, null);
		holder.tab3.setCompoundDrawablePadding(DeviceUtils.dpToPx(context, 5.0F)); //设置图片和文字的间距
	}	
	// Click listeners are rebuilt on each header bind, each wrapping this adapter.
	holder.tabLayout.setOnClickListener(new FirstActionClickListener(this));
	holder.tab1.setOnClickListener(new SecondActionClickListener(this));
	holder.tab2.setOnClickListener(new ThirdActionClickListener(this));
	holder.tab3.setOnClickListener(new FourthActionClickListener(this));
	return convertView;
}

}
