/*
 * Shows family members as tiles, each with a rounded avatar, a nickname, and either a live-level
 * badge or a role badge depending on the display mode given to the constructor. getView inflates a
 * tile, sets its width to a fifth of the screen and caches its child views in a MemberViewHolder,
 * all only on first use. On every bind it fills the tile from getItem. Image options are built
 * once in the constructor and shared by all tiles.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import app.helper.AppHelper;

public class FamilyMemberAdapter2 extends BaseAdapter {
    private Context context;
    private List<FamilyMember> members;
    /**
     * Fourteen dp converted to pixels; it is subtracted from the screen width before that width is
     * split across five tiles.
     */
    private int itemSpacing;
    /**
     * 1 shows the live-level badge and hides the role badge; any other value shows the role badge
     * instead.
     */
    private int displayMode;

    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions badgeOptions = null;

    public FamilyMemberAdapter2(Context context, List<FamilyMember> members, int displayMode) {
        this.context = context;
        this.members = members;
        this.displayMode = displayMode;

        itemSpacing = DeviceUtils.dpToPx(this.context, 14.0F);

        // Avatar options: RGB_565 bitmaps, 6 dp rounded corners, disk caching and exact scaling,
        // built once and reused for every tile.
        avatarOptions = AppHelper.applyDisplayer(new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                , new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this.context, 6.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        badgeOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public FamilyMember getItem(int position) {
        // Returns null rather than throwing when the list is null or empty or the position is at
        // or past its end; getView then skips binding.
        return members != null && members.size() > 0 && position < members.size() ? members.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder viewHolder;
        View view;
        if (null == convertView) {
            viewHolder = new MemberViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_member_list, null);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_member_avatar);
            viewHolder.nicknameText = (TextView) view.findViewById(R.id.tv_member_nickname);
            viewHolder.roleIcon = (ImageView) view.findViewById(R.id.iv_member_role);
            viewHolder.liveLevelIcon = (ImageView) view.findViewById(R.id.iv_live_level);
            viewHolder.memberLayout = (LinearLayout) view.findViewById(R.id.ll_member);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.memberLayout.getLayoutParams();
            // five members share the screen width
            if (ApplicationBase.screenWidth > 0) {
                // Happens only when a view is inflated. With screenWidth 1080 and itemSpacing 42,
                // each tile is (1080 - 42) / 5 = 207 px, with the fraction dropped by integer
                // division. While screenWidth is 0 the layout's own width is kept.
                int size = ApplicationBase.screenWidth;
                layoutParams.width = (size - itemSpacing) / 5;
            }

            viewHolder.memberLayout.setLayoutParams(layoutParams);

            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (MemberViewHolder) view.getTag();
        }

        FamilyMember member = getItem(position);
        if (null != member) {
            if (TextParseUtil.isNotNullOrLiteralNull(member.getAvatar())) {
                ImageLoader.getInstance().displayImage(member.getAvatar(), viewHolder.avatar, avatarOptions);
            } else {
                // Cancels any load still pending for this recycled ImageView, so it cannot later
                // overwrite the default avatar set next.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatar);
                viewHolder.avatar.setImageResource(R.drawable.ms_common_def_header_square);
            }

            viewHolder.nicknameText.setText(AppHelper.newBuilderFrom("")
                    .append(member.getNickname())
                    .toString());

            if (displayMode == 1) {
                viewHolder.roleIcon.setVisibility(View.GONE);
                if (TextParseUtil.isNotNullOrLiteralNull(member.getXingguang_icon())) {
                    viewHolder.liveLevelIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(member.getXingguang_icon(), viewHolder.liveLevelIcon, badgeOptions);
                } else {
                    // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                    viewHolder.liveLevelIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Role codes map to badges: 15 patriarch, 10 deputy, 5 elders. Any other or
                // missing role hides the badge but keeps its space. In this mode the live-level
                // badge's visibility is never changed.
                if (TextParseUtil.isNotNullOrLiteralNull(member.getRole())) {
                    if ("15".equals(member.getRole())) {
                        viewHolder.roleIcon.setBackgroundResource(R.drawable.ms_family_patriarch);
                        viewHolder.roleIcon.setVisibility(View.VISIBLE);
                    } else if ("10".equals(member.getRole())) {
                        viewHolder.roleIcon.setBackgroundResource(R.drawable.ms_family_deputy);
                        viewHolder.roleIcon.setVisibility(View.VISIBLE);
                    } else if ("5".equals(member.getRole())) {
                        viewHolder.roleIcon.setBackgroundResource(R.drawable.ms_family_elders);
                        viewHolder.roleIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.roleIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.roleIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }
    /**
     * Keeps the tile's child views on the tile's tag, so recycled tiles skip findViewById.
     */
    class MemberViewHolder {
        ImageView avatar;
        TextView nicknameText;
        ImageView roleIcon;
        ImageView liveLevelIcon;
        LinearLayout memberLayout;
    }
}
