/*
 * Binds a list of chat rooms to list rows that show an avatar, a type icon, the name, the
 * occupancy and a notice line. getView recycles rows through RoomViewHolder and fills each one
 * from the ChatRoomEntity at that position. It hands the notice to showNotice, which uses the
 * row's TextSwitcher: a changed notice for the current room slides in, and other updates are set
 * in place. setCurrentRoomId and setMode steer that notice logic. Mode 1 also reads a notice
 * cached as JSON in preferences under a per-room key and writes it back into the entity.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

public class ChatRoomAdapter extends BaseAdapter {
    private DisplayImageOptions options = null;
    /**
     * Kept by reference from the constructor, so changes the caller makes to that list appear
     * after notifyDataSetChanged.
     */
    private List<ChatRoomEntity> rooms = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Room id compared with each row's room id in getView and showNotice; only the matching row
     * can read the preference cache or animate a new notice.
     */
    private String currentRoomId = "";
    /**
     * Only the value 1 is tested; it turns on the preference-cache lookup in getView, and any
     * other value uses only the entity's own notice.
     */
    private int mode = -1;
    private Context context;

    /**
     * Caches a row's child views so a recycled row skips findViewById; it is stored as the row's
     * tag.
     */
    public class RoomViewHolder {
        private ImageView avatarView;
        private ImageView typeView;
        private TextView nameView;
        private TextView numView;
        private TextSwitcher giftSwitcher;
        private TextView bottomLine;
        private TextView bottomLine2;

        public RoomViewHolder() {
        }
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a room when the list changes.
        return i;
    }

    public ChatRoomAdapter(Context context, List<ChatRoomEntity> list, ActionCallback actionCallback) {
        this.context = context;
        this.rooms = list;
        // Avatar and type images load as RGB_565, use the square default header as a placeholder,
        // and are also cached on disk.
        this.options = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).build();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.rooms.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.rooms.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        RoomViewHolder roomViewHolder;
        AppHelper.logInfoCode("position:", i, 5, "DevList");
        if (view == null) {
            roomViewHolder = new RoomViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_chatroom_list, null);
            roomViewHolder.avatarView = (ImageView) view.findViewById(R.id.iv_room_img);
            roomViewHolder.typeView = (ImageView) view.findViewById(R.id.iv_room_type);
            roomViewHolder.nameView = (TextView) view.findViewById(R.id.tv_room_name);
            roomViewHolder.numView = (TextView) view.findViewById(R.id.tv_room_num);
            roomViewHolder.giftSwitcher = (TextSwitcher) view.findViewById(R.id.ts_room_gift);
            // The factory must be set before any text is shown, because the switcher builds its
            // child TextViews from it.
            roomViewHolder.giftSwitcher.setFactory(new RoomGiftViewFactory());
            roomViewHolder.bottomLine = (TextView) view.findViewById(R.id.bottom_line);
            roomViewHolder.bottomLine2 = (TextView) view.findViewById(R.id.bottom_line2);
            // up_in and up_out make a new notice slide in while the old one leaves; they run only
            // when showNotice calls setText on the switcher itself.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.up_in);
            Animation loadAnimation2 = AnimationUtils.loadAnimation(this.context, R.anim.up_out);
            roomViewHolder.giftSwitcher.setInAnimation(loadAnimation);
            roomViewHolder.giftSwitcher.setOutAnimation(loadAnimation2);
            // The holder is stored as the tag so the else branch can recover it when this view is
            // reused.
            view.setTag(roomViewHolder);
        } else {
            roomViewHolder = (RoomViewHolder) view.getTag();
        }
        ChatRoomEntity chatRoomEntity = this.rooms.get(i);
        if (chatRoomEntity != null) {
            ImageLoader.getInstance().displayImage(chatRoomEntity.getAvatar(), roomViewHolder.avatarView, this.options);
            ImageLoader.getInstance().displayImage(chatRoomEntity.getAppend_ico(), roomViewHolder.typeView, this.options);
            roomViewHolder.nameView.setText(chatRoomEntity.getName());
            if (chatRoomEntity.getUsers() != null) {
                // Count and max are numeric strings, and parseInt throws on anything else. A room
                // with count 50 and max 50 shows the full label in the room's own colour, while 49
                // of 50 shows "49人" in grey.
                if (Integer.parseInt(chatRoomEntity.getUsers().getCount()) >= Integer.parseInt(chatRoomEntity.getUsers().getMax())) {
                    roomViewHolder.numView.setText("爆满");
                    roomViewHolder.numView.setTextColor(Color.parseColor(chatRoomEntity.getUsers().getColor()));
                } else {
                    roomViewHolder.numView.setText(chatRoomEntity.getUsers().getCount() + "人");
                    roomViewHolder.numView.setTextColor(Color.parseColor("#888888"));
                }
            } else {
                // Cleared explicitly because a recycled row may still hold another room's count.
                roomViewHolder.numView.setText("");
                roomViewHolder.numView.setTextColor(Color.parseColor("#888888"));
            }
            if (this.mode == 1) {
                // the current room may have a newer notice cached in preferences
                String stringPreference = currentRoomId.equals(chatRoomEntity.getRoom_id()) ? AppUtils.getStringPreference(AppHelper.newBuilderFrom("roomlist_notice_roomid_").append(chatRoomEntity.getRoom_id()).toString(), "") : "";
                // A non-empty cached value wins over the entity's notice. The entity's old notice
                // id is passed so that showNotice can detect a change. The cached notice then
                // replaces the old one, so the next bind sees matching ids and does not animate
                // again.
                if (!"".equals(stringPreference)) {
                    ChatRoomEntity.RoomNotices roomNotices = (ChatRoomEntity.RoomNotices) this.gson.fromJson(stringPreference, new RoomNoticesTypeToken(this).getType());
                    showNotice(roomViewHolder, roomNotices, chatRoomEntity.getRoom_id(), chatRoomEntity.getNotice() == null ? null : chatRoomEntity.getNotice().getId());
                    chatRoomEntity.setNotice(roomNotices);
                } else if (chatRoomEntity.getNotice() == null || TextParseUtil.isNullOrLiteralNull(chatRoomEntity.getNotice().getText())) {
                    // Hidden when there is no notice text; showNotice makes it visible again for
                    // rooms that have one.
                    roomViewHolder.giftSwitcher.setVisibility(View.GONE);
                } else {
                    showNotice(roomViewHolder, chatRoomEntity.getNotice(), chatRoomEntity.getRoom_id(), chatRoomEntity.getNotice().getId());
                }
            } else if (chatRoomEntity.getNotice() == null || TextParseUtil.isNullOrLiteralNull(chatRoomEntity.getNotice().getText())) {
                roomViewHolder.giftSwitcher.setVisibility(View.GONE);
            } else {
                showNotice(roomViewHolder, chatRoomEntity.getNotice(), chatRoomEntity.getRoom_id(), chatRoomEntity.getNotice().getId());
            }
        }
        // The last row swaps to the second bottom line, so the final item gets a different
        // separator from the rows above it.
        if (i == this.rooms.size() - 1) {
            roomViewHolder.bottomLine.setVisibility(View.GONE);
            roomViewHolder.bottomLine2.setVisibility(View.VISIBLE);
        } else {
            roomViewHolder.bottomLine.setVisibility(View.VISIBLE);
            roomViewHolder.bottomLine2.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * str is the row's room id and str2 the notice id to compare against. For the current room,
     * matching ids write straight into the switcher's first child with no animation, while a
     * different or null id goes through setText so the new notice animates in. For other rooms the
     * first child is always written directly. HTML text is used instead of plain text whenever it
     * is present.
     */
    private void showNotice(RoomViewHolder roomViewHolder, ChatRoomEntity.RoomNotices roomNotices, String str, String str2) {
        roomViewHolder.giftSwitcher.setVisibility(View.VISIBLE);
        if (currentRoomId.equals(str)) {
            if (roomNotices.getId().equals(str2)) {
                TextView textView = (TextView) roomViewHolder.giftSwitcher.getChildAt(0);
                if (!TextParseUtil.isNullOrLiteralNull(roomNotices.getHtmltext())) {
                    textView.setText(Html.fromHtml(roomNotices.getHtmltext()));
                } else {
                    textView.setText(roomNotices.getText());
                }
            } else if (!TextParseUtil.isNullOrLiteralNull(roomNotices.getHtmltext())) {
                roomViewHolder.giftSwitcher.setText(Html.fromHtml(roomNotices.getHtmltext()));
            } else {
                roomViewHolder.giftSwitcher.setText(roomNotices.getText());
            }
        } else {
            TextView textView2 = (TextView) roomViewHolder.giftSwitcher.getChildAt(0);
            if (!TextParseUtil.isNullOrLiteralNull(roomNotices.getHtmltext())) {
                textView2.setText(Html.fromHtml(roomNotices.getHtmltext()));
            } else {
                textView2.setText(roomNotices.getText());
            }
        }
        // Colours every child the switcher holds. Plain-text notices use the notice's own colour
        // string, which must parse as a colour; HTML notices stay grey and rely on their markup.
        for (int i = 0; i < roomViewHolder.giftSwitcher.getChildCount(); i++) {
            TextView textView3 = (TextView) roomViewHolder.giftSwitcher.getChildAt(i);
            if (TextParseUtil.isNullOrLiteralNull(roomNotices.getHtmltext())) {
                textView3.setTextColor(Color.parseColor(roomNotices.getColor()));
            } else {
                textView3.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    /**
     * Supplies the switcher's children as 14sp grey TextViews; ViewSwitcher.setFactory asks it for
     * two views, which showNotice later fills and recolours.
     */
    class RoomGiftViewFactory implements ViewSwitcher.ViewFactory {
        RoomGiftViewFactory() {
        }

        @Override // android.widget.ViewSwitcher.ViewFactory
        public View makeView() {
            TextView textView = new TextView(ChatRoomAdapter.this.context);
            // The text is 14 scaled pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            textView.setTextColor(Color.parseColor("#888888"));
            return textView;
        }
    }

    /**
     * Read only while rows are bound, so the caller must refresh the list to see the effect.
     */
    public void setCurrentRoomId(String str) {
        this.currentRoomId = str;
    }

    /**
     * Like setCurrentRoomId, this is read only during getView.
     */
    public void setMode(int i) {
        this.mode = i;
    }
}
