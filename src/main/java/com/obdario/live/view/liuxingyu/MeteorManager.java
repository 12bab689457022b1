/*
 * Process-wide holder of the meteor and star sprites used by both meteor views. obtain stores the
 * screen size in static fields and returns a single lazily built instance. load decodes and
 * pre-rotates the bitmaps and creates the Random and Paint. The spawn methods add sprites up to
 * 15, removeFinished drops sprites whose animation ended, and drawAll paints the rest. These
 * methods and release are synchronized on the instance, the same monitor LiuxingyuView holds while
 * walking the list.
 */
package com.obdario.live.view.liuxingyu;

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

    /**
     * Static because obtain is static; each call overwrites the size used by later spawns.
     */
    private static int screenWidth;
    private static int screenHeight;

    private Bitmap[] meteorBitmaps;
    private Bitmap[] starBitmaps;

    private Paint paint;
    private Random random;

    private boolean released;

    /**
     * Every bitmap is rotated by 60 degrees in rotateBitmap, and meteors are given angle 90 - 60 =
     * 30.
     */
    private int rotation = 60;

    private ArrayList<Sprite> sprites = new ArrayList<>();
    /**
     * The JVM initialises this holder on the first obtain, and class initialisation builds exactly
     * one instance even under concurrent calls.
     */
    private static class InstanceHolder {
        private static final MeteorManager instance = new MeteorManager(null);
    }

    MeteorManager(GuardToken token) {

    }

    public static MeteorManager obtain(int w, int h) {
        screenWidth = w;
        screenHeight = h;

        return InstanceHolder.instance;
    }

    public synchronized void spawnMeteor() {
        if (released) return;

        // The cap of 15 counts meteors and stars together.
        if (sprites.size() >= 15) return;
        MeteorSprite meteor = new MeteorSprite();
        // Needs load to have run first so meteorBitmaps and random exist; the index drawn is 0..2.
        meteor.init(meteorBitmaps[0 + random.nextInt(0 + meteorBitmaps.length)], paint, screenWidth, screenHeight, 90 - rotation, 1);
        sprites.add(meteor);
    }

    public synchronized void spawnStar() {
        if (released) return;

        if (sprites.size() >= 15) return;
        StarlightSprite sprite = new StarlightSprite();
        // Type 2 sends MeteorSprite down its in-place scale animation, not the streak path.
        sprite.init(starBitmaps[0 + random.nextInt(0 + starBitmaps.length)], paint, screenWidth, screenHeight, 50, 2);
        sprites.add(sprite);
    }

    public synchronized void removeFinished() {
        // Finished sprites are collected first and then removed, so the scan's indexes do not
        // shift while it runs.
        List<Sprite> removeSprites = new ArrayList<>();
        if (sprites != null) {
            int spritesSize = sprites.size();
            if (spritesSize > 0) {
                for(int i = 0; i< spritesSize; i++) {
                    if(sprites.get(i).finished) removeSprites.add(sprites.get(i));
                }
            }
        }

        int removeSpritesSize = removeSprites.size();
        if (removeSpritesSize>0) {
            for (int i = 0; i < removeSpritesSize; i++) {
                removeSprites.get(i).release();
                // Sprite does not override equals, so this removes by identity.
                sprites.remove(removeSprites.get(i));
            }
        }
    }

    /**
     * Returns the live list, not a copy; callers walking it must synchronize on the manager as
     * GameLoop does.
     */
    public ArrayList<Sprite> getSprites() {
        return sprites;
    }

    public synchronized void release() {
        // Set first, so spawn calls that arrive later return early until load runs again.
        released = true;

        // Requires load to have run, since both bitmap arrays are created only there.
        int meteorBitmapsLength = meteorBitmaps.length;
        for (int i=0; i< meteorBitmapsLength; i++) {
			recycleBitmap(meteorBitmaps[i]);
		}
        int starBitmapsLen = starBitmaps.length;
        for (int i=0; i< starBitmapsLen; i++) {
            recycleBitmap(starBitmaps[i]);
        }

        int spritesSize = sprites.size();
        if (spritesSize > 0) {
            for (int i=0; i< spritesSize; i++) {
                sprites.get(i).release();
            }
        }
        sprites.clear();
    }

    public synchronized void drawAll(Canvas canvas) {
        int spritesSize = sprites.size();
        if (sprites !=null && spritesSize > 0) {
            for (int i=0; i < sprites.size(); i++) {
                sprites.get(i).draw(canvas);
            }
        }
    }

    public void load(Context context) {
		// Clearing released here lets spawning resume after a release.
		released = false;
        WeakReference<Context> mContext = new WeakReference<>(context);

        meteorBitmaps = new Bitmap[3];
        meteorBitmaps[0] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.meteor_1));
        meteorBitmaps[1] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.meteor_2));
        meteorBitmaps[2] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.meteor_3));
      
        starBitmaps = new Bitmap[1];
        starBitmaps[0] = rotateBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.starlight));

        random = new Random();
        paint = new Paint();
    }

    private void recycleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    private Bitmap rotateBitmap(Bitmap origin) {
        Matrix m = new Matrix();
        m.postRotate(rotation);

        // Filtering smooths the rotated image, and the result takes the rotated bounding box:
        // 100x20 at 60 degrees becomes about 67x97.
        Bitmap rotated = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), m, true);
        // The decoded original is recycled once rotation has produced its replacement.
        origin.recycle();

        return rotated;
    }
}
