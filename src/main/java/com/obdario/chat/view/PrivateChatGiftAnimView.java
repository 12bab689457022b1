/*
 * Frame layout that hosts the private-chat gift animations. The constructor inflates
 * private_chat_gift_anim_view into itself and looks up one layout for each special gift type, plus
 * the danmaku container. setmFragmentManager must be called before setCallback, because it fetches
 * the libgdx gift fragment from the given manager and setCallback forwards to that fragment.
 * setmUserInfo stores the user whose nickname setGift writes into a gift as its receiver.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivateChatGiftAnimView extends FrameLayout implements View.OnClickListener {

    /**
     * Null until setmFragmentManager runs.
     */
    private LibgdxGiftFragment libgdxFragment;


    /**
     * Leaves the gift unchanged when either the gift or userInfo is null; a nickname for which
     * TextParseUtil.isNullOrLiteralNull is true becomes an empty receiver name.
     */
    private void setGift(LiveGift liveGift) {
        if (liveGift != null && userInfo != null) {
            liveGift.setGiftReceiver(TextParseUtil.isNullOrLiteralNull(userInfo.getNickname()) ? "" : userInfo.getNickname());
        }
    }

    /**
     * Dereferences libgdxFragment directly, so setmFragmentManager must have run first.
     */
    public void setCallback(ActionCallback callback) {
        libgdxFragment.setCallback(callback);

    }

    public void setmIsActivityPaused(boolean mIsActivityPaused) {
    }

    /**
     * The cast needs danmakuLayout's parent to be a RelativeLayout. The margin is top minus 55 dp:
     * with top 200 px on a device where 55 dp is 165 px, the margin is 35 px; a top under 55 dp
     * gives a negative margin.
     */
    public void setDanmakuTopMargin(int top){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) danmakuLayout.getLayoutParams();
        layoutParams.topMargin = top - DeviceUtils.dpToPx(context,55);
        danmakuLayout.setLayoutParams(layoutParams);
    }


    private FragmentManager mFragmentManager;

    /**
     * Null until setmUserInfo is called; setGift skips the receiver while it is null.
     */
    private UserInfo userInfo;
    private MeteorGiftFrameLayout meteorLayout;
    private BikeGiftFrameLayout bikeLayout;
    private FireBalloonGiftFrameLayout fireBalloonLayout;
    private Fireworks2017GiftFrameLayout fireworksLayout;
    private FireCrackerGiftFrameLayout fireCrackerLayout;
    private FenghuangGiftFrameLayout fenghuangLayout;
    private AirplaneGiftFrameLayout airplaneLayout;
    private ShipGiftFrameLayout shipLayout;
    private CastleGiftFrameLayout castleLayout;
    private CarGiftFrameLayout carLayout;
    private RocketGiftFrameLayout rocketLayout;
    private CommonGiftFrameLayout commonLayout;
    private GuardGiftFrameLayout guardLayout;

    /**
     * Container that setDanmakuTopMargin moves.
     */
    private FrameLayout danmakuLayout;
    private Context context;

    /**
     * Delegates to the three-argument constructor with null attributes and style 0.
     */
    public PrivateChatGiftAnimView(@NonNull Context context) {
        this(context, null, 0);
    }

    /**
     * Delegates with style 0.
     */
    public PrivateChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivateChatGiftAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new HashMap<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();

        this.context = context;
        // Passing this as root attaches the inflated views to this layout, so view is this frame
        // itself and each lookup below searches its children.
        View view = View.inflate(this.context, R.layout.private_chat_gift_anim_view, this);
        RelativeLayout relGiftFrameLayout = (RelativeLayout) view.findViewById(R.id.rel_giftframelayout);
        GiftFrameLayout giftFrameLayout1 = (GiftFrameLayout) view.findViewById(R.id.live_gift_layout1);
        GiftFrameLayout giftFrameLayout2 = (GiftFrameLayout) view.findViewById(R.id.live_gift_layout2);

        GiftFrameLayout giftFrameLayout3 = (GiftFrameLayout) view.findViewById(R.id.live_gift_layout3);
        GiftFrameLayout giftFrameLayout4 = (GiftFrameLayout) view.findViewById(R.id.live_gift_layout4);


        // Each special gift layout must exist in the inflated layout; its constructor sets it up
        // (the airplane's init() does nothing a second time).
        meteorLayout = (MeteorGiftFrameLayout) view.findViewById(R.id.live_meteor_gift);
        bikeLayout = (BikeGiftFrameLayout) view.findViewById(R.id.live_bike_gift);
        fireBalloonLayout = (FireBalloonGiftFrameLayout) view.findViewById(R.id.fire_balloon_gift);
        fireworksLayout = (Fireworks2017GiftFrameLayout) view.findViewById(R.id.live_fireworks_2017_gift);
        fireCrackerLayout = (FireCrackerGiftFrameLayout) view.findViewById(R.id.live_fireCracker_gift);
        fenghuangLayout = (FenghuangGiftFrameLayout) view.findViewById(R.id.live_fenghuang_gift);
        airplaneLayout = (AirplaneGiftFrameLayout) view.findViewById(R.id.live_airplane_gift);
        airplaneLayout.init();
        shipLayout = (ShipGiftFrameLayout) view.findViewById(R.id.live_ship_gift);
        castleLayout = (CastleGiftFrameLayout) view.findViewById(R.id.live_castle_gift);
        carLayout = (CarGiftFrameLayout) view.findViewById(R.id.live_car_gift);
        rocketLayout = (RocketGiftFrameLayout) view.findViewById(R.id.live_rocket_gift);
        commonLayout = (CommonGiftFrameLayout) view.findViewById(R.id.live_common_gift);
        guardLayout = (GuardGiftFrameLayout) view.findViewById(R.id.live_guard_gift);
        danmakuLayout = (FrameLayout)view. findViewById(R.id.live_danmaku_layout1);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Calling it again fetches the fragment from the new manager and replaces the stored one.
     */
    public void setmFragmentManager(FragmentManager fm) {
        mFragmentManager = fm;
        // The fragment must already be in the given manager under live_libgdx_gift.
        libgdxFragment = (LibgdxGiftFragment) mFragmentManager.findFragmentById(R.id.live_libgdx_gift);
        libgdxFragment.setFragmentManager(mFragmentManager);

    }

    /**
     * Only stored; it takes effect the next time setGift reads it.
     */
    public void setmUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
