/*
 * Binds a linked list of live-room user entities to list rows, and the integer list type picks
 * what each row shows: ranking badges and invisibility masks, a delete button, mic-request
 * controls or a selection mark. The constructor builds two image-loader option sets and loads VIP
 * and privilege image maps once, and getView reuses them on every bind. Each row's child views are
 * looked up once and kept in a ViewHolder stored as the row's tag. getView hides the optional
 * widgets first and then turns on only those that the list type and the entity's fields call for.
 * appendEntities and replaceEntities change the same list that getCount and getView read.
 */
package com.obdario.chatroom.adapter;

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

import com.jalreren.R;
import com.obdario.common.image.RoundedBitmapDisplayer2;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.action.AppConstants;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveUserListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rounded avatar options with disk caching; the default header drawable is passed to the
     * options builder for the loading and failure images.
     */
    private DisplayImageOptions headerOptions = null;
    /**
     * Options for icons and cars, scaled to the exact view size; also used to fetch the masked
     * avatar for an invisible ranked user.
     */
    private DisplayImageOptions scaledOptions = null;
    /**
     * The list given to the constructor is kept by reference, so appends and replacements change
     * the caller's list too.
     */
    private LinkedList<LiveUsersEntity> entities = new LinkedList<LiveUsersEntity>();
    private Map<String, VipImage> vipImageMap = null;
    private Map<String, Map<String, VipImage>> goldImageMap = null;
    /**
     * Selects the row mode: 1 ranking rows, 2 rows with a delete button, 3 mic-request rows, 5 PK
     * selection rows; other values get only the common fields.
     */
    int listType = 0;
    /**
     * One listener instance is shared by all rows; mic rows put their entity in the view tag so
     * each click carries its own user.
     */
    private View.OnClickListener micClickListener = new ApplyMicClickListener(this);
    ActionCallback liveSession;
    /**
     * Compared with the current user to decide whether the viewer may accept a mic request.
     */
    String roomId;
    private WealthIconHelper honorHelper;
    /**
     * Pixel value of 11dp, computed once so each ranking row can set the avatar's top margin
     * without converting again.
     */
    private int avatarTopMargin;

    /**
     * Static, so one selected PK user is shared by every adapter instance; the starting value "1"
     * matches no row unless a user has that id.
     */
    public static String selectedUserId = "1";

    /**
     * The vip and privilege maps are read from the parser once here, so later server changes show
     * up only in a new adapter.
     */
    public LiveUserListAdapter(Context context, LinkedList<LiveUsersEntity> entities, ActionCallback liveSession, int listType, String roomid) {
        this.context = context;
        this.entities = entities;
        this.listType = listType;
        headerOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer2())
                .build();
        scaledOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ServerResponseParser serverParser = new ServerResponseParser();
        vipImageMap = serverParser.getVipImages();
        serverParser.getPrivImages();
        this.liveSession = liveSession;
        honorHelper = new WealthIconHelper();
        goldImageMap = serverParser.getPrivImages();
        roomId = roomid;
        // At a density of 2 this gives 22 px; ranking rows below the top two use 4/11 of it, which
        // is 8 px.
        avatarTopMargin = DeviceUtils.dpToPx(context, 11.0F);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row's views are looked up once at inflation and reached through the tag after that,
        // which avoids a findViewById per bind.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_live_userlist_haoqi_order_new, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.live_user_header);
            holder.visitImage = (ImageView) convertView.findViewById(R.id.visitImageView);
            holder.pkSelectedImage = (ImageView) convertView.findViewById(R.id.iv_pk_selected);
            // The PK selection mark shares the mic listener, set once here because the listener
            // does not change between binds.
            holder.pkSelectedImage.setOnClickListener(micClickListener);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_sex);
            holder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
            holder.roleText = (TextView) convertView.findViewById(R.id.tv_user_role);
            holder.pkDescText = (TextView) convertView.findViewById(R.id.tv_pk_desc);
            holder.carImage = (ImageView) convertView.findViewById(R.id.img_car);
            holder.rankStateImage = (ImageView) convertView.findViewById(R.id.img_rankstate);
            holder.headTopImage = (ImageView) convertView.findViewById(R.id.img_head_top);
            holder.jifenImage = (ImageView) convertView.findViewById(R.id.img_jifen);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.img_level);
            holder.tuhaoImage = (ImageView) convertView.findViewById(R.id.img_tuhao);
            holder.glodImage = (ImageView) convertView.findViewById(R.id.img_glod);
            holder.nobleText = (TextView) convertView.findViewById(R.id.img_noble);
            holder.headMaskImage = (ImageView) convertView.findViewById(R.id.img_head_mask);
            holder.offerValueText = (TextView) convertView.findViewById(R.id.tv_offer_value);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del);
            holder.applyMicText = (TextView) convertView.findViewById(R.id.tv_applymic_ok);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //GONE the default view.
        holder.pkSelectedImage.setVisibility(View.GONE);
        holder.orderIdText.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.headMaskImage.setVisibility(View.GONE);
        holder.applyMicText.setVisibility(View.GONE);
        holder.pkDescText.setVisibility(View.GONE);
        holder.pkSelectedImage.setVisibility(View.GONE);

        final LiveUsersEntity entity = entities.get(position);
        if (entity != null) {
            if (StrUtil.isNotBlankOrNull(entity.getAvatar())) {
                // Only ranking rows honour the invisibility flag; other list types always show the
                // real avatar.
                if (listType == 1) {
                    if (entity.getRanking_invisible().equals("1")) {
                        // Compares the stored id of the logged-in user with the row's user, so
                        // people still see their own avatar, with a stealth mask, while hidden
                        // from others.
                        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(entity.getUserid())) {
                            holder.headMaskImage.setVisibility(View.VISIBLE);
                            holder.headMaskImage.setImageResource(R.drawable.stealth_icon);
                            ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.headerImage, headerOptions);
                        } else {
                            holder.headMaskImage.setVisibility(View.VISIBLE);
                            holder.headMaskImage.setImageResource(R.drawable.noble_mysterious_icon);
                            // Others see a mystery mask, and the avatar is fetched with the scaled
                            // options and handed to a listener with this holder instead of being
                            // shown directly.
                            ImageLoader.getInstance().loadImage(entity.getAvatar(), scaledOptions, new HeaderImageListener(this, holder));
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.headerImage, headerOptions);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.headerImage, headerOptions);
                }

            } else {
                // A blank avatar URL gets the default header directly, so a recycled row never
                // keeps the previous user's picture.
                holder.headerImage.setImageResource(R.drawable.ms_common_def_header);
            }
            if (listType == 1) {
                if (StrUtil.isNotBlankOrNull(entity.getRanking_status())) {
                    // "up" and "down" get arrows, and any other non-blank status gets the stable
                    // icon; a blank status hides the indicator.
                    if ("up".equals(entity.getRanking_status())) {
                        holder.rankStateImage.setBackgroundResource(R.drawable.live_list_up_icon);
                    } else if ("down".equals(entity.getRanking_status())) {
                        holder.rankStateImage.setBackgroundResource(R.drawable.live_list_down_icon);
                    } else {
                        holder.rankStateImage.setBackgroundResource(R.drawable.live_list_stable_icon);
                    }
                    holder.rankStateImage.setVisibility(View.VISIBLE);
                } else {
                    holder.rankStateImage.setVisibility(View.GONE);
                }

            } else {
                if (holder.carImage != null) {
                    // A car icon appears only when the entity has a car with a non-blank picture
                    // URL; tapping it opens a listener bound to this entity.
                    if (entity.getCar() == null) {
                        holder.carImage.setVisibility(View.GONE);
                    } else if (entity.getCar() == null || !StrUtil.isNotBlankOrNull(entity.getCar().getPic())) {
                        holder.carImage.setVisibility(View.GONE);
                    } else {
                        ImageLoader.getInstance().displayImage(entity.getCar().getPic(), holder.carImage, scaledOptions);
                        holder.carImage.setVisibility(View.VISIBLE);
                        holder.carImage.setOnClickListener(new LiveUserClickListener(this, entity));
                    }
                }

            }
        }
        // The whole row's click listener is made fresh on each bind so it holds the current entity
        // and position.
        holder.rootLayout.setOnClickListener(new LiveUserPkClickListener(this, entity, position));
        if (listType == 1) {
            // The nickname follows the same rule as the avatar: a hidden user's own row shows the
            // real name in white, and others see a fixed placeholder name in purple.
            if (entity.getRanking_invisible().equals("1")) {
                if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(entity.getUserid())) {
                    holder.nicknameText.setText(entity.getNickname());
                    holder.nicknameText.setTextColor(Color.WHITE);
                } else {
                    holder.nicknameText.setText("神秘人");
                    holder.nicknameText.setTextColor(Color.parseColor("#b785ea"));
                }

            } else {
                holder.nicknameText.setText(entity.getNickname());
                holder.nicknameText.setTextColor(Color.WHITE);
            }

        } else {
            holder.nicknameText.setText(entity.getNickname());
            // Non-ranking rows use black text; the PK branch below then sets the nickname colour
            // again.
            holder.nicknameText.setTextColor(Color.BLACK);
        }
        holder.ageText.setText(entity.getAge());
        // Gender "1" and "2" set male and female icons and "3" clears the background; blank, "0"
        // and any other value leave the background as it was.
        if (StrUtil.isNotBlankOrNull(entity.getGender()) && !"0".equals(entity.getGender())) {
            if (entity.getGender().equals("1")) {
                holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (entity.getGender().equals("2")) {
                holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else if ((entity.getGender().equals("3"))) {
                holder.sexLayout.setBackgroundDrawable(null);
            }
        }

        // The points icon needs both a non-blank level and a level other than "0"; its URL comes
        // from the same object.
        if (entity.getXingguang() != null && StrUtil.isNotBlankOrNull(entity.getXingguang().getLevel())
                && !"0".equals(entity.getXingguang().getLevel())) {
            ImageLoader.getInstance().displayImage(entity.getXingguang().getIcon(), holder.jifenImage, scaledOptions);
            holder.jifenImage.setVisibility(View.VISIBLE);
        } else {
            holder.jifenImage.setVisibility(View.GONE);
        }

        // Both branches leave the level view hidden; only the else branch also clears its bitmap.
        if (!StrUtil.isBlankOrNull(entity.getViplevel()) && !entity.getViplevel().equals("0") && vipImageMap != null && vipImageMap.get(entity.getViplevel()) != null && !StrUtil.isBlankOrNull(vipImageMap.get(entity.getViplevel()).getImg_list())) {
            holder.levelImage.setVisibility(View.GONE);
        } else {
            holder.levelImage.setImageBitmap(null);
            holder.levelImage.setVisibility(View.GONE);
        }

        if (!StrUtil.isBlankOrNull(entity.getTuhao_honor()) && !entity.getTuhao_honor().equals("0")) {
            // A non-zero honor value shows an icon only when the helper resolves a URL for it; the
            // lookup runs twice, once to test and once to load.
            if (StrUtil.isNotBlankOrNull(honorHelper.getWealthIconUrl(entity.getTuhao_honor()))) {
                holder.tuhaoImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(honorHelper.getWealthIconUrl(entity.getTuhao_honor()), holder.tuhaoImage, AppConstants.bitmapOptions);
            } else {
                holder.tuhaoImage.setVisibility(View.GONE);
            }

        } else {
            holder.tuhaoImage.setImageBitmap(null);
            holder.tuhaoImage.setVisibility(View.GONE);
        }

        // As with the level icon, the gold view stays hidden in both branches.
        if (!StrUtil.isBlankOrNull(entity.getGoldlevel()) && !entity.getGoldlevel().equals("0") && goldImageMap != null) {
            holder.glodImage.setVisibility(View.GONE);
        } else {
            holder.glodImage.setImageBitmap(null);
            holder.glodImage.setVisibility(View.GONE);
        }

//        贵族标记
        ImageHelper.showNobilityBackIcon(holder.nobleText, entity.getNobility_level());

        if (StrUtil.isNotBlankOrNull(entity.getGiftgold())) {
            // Shows a contribution label followed by the raw gift value, and hides the view when
            // the value is blank.
            holder.offerValueText.setText(AppHelper.newBuilderFrom("贡献值: ").append(entity.getGiftgold()).toString());
            holder.offerValueText.setVisibility(View.VISIBLE);
        } else {
            holder.offerValueText.setVisibility(View.GONE);
        }
        if (listType != 1) {
            if (holder.visitImage != null) {//访客
                // The guest badge applies only to the first three positions (0 to 2) and only when
                // the visitor flag is "1".
                if (position < 3) {
                    if (StrUtil.isNotBlankOrNull(entity.getIsvisitant()) && "1".equals(entity.getIsvisitant())) {
                        holder.visitImage.setBackgroundResource(R.drawable.live_top_guests_head);
                        holder.visitImage.setVisibility(View.VISIBLE);

                    } else {
                        holder.visitImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.visitImage.setVisibility(View.GONE);
                }
            }
        }

        if (StrUtil.isNotBlankOrNull(entity.getRolename())) {
            holder.roleText.setVisibility(View.VISIBLE);
            holder.roleText.setText(entity.getRolename());
        } else {
            holder.roleText.setVisibility(View.GONE);
        }
        if (listType == 1) {
            // Positions 0 and 1 get image badges in place of a number and push the avatar down by
            // the full margin to make room for them.
            if (position < 2) {
                holder.headTopImage.setVisibility(View.VISIBLE);
                holder.orderIdText.setVisibility(View.GONE);
                if (position == 0) {
                    holder.headTopImage.setBackgroundResource(R.drawable.live_list_two_img);
                } else {
                    holder.headTopImage.setBackgroundResource(R.drawable.live_list_three_img);
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.headerImage.getLayoutParams();
                params.topMargin = avatarTopMargin;
                holder.headerImage.setLayoutParams(params);
            } else {
                holder.headTopImage.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.headerImage.getLayoutParams();
                // Integer arithmetic: with a margin of 22 px this gives 22*4/11 = 8 px for all
                // lower rows.
                params.topMargin = avatarTopMargin * 4 / 11;
                holder.headerImage.setLayoutParams(params);

                // Positions 2 to 8 get a text rank of position + 2, so position 2 shows "NO.4" and
                // position 8 shows "NO.10"; from position 9 on no rank is shown.
                if (position < 9) {
                    holder.orderIdText.setVisibility(View.VISIBLE);
                    holder.orderIdText.setText(AppHelper.newBuilderFrom("NO.").append(position + 2).toString());
                } else {
                    holder.orderIdText.setVisibility(View.GONE);
                    holder.headTopImage.setVisibility(View.GONE);
                }
            }
        } else if (listType == 2) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A new listener on each bind so the delete action receives the current entity and
            // position.
            holder.deleteButton.setOnClickListener(new LiveUserActionClickListener(this, entity, position));
        } else if (listType == 3) {
            // A user with can_pk 1 gets the action label, and any other value shows the
            // description text.
            if (1 == entity.getCan_pk()) {
                holder.applyMicText.setVisibility(View.VISIBLE);
            } else {
                holder.pkDescText.setVisibility(View.VISIBLE);
            }
            // Status 0 is a pending request: the viewer matching the room id sees "agree", the
            // requester sees "cancel", and everyone else sees a plain pending label with no button
            // background.
            if (entity.getStatus() == 0) {
                if (AppHelper.isCurrentUserOfGlobal(roomId)) {
                    holder.applyMicText.setBackgroundResource(R.drawable.applymic_ok_bg);
                    holder.applyMicText.setText("同意");
                    AppHelper.setContextTextColor(context, R.color.defaultcolor, holder.applyMicText);
                } else if (AppHelper.isCurrentUserOfGlobal(entity.getUserid())) {
                    holder.applyMicText.setBackgroundResource(R.drawable.applymic_ok_bg);
                    holder.applyMicText.setText("取消");
                    AppHelper.setContextTextColor(context, R.color.defaultcolor, holder.applyMicText);
                } else {
                    holder.applyMicText.setBackgroundResource(0);
                    holder.applyMicText.setText("申请中");
                    AppHelper.setContextTextColor(context, R.color.defaultcolor, holder.applyMicText);
                }
            } else {
                // A non-zero status means the user is already on the mic; the label loses its
                // background and uses the other text colour.
                holder.applyMicText.setBackgroundResource(0);
                holder.applyMicText.setText("连麦中");
                AppHelper.setContextTextColor(context, R.color.default_textcolor, holder.applyMicText);
            }

            // The label's tag carries the entity because the shared listener has no other link to
            // the row.
            holder.applyMicText.setTag(entity);
            holder.applyMicText.setOnClickListener(micClickListener);
        } else if (listType == 5) {   //PK列表
            if (1 == entity.getCan_pk()) {
                holder.pkSelectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.pkDescText.setVisibility(View.VISIBLE);
            }

            // Compared with the static selection, so only the matching user gets the selected
            // circle and all others get the empty one.
            if (selectedUserId.equals(entity.getUserid())) {
                holder.pkSelectedImage.setImageResource(R.drawable.ms_round_xz);
            } else {
                holder.pkSelectedImage.setImageResource(R.drawable.ms_round_wx);
            }
            // Set last so it replaces the black colour given to non-ranking rows above.
            AppHelper.setContextTextColor(context, R.color.white, holder.nicknameText);
        }

        return convertView;
    }

    /**
     * Inner class whose fields are the row's child views; views missing from the layout are null,
     * which the car and visitor checks allow for.
     */
    public class ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView headerImage;
        public ImageView visitImage;
        public TextView nicknameText;
        public TextView roleText;
        public RelativeLayout sexLayout;
        public TextView ageText;
        public ImageView jifenImage;
        public ImageView levelImage;
        public ImageView tuhaoImage;
        public ImageView glodImage;
        public ImageView carImage;
        public ImageView rankStateImage;
        public ImageView headTopImage;
        public TextView offerValueText;
        public ImageView headMaskImage;
        public TextView orderIdText;
        public Button deleteButton;
        public TextView applyMicText;
        public ImageView pkSelectedImage;
        public TextView pkDescText;
        public TextView nobleText;
    }

    /**
     * Null or empty input is ignored; the caller must notify the adapter afterwards for the list
     * view to redraw.
     */
    public void appendEntities(List<LiveUsersEntity> entities) {
        if (entities != null && entities.size() > 0) {
            this.entities.addAll(entities);
        }
    }

    /**
     * A null argument leaves the rows unchanged, while an empty list clears them; the caller must
     * notify the adapter afterwards.
     */
    public void replaceEntities(List<LiveUsersEntity> entities) {
        if (entities != null) {
            this.entities.clear();
            this.entities.addAll(entities);
        }
    }
}
