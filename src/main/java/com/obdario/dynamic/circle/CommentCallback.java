package com.obdario.dynamic.circle;

/**
 * 评论回调接口
 * 
 */
public interface CommentCallback {
}
