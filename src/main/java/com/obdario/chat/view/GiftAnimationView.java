/*
 * Draws up to 100 scaled copies of one gift bitmap as rotated particles that start outside the
 * view. start() spawns the particles from the current view size and restarts a 4-second animator
 * running from 0 to 1; its update and end listeners are separate classes. onDraw paints each
 * particle that is still on screen, using its position and angle.
 */
package com.obdario.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 礼物动画
 *
 */
public class GiftAnimationView extends View {

  /**
   * 粒子信息
   *
   */
  static public class Particle {
    float posX;
    float posY;
    float angle;
    float speed;
    float spin;
    int width;
    int height;
    Bitmap bitmap;
    float wobble;
  }
  
  /**
   * 礼物动画结束监听器
   *
   */
  public interface AnimationFinishListener {
    void onFinished();
  }
  AnimationFinishListener animationListener;
  Paint paint;
  long startTime;
  int giftCount = 0; // at most 100
  ValueAnimator animator;
  Matrix matrix;
  ArrayList<Particle> particles;
  HashMap<Integer, Bitmap> bitmapCache;
  /**
   * When true, particles start below the bottom edge and are drawn until they pass the top. When
   * false, they start above the top and are drawn until they pass the bottom.
   */
  boolean falling = true;
  Bitmap bitmap;

  /**
   * 构造器
   *
   * @param context 上下文
   * @param bitmap 位图
   *
   */
  public GiftAnimationView(Context context, Bitmap bitmap, int count, boolean oritention) {
    super(context);

    particles = new ArrayList<Particle>();
    animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    matrix = new Matrix();
    bitmapCache = new HashMap<Integer, Bitmap>();
    this.bitmap = bitmap;
    giftCount = Math.min(100, count);
    this.falling = oritention;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    animator.addUpdateListener(new GiftAnimationUpdateListener(this));
    animator.setDuration(4000);
    animator.addListener(new GiftAnimationEndListener(this));
  }

  /** 开始 */
  public void start() {
    // Spawning reads the view size, so it must happen after layout. Particles from an earlier
    // call are dropped first, so onDraw reads only the new giftCount entries.
    particles.clear();
    spawnParticles();
    startTime = System.currentTimeMillis();
    animator.cancel();
    animator.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (particles.isEmpty()) return;

    for (int i = 0; i < giftCount; i++) {
      Particle p = particles.get(i);

      if (falling)
      {
        if (p.posY + p.height < 0)
          continue;
        if (p.posX > this.getWidth())
          continue;
        if (p.posX < -p.width)
          continue;
      }
      else
      {
        if (p.posY > this.getHeight())
          continue;
        if (p.posX > this.getWidth())
          continue;
        if (p.posX < -p.width)
          continue;
      }

      // Rotates about the particle's centre. A 200x100 particle at (50, 300) is shifted so its
      // centre sits at the origin, rotated, then moved so the centre lands at (150, 350).
      matrix.setTranslate(-p.width / 2, -p.height / 2);
      matrix.postRotate(p.angle);
      matrix.postTranslate(p.width / 2 + p.posX, p.height / 2 + p.posY);

      canvas.drawBitmap(p.bitmap, matrix, paint);
    }
  }

  /**
   * 设置动画结束监听器
   *
   * @param listener 礼物动画结束监听器
   *
   *
   */
  public void setAnimationListener(AnimationFinishListener listener) {
    animationListener = listener;
  }

  /** 产生粒子 */
  void spawnParticles() {
    for (int i = 0; i < giftCount; i++) {
      float viewWidth = this.getWidth();
      float viewHeight = this.getHeight();
      int maxRows = Math.min(10, giftCount);
      Particle p = new Particle();
      Random random = new Random();
      // Width is random, from 100 up to one less than the bitmap width; height keeps the bitmap's
      // aspect ratio.
      p.width = (int) (random.nextInt(bitmap.getWidth() - 100) + 100.0F);
      float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
      p.height = (int) (p.width * ratio);
      int range = (int) viewWidth - p.width;
      if (range <= 0) {
        p.posX = 0;
      } else {
        p.posX = random.nextInt(range);
      }
      // 粒子从可见区域外开始运动
      if (falling) {
        // Start positions spread over up to 10 particle heights. With height 100, 10 rows and view
        // height 800, posY falls between 900 and 1899.
        p.posY = (float) p.height + random.nextInt(p.height * maxRows) + viewHeight;
      } else {
        p.posY = 0.0F - ((float) p.height + random.nextInt(p.height * maxRows));
      }
      // Wobble ranges from -249 to 250.
      p.wobble = 250 - random.nextInt(500);
      float distance = Math.abs(p.posY);
      if (falling) {
        viewHeight = p.height;
      }
      // Base speed is a quarter of the travel distance plus one particle height (the view height
      // when not falling), raised by up to 10%. For example, posY 1000 and height 100 give a base
      // of 275 and a speed of 275 to 301.
      int baseSpeed = (int) ((distance + viewHeight) / 4.0F);
      p.speed = random.nextInt((int) (baseSpeed * 1.1F) - baseSpeed) + baseSpeed;
      // Angle ranges from -45 to 44 degrees and spin from -60 to 29.
      p.angle = random.nextInt(90) - 45.0F;
      p.spin = random.nextInt(90) - 60.0F;
      // Scaled bitmaps are cached by width. Height follows from width, so each width maps to a
      // single size.
      p.bitmap = bitmapCache.get(p.width);
      if (p.bitmap == null) {
        p.bitmap = Bitmap.createScaledBitmap(bitmap, p.width, p.height, true);
        bitmapCache.put(p.width, p.bitmap);
      }
      particles.add(p);
    }
  }
}
