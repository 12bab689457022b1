/*
 * Owns the shared sprite list that the render thread cleans and draws while the handler adds to it
 * and touches hit-test it. One instance lives in SingletonHolder; create stores the screen size
 * and returns it, and loadResources must run before addMeteor, addStreak or release, since those
 * read the icon arrays, random and paint it fills. Every method touching the list is synchronized
 * on the instance, so adds, removal, drawing and lookup never interleave. release sets a flag that
 * makes adds do nothing until loadResources clears it.
 */
package com.obdario.live.view.meteorshower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreren.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MeteorManager {

    private Bitmap[] meteorIcons;
    private Paint paint;
    private ArrayList<Sprite> sprites = new ArrayList<Sprite>();

    private boolean released;

    /**
     * Static, so every create call overwrites the size used for all later meteors.
     */
    private static int screenWidth;
    private static int screenHeight;

    private Random random;
    private Bitmap[] lineBitmaps;

    private static class SingletonHolder {
        private static final MeteorManager INSTANCE = new MeteorManager(
                null);
    }


    /**
     * The token is ignored; SingletonHolder passes null.
     */
    MeteorManager(EmptyToken token) {

    }

    /**
     * 设置屏幕尺寸并返回单例
     */
    public static MeteorManager create(int screenWidth2, int screenHeight2) {
        screenWidth = screenWidth2;
        screenHeight = screenHeight2;
        return SingletonHolder.INSTANCE;
    }


    /**
     * 添加一个流星
     */
    public synchronized void addMeteor() {
        if (released) return;
        Meteor meteor = new Meteor();
        Bitmap icon = meteorIcons[random.nextInt(meteorIcons.length)];
        // The angle 26 is in degrees.
        meteor.launch(icon, paint, screenWidth, screenHeight, 26, 1);
        // 添加流星到精灵中
        sprites.add(meteor);
    }
    public synchronized void removeFinished() {
        // Finished sprites are gathered first and removed afterwards, so the index loop over
        // sprites never sees the list shrink under it.
        List<Sprite> toDelete = new ArrayList<Sprite>();
        if (sprites != null && sprites.size() > 0) {
            for (int i = 0, length = sprites.size(); i < length; i++) {
                // 除去那些已经完成或触碰的精灵，这里是统一处理的地方，所以，单个精灵无需自己注意移除
                if (sprites.get(i).finished) {
                    toDelete.add(sprites.get(i));
                }
            }
        }

        if (toDelete.size() > 0) {
            for (int i = 0, length = toDelete.size(); i < length; i++) {
                // Each finished sprite recycles its own bitmap before it leaves the list.
                toDelete.get(i).release();
                sprites.remove(toDelete.get(i));
            }
        }
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        // Set first so any addMeteor or addStreak that runs after this returns without touching
        // the recycled bitmaps.
        released = true;

        for (int i = 0, l = meteorIcons.length; i < l; i++) {
            recycleBitmap(meteorIcons[i]);
        }
        for (int i = 0, l = lineBitmaps.length; i < l; i++) {
            recycleBitmap(lineBitmaps[i]);
        }
        // 释放流星
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            sprites.get(i).release();
        }
        sprites.clear();
    }


    public void loadResources(Context context) {
        // Clears the release flag, so a manager released on surface destruction accepts sprites
        // again once resources reload.
        released = false;

        WeakReference<Context> contextWeak = new WeakReference<Context>(context);

        meteorIcons = new Bitmap[1];
        meteorIcons[0] = scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ms_live_hongbao_mg_icon), 220);

        lineBitmaps = new Bitmap[1];
        lineBitmaps[0] = scaleBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ms_live_hongbao_mg_line), 2);

        random = new Random();
        paint = new Paint();
    }


    /**
     * 将图片旋转32度后返回新图，并回收原图（计算出的新高度未被使用）
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        int newHeight = origin.getHeight() * newWidth / origin.getWidth();
        Matrix matrix = new Matrix();
        matrix.postRotate(32);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        origin.recycle();
        return newBM;
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so calling release twice never recycles one
        // bitmap twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 添加一条流星尾巴
     */
    public synchronized void addStreak() {
        if (released) return;

        Streak streak = new Streak();
        Bitmap icon = lineBitmaps[random.nextInt(lineBitmaps.length)];
        // Arguments are screen width 1, screen height 70, angle 50 degrees and speed 2.
        streak.launch(icon, paint, 1, 70, 50, 2);

        sprites.add(streak);
    }

    /**
     * 绘制在paper上
     */
    public synchronized void drawAll(Canvas canvas) {
        // Draws in list order, so later-added sprites paint over earlier ones.
        for (int i = 0; sprites != null && i < sprites.size(); i++) {
            sprites.get(i).draw(canvas);
        }
    }

    /**
     * 看手指是否点击了流星
     */
    public synchronized Sprite findTouched(float x, float y) {
        if (sprites != null && sprites.size() > 0) {
            // Checked in insertion order, so the earliest-added visible sprite under the point
            // wins; streaks are never visible, so only meteors come back.
            for (int i = 0, size = sprites.size(); i < size; i++) {
                Sprite sprite = sprites.get(i);
                if (sprite != null && sprite.hitTest(x, y)) {
                    if (sprite.visible)
                        return sprite;
                }
            }
        }
        return null;
    }

}
