/*
 * Plays one gift's Spine skeleton animation once with libGDX. create loads the texture atlas and
 * skeleton JSON chosen by the gift's id, so setGift must have been called with a non-null gift
 * before create runs. render advances the animation by the frame time, applies it to the skeleton
 * and draws it; until create has finished it only clears the screen. A SpineAnimationListener
 * forwards the track's start and completion to the listener set through setAnimationListener.
 */
package com.obdario.live.Fragment.libgdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;

public class GiftParticleRenderer implements ApplicationListener {
    private AssetManager assetManager;
    private AnimationState animationState;
    private PolygonSpriteBatch batch;
    private Skeleton skeleton;
    private SkeletonData skeletonData;
    private SkeletonRenderer skeletonRenderer;
    GiftParticleFragment.AnimationListener listener = null;
    /**
     * Set last in create; render checks it so frames drawn earlier only clear the screen.
     */
    private boolean ready = false;
    private LiveGift gift = null;
    private TextureAtlas giftAtlas = null;

    @Override // com.badlogic.gdx.ApplicationListener
    public void create() {
        this.assetManager = new AssetManager();
        this.assetManager.load("kh/lipstick.atlas", TextureAtlas.class);
        // Blocks until the bundled atlas is loaded, so the get below can return it at once.
        this.assetManager.finishLoading();
        this.skeletonRenderer = new SkeletonRenderer();
        // gift 1865 ships with the app, other gifts are loaded from downloaded files
        TextureAtlas textureAtlas = "1865".equals(this.gift.getId()) ? this.assetManager.get("kh/lipstick.atlas", TextureAtlas.class) : (this.giftAtlas = new TextureAtlas(Gdx.files.absolute(StoragePaths.giftSrcGiftsDir + "anim_gift_" + this.gift.getId() + "/texiaoliwu.atlas")));
        // A downloaded atlas is kept in giftAtlas so dispose can free it; the bundled one is freed
        // with the asset manager.
        SkeletonJson skeletonLoader = new SkeletonJson(textureAtlas);
        // Skeleton coordinates scale with screenWidth / 750: a screenWidth of 1080 gives 1080 /
        // 750 = 1.44, while 750 keeps a scale of 1.
        skeletonLoader.setScale(ApplicationBase.screenWidth / 750.0f);
        if ("1865".equals(this.gift.getId())) {
            this.skeletonData = skeletonLoader.readSkeletonData(Gdx.files.internal("kh/lipstick.json"));
        } else {
            this.skeletonData = skeletonLoader.readSkeletonData(Gdx.files.absolute(StoragePaths.giftSrcGiftsDir + "anim_gift_" + this.gift.getId() + "/texiaoliwu.json"));
        }
        AnimationStateData stateData = new AnimationStateData(this.skeletonData);
        this.animationState = new AnimationState(stateData);
        this.animationState.addListener(new SpineAnimationListener(this));
        this.skeleton = new Skeleton(this.skeletonData);
        this.batch = new PolygonSpriteBatch();
        // Root at the horizontal middle of the bottom edge, since libGDX's y axis grows upward
        // from the bottom.
        this.skeleton.setPosition(ApplicationBase.screenWidth / 2.0f, 0.0f);
        this.ready = true;
        // Track 0 plays "animation" once without looping, so completion fires and the listener's
        // end is called when it finishes.
        this.animationState.setAnimation(0, "animation", false);
    }

    @Override // com.badlogic.gdx.ApplicationListener
    public void dispose() {
        // Null checks cover resources that create never made; disposing the asset manager also
        // frees the bundled atlas.
        AssetManager assetManager = this.assetManager;
        if (assetManager != null) {
            assetManager.dispose();
        }
        if (this.batch != null) {
            this.batch.dispose();
        }
        if (this.giftAtlas != null) {
            this.giftAtlas.dispose();
        }
    }

    @Override // com.badlogic.gdx.ApplicationListener
    public void pause() {
    }

    @Override // com.badlogic.gdx.ApplicationListener
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!this.ready) {
            return;
        }
        float deltaTime = Gdx.graphics.getDeltaTime();
        // after a long stall advance by a single frame instead of jumping ahead
        if (deltaTime > 0.5f) {
            // Example: after a 0.8 s stall only this fixed step is applied, while a normal 0.03 s
            // frame advances the animation by 0.03 s.
            this.animationState.update(0.016372766f);
        } else {
            this.animationState.update(deltaTime);
        }
        // Order matters: the animation is applied to the bones, world transforms are computed from
        // them, and only then is the skeleton drawn.
        this.animationState.apply(this.skeleton);
        this.skeleton.updateWorldTransform();
        this.batch.begin();
        this.skeletonRenderer.draw(this.batch, this.skeleton);
        this.batch.end();
    }

    @Override // com.badlogic.gdx.ApplicationListener
    public void resize(int i, int i2) {
    }

    @Override // com.badlogic.gdx.ApplicationListener
    public void resume() {
    }

    public void setAnimationListener(GiftParticleFragment.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    public void setGift(LiveGift liveGift) {
        this.gift = liveGift;
    }
}
