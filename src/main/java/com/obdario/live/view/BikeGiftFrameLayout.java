/*
 * Plays the bicycle gift scene: a bike crosses the screen from right to left over 13 s in front of
 * leaf and snow backdrops cropped from large raw images, with four trees, while a timer drops
 * leaves into a LeafFallView. The constructor inflates the layout, binds the base views through
 * initView, hides the bike layer and attaches the root. startBikeScene loads the crops, builds the
 * move and shake animators plus the countdown, starts them and returns the set. stopBikeScene
 * cancels them and hides the scene. The helper listeners receive this layout and read its
 * package-private fields.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.utils.ImageEffects;
import com.obdario.live.view.leafFall.LeafFallView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class BikeGiftFrameLayout extends BaseGiftFramelayout implements View.OnClickListener {

    RelativeLayout bikeLayout;
    ImageView bikeImage,tree1Image,tree2Image,tree3Image,tree4Image;

    ImageView leafsImage;
    /**
     * Kept between scenes so the previous decoder can be recycled once a new one exists.
     */
    BitmapRegionDecoder leafDecoder;
    BitmapFactory.Options decodeOptions;
    Rect leafRect;
    int leafX, leafWidth;

    ImageView snowImage;
    BitmapRegionDecoder snowDecoder;
    Rect snowRect;
    int snowX, snowWidth;


    AnimatorSet  sceneAnimator;

    ListenableCountDownTimer countdown;
    LeafFallView leafFallView;
    /**
     * Decoded once in the constructor and shared by every Leaf the tick listener creates.
     */
    Bitmap leafBitmap;
    Random random;

    public BikeGiftFrameLayout(Context context) {
        this(context,null);
    }

    /**
     * Inflated with attachToRoot false and added only at the end, after all fields are bound.
     */
    public BikeGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        random = new Random();
        leafBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.leaf);
        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.bike_gift_animation, this, false);
        initView(root);
        leafFallView = (LeafFallView) root.findViewById(R.id.leafFallView);
        bikeLayout = (RelativeLayout) root.findViewById(R.id.rel_bike_gift);
        bikeLayout.setVisibility(GONE);

        bikeImage = (ImageView) root.findViewById(R.id.iv_bike);
        leafsImage = (ImageView) root.findViewById(R.id.iv_leafs);
        snowImage = (ImageView) root.findViewById(R.id.iv_snow);
        tree1Image = (ImageView) root.findViewById(R.id.iv_tree1);
        tree2Image = (ImageView) root.findViewById(R.id.iv_tree2);
        tree3Image = (ImageView) root.findViewById(R.id.iv_tree3);
        tree4Image = (ImageView) root.findViewById(R.id.iv_tree4);
        setvisibile(VISIBLE);
        addView(root);
    }
    /**
     * Applies one visibility value to all four trees.
     */
    final void setvisibile(int i)
    {
        tree1Image.setVisibility(i);
        tree2Image.setVisibility(i);
        tree3Image.setVisibility(i);
        tree4Image.setVisibility(i);
    }

    private LayoutInflater inflater;

    public AnimatorSet startBikeScene() {
        bikeLayout.setVisibility(VISIBLE);
        setAlpha(1f);
        // The bike starts fully transparent. Tag 1 marks a running scene, and stopBikeScene sets
        // it to -1.
        bikeImage.setAlpha(0f);
        bikeImage.setTag(1);
        sceneAnimator = new AnimatorSet();
        ImageEffects.loadRegionsFromStream(getResources().openRawResource(R.raw.bicycle), 10,3,29,50,10,bikeImage,null,null);

        decodeOptions = new BitmapFactory.Options();
        // try-with-resources closes the stream. The old decoder is recycled only after the new one
        // is created. On IOException the old image stays in place.
        try(InputStream leafStream = getResources().openRawResource(R.raw.leafbg)){
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(leafStream, true);
            if(leafDecoder!=null) leafDecoder.recycle();
            leafDecoder = decoder;
            leafWidth = leafDecoder.getWidth();
            leafDecoder.getHeight();
            leafRect = new Rect();
            // crop the right-most screen-wide part of the leaf background
            leafX = leafWidth-ApplicationBase.screenWidth;
            leafRect.set(leafX, 0, leafWidth, DeviceUtils.dpToPx(context,204));
            Bitmap region =  leafDecoder.decodeRegion(leafRect, decodeOptions);
            leafsImage.setImageBitmap(region);
        }catch (IOException e){

        }

        try(InputStream snowStream = getResources().openRawResource(R.raw.snow)){
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(snowStream, true);
            if(snowDecoder!=null) snowDecoder.recycle();
            snowDecoder = decoder;
            snowWidth = snowDecoder.getWidth();
            snowDecoder.getHeight();
            snowRect = new Rect();
            // crop a screen-wide part ending 300dp before the right edge of the snow image
            snowX = snowWidth-ApplicationBase.screenWidth-DeviceUtils.dpToPx(context,300);
            snowWidth = snowWidth-DeviceUtils.dpToPx(context,300);
            snowRect.set(snowX, 0, snowWidth, DeviceUtils.dpToPx(context,204));
            Bitmap region =  snowDecoder.decodeRegion(snowRect, decodeOptions);
            snowImage.setImageBitmap(region);
        }catch (IOException e){

        }
        setvisibile(VISIBLE);

        // Starts the bike three quarters of 278dp in from the right edge: 1080 - 834*3/4 = 455 px
        // at density 3. It ends 100dp past the left edge and speeds up over 13 s.
        int bikeStart = ApplicationBase.screenWidth-DeviceUtils.dpToPx(context,278)*3/4;
        int bikeEnd = -DeviceUtils.dpToPx(context,100);
        ValueAnimator bikeAnimator = ValueAnimator.ofFloat(bikeStart, bikeEnd);
        bikeAnimator.setDuration(13000).setInterpolator(new AccelerateInterpolator());
        bikeAnimator.addUpdateListener(new BikeMoveListener(this,bikeStart));


        int[] location = new int[2];
        // The tree position is read once at start, so the tree must already be laid out. The dp
        // offsets are added to the point given to the shake listener.
        tree4Image.getLocationOnScreen(location);
        int treeLeft = location[0] + DeviceUtils.dpToPx(context,299);
        int treeTop = location[1] + DeviceUtils.dpToPx(context,132);
        // Swings between 0, -3 and 2 over the same 13 s as the bike.
        ValueAnimator turnAnimator = ValueAnimator.ofFloat(0f, -3f, 0f, 2f, 0f, -3f, 0f);
        turnAnimator.setDuration(13000).addUpdateListener(new BikeShakeListener(this,treeLeft,treeTop));

        countdown = new ListenableCountDownTimer(9000,1500);
        // BikeGiftTickListener adds leaves on each tick of this countdown.
        countdown.setListener(new BikeGiftTickListener(this));

        sceneAnimator.addListener(new BikeAnimationEndListener(this));
        sceneAnimator.play(bikeAnimator).with(turnAnimator);
        sceneAnimator.start();
        // The timer starts right after the animators, so leaves and movement begin together.
        countdown.start();
        return sceneAnimator;
    }

    public void stopBikeScene() {
        if(countdown!=null){
            countdown.cancel();
            countdown = null;
        }
        // The animator is cancelled only while it is running. A finished one stays referenced.
        if(sceneAnimator!=null&&sceneAnimator.isRunning()){
            sceneAnimator.cancel();
            sceneAnimator = null;
        }
        bikeImage.setTag(-1);
        bikeLayout.setVisibility(GONE);
        setvisibile(GONE);
    }
}
