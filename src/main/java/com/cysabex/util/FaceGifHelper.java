/*
 * Shows message text with animated GIF faces in TextViews and animates those faces from one
 * background loop. setText parses the text through FaceUtil and decodes each GIF face with
 * ExplainFace into a looping AnimationDrawable set as an ImageSpan. It then stores the item in
 * itemsById, or in pendingItems if other items are already animating, and notifies lock.
 * runAnimationLoop reads thread, so start must run before it. Each pass it advances one frame of
 * every non-stopped item, posts an invalidate, merges pendingItems and removedIds, then sleeps out
 * the rest of m_facePlaySpeen. play, pause, stop and resetData change state, which the loop reads
 * between frames.
 */
package com.cysabex.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.cysabex.control.gif.GifOpenHelper;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.TextViewContextListener;
import com.cysabex.tool.TextViewContextListener.MyAppTextTag;
import com.milenex.util.Thread_Ext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaceGifHelper {
		
	Context context = null;
	Thread_Ext thread = null;
	/**
	 * Monitor the loop waits on while itemsById is empty; setText and stop call notify on it to
	 * wake the loop.
	 */
	Object lock = new Object();//同步锁
	
	/**
	 * Items being animated, keyed by the caller's itemId; the loop advances them in insertion
	 * order each pass.
	 */
	LinkedHashMap<Long,FaceGiftItemInfo> itemsById = new LinkedHashMap<Long,FaceGiftItemInfo>(10);
	//要删除的实体(多数不会删除，所以容量小一点)
	ArrayList<Long> removedIds = new ArrayList<Long>(2); 
	//待添加的实体(同时可能添加5个以内的)
	LinkedHashMap<Long,FaceGiftItemInfo> pendingItems = new LinkedHashMap<Long,FaceGiftItemInfo>(5);
	
	//动画播放间隔（毫秒）：值越大，动画越慢；值越小，动画越快（注：间隔太小CPU占用高）；
	public int m_multiple = 1;//播放倍数
	/**
	 * Target length in milliseconds of one loop pass; each pass shows one more frame of every
	 * face.
	 */
	public int m_facePlaySpeen = 240 ;
	
	//播放状态:1,0,2,-1分别代表播放中，停止播放，暂停播放，数据已重置
	int state = 1; 
	
	/**
	 * Animation state of one TextView's text; setText hands a fresh instance to FaceUtil and
	 * afterwards reads gifCount and gifParams from it.
	 */
	public static class FaceGiftItemInfo{
		final FaceGifHelper owner;
		long itemId;
	    /**
	     * When true the loop skips this item, but the item stays in itemsById; calling setText
	     * again with the same id clears it.
	     */
	    boolean stopped;
		int gifCount;
		TextView textView;
		ArrayList<FaceGifParme> gifParams;
		SpannableStringBuilder spannable;
		
		protected FaceGiftItemInfo(FaceGifHelper owner_){
			this.owner = owner_;
			itemId = 0;
		    stopped = false;
			gifCount = 0;
			textView = null;
			gifParams = null;
			spannable = null;
		}
		public int getGifFaceCount(){
			return gifParams == null ? 0 : gifParams.size();
		}
	}
	/**
	 * One GIF face in the text: the characters m_start to m_end are covered by an ImageSpan
	 * holding drawable, and frameIndex is the frame the loop shows next.
	 */
	public static class FaceGifParme{			
		public String m_faceId;   				 
		public int m_start; 						 
		public int m_end;  
		public int m_faceRecsId = 0;  
		AnimationDrawable drawable;
		protected byte frameIndex;//帧序号
		protected FaceGifParme(){
			drawable = null;
			frameIndex = 0;
		}			
	}
		
	public FaceGifHelper(Context context_){
		context = context_;
	}
	
	/**
	 * Frame 0 comes from getImage and frames 1 to n-1 from getNextImage, each with its own delay;
	 * for 3 frames that is getImage, then getNextImage for i=1 and i=2.
	 */
	public AnimationDrawable  ExplainFace(int recsId, int faceSize)
	{
		AnimationDrawable animationDrawable = new AnimationDrawable();
		
		GifOpenHelper gifOpenHelper = new GifOpenHelper();
		gifOpenHelper.setGifData(recsId);//设置资源ID对应的GIF数据
		
		gifOpenHelper.Decode();//解析
		BitmapDrawable btd = new BitmapDrawable(gifOpenHelper.getImage());
		animationDrawable.addFrame(btd, gifOpenHelper.getDelay(0));//添加动画帧
		
		for(int i = 1; i < gifOpenHelper.getFrameCount(); i++)
		{
			animationDrawable.addFrame(new BitmapDrawable(gifOpenHelper.getNextImage()), gifOpenHelper.getDelay(i));//添加动画帧
		}
		
		// The bounds set the size the ImageSpan draws at: a square of faceSize on each side.
		animationDrawable.setBounds(0,0, faceSize, faceSize);
		animationDrawable.setOneShot(false);
		return animationDrawable; 
	}	
	
	//设置文本，如果是Gif的表情，自动播放，否则，作为普通文本显示(不支持点表情链接的文本)
	public int setText(long itemId, TextView tv, String text, FaceUtil.MyFaceImageGetter faceGiftImageGetter,FaceUtil.MyFaceImageGetter faceBmpImageGetter){
		// Passes false, so no MyAppTextTag is built and face links cannot be clicked.
		return setText(itemId,tv,text,faceGiftImageGetter,faceBmpImageGetter,false);
	}
	//获取TEXTIVEW中gif文本的数量
	public int getTextGifCount(long itemId){
		// Looks in the live map first, then in the pending map; an unknown id or an exception
		// gives 0.
		try{
			if(itemsById.containsKey(itemId)){
				return itemsById.get(itemId).getGifFaceCount();
			}else{
				if(pendingItems.containsKey(itemId)){
					return pendingItems.get(itemId).getGifFaceCount();
				}
			}
		}catch(Exception ex){
		}
		return 0;
	}
	//设置文本，如果是Gif的表情，自动播放，否则，作为普通文本显示(支持点表情链接的文本)
	public int setText(long itemId, TextView tv, String text, FaceUtil.MyFaceImageGetter faceGiftImageGetter,FaceUtil.MyFaceImageGetter faceBmpImageGetter,boolean hasTextListener){
		// Returns 1 when a new GIF item was registered, 0 for text without GIF faces, and 2 when
		// the id is already animating; in that case text is not parsed again and the stored
		// spannable is shown in tv.
		if(!itemsById.containsKey(itemId)){
			FaceGiftItemInfo item = new FaceGiftItemInfo(this);				
			Spanned ss = FaceUtil.GetFaceShowString(text,faceGiftImageGetter,true,item,hasTextListener?new MyAppTextTag(context, text):null);
			if(item.gifCount > 0){
				FaceUtil.FormatGifFace(ss, item);
			}			
			if(item.gifParams != null && item.gifParams.size() > 0){//是GIF表情	 			
				item.itemId = itemId;
				item.textView = tv;
				tv.setText(ss);//先格式化成表情形式
				// tv already holds the formatted text here; the builder ContextAdapter returns
				// becomes item.spannable, and the ImageSpans are laid onto it.
				item.spannable =  TextViewContextListener.ContextAdapter(context,tv);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				for(FaceGifParme it : item.gifParams){
					it.drawable = ExplainFace(it.m_faceRecsId,faceBmpImageGetter.imageSize.Width);
					ImageSpan span = new ImageSpan(it.drawable,ImageSpan.ALIGN_BOTTOM);
					item.spannable.setSpan(span,it.m_start,it.m_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tv.setText(item.spannable);
				synchronized(itemsById){//防止runAnimationLoop同时对itemsById操作
					// Puts the item straight into itemsById only when that map is empty; otherwise
					// the loop adds it after its pass, so the map does not change while the loop
					// iterates it.
					if(itemsById.size() <= 0){//如果没有其它表情在播放，或者是第一个播放的表情引起的异常，先直接添加(multi-thread防止runAnimationLoop同时对itemsById操作)
						itemsById.put(itemId, item);
					}else{
						//如果已有表情在播放，则先添加到pendingItems，防止runAnimationLoop对itemsById的操作引起异常
						synchronized(pendingItems){
							pendingItems.put(itemId, item);
						}							
					}			
				}
				//通知需要重绘
				synchronized(lock){
					// Wakes the loop if it is blocked in lock.wait because there was nothing to
					// animate.
					lock.notify();
				}	
				return 1;
			}else{//都不是则作为普通的文本显示
				tv.setText(ss);//先格式化成表情形式
				TextViewContextListener.ContextListener(context,tv);
				tv.setMovementMethod(LinkMovementMethod.getInstance());			
				return 0;
			}
		}else{
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			// Points the stored item at the new view, so the loop invalidates that view from now
			// on.
			itemsById.get(itemId).textView = tv;
			tv.setText(itemsById.get(itemId).spannable);							
			itemsById.get(itemId).stopped = false;
		}		
		return 2;
	}
	
	//设置文本，如果是Gif的表情，自动播放，否则，作为普通文本显示(支持点表情链接的文本,消息被点击后需要处理的逻辑)
	public int setText(long itemId, TextView tv, String text, FaceUtil.MyFaceImageGetter faceGiftImageGetter,FaceUtil.MyFaceImageGetter faceBmpImageGetter,FastCallBack msgCallBack){
		// Same steps as the boolean overload, but always builds a MyAppTextTag that carries
		// msgCallBack.
		if(!itemsById.containsKey(itemId)){	
			MyAppTextTag textTag = new MyAppTextTag(context, text); 
			textTag.setCallBack(msgCallBack);
			FaceGiftItemInfo item = new FaceGiftItemInfo(this);				
			Spanned ss = FaceUtil.GetFaceShowString(text,faceGiftImageGetter,true,item,textTag);
			if(item.gifCount > 0){
				FaceUtil.FormatGifFace(ss, item);
			}			
			if(item.gifParams != null && item.gifParams.size() > 0){//是GIF表情	 			
				item.itemId = itemId;
				item.textView = tv;
				tv.setText(ss);//先格式化成表情形式
				item.spannable =  TextViewContextListener.ContextAdapter(context,tv);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				for(FaceGifParme it : item.gifParams){
					it.drawable = ExplainFace(it.m_faceRecsId,faceBmpImageGetter.imageSize.Width);
					ImageSpan span = new ImageSpan(it.drawable,ImageSpan.ALIGN_BOTTOM);
					item.spannable.setSpan(span,it.m_start,it.m_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tv.setText(item.spannable);
				synchronized(itemsById){//防止runAnimationLoop同时对itemsById操作
					if(itemsById.size() <= 0){//如果没有其它表情在播放，或者是第一个播放的表情引起的异常，先直接添加(multi-thread防止runAnimationLoop同时对itemsById操作)
						itemsById.put(itemId, item);
					}else{
						//如果已有表情在播放，则先添加到pendingItems，防止runAnimationLoop对itemsById的操作引起异常
						synchronized(pendingItems){
							pendingItems.put(itemId, item);
						}							
					}			
				}
				//通知需要重绘
				synchronized(lock){
					lock.notify();
				}	
				return 1;
			}else{//都不是则作为普通的文本显示
				tv.setText(ss);//先格式化成表情形式
				TextViewContextListener.ContextListener(context,tv);
				tv.setMovementMethod(LinkMovementMethod.getInstance());			
				return 0;
			}
		}else{
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			itemsById.get(itemId).textView = tv;
			tv.setText(itemsById.get(itemId).spannable);							
			itemsById.get(itemId).stopped = false;
		}		
		return 2;
	}
	
	//停止滚动指定的项
	public void stopItem(long itemId){		
		try{
			// Only sets a flag, so the item keeps its frames and spans; an id that is not
			// animating is ignored.
			if(itemsById.containsKey(itemId)){				
				itemsById.get(itemId).stopped = true;				
			}
		}catch(Exception ex){			
		}
	}	
	//启动刷新gif表情的线程
	public void start(){
		// Builds a new thread on every call, with priority 2.
		thread = new FaceGifPlayThread(this);
		thread.ThreadKeepRunning = true;		
		thread.setPriority(2);
		thread.start();
	}
	public void play(){
		state = 1;
	}
	public void pause(){
		state = 2;
	}
	public void stop(){
		// With state 0 the loop breaks on its next check; the notify below is needed because a
		// loop blocked in lock.wait would otherwise never read the new state.
		state = 0;		
		if(thread != null){
			thread.stopEx();
		}	
		try{//必须强制通知
			synchronized(lock){
				lock.notify();
			}
		}catch(Exception ex){
		}
	}
	public void resetData(){
		// State -1 makes the loop idle until play is called; all three collections are emptied.
		state = -1;
		try{
			synchronized(itemsById){
				itemsById.clear();
			}
			synchronized(pendingItems){
				pendingItems.clear();
			}
			synchronized(removedIds){
				removedIds.clear();
			}
		}catch(Exception ex){	
		}
	}
		
	final void runAnimationLoop(){	
		while(thread.ThreadKeepRunning){				
			try{
				if(state == 0){//停止
					break;
				}
				if(state == 2 || state == -1){
					// States 2 and -1 poll once a second instead of animating.
					SystemClock.sleep(1000);
					//对于状态-1,2，没必要要运行了，1秒后再认读状态
					continue;
				}								
				if(itemsById.size() > 0 ){//如果有表情在滚动
					//所有处在滚动状态的表情动画
					long start = System.currentTimeMillis();
					try{							
						for(Map.Entry<Long,FaceGiftItemInfo> it : itemsById.entrySet()){
							if(it.getValue().stopped) continue;
							for(FaceGifParme ii : it.getValue().gifParams){
								// Shows frameIndex and then increments it; with 4 frames the loop
								// shows 0, 1, 2, 3 and then resets to 0.
								ii.drawable.selectDrawable(ii.frameIndex++);//选择下一副图片--实现逐帧显示
								if(ii.frameIndex == ii.drawable.getNumberOfFrames()) ii.frameIndex = 0;
								//播放过程中有可能被暂停播放，或停止所有的播放项
								if(state == 2 || state == -1){
									break;
								}
							}
							if(state == 2 || state == -1){//可能在播放中被暂停播放，或ITEM已被删除
								break;
							}
							//通知刷新
							//注：有可能此时的view已经从父视图中删除，可能出现属性移除异常
							it.getValue().textView.postInvalidate();								
						}
					}catch(Exception ex){
					}					
					//防止itemsById长度发生变化
					if(state != -1){
						//先把要增加的表情添加到itemsById中
						synchronized(pendingItems){
							if(pendingItems.size() > 0){								
								itemsById.putAll(pendingItems);
							}
							pendingItems.clear();
						}
						//再把要删除的表情从itemsById中删除
						synchronized(removedIds){
							if(removedIds.size() > 0){								
								for(Long removedId : removedIds){								
									itemsById.remove(removedId);
								}
							}
							removedIds.clear();
						}
					}
					//扣除本次运行耗时后再等待
					long wait = m_facePlaySpeen +start - System.currentTimeMillis();
					if(wait>0 ){
						SystemClock.sleep(wait);
					}							
				}else{
					//没有表情在滚动显示，等待新通知
					synchronized(lock){
						if(itemsById.size() <= 0){
							// Rechecks size while holding lock, so a notify sent after the earlier
							// check still wakes this wait.
							lock.wait();
						}
					}						            
				} 
			}catch (Exception ex) {
				// Any other exception backs off 300 ms and the loop continues.
				SystemClock.sleep(300);
			}
		}		
		// After the loop exits, all three collections are emptied.
		synchronized(pendingItems){
			pendingItems.clear();
		}
		//清空要删除的表情
		synchronized(removedIds){
			removedIds.clear();
		} 
		synchronized(itemsById){
			itemsById.clear();
		}
	}
}
