/*
 * Avatar load listener that cuts the loaded bitmap to a square and puts it into the holder's head
 * image. Start, failure and cancel do nothing, so in those cases the view keeps whatever it
 * already showed.
 */
package com.obdario.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 头像加载监听
 */
class CircleBitmapLoadingListener implements ImageLoadingListener {
    final BlogAdapter.ViewHolder  holder;
    /**
     * Only the holder is kept; the adapter argument is not stored.
     */
    CircleBitmapLoadingListener(BlogAdapter listener, BlogAdapter.ViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap resource) {
        //对图片进行裁剪
        if (resource != null) {
            int hight = resource.getHeight(); //获取图片的高
            int width = resource.getWidth(); //获取图片的宽
            //如果宽不小于高
            if (width >= hight) {
                // A wide image keeps a centered square whose side is the height. For 200x100 the
                // crop starts at x = 100 - 50 = 50 and takes 100x100.
                resource = Bitmap.createBitmap(resource, width / 2 - hight / 2, 0, hight, hight);
                //width / 2 - hight / 2---表示你要剪切的图片的起始x坐标
                //起始位置在这里是相当于图片的中心位置，然后再裁去比图片的宽度少的那部分
                //0---表示你要剪切的起始y坐标，因为图片已经相对于y坐标进行裁剪了，故这里写0
                //hight---剪切后图片的宽(这里是相对于原先图片来说的,事实上剪切后图片的新宽度还是hight)
                //hight---剪切后的高,同上
            } else {
                //width<hight
                resource = Bitmap.createBitmap(resource, 0, 0, width, width);
            }
            holder.headImage.setImageBitmap(resource);//将剪切后的图片放入到ImageView里
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
