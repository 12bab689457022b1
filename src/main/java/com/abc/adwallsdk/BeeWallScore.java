/*
 * Gives the host app a score query and a score deletion for one appKey, with results reported
 * later to a ScoreListener. The constructor writes the gameId to the "beewall" preferences. It
 * also builds an AdTaskManager that reports through a ScoreHandler bound to this object, so
 * getScore and delScore only start requests and answers arrive later through that handler.
 */
package com.abc.adwallsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

public class BeeWallScore {

	public static final String TAG = "BeeWallScore";
	
	ScoreListener listener;
	private GameInfoHolder gameInfoHolder;
	private AdTaskManager scoreManager;
	private Context context;
	private String appKey;
	private String gameId;
	/**
	 * Field initializers run before the constructor body, so this handler already exists when it
	 * is passed to the AdTaskManager.
	 */
	private Handler handler = new ScoreHandler(this);
	
	
	/**
	 * BeeWallScore 初始化，请使用以下方法
	 * 
	 * @param context 一般传Activity的引用
	 * @param appKey 	账号
	 * @param listener 点数回调监听
	 * @param gameId 游戏id
	 */
	public BeeWallScore(Context context, String appKey, ScoreListener listener,String gameId){
		this.context = context;
		this.appKey = appKey;
		this.listener = listener;
		this.gameInfoHolder = new GameInfoHolder(appKey);
		this.scoreManager = new AdTaskManager(context, handler ,appKey);
		this.gameId = gameId;
		saveGameId();
	}
	
	
	private void saveGameId(){
		SharedPreferences pref = context.getSharedPreferences("beewall", Context.MODE_PRIVATE);
		// A null gameId is written as an empty string, so the key is always present after
		// construction.
		if(this.gameId==null){
			pref.edit().putString("gameId", "").commit();
		}else{
			pref.edit().putString("gameId", this.gameId).commit();
		}
	}
	
	
	/**
	 * 删除积分 
	 */
	public void delScore(){
		// Any missing listener, context or appKey, or an empty appKey, makes this only log an
		// error and send no request; getScore applies the same check.
		if(this.listener == null || appKey==null || appKey.equals("") || this.context==null){
			Log.e("BeeWall", "BeeWallScore have not been initialize correctly,can't delelte score");
			return;
		}
		this.scoreManager.deleteScore();  
	}
	
	/**
	 * 获取积分
	 */
	public void getScore(){
		if(this.listener == null || appKey==null || appKey.equals("") || this.context==null){
			Log.e("BeeWall", "BeeWallScore have not been initialize correctly,can't receiver score");
			return;
		}
		this.scoreManager.queryScore();   
	}
	
}
