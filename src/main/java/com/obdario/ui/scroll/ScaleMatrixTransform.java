/*
 * Scales a view about a pivot by how far its distance lies from a reference point, keeping the
 * scale between 0.5 and 1 relative to NewChatActivity.headerHeight.
 */
package com.obdario.ui.scroll;

import android.graphics.Matrix;

import com.obdario.chat.activity.NewChatActivity;

import java.util.HashMap;

public class ScaleMatrixTransform extends MatrixTransform{

    /**
     * 基准点
     */
    private int reference;
    public ScaleMatrixTransform( int reference ){
        new HashMap<>();
        this.reference = reference;
    }

    @Override
    public synchronized Matrix transform( Matrix matrix, int centerX, int centerY, int distance ){
        float scale = computeScale( distance );
        // A zero center coordinate leaves the matrix untouched; the pivot is half of each given
        // coordinate.
        if( centerX != 0 && centerY != 0 ){
            matrix.setScale(scale, scale, centerX / 2, centerY / 2);
        }
        return matrix;
    }

    /**
     * 计算当前View的缩放比例
     */
    private synchronized float computeScale( int distance ){
        // E.g. with headerHeight 100 and reference 400, a distance of 150 gives |150+50-200| = 0
        // and a scale of 1, while a distance of 250 gives 1-100/200 = 0.5.
        float scale = 1 - Math.abs( distance + NewChatActivity.headerHeight / 2 - reference / 2)/ ( NewChatActivity.headerHeight * 2.0f );
        // 防止太大或者越界
        if( scale < 0.5f )  scale = 0.5f;
        if( scale > 1 )     scale = 1f;
        return scale;
    }

}
