package com.obdario.live.entity;

/**
 * A car's entry animation, read with Gson from the config.json of its downloaded folder. Durations
 * are in seconds; imageName is the sprite sheet of colCount x lineCount frames (totalCount used).
 * isFullScreen is 0 for a car drawn at 2.5 times its frame size and 1 for a screen-wide square;
 * offsetY moves it down in dp.
 */
public class CarConfig {
    private String imageName;
    private int colCount;
    private int lineCount;
    private int totalCount;
    private float enterDuration;
    private float stopDuration;
    private float outDuration;
    private float animDuration;
    private int isFullScreen;
    private float offsetY;

    public String getImageName() {
        return imageName;
    }

    public int getColCount() {
        return colCount;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public float getEnterDuration() {
        return enterDuration;
    }

    public float getStopDuration() {
        return stopDuration;
    }

    public float getOutDuration() {
        return outDuration;
    }

    public float getAnimDuration() {
        return animDuration;
    }

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
