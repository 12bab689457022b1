/*
 * Renders chat room members as rows with a rounded avatar, a nickname tinted by nobility level, a
 * gender and age badge, a rank icon chosen by rankType, and an optional check mark. Selection
 * lives in two maps keyed by position: checkedStates holds 1 or 0 per row, and checkedIds holds
 * the matching user id or an empty string. setMembers seeds the maps, getView reads the state and
 * rewrites the id, and checkAll and the click listeners flip them. UserCheckClickListener is built
 * here and attached to every row's check icon; it reads the row position from that icon's tag and
 * edits both maps in place.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CharmIconHelper;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.WealthIconHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

public class ChatRoomUserAdapter extends BaseAdapter {
    private DisplayImageOptions options = null;
    ArrayList<ChatRoomMember> members;
    /**
     * Must be set before rows are drawn. "1" selects the wealth icon, "2" selects the star-light
     * or charm icon, and any other value leaves the icon hidden.
     */
    public String rankType;
    UserCheckListener listener;
    private boolean checkable = false;
    /**
     * Keys are list positions, not user ids, so an entry stays with its position when setMembers
     * installs another list.
     */
    Map<Integer, Integer> checkedStates = new HashMap<>();
    Map<Integer, String> checkedIds = new HashMap<>();
    private View.OnClickListener checkListener = new UserCheckClickListener(this);
    private Context context;

    public interface UserCheckListener {
        void onCheckResult(int result);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    public ChatRoomUserAdapter(Context context) {
        this.context = context;
        // Avatars are scaled exactly and drawn with corners rounded by 7dp converted to pixels.
        this.options = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true)).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(ApplicationBase.instance, 7.0f))).build();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        ArrayList<ChatRoomMember> arrayList = this.members;
        // With no list yet, the adapter reports zero rows instead of failing on null.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // android.widget.Adapter
    public ChatRoomMember getItem(int i) {
        return this.members.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        UserViewHolder userViewHolder;
        String str;
        if (view == null) {
            view = View.inflate(this.context, R.layout.item_chatroom_users, null);
            userViewHolder = new UserViewHolder();
            userViewHolder.avatarView = (ImageView) view.findViewById(R.id.iv_chatroom_user_avatar);
            userViewHolder.nicknameView = (TextView) view.findViewById(R.id.tv_chatroom_user_nickname);
            userViewHolder.nobleIcon = (ImageView) view.findViewById(R.id.tv_chatroom_user_noble_ico);
            userViewHolder.wealthIcon = (ImageView) view.findViewById(R.id.tv_chatroom_user_wealth_ico);
            userViewHolder.checkBox = (ImageView) view.findViewById(R.id.iv_chatroom_user_check);
            userViewHolder.genderView = (TextView) view.findViewById(R.id.genderTextView);
            userViewHolder.checkBox.setOnClickListener(this.checkListener);
            userViewHolder.divider = view.findViewById(R.id.view_line);
            view.setTag(userViewHolder);
        } else {
            userViewHolder = (UserViewHolder) view.getTag();
        }
        // Re-tagged on every bind because recycled rows move between positions; the click listener
        // reads this tag to find its row.
        userViewHolder.checkBox.setTag(Integer.valueOf(i));
        ChatRoomMember chatRoomMember = this.members.get(i);
        ImageLoader.getInstance().displayImage(chatRoomMember.avatar, userViewHolder.avatarView, this.options);
        userViewHolder.nicknameView.setText(chatRoomMember.nickname);
        // A missing level or a level of "0" hides the noble icon and resets the name to black,
        // which a recycled row needs after it has shown a noble member.
        if (TextParseUtil.isNullOrLiteralNull(chatRoomMember.getNobility_level()) || chatRoomMember.getNobility_level().equals("0")) {
            userViewHolder.nobleIcon.setVisibility(View.GONE);
            userViewHolder.nicknameView.setTextColor(Color.parseColor("#000000"));
        } else {
            ImageHelper.showNobilityIcon(userViewHolder.nobleIcon, chatRoomMember.getNobility_level());
            ImageHelper.setNameColor("#000000", userViewHolder.nicknameView, chatRoomMember.getNobility_level());
        }
        // Gender "1" picks the male badge and anything else the female one; the badge text is the
        // age, or an empty string when no age is set.
        userViewHolder.genderView.setBackgroundResource(TextUtils.equals("1", chatRoomMember.gender) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
        TextView textView = userViewHolder.genderView;
        if (TextUtils.isEmpty(chatRoomMember.age)) {
            str = "";
        } else {
            str = chatRoomMember.age;
        }
        textView.setText(str);
        UserExt userExt = chatRoomMember.userExt;
        if (userExt != null) {
            ArrayList propertys = userExt.propertys;
        }
        // Hidden first so a recycled row shows no stale icon when none of the branches below
        // applies.
        userViewHolder.wealthIcon.setVisibility(View.GONE);
        if (this.rankType.equals("1")) {
            if (chatRoomMember.getHonor() != null && chatRoomMember.getHonor().getLevel() != null && TextParseUtil.parseIntQuiet(chatRoomMember.getHonor().getLevel()) > 0) {
                userViewHolder.wealthIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(new WealthIconHelper().getWealthIconUrl(chatRoomMember.getHonor().getLevel()), userViewHolder.wealthIcon, AppConstants.bitmapOptions);
            }
        } else if (this.rankType.equals("2")) {
            AppLogs.printLog(5, "DevRank", AppHelper.newBuilderFrom("星光等级:").append(chatRoomMember.getXingguang_level()).toString());
            AppLogs.printLog(5, "DevRank", "星光图表地址:" + chatRoomMember.getXingguang_url());
            // Star-light level takes priority only above 2. A member at level 3 shows the
            // star-light image, while one at level 2 with honor level 4 falls through to the charm
            // icon for honor 4.
            if (chatRoomMember.getXingguang_level() != null && TextParseUtil.parseIntQuiet(chatRoomMember.getXingguang_level()) > 2) {
                userViewHolder.wealthIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(chatRoomMember.getXingguang_url(), userViewHolder.wealthIcon, AppConstants.bitmapOptions);
            } else if (chatRoomMember.getHonor() != null && chatRoomMember.getHonor().getLevel() != null && TextParseUtil.parseIntQuiet(chatRoomMember.getHonor().getLevel()) > 0) {
                userViewHolder.wealthIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(new CharmIconHelper().getCharmIconUrl(chatRoomMember.getHonor().getLevel(), "2"), userViewHolder.wealthIcon, AppConstants.bitmapOptions);
            }
        }
        if (this.checkable) {
            userViewHolder.checkBox.setVisibility(View.VISIBLE);
            // Needs an entry for this position, which setMembers seeds; a missing key makes get
            // return null and intValue throw.
            if (1 == this.checkedStates.get(Integer.valueOf(i)).intValue()) {
                userViewHolder.checkBox.setImageResource(R.drawable.ms_round_xz);
                // Rewriting the id map here keeps it in step with checkedStates, which
                // UserItemClickListener changes on its own before asking for a redraw.
                this.checkedIds.put(i, chatRoomMember.userid);
            } else {
                this.checkedIds.put(i, "");
                userViewHolder.checkBox.setImageResource(R.drawable.ms_round_wx);
            }
        } else {
            userViewHolder.checkBox.setVisibility(View.GONE);
        }
        // The last row hides its divider.
        if (i == this.members.size() - 1) {
            userViewHolder.divider.setVisibility(View.GONE);
        } else {
            userViewHolder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class UserViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public ImageView nobleIcon;
        public ImageView wealthIcon;
        public ImageView checkBox;
        public TextView genderView;
        public View divider;

        UserViewHolder() {
        }
    }

    /**
     * Returns the live map, not a copy; positions mapped to an empty string are unchecked.
     */
    public Map<Integer, String> getCheckedIds() {
        return this.checkedIds;
    }

    public void setCheckable(boolean z) {
        this.checkable = z;
    }

    public UserCheckListener getListener() {
        return this.listener;
    }

    /**
     * Existing entries are kept, so a position checked before the list changes stays checked; only
     * new positions start at 0 with an empty id.
     */
    public void setMembers(ArrayList<ChatRoomMember> arrayList) {
        this.members = arrayList;
        for (int i = 0; i < this.members.size(); i++) {
            if (this.checkedStates.get(Integer.valueOf(i)) == null) {
                this.checkedStates.put(Integer.valueOf(i), 0);
                this.checkedIds.put(Integer.valueOf(i), "");
            }
        }
    }

    public Map<Integer, Integer> getCheckedStates() {
        return this.checkedStates;
    }

    /**
     * Walks the keys of checkedStates, so every key must be a valid index into members. Replacing
     * the values of existing keys does not change the map's structure, so the iteration can
     * continue. Callers redraw the list themselves.
     */
    public void checkAll(boolean z) {
        for (Map.Entry<Integer, Integer> entry : this.checkedStates.entrySet()) {
            this.checkedStates.put(entry.getKey(), Integer.valueOf(z ? 1 : 0));
            this.checkedIds.put(entry.getKey(), z ? this.members.get(entry.getKey().intValue()).userid : "");
        }
    }

    public void setListener(UserCheckListener userCheckListener) {
        this.listener = userCheckListener;
    }
}
