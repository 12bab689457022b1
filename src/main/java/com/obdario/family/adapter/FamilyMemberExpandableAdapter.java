/*
 * Backs an expandable list of family members split into groups. groupKeys sets the order of the
 * groups, and each key selects a member list in memberMap and a title in groupTitles. Group rows
 * show an icon chosen by the key plus the title. Child rows show one member's avatar, nobility,
 * gender, honor, star-level badge, age and contribution, and mark the logged-in user's own row.
 * Both kinds of row reuse views through holder objects kept in the view tag, and sortType, set
 * separately, picks which contribution label child rows show.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.CharmIconHelper;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

import app.helper.AppHelper;

public class FamilyMemberExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Members for each group key, held by reference and read on every count and bind, so changes
     * made through getMemberMap appear the next time rows are bound.
     */
    private Map<String, List<FamilyMember>> memberMap;
    private List<String> groupKeys;
    /**
     * Display title for each group key, looked up when a group row is bound.
     */
    private Map<String, String> groupTitles;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions badgeOptions = null;
    /**
     * VIP images keyed by VIP level, read once in the constructor; the bind code allows for this
     * being null.
     */
    private Map<String, VipImage> vipImages = null;
    private CharmIconHelper liveHelper;
    private WealthIconHelper tuhaoHelper;
    /**
     * "sum" selects the total-contribution label. Any other value, including null before
     * setSortType is called, selects today's label.
     */
    private String sortType;

    private Context context;
    ActionCallback listener;

    /**
     * Keeps the caller's collections by reference and builds image options and helpers once; the
     * VIP image map is read from ServerResponseParser only at this point.
     */
    public FamilyMemberExpandableAdapter(Context context, Map<String, List<FamilyMember>> memberMap, List<String> groupKeys, Map<String, String> groupTitles, ActionCallback listener) {
        this.context = context;
        this.memberMap = memberMap;
        this.groupKeys = groupKeys;
        this.groupTitles = groupTitles;
        this.listener = listener;

        avatarOptions = AppHelper.applyDisplayer(new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                , new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this.context, 10.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Star-level badge options: a failed load falls back to the default square avatar, and
        // images are cached in memory and on disk.
        badgeOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).build();

        ServerResponseParser serverResponseParser = new ServerResponseParser();
        vipImages = serverResponseParser.getVipImages();
        serverResponseParser.getPrivImages();
        tuhaoHelper = new WealthIconHelper();
        liveHelper = new CharmIconHelper();
    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupKeys, which group positions index. A key with no list in
        // memberMap still counts as a group.
        return groupKeys == null ? 0 : groupKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key with no list in memberMap has zero children.
        return memberMap.get(groupKeys.get(groupPosition)) == null ? 0 : memberMap.get(groupKeys.get(groupPosition)).size();
    }

    @Override
    public FamilyMember getChild(int groupPosition, int childPosition) {
        // Assumes the key has a list. Because getChildrenCount reports zero for a missing list,
        // the list view has no child positions to ask for in that group.
        return memberMap.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's member list, not its title.
        return memberMap.get(groupKeys.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are only positions, and child ids repeat from one group to the next, so they are
        // reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupTitle = (TextView) convertView.findViewById(R.id.tv_member_group);
            groupViewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_member);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        String key = "";
        // If the position is out of range, the exception is ignored and key stays empty. The row
        // is then returned without an icon or title being set.
        try {
            key = groupKeys.get(groupPosition);
        } catch (Exception e) {

        }
        if(TextParseUtil.isNotNullOrLiteralNull(key)) {
            // patriarch, vice_patriarch and elder each have their own icon; every other key gets
            // the generic member icon.
            if ("patriarch".equals(key)) {
                groupViewHolder.avatar.setImageResource(R.drawable.ms_list_family_patriarch);
            } else if ("vice_patriarch".equals(key)) {
                groupViewHolder.avatar.setImageResource(R.drawable.ms_list_family_deputy);
            } else if ("elder".equals(key)) {
                groupViewHolder.avatar.setImageResource(R.drawable.ms_list_family_elders);
            } else {
                groupViewHolder.avatar.setImageResource(R.drawable.ms_details_list_member_icon);
            }
            groupViewHolder.groupTitle.setText(groupTitles.get(groupKeys.get(groupPosition)));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_family_member);
            childViewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            childViewHolder.goldImg = (ImageView) convertView.findViewById(R.id.gold_img);
            childViewHolder.purpleImg = (ImageView) convertView.findViewById(R.id.purple_img);
            childViewHolder.redImg = (ImageView) convertView.findViewById(R.id.red_img);
            childViewHolder.vipImg = (ImageView) convertView.findViewById(R.id.vip_img);
            childViewHolder.nobleImg = (ImageView) convertView.findViewById(R.id.vip_noble);
            childViewHolder.tuhaoImg = (ImageView) convertView.findViewById(R.id.iv_tuhao);
            childViewHolder.xingguangImg = (ImageView) convertView.findViewById(R.id.iv_xingguang);
            childViewHolder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.rel_user_sex);
            childViewHolder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
            childViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_member_name);
            childViewHolder.contributeText = (TextView) convertView.findViewById(R.id.tv_contribute);
            childViewHolder.meText = (TextView) convertView.findViewById(R.id.tv_me);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        FamilyMember member = getChild(groupPosition, childPosition);
        if(null != member){
            // New listeners are made on each bind, so a recycled row reports the member and
            // positions it shows now, not those of its earlier use.
            childViewHolder.layout.setOnClickListener(new IndexedMemberClickListener(FamilyMemberExpandableAdapter.this, member, groupPosition, childPosition));
            childViewHolder.avatar.setOnClickListener(new MemberEnsureClickListener(FamilyMemberExpandableAdapter.this, member));

            if (TextParseUtil.isNotNullOrLiteralNull(member.getAvatar())) {
                ImageLoader.getInstance().displayImage(member.getAvatar(), childViewHolder.avatar, avatarOptions);
            } else {
                // Cancels a pending avatar load for this recycled view before the default is set,
                // so a late load for the previous member cannot replace it.
                ImageLoader.getInstance().cancelDisplayTask(childViewHolder.avatar);
                childViewHolder.avatar.setImageResource(R.drawable.ms_common_def_header_square);
            }

            if (TextParseUtil.isNullOrLiteralNull(member.getVip_level()) || member.getVip_level().equals("0")
                    || vipImages == null || vipImages.get(member.getVip_level()) == null
                    || !TextParseUtil.isNotNullOrLiteralNull(vipImages.get(member.getVip_level()).getImg_list())) {
                childViewHolder.vipImg.setImageBitmap(null);
                childViewHolder.vipImg.setVisibility(View.GONE);
            } else {
                childViewHolder.vipImg.setVisibility(View.GONE);
            }

            if (TextParseUtil.isNullOrLiteralNull(member.getPrivilege_gold())
                    || "0".equals(member.getPrivilege_gold())) {
                childViewHolder.goldImg.setImageBitmap(null);
                childViewHolder.goldImg.setVisibility(View.GONE);
            } else {
                childViewHolder.goldImg.setVisibility(View.GONE);
            }

            if (TextParseUtil.isNullOrLiteralNull(member.getPrivilege_purple())
                    || "0".equals(member.getPrivilege_purple())) {
                childViewHolder.purpleImg.setImageBitmap(null);
                childViewHolder.purpleImg.setVisibility(View.GONE);
            } else {
                childViewHolder.purpleImg.setVisibility(View.GONE);
            }

            if (TextParseUtil.isNullOrLiteralNull(member.getPrivilege_red())
                    || "0".equals(member.getPrivilege_red())){
                childViewHolder.redImg.setImageBitmap(null);
                childViewHolder.redImg.setVisibility(View.GONE);
            } else {
                childViewHolder.redImg.setVisibility(View.GONE);
            }

            ImageHelper.showNobilityIcon(childViewHolder.nobleImg, member.getNobility_level());
            Context context = this.context;

            ImageHelper.setNameColor("#000000", childViewHolder.nameText, member.getNobility_level());

            // Gender "2" uses the female icon and the charm honor. Any other value, null included,
            // uses the male icon and the wealth honor. Both honors share the tuhaoImg slot, which
            // is hidden when the honor is missing or "0".
            if ("2".equals(member.getGender())) {
                childViewHolder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                if (!TextParseUtil.isNotNullOrLiteralNull(member.getCharm_honor()) || "0".equals(member.getCharm_honor())) {
                    childViewHolder.tuhaoImg.setVisibility(View.GONE);
                } else {
                    // The charm icon URL is looked up from the honor together with the gender code
                    // "2".
                    ImageLoader.getInstance().displayImage(liveHelper.getCharmIconUrl(member.getCharm_honor(), "2"), childViewHolder.tuhaoImg, AppConstants.bitmapOptions);//魅力爵位
                    childViewHolder.tuhaoImg.setVisibility(View.VISIBLE);
                }

            } else {
                childViewHolder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                if (!TextParseUtil.isNotNullOrLiteralNull(member.getTuhao_honor()) || "0".equals(member.getTuhao_honor())) {
                    childViewHolder.tuhaoImg.setVisibility(View.GONE);
                } else {
                    // The slot is shown only when the helper returns a URL for this honor;
                    // otherwise it is hidden.
                    if (TextParseUtil.isNotNullOrLiteralNull(tuhaoHelper.getWealthIconUrl(member.getTuhao_honor()))) {
                        childViewHolder.tuhaoImg.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(tuhaoHelper.getWealthIconUrl(member.getTuhao_honor()), childViewHolder.tuhaoImg, AppConstants.bitmapOptions);//土豪爵位
                    } else {
                        childViewHolder.tuhaoImg.setVisibility(View.GONE);
                    }

                }
            }

            childViewHolder.ageText.setText(AppHelper.newBuilderFrom("")
                    .append(member.getAge())
                    .toString());
            // The star-level badge needs both a level that is neither missing nor "0" and an icon
            // URL; without either, it is hidden.
            if (!TextParseUtil.isNotNullOrLiteralNull(member.getXingguang_level()) || "0".equals(member.getXingguang_level())) {
                childViewHolder.xingguangImg.setVisibility(View.GONE);
            } else {

                if (TextParseUtil.isNotNullOrLiteralNull(member.getXingguang_icon())) {
                    childViewHolder.xingguangImg.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(member.getXingguang_icon(), childViewHolder.xingguangImg, badgeOptions);
                } else {
                    childViewHolder.xingguangImg.setVisibility(View.GONE);
                }
            }

            // With sortType "sum", a member whose dedicate value is 300 shows the
            // total-contribution label followed by 300. Otherwise the same row shows
            // today's-contribution label followed by 300.
            if ("sum".equals(sortType)) {
                childViewHolder.contributeText.setText(AppHelper.newBuilderFrom("总贡献：")
                        .append(member.getDedicate())
                        .toString());
            } else {
                childViewHolder.contributeText.setText(AppHelper.newBuilderFrom("今日贡献：")
                        .append(member.getDedicate())
                        .toString());
            }
            childViewHolder.nameText.setText(member.getNickname());
            // Marks the logged-in user's own row by comparing user ids. getUserLoginInfo() and its
            // user id must not be null here, because equals is called on them.
            childViewHolder.meText.setVisibility(ApplicationBase.getUserLoginInfo().getUserid()
                    .equals(member.getUserid()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the live map, not a copy; changes to it reach the rows the next time they are bound.
     */
    public Map<String, List<FamilyMember>> getMemberMap() {
        return memberMap;
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their old label until
     * the list is refreshed.
     */
    public void setSortType(String type) {
        sortType = type;
    }

    /**
     * Holds a group row's title and role icon in the view tag.
     */
    class GroupViewHolder {
        TextView groupTitle;
        ImageView avatar;
    }

    /**
     * Holds every child-row view, looked up once when the row is inflated, so rebinding a recycled
     * row skips findViewById.
     */
    class ChildViewHolder {
        RelativeLayout layout;
        ImageView avatar;
        ImageView goldImg;
        ImageView purpleImg;
        ImageView redImg;
        ImageView vipImg;
        ImageView nobleImg;
        RelativeLayout sexLayout;
        ImageView tuhaoImg;
        TextView ageText;
        TextView nameText;
        TextView contributeText;
        TextView meText;
        ImageView xingguangImg;
    }

}
