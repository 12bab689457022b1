/*
 * Binds live-room users to list rows, with layout and controls picked by listType. Type 1 is the
 * ranking view, with masked invisible users, rank arrows and top positions. Type 2 adds a delete
 * button, 3 a mic apply/accept control and 5 a PK selection radio; 4 and others add nothing beyond
 * the common fields. Rows are recycled through LiveUserViewHolder, stored as the view tag, so
 * every bind first hides the optional controls. Taps go to small listener classes that read the
 * package-private callback and listType and send numbered events. The static selectedUserId holds
 * the type-5 selection for all instances.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.common.image.RoundedBitmapDisplayer2;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveUserAdapter2 extends BaseAdapter {
    /**
     * Static, so every adapter instance shares it; UserClickListener2 writes it in listType 5 and
     * getView compares it with each row's user id.
     */
    public static String selectedUserId = "1";
    /**
     * May be null; each listener checks it before sending an event.
     */
    ActionCallback callback;
    /**
     * Handed to AppHelper.isCurrentUserOfGlobal in listType 3 to choose the mic label, and again
     * in ApplyClickListener to choose between events 1 and 2.
     */
    String currentUserId;
    private DisplayImageOptions headerOptions = null;
    /**
     * A single instance for all rows, which works because ApplyClickListener reads the entity from
     * the clicked view's tag.
     */
    private View.OnClickListener itemClickListener = new ApplyClickListener(this);

    /**
     * Values acted on are 1, 2, 3 and 5; it is set only in the constructor, so a recycled row
     * always has this adapter's layout.
     */
    int listType = 0;
    /**
     * 11 dp in pixels; ranking rows from position 2 on use 4/11 of it.
     */
    private int avatarTopMargin;
    private Context context;
    private Map<String, Map<String, VipImage>> levelImages = null;
    private DisplayImageOptions smallImageOptions = null;
    private WealthIconHelper tuhaoHelper;
    /**
     * The constructor replaces this with the caller's list, so addUsers and setUsers change the
     * caller's list too.
     */
    private LinkedList<LiveUsersEntity> users = new LinkedList<>();
    private Map<String, VipImage> vipImages = null;

    public LiveUserAdapter2(Context context, LinkedList<LiveUsersEntity> users2, ActionCallback actionCallback, int type, String currentUserId2) {
        this.context = context;
        this.users = users2;
        this.listType = type;
        // Avatar options cache on disk and draw through RoundedBitmapDisplayer2; the small-image
        // options scale EXACTLY and serve the car, star-level and masked-avatar loads.
        this.headerOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer2()).build();
        this.smallImageOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
        ServerResponseParser parser = new ServerResponseParser();
        this.vipImages = parser.getVipImages();
        parser.getPrivImages();
        this.callback = actionCallback;
        parser.getMedalIcons();
        this.tuhaoHelper = new WealthIconHelper();
        // Only null-checked in getView, where it decides the gold icon's branch.
        this.levelImages = parser.getPrivImages();
        this.currentUserId = currentUserId2;
        this.avatarTopMargin = DeviceUtils.dpToPx(context, 11.0f);
    }

    @Override
    public int getCount() {
        LinkedList<LiveUsersEntity> linkedList = this.users;
        // A null list gives zero rows.
        if (linkedList == null) {
            return 0;
        }
        return linkedList.size();
    }

    @Override
    public Object getItem(int position) {
        // LinkedList.get walks the list, so the cost grows with the position.
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the list is reordered or trimmed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveUserViewHolder holder = null;

        if (convertView == null) {
            holder = new LiveUserViewHolder();
            if (this.listType == 1) {
                // Inflated with a null parent, so the root's layout params come from the list, not
                // the XML root.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_live_userlist_down_item_order_new, null);
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_live_userlist_down_item, null);
            }
            // carIcon and visitImage are null-checked later; every other view found here is used
            // directly, so both layouts must contain those ids.
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.live_user_header);
            holder.visitImage = (ImageView) convertView.findViewById(R.id.visitImageView);
            holder.pkSelectedIcon = (ImageView) convertView.findViewById(R.id.iv_pk_selected);
            // ApplyClickListener acts only on the tv_applymic_ok id, so taps on this icon are not
            // handled there.
            holder.pkSelectedIcon.setOnClickListener(this.itemClickListener);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_sex);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
            holder.roleText = (TextView) convertView.findViewById(R.id.tv_user_role);
            holder.pkDescText = (TextView) convertView.findViewById(R.id.tv_pk_desc);
            holder.carIcon = (ImageView) convertView.findViewById(R.id.img_car);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.img_rankstate);
            holder.headTopIcon = (ImageView) convertView.findViewById(R.id.img_head_top);
            holder.jifenIcon = (ImageView) convertView.findViewById(R.id.img_jifen);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.img_level);
            holder.tuhaoIcon = (ImageView) convertView.findViewById(R.id.img_tuhao);
            holder.goldIcon = (ImageView) convertView.findViewById(R.id.img_glod);
            holder.nobleText = (TextView) convertView.findViewById(R.id.img_noble);
            holder.headMaskIcon = (ImageView) convertView.findViewById(R.id.img_head_mask);
            holder.offerText = (TextView) convertView.findViewById(R.id.tv_offer_value);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del);
            holder.applyButton = (TextView) convertView.findViewById(R.id.tv_applymic_ok);
            convertView.setTag(holder);
        } else {
            holder = (LiveUserViewHolder) convertView.getTag();
        }
        // A recycled holder keeps the previous row's visibility, so these controls are hidden
        // first and each list type turns its own back on further down.
        holder.pkSelectedIcon.setVisibility(View.GONE);
        holder.orderIdText.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.headMaskIcon.setVisibility(View.GONE);
        holder.applyButton.setVisibility(View.GONE);
        holder.pkDescText.setVisibility(View.GONE);
        holder.pkSelectedIcon.setVisibility(View.GONE);
        // For a null entry the avatar, rank and car part is skipped.
        LiveUsersEntity entity2 = this.users.get(position);
        if (entity2 != null) {
            if (StrUtil.isNotBlankOrNull(entity2.getAvatar())) {
                // In the ranking list an entry with ranking_invisible "1" is masked. The viewer's
                // own row, matched against the stored "userid" preference, gets the stealth mask
                // over the normal avatar. Other viewers get the mysterious mask over a blurred
                // avatar.
                if (this.listType == 1) {
                    if (entity2.getRanking_invisible().equals("1")) {
                        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(entity2.getUserid())) {
                            holder.headMaskIcon.setVisibility(View.VISIBLE);
                            holder.headMaskIcon.setImageResource(R.drawable.stealth_icon);
                            ImageLoader.getInstance().displayImage(entity2.getAvatar(), holder.headerImage, this.headerOptions);
                        } else {
                            holder.headMaskIcon.setVisibility(View.VISIBLE);
                            holder.headMaskIcon.setImageResource(R.drawable.noble_mysterious_icon);
                            // loadImage has no target view; AvatarLoadingListener places the
                            // blurred bitmap into this holder once loading ends.
                            ImageLoader.getInstance().loadImage(entity2.getAvatar(), this.smallImageOptions, new AvatarLoadingListener(this, holder));
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(entity2.getAvatar(), holder.headerImage, this.headerOptions);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(entity2.getAvatar(), holder.headerImage, this.headerOptions);
                }
            } else {
                holder.headerImage.setImageResource(R.drawable.ms_common_def_header);
            }
            // "up" and "down" pick their arrow, and any other non-blank status, such as "same",
            // shows the stable icon; a blank status hides it.
            if (this.listType == 1) {
                if (StrUtil.isNotBlankOrNull(entity2.getRanking_status())) {
                    if ("up".equals(entity2.getRanking_status())) {
                        holder.rankIcon.setBackgroundResource(R.drawable.live_list_up_icon);
                    } else if ("down".equals(entity2.getRanking_status())) {
                        holder.rankIcon.setBackgroundResource(R.drawable.live_list_down_icon);
                    } else {
                        holder.rankIcon.setBackgroundResource(R.drawable.live_list_stable_icon);
                    }
                    holder.rankIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.rankIcon.setVisibility(View.GONE);
                }
            } else if (holder.carIcon != null) {
                if (entity2.getCar() == null || entity2.getCar() == null || !StrUtil.isNotBlankOrNull(entity2.getCar().getPic())) {
                    holder.carIcon.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(entity2.getCar().getPic(), holder.carIcon, this.smallImageOptions);
                    holder.carIcon.setVisibility(View.VISIBLE);
                    holder.carIcon.setOnClickListener(new CarClickListener2(this, entity2));
                }
            }
        }
        // A new listener is attached on every bind, so it always carries this row's current entity
        // and position.
        holder.rootLayout.setOnClickListener(new UserClickListener2(this, entity2, position));
        if (this.listType == 1) {
            // The name is masked with the same rule as the avatar.
            if (entity2.getRanking_invisible().equals("1")) {
                if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(entity2.getUserid())) {
                    holder.nameText.setText(entity2.getNickname());
                    holder.nameText.setTextColor(Color.WHITE);
                } else {
                    holder.nameText.setText("神秘人");
                    holder.nameText.setTextColor(Color.parseColor("#b785ea"));
                }
            } else {
                holder.nameText.setText(entity2.getNickname());
                holder.nameText.setTextColor(Color.WHITE);
            }
        } else {
            // Black text for the other types; listType 5 later switches the name to R.color.white.
            holder.nameText.setText(entity2.getNickname());
            holder.nameText.setTextColor(Color.BLACK);
        }
        holder.ageText.setText(entity2.getAge());
        // "1" and "2" pick the male and female icons and "3" clears the background. For blank, "0"
        // or any other value the background is left as it was.
        if (StrUtil.isNotBlankOrNull(entity2.getGender()) && !"0".equals(entity2.getGender())) {
            if (entity2.getGender().equals("1")) {
                holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (entity2.getGender().equals("2")) {
                holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else if (entity2.getGender().equals("3")) {
                holder.sexLayout.setBackgroundDrawable(null);
            }
        }
        // The star-level icon is shown only when a xingguang object exists and its level is
        // non-blank and not "0".
        if (entity2.getXingguang() == null || !StrUtil.isNotBlankOrNull(entity2.getXingguang().getLevel()) || "0".equals(entity2.getXingguang().getLevel())) {
            holder.jifenIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(entity2.getXingguang().getIcon(), holder.jifenIcon, this.smallImageOptions);
            holder.jifenIcon.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isBlankOrNull(entity2.getViplevel()) || entity2.getViplevel().equals("0") || this.vipImages == null || this.vipImages.get(entity2.getViplevel()) == null || StrUtil.isBlankOrNull(this.vipImages.get(entity2.getViplevel()).getImg_list())) {
            holder.levelIcon.setImageBitmap(null);
            holder.levelIcon.setVisibility(View.GONE);
        } else {

            holder.levelIcon.setVisibility(View.GONE);
        }
        // The wealth icon needs a non-blank, non-"0" honor value and a non-blank URL from
        // WealthIconHelper; if the helper returns blank, the icon is hidden.
        if (StrUtil.isBlankOrNull(entity2.getTuhao_honor()) || entity2.getTuhao_honor().equals("0")) {
            holder.tuhaoIcon.setImageBitmap(null);
            holder.tuhaoIcon.setVisibility(View.GONE);
        } else {
            if (StrUtil.isNotBlankOrNull(this.tuhaoHelper.getWealthIconUrl(entity2.getTuhao_honor()))) {
                holder.tuhaoIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(this.tuhaoHelper.getWealthIconUrl(entity2.getTuhao_honor()), holder.tuhaoIcon, AppConstants.bitmapOptions);
            } else {
                holder.tuhaoIcon.setVisibility(View.GONE);
            }
        }
        if (StrUtil.isBlankOrNull(entity2.getGoldlevel()) || entity2.getGoldlevel().equals("0") || this.levelImages == null) {
            holder.goldIcon.setImageBitmap(null);
            holder.goldIcon.setVisibility(View.GONE);
        } else {

            holder.goldIcon.setVisibility(View.GONE);
        }
        Context context2 = this.context;
        ImageHelper.showNobilityBackIcon(holder.nobleText, entity2.getNobility_level());
        // For example, giftgold "120" displays as "贡献值: 120"; a blank value hides the text.
        if (StrUtil.isNotBlankOrNull(entity2.getGiftgold())) {
            holder.offerText.setText(AppHelper.newBuilderFrom("贡献值: ").append(entity2.getGiftgold()).toString());
            holder.offerText.setVisibility(View.VISIBLE);
        } else {
            holder.offerText.setVisibility(View.GONE);
        }
        // The visitor badge is limited to positions 0 to 2 and to entries whose isvisitant is "1".
        if (this.listType != 1 && holder.visitImage != null) {
            if (position < 3) {
                if (StrUtil.isNotBlankOrNull(entity2.getIsvisitant()) && "1".equals(entity2.getIsvisitant())) {
                    holder.visitImage.setBackgroundResource(R.drawable.live_top_guests_head);
                    holder.visitImage.setVisibility(View.VISIBLE);
                } else {
                    holder.visitImage.setVisibility(View.GONE);
                }
            } else {
                holder.visitImage.setVisibility(View.GONE);
            }
        }
        if (StrUtil.isNotBlankOrNull(entity2.getRolename())) {
            holder.roleText.setVisibility(View.VISIBLE);
            holder.roleText.setText(entity2.getRolename());
        } else {
            holder.roleText.setVisibility(View.GONE);
        }
        // Ranking layout by position. Positions 0 and 1 show the top images with the full avatar
        // margin and no number. Positions 2 to 8 show "NO." plus position + 2, so position 2 reads
        // "NO.4" and position 8 reads "NO.10". From position 9 on, neither is shown.
        if (this.listType == 1) {
            if (position < 2) {
                holder.headTopIcon.setVisibility(View.VISIBLE);
                holder.orderIdText.setVisibility(View.GONE);
                if (position == 0) {
                    holder.headTopIcon.setBackgroundResource(R.drawable.live_list_two_img);
                } else {
                    holder.headTopIcon.setBackgroundResource(R.drawable.live_list_three_img);
                }
                // The cast requires the header image's parent in the ranking layout to be a
                // FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.headerImage.getLayoutParams();
                params.topMargin = this.avatarTopMargin;
                holder.headerImage.setLayoutParams(params);
            } else {
                holder.headTopIcon.setVisibility(View.GONE);
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) holder.headerImage.getLayoutParams();
                // Integer division: at 3x density 11 dp is 33 px, and 33 * 4 / 11 gives 12 px.
                params2.topMargin = (this.avatarTopMargin * 4) / 11;
                holder.headerImage.setLayoutParams(params2);
                if (position < 9) {
                    holder.orderIdText.setVisibility(View.VISIBLE);
                    holder.orderIdText.setText(AppHelper.newBuilderFrom("NO.").append(position + 2).toString());
                } else {
                    holder.orderIdText.setVisibility(View.GONE);
                    holder.headTopIcon.setVisibility(View.GONE);
                }
            }
        } else if (this.listType == 2) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, entity2, position));
        } else if (this.listType == 3) {
            // can_pk 1 shows the mic button; any other value shows the PK description text
            // instead.
            if (1 == entity2.getCan_pk()) {
                holder.applyButton.setVisibility(View.VISIBLE);
            } else {
                holder.pkDescText.setVisibility(View.VISIBLE);
            }

            // Status 0 is a pending request. The label matches ApplyClickListener: 同意 pairs with
            // event 1 and 取消 with event 2, while 申请中 has no event. Any other status shows 连麦中 with
            // the secondary text color.
            if (entity2.getStatus() == 0) {

                if (AppHelper.isCurrentUserOfGlobal(this.currentUserId)) {
                    holder.applyButton.setBackgroundResource(R.drawable.applymic_ok_bg);
                    holder.applyButton.setText("同意");
                    AppHelper.setContextTextColor(this.context, R.color.defaultcolor, holder.applyButton);
                } else if (AppHelper.isCurrentUserOfGlobal(entity2.getUserid())) {
                    holder.applyButton.setBackgroundResource(R.drawable.applymic_ok_bg);
                    holder.applyButton.setText("取消");
                    AppHelper.setContextTextColor(this.context, R.color.defaultcolor, holder.applyButton);
                } else {
                    holder.applyButton.setBackgroundResource(0);
                    holder.applyButton.setText("申请中");
                    AppHelper.setContextTextColor(this.context, R.color.defaultcolor, holder.applyButton);
                }
            } else {
                holder.applyButton.setBackgroundResource(0);
                holder.applyButton.setText("连麦中");
                AppHelper.setContextTextColor(this.context, R.color.default_textcolor, holder.applyButton);
            }
            // The tag is what the shared itemClickListener reads to find this row's entity.
            holder.applyButton.setTag(entity2);
            holder.applyButton.setOnClickListener(this.itemClickListener);
        } else if (this.listType != 4) {
            if (this.listType == 5) {
                if (1 == entity2.getCan_pk()) {
                    holder.pkSelectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.pkDescText.setVisibility(View.VISIBLE);
                }
                // The filled radio marks the row whose user id equals the static selectedUserId;
                // every other row gets the empty one.
                if (selectedUserId.equals(entity2.getUserid())) {
                    holder.pkSelectedIcon.setImageResource(R.drawable.ms_round_xz);
                } else {
                    holder.pkSelectedIcon.setImageResource(R.drawable.ms_round_wx);
                }
                AppHelper.setContextTextColor(this.context, R.color.white, holder.nameText);
            }
        }
        return convertView;
    }

    /**
     * Null or empty input is ignored. This method does not notify the list, so the caller must
     * call notifyDataSetChanged.
     */
    public void addUsers(List<LiveUsersEntity> users2) {
        if (users2 != null && users2.size() > 0) {
            this.users.addAll(users2);
        }
    }

    /**
     * Null input leaves the list unchanged. Passing the adapter's own list leaves it empty,
     * because it is cleared before copying.
     */
    public void setUsers(List<LiveUsersEntity> users2) {
        if (users2 != null) {
            this.users.clear();
            this.users.addAll(users2);
        }
    }



    /**
     * Caches one row's child views so a recycled row is rebound without repeated findViewById
     * calls; it is stored as the row's tag.
     */
    public class LiveUserViewHolder {
        public TextView ageText;
        public Button deleteButton;
        public TextView applyButton;
        public ImageView carIcon;
        public ImageView goldIcon;
        public ImageView headTopIcon;
        public ImageView headerImage;
        public ImageView headMaskIcon;
        public ImageView jifenIcon;
        public ImageView levelIcon;
        public TextView nameText;
        public TextView pkDescText;
        public TextView nobleText;
        public TextView offerText;
        public TextView orderIdText;
        public RelativeLayout rootLayout;
        public ImageView pkSelectedIcon;
        public ImageView rankIcon;
        public TextView roleText;
        public RelativeLayout sexLayout;
        public ImageView tuhaoIcon;
        public ImageView visitImage;

        public LiveUserViewHolder() {
        }
    }

}
