/*
 * Base state shared by meteors and streaks: position written by their animator, touch box size,
 * and flags MeteorManager reads for touch lookup and cleanup.
 */
package com.obdario.live.view.meteorshower;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public abstract class Sprite {
    /**
     * 是否可以被点击
     */
    public boolean visible;
    /**
     * 是否结束
     */
    public boolean finished = false;
    /**
     * 显示的X坐标
     */
    protected int x;
    /**
     * 显示的Y坐标
     */
    protected int y;
    /**
     * 宽度
     */
    protected int bitmapWidth;
    /**
     * 高度
     */
    protected int bitmapHeight;
    /**
     * 边框
     */
    private int touchPadding;
    /**
     * 宽度
     */
    protected int screenWidth;
    /**
     * 画笔
     */
    protected Paint paint;
    /**
     * 角度
     */
    protected int angle;
    /**
     * 行走距离
     */
    protected int travelDistance;
    /**
     * 随机数
     */
    protected Random random;

    public abstract void draw(Canvas canvas);

    public abstract void release();

    public boolean hitTest(float x, float y) {
        // touchPadding stays 0 because nothing assigns it, so the box is exactly the sprite's area
        // with open edges: x 100 and width 150 hit only for 100 < x < 250.
        if (this.x - touchPadding < x && this.x + touchPadding + bitmapWidth > x && this.y - touchPadding < y && this.y + touchPadding + bitmapHeight > y) {
            return true;
        }
        return false;
    }
}
