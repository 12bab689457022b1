/*
 * Red-packet countdown screen. onCreate reads the LiveRedPacket from the arguments and sets
 * LiveRoomFragment.redPacketState to 1. onCreateView shows the sender's avatar and nickname, wires
 * two click listeners and posts AnimationStarter onto the UI thread. getCountdownAnimation's
 * animation reports its end through RedPacketAnimationListener as message 1 to the
 * CountdownHandler. That is why handler, countdownSeconds, timeImage and listener are
 * package-visible.
 */
package com.obdario.live.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.room.LiveRoomFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class RedPacketTimerFragment extends BaseFragment {
   private RelativeLayout timeLayout;
   private FrameLayout packetLayout;
   ImageView timeImage;
   private ImageView headerImage;
   private TextView nicknameView;
   private LiveRedPacket redPacket = null;
   ActionCallback listener;
   private DisplayImageOptions avatarOptions = null;
   /**
    * Starts at 3 for each fragment instance and is package-visible for the countdown helpers.
    */
   int countdownSeconds = 3;
   /**
    * Created with the fragment and holding a reference to it. RedPacketAnimationListener sends it
    * message 1 whenever an animation ends.
    */
   Handler handler = new CountdownHandler(this);

   // 倒计时图片的缩放动画，结束后通知handler
   static Animation getCountdownAnimation(RedPacketTimerFragment fragment) {
      Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.live_redpacket_time);
      // Keeps the animation's end state applied after it finishes, instead of snapping back.
      animation.setFillAfter(true);
      animation.setInterpolator(new AccelerateInterpolator());
      animation.setAnimationListener(new RedPacketAnimationListener(fragment));
      return animation;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Requires non-null arguments. A missing "redPacket" yields null, and onCreateView then
      // leaves the avatar and nickname unset.
      this.redPacket = (LiveRedPacket)this.getArguments().getSerializable("redPacket");
      // Shared static flag on LiveRoomFragment, set as soon as this fragment is created.
      LiveRoomFragment.redPacketState = 1;
      // Built once per instance with RGB_565, AppHelper's default displayer and exact scaling.
      if (this.avatarOptions == null) {
         this.avatarOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
      }

   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_live_red_timer, container, false);
      this.timeLayout = (RelativeLayout)view.findViewById(R.id.layout_live_red_time);
      this.timeLayout.setOnClickListener(new RedPacketTimerClickListener(this));
      this.packetLayout = (FrameLayout)view.findViewById(R.id.layout_live_redpacket_time);
      this.packetLayout.setOnClickListener(new RedPacketTimerHeaderClickListener(this));
      this.headerImage = (ImageView)view.findViewById(R.id.live_red_header);
      this.nicknameView = (TextView)view.findViewById(R.id.live_red_nickname);
      this.timeImage = (ImageView)view.findViewById(R.id.live_red_time);
      if (this.redPacket != null) {
         ImageLoader.getInstance().displayImage(this.redPacket.getAvatar(), this.headerImage, this.avatarOptions);
         this.nicknameView.setText(this.redPacket.getNickname());
      }

      // Starting the animation is skipped if the fragment is no longer attached.
      if (this.getActivity() != null) {
         this.getActivity().runOnUiThread(new AnimationStarter(this));
      }

      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   /**
    * Stored for the package helpers; nothing in this class calls it.
    */
   public void setListener(ActionCallback listener) {
      this.listener = listener;
   }

   @Override
   public void onVisibleChanged(boolean visible) {
   }

   @Override
   public void onUpdate() {
   }
}
