/*
 * Plays a phoenix gift animation. setModel opens three per-gift PNG strips from the gift storage
 * folder as streams. buildNumberAnimator then runs value animators whose update listeners receive
 * phoenix x values from off-screen left to mid-screen and then off to the right, along with y
 * values that keep rising, with a timed hold in between. The static play methods pass those
 * streams to ImageEffects to run frame sequences on the phoenix view and the two particle views.
 * Each play method does nothing until setModel has opened its stream.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.ImageEffects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FenghuangGiftFrameLayout extends BaseGiftFramelayout {
    private LayoutInflater inflater;

    RelativeLayout rootLayout2;
    ImageView phoenixView;  // 凤凰
    ImageView granuleView;  // 粒子
    ImageView granuleView2;  // 粒子
    /**
     * Measured once in the constructor. It sets the x ranges in buildNumberAnimator: entry starts
     * at -phoenixWidth, just off the left edge, and ends at a centred position.
     */
    private int phoenixWidth;

    private Context context3;

    /**
     * Opened by setModel for the current gift. Each stays null until all three files exist, and
     * the play methods skip a null stream.
     */
    InputStream phoenixStream;
    InputStream granuleStream;
    InputStream granule0Stream;

    AnimatorSet animatorSet;

    /**
     * Set by cancel and never cleared in this class. While it is true, setModel and
     * buildNumberAnimator return at once.
     */
    public boolean cancelled = false;

    /**
     * Delegates to the two-argument constructor, which already stores the context, so the
     * assignment below writes the same value again.
     */
    public FenghuangGiftFrameLayout(Context context) {
        this(context, null);
        this.context3 = context;
    }

    public FenghuangGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context3 = context;
        inflater = LayoutInflater.from(context);
        // Inflated without attaching, so initView can run on it before addView attaches it at the
        // end of the constructor.
        View rootView = inflater.inflate(R.layout.fenghuang_gift_animation, this, false);

        initView(rootView);

        rootLayout2 = rootView.findViewById(R.id.rel_fenghuang_gift_root);
        // The whole phoenix overlay starts hidden. buildNumberAnimator makes it visible, and
        // cancel hides it again.
        rootLayout2.setVisibility(GONE);
        phoenixView = rootView.findViewById(R.id.iv_fenghuang);
        // The width is taken before the view is laid out in a window, and it feeds both x ranges
        // in buildNumberAnimator.
        phoenixWidth = DeviceUtils.getMeasuredViewWidth(phoenixView);
        phoenixView.setVisibility(GONE);

        granuleView = rootView.findViewById(R.id.iv_granule);
        // The particle scale comes from dpToPx of half a dp, so it varies with screen density
        // rather than being a fixed factor.
        granuleView.setScaleX(DeviceUtils.dpToPx(context3, 0.5f));
        granuleView.setScaleY(DeviceUtils.dpToPx(context3, 0.5f));
        granuleView2 = rootView.findViewById(R.id.iv_granule2);
        granuleView2.setScaleX(DeviceUtils.dpToPx(context3, 0.5f));
        granuleView2.setScaleY(DeviceUtils.dpToPx(context3, 0.5f));

        addView(rootView);
    }

    // 播放凤凰序列帧
    static void playPhoenixFrames(FenghuangGiftFrameLayout layout) {
        InputStream stream = layout.phoenixStream;
        if (stream != null) {
            // Runs the phoenix frame sequence from the opened stream on phoenixView, with a
            // FenghuangShowRunnable as the first callback and no second callback.
            ImageEffects.loadRegionsFromStream(stream, 8, 1, 8, 150, 6, layout.phoenixView,
                    new FenghuangShowRunnable(layout), null);
        }
    }

    // 播放粒子序列帧
    static void playGranuleFrames(FenghuangGiftFrameLayout layout) {
        InputStream stream = layout.granuleStream;
        if (stream != null) {
            // Runs the granule.png sequence on granuleView, with a show callback and a reset
            // callback.
            ImageEffects.loadRegionsFromStream(stream, 13, 1, 13, 150, 4, layout.granuleView,
                    new FenghuangSecondShowRunnable(layout), new FenghuangResetVTask(layout));
        }
    }

    // 播放第二组粒子序列帧
    static void playGranule2Frames(FenghuangGiftFrameLayout layout) {
        InputStream stream = layout.granule0Stream;
        if (stream != null) {
            // Same pattern as the first particle strip, but uses the granule_0 stream on
            // granuleView2 with its own show and reset callbacks.
            ImageEffects.loadRegionsFromStream(stream, 9, 1, 9, 150, 5, layout.granuleView2,
                    new FenghuangShowWTask(layout), new FenghuangResetWTask(layout));
        }
    }

    /**
     * Builds, starts and returns an AnimatorSet of about 8000 ms: phoenix entry x and y for 2500
     * ms, a 3000 ms hold, then exit x and y for 2500 ms.
     */
    public AnimatorSet buildNumberAnimator() {
        if (cancelled)
            return null;
        // Marks the three frame views with tag 0 at each start; cancel later replaces these tags
        // with -1.
        phoenixView.setTag(0);
        granuleView.setTag(0);
        granuleView2.setTag(0);
        showing = true;
        rootLayout2.setVisibility(VISIBLE);

        // x轴移动凤凰出
        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(-phoenixWidth, ApplicationBase.screenWidth / 2 - phoenixWidth / 2);
        // Entry x goes from -phoenixWidth to a centred position. With screenWidth 1080 and
        // phoenixWidth 400 it ends at 540 - 200 = 340, which is also where the exit animator
        // starts.
        valueAnimator3.setTarget(phoenixView);
        valueAnimator3.setDuration(2500);
        valueAnimator3.addUpdateListener(new FenghuangTranslateXListener(FenghuangGiftFrameLayout.this));

        // x轴移动凤凰离场
        ValueAnimator valueAnimator5 = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 2 - phoenixWidth / 2, ApplicationBase.screenWidth);
        valueAnimator5.setTarget(phoenixView);
        valueAnimator5.setDuration(2500);
        valueAnimator5.addUpdateListener(new FenghuangTranslateXListener2(FenghuangGiftFrameLayout.this));

        // Only the entry x animator carries the start listener, so that listener fires once, when
        // the sequence begins.
        valueAnimator3.addListener(new FenghuangStartListener(FenghuangGiftFrameLayout.this));

        // y轴上移
        int dp180 = DeviceUtils.dpToPx(context3, 180);
        // The rise of 180 dp is split into two halves. At density 3, dp180 is 540, so the first
        // leg goes from 0 to -270 and the second from -270 to -540.
        ValueAnimator valueAnimator4 = ValueAnimator.ofFloat(0, -dp180 / 2);
        valueAnimator4.setTarget(phoenixView);
        valueAnimator4.setDuration(2500);
        valueAnimator4.addUpdateListener(new FenghuangTranslateYListener(FenghuangGiftFrameLayout.this));

        // y轴继续上移
        ValueAnimator valueAnimator6 = ValueAnimator.ofFloat(-dp180 / 2, -dp180);
        valueAnimator6.setTarget(phoenixView);
        valueAnimator6.setDuration(2500);
        valueAnimator6.addUpdateListener(new FenghuangTranslateYAltListener(FenghuangGiftFrameLayout.this));


        // Animating 1f to 1f over 3000 ms changes no value. It only serves as a timed pause
        // between entry and exit inside the set.
        ValueAnimator valueAnimator7 = ValueAnimator.ofFloat( 1f, 1f);
        valueAnimator7.setTarget(rootLayout2);
        valueAnimator7.setDuration(3000);
        valueAnimator7.addUpdateListener(new FenghuangNoopUpdateListener(FenghuangGiftFrameLayout.this));


        animatorSet = new AnimatorSet();

        animatorSet.addListener(new FenghuangAnimEndListener(FenghuangGiftFrameLayout.this));
        // Entry x and y start together. The hold starts when entry x ends, and exit x and y start
        // together after the hold.
        animatorSet.play(valueAnimator3).with(valueAnimator4);
        animatorSet.play( valueAnimator7).after( valueAnimator3);
        animatorSet.play(valueAnimator5).with( valueAnimator6).after(valueAnimator7);

        animatorSet.start();

        return animatorSet;
    }

    @Override
    public void setModel(LiveGift gift) {
        if (cancelled)
            return;
        if (gift != null) {
            super.setModel(gift);

            // Each gift's assets are read from anim_gift_<id>/ under the gift source folder.
            File granule0File = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/granule_0.png");
            File granuleFile = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/granule.png");
            File phFile = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + gift.getId() + "/phoenix.png");

            // Streams are opened only when all three files exist; otherwise the fields keep their
            // earlier values. An open failure is caught with no handling, which leaves any stream
            // opened before it still assigned.
            if (phFile.exists() && granuleFile.exists() && granule0File.exists()) {
                try {
                    granuleStream = new FileInputStream(granuleFile);
                    granule0Stream = new FileInputStream(granule0File);
                    phoenixStream = new FileInputStream(phFile);
                } catch (FileNotFoundException e) {
                }

            }
        }
    }

    /**
     * Sets the flag first, so later setModel and build calls stop. Views are reset only if an
     * AnimatorSet has been built.
     */
    public void cancel() {
        cancelled = true;
        if (animatorSet != null) {
            animatorSet.cancel();
            showing = false;
            phoenixView.setTag(-1);
            granuleView.setTag(-1);
            granuleView2.setTag(-1);
            rootLayout2.setVisibility(GONE);
        }
    }

}
