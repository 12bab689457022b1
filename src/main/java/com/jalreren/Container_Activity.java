/*
 * Hosts one child view chosen by the intent's view tag. onCreate and updateContentView build it
 * through ViewInstance and attach it, and finish, onNewIntent, onResume, onRestart and onPause
 * pass to it before the base class runs. On destroy or replacement, the child's super view is set
 * as content and then its onDestroyView runs.
 */
package com.jalreren;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.cysabex.tool.AppLogs;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

public class Container_Activity  extends BaseActivity{
	private boolean keepView = false;
	private Object currentView = null;
	
	
	public ViewEventTag ContainerViewTag= ViewEventTag.NONE;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes isFirst as true, which marks this container as a first activity.
        super.onCreate(savedInstanceState, false,true);
          
        ContainerViewTag = ViewEventTag.valueOfDefault(getIntent().getStringExtra(BaseFragmentActivity.ViewCreateKey));

        
        AppLogs.PrintLog("Container_Activity","ContainerViewTag: " + ContainerViewTag);
        
        //创建子视图
        currentView = ViewInstance.CreateView(ContainerViewTag, this,this.getIntent());
        attachView();
    }
    
	/**
	 * Tears down the current child before building the next one from the new intent, so only one
	 * child is live at a time.
	 */
	public void updateContentView(Intent intent){
		if(currentView != null){
			if (currentView instanceof BaseView) {
				//移除子视图
				setContentView(((BaseView)currentView).getSuperView());
				//子类析构
				((BaseView)currentView).onDestroyView(null);
			}
		}
        ContainerViewTag = ViewEventTag.valueOfDefault(intent.getStringExtra(BaseFragmentActivity.ViewCreateKey));
		currentView = ViewInstance.CreateView(ContainerViewTag, this,intent);
		attachView();
	}
    
    @Override
    public void setContentView(View view){
		// A null view is ignored and the current content stays in place.
		this.SetActivityBackBound(null);
    	if(view!=null){
			super.setContentView(view);
    	}
    }
    
    private void attachView() {
		// Only a BaseView child gets content set and onCreateView called; any other object is kept
		// but not shown.
		if (currentView instanceof BaseView) {
			//执行子类构造
			setContentView(((BaseView)currentView).getSuperView());
			((BaseView)currentView).onCreateView(null);
		}
	}
    
    public SystemEnum.ActivityStatus getActivityIsRuning(){
    	return ActivityIsRuning;
    }
    
    public Object GetMainView(){
    	return (currentView == null ? null:(View)currentView);
    }
    
    @Override
    protected void onDestroy() {
    	try{
    		// Teardown is skipped when keepView is set, and any exception is logged so
    		// super.onDestroy still runs.
    		if(!keepView && currentView!=null){
		    	if (currentView instanceof BaseView) {
					//移除子视图
					setContentView(((BaseView)currentView).getSuperView());
					//子类析构
					((BaseView)currentView).onDestroyView(null);
					
		    	}
			}
			Dispose();
    	}catch(Exception e){
    		AppLogs.PrintException(e);
    	}
    	super.onDestroy();
    }
    
    @Override
    public void finish() {	
    	if (currentView instanceof BaseView) {
    		((BaseView)currentView).finish();
		}
    	super.finish();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	if (currentView instanceof BaseView) {
    		((BaseView)currentView).onNewIntent(intent);
		}
		super.onNewIntent(intent);
    }
    
    @Override
    protected void onResume() {
    	if (currentView instanceof BaseView) 
    		((BaseView)currentView).onResume();
    	super.onResume();
    }
    @Override
    protected void onRestart() {
    	if (currentView instanceof BaseView) 
    		((BaseView)currentView).onRestart();
    	super.onRestart();
    }
    @Override
    protected void onPause() {
    	if (currentView instanceof BaseView) 
    		((BaseView)currentView).onPause();
    	super.onPause();
    }
    
    @Override 
    public void onConfigurationChanged(Configuration newConfig) { 
      super.onConfigurationChanged(newConfig); 
    } 
}
