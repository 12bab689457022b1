package us.renbenix.prettifyengine.pipeline;

/**
 * 构造参数占位类
 */

class AccessToken {
}
