/*
 * List adapter for red-packet invitations. Each row shows the sender's avatar, nickname, age and
 * gender, then either a countdown or an open button. The constructor starts a
 * ListenableCountDownTimer with a one-second interval over two minutes. On each tick, every
 * packet's remaining seconds drop in place and the list redraws. A tap on the open button sends
 * the packet, stored in the button's tag, to the callback through RedPaperClickListener.
 * cancelTimer stops the timer, which holds this adapter as its listener.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.time.TimeCounter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.helper.AppHelper;

import java.util.List;

public class LiveRedPacketAdapter extends BaseAdapter implements ListenableCountDownTimer.TickListener {
    /**
     * Package-visible so that RedPaperClickListener can reach it. If it is null, taps do nothing.
     */
    ActionCallback callback;
    private ListenableCountDownTimer countdowntimer;
    private Context mContext;
    private List<LiveRedPacket> packets;
    private DisplayImageOptions imageOptions = null;
    /**
     * One listener serves all rows; it finds out which packet was tapped from the view's tag.
     */
    private View.OnClickListener clickListener = new RedPaperClickListener(this);

    public LiveRedPacketAdapter(Context mContext, List<LiveRedPacket> packets, ActionCallback callback) {
        this.mContext = mContext;
        this.packets = packets;
        this.callback = callback;
        RoundedBitmapDisplayer bd = new RoundedBitmapDisplayer(DeviceUtils.dpToPx(mContext, 4.0f));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        this.imageOptions = AppHelper.applyDisplayer(builder, bd, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).build();
        // Runs for 120000 ms with a 1000 ms interval. onFinish does nothing and nothing restarts
        // the timer, so the countdown values stop changing once it ends.
        this.countdowntimer = new ListenableCountDownTimer(120000, 1000);
        this.countdowntimer.setListener(this);
        this.countdowntimer.start();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<LiveRedPacket> list = this.packets;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.packets.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        LiveRedPacketViewHolder vh;
        View convertView;
        if (view == null) {
            convertView = View.inflate(this.mContext, R.layout.item_invited, null);
            vh = new LiveRedPacketViewHolder();
            vh.countdownText = (TextView) convertView.findViewById(R.id.tv_time_count);
            vh.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            vh.openButton = (ImageView) convertView.findViewById(R.id.iv_open_red_paper);
            vh.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
            vh.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
            vh.countdownLayout = (LinearLayout) convertView.findViewById(R.id.ll_time_count_down);
            vh.genderLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user_sex);
            convertView.setTag(vh);
        } else {
            convertView = view;
            vh = (LiveRedPacketViewHolder) convertView.getTag();
        }
        // Both regions are hidden first, and then exactly one is shown below, so a recycled row
        // never keeps the other state.
        vh.countdownLayout.setVisibility(View.GONE);
        vh.openButton.setVisibility(View.GONE);
        LiveRedPacket packet = this.packets.get(position);
        // Null or the literal text "null" becomes an empty string; the same rule is used for
        // avatar, nickname and age.
        ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(packet.getAvatar()) ? "" : packet.getAvatar(), vh.avatar, this.imageOptions);
        vh.nicknameText.setText(TextParseUtil.isNullOrLiteralNull(packet.getNickname()) ? "" : packet.getNickname());
        vh.ageText.setText(!TextParseUtil.isNullOrLiteralNull(packet.getAge()) ? packet.getAge() : "");
        // Gender "1" picks the male badge. Any other value, including null, picks the female
        // badge.
        vh.genderLayout.setBackgroundResource("1".equals(packet.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
        // A positive number of seconds shows the countdown. Zero, a negative value, null or the
        // literal "null" shows the open button instead. Any other text must parse as a long, or
        // parseLong throws NumberFormatException.
        if (!TextParseUtil.isNullOrLiteralNull(packet.getPacketstime()) && Long.parseLong(packet.getPacketstime()) > 0) {
            vh.countdownLayout.setVisibility(View.VISIBLE);
            long countdown = Long.parseLong(packet.getPacketstime());
            if (countdown <= 0) {
                vh.countdownText.setText(TimeCounter.formatSeconds(0L));
            } else {
                vh.countdownText.setText(TimeCounter.formatSeconds(countdown));
            }
        } else {
            vh.openButton.setVisibility(View.VISIBLE);
            // The packet is stored in the button's tag so that the shared click listener can
            // recover it.
            vh.openButton.setTag(packet);
            vh.openButton.setOnClickListener(this.clickListener);
        }
        return convertView;
    }

    @Override // com.obdario.common.util.ListenableCountDownTimer.TickListener
    public void onTick2(long millisUntilFinished) {
        // Each tick counts every pending packet down by one second.
        for (int i = 0; i < this.packets.size(); i++) {
            LiveRedPacket packet = this.packets.get(i);
            String ptime = packet.getPacketstime();
            if (!TextParseUtil.isNullOrLiteralNull(ptime)) {
                // Converts seconds to milliseconds, subtracts one second and divides back: "5"
                // becomes 4000 ms and then "4". Values keep falling below zero, so "0" becomes
                // "-1", which getView shows as ready to open.
                long ms = (1000 * Long.parseLong(ptime)) - 1000;
                packet.setPacketstime("" + (ms / 1000));
            }
        }
        // Redraws all rows on every tick so the visible countdowns move.
        notifyDataSetChanged();
    }

    @Override // com.obdario.common.util.ListenableCountDownTimer.TickListener
    public void onFinish() {
    }

    class LiveRedPacketViewHolder {
        ImageView avatar;
        TextView ageText;
        LinearLayout countdownLayout;
        TextView countdownText;
        RelativeLayout genderLayout;
        ImageView openButton;
        TextView nicknameText;

        LiveRedPacketViewHolder() {
        }
    }

    /**
     * Cancels the timer and clears the field. A second call does nothing because of the null
     * check.
     */
    public void cancelTimer() {
        ListenableCountDownTimer listenableCountDownTimer = this.countdowntimer;
        if (listenableCountDownTimer != null) {
            listenableCountDownTimer.cancel();
            this.countdowntimer = null;
        }
    }
}
