/*
 * Keeps a process-wide registry of live activity objects in one static List_HashMap keyed by each
 * object's hashCode, reached through a lazily created singleton. Activities are pushed and popped
 * one at a time. Queries return the last entry, test whether the first entry is one of the five
 * main tab activities, or collect entries or their main views by exact class. The ClearActivity
 * overloads and ClearSpecifyView finish chosen groups and swallow per-entry exceptions, so one
 * failure does not stop the rest.
 */
package com.jalreren;

import android.app.Activity;

import com.cysabex.util.List_HashMap;
import com.jalreren.main.ActivityChat;
import com.jalreren.main.ActivityContact;
import com.jalreren.main.ActivityDial;
import com.jalreren.main.ActivitySetting;
import com.jalreren.views.BaseView;
import com.jalreren.views.rank.RankingActivity;
import com.jalreren.views.user.UserLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 此类用于管理运行时的Activity
 */
public class ScreenManager {
    /**
     * Static, so every caller shares it; null until the first pushActivity.
     */
    private static List_HashMap<Integer,Object> activityStack;
    private static ScreenManager instance;
    private ScreenManager(){}

    public static ScreenManager getScreenManager(){
        if(instance == null){
            instance = new ScreenManager();
        }     
        return instance;
    }
    
    //获取当前Activity
    public Object currentActivity(){
       // Null when nothing was ever pushed; otherwise the map's last value, read without locking.
       return  activityStack == null ? null : activityStack.GetLastValue();
    }
    
    //添加Activity到堆栈中
    public void pushActivity(Object activity){
        // The map is created even when activity is null, which is then ignored.
        if(activityStack == null){
            activityStack = new List_HashMap<Integer, Object>();
        }
        if(activity == null) return;
        synchronized (activityStack) {
            // Keyed by hashCode, so the same object pushed twice maps to the same key.
            activityStack.add(activity.hashCode(),activity);
        }
    }
    
    //移除堆栈中的Activity
    public Boolean popActivity(Object activity){
        if(activity == null){
            return false;
        }      
        synchronized (activityStack) {
            // Removal is also by hashCode; true only when the map held an entry under it.
            if(activityStack.remove(activity.hashCode()) != null){
                return true;
            }
        }
        return false;
    }  
    public List_HashMap<Integer,Object> GetActivityStack(){
        return activityStack;
    }
    /// 获取栈顶  Activity 的 类名称 ,
    /// 用于 判断是 是否 或者 是 一个登录界面
    /// 
    /// maybe  空对象 ,
    public Class GetLastClassName()
    {
        Class classs = null;
        // Returns null for an empty or never-created map, or when reading the last index throws.
        if(null != activityStack && activityStack.size() > 0){
           Object  lastActivity = null;
           try {
            lastActivity = activityStack.getIndex(activityStack.size()-1) ;
           } catch (Exception e) { }
           if(lastActivity != null) classs =  lastActivity.getClass();
        }
        return classs;
    }
    public boolean CheckOnMainScreen()
    {
       boolean find = false;
       try {
          if(null != activityStack && activityStack.size() > 0)
          {
               // Only the first entry is inspected, and only an exact class match counts; a
               // subclass of ActivityDial would not.
               Object  firstActivity = activityStack.getIndex(0);
               if(firstActivity != null ){
                   Class classs = firstActivity.getClass();
                   if (classs.equals(ActivityDial.class) || classs.equals(ActivityContact.class) ||
                       classs.equals(ActivityChat.class) || classs.equals(RankingActivity.class)||
                       classs.equals(ActivitySetting.class))
                   {
                       find = true;
                   }
               }
          }
       } catch (Exception e) { }
       return find;
    }
    /// <summary>
    /// 获取 指定的  Activity 列表.
    /// </summary>
    /// <param name="tragetClass"></param>
    /// <returns></returns>
    public <T> List<T>  GetSpecifyActiityList(Class<T> tragetClass)
    {  
        List<T> tempList = null ;
        // Null when no map exists yet, but an empty list when the map exists and nothing matches.
        if(activityStack == null) return tempList;
        
        tempList = new ArrayList<T>();
        synchronized (activityStack) {
            for (Map.Entry<Integer, Object> entry :  activityStack.entrySet()) {
                // Exact class equality, so subclasses of tragetClass are skipped.
                if (entry.getValue().getClass().equals(tragetClass))
                {
                    tempList.add( (T)entry.getValue());
                }
            }
        }
        return tempList;
    }
    
    /// <summary>
    /// 获取 指定的  View 列表.
    /// </summary>
    @SuppressWarnings("unchecked")
    public <T> List<T>  GetSpecifyViewList(Class<?> tragetClass)
    {
        if(activityStack == null ) return null;
        List<T> tempList = new ArrayList<T>();
        
        synchronized (activityStack) {
            for ( Map.Entry<Integer, Object> entry : activityStack.entrySet()) 
            {
                
                
                // A Container_Activity entry matches by the class of its main view and contributes
                // that view, not itself; a BaseActivity entry matches by its own class; other
                // entries are skipped.
                if (entry.getValue() instanceof Container_Activity)
                {
                    Object curView = (((Container_Activity)entry.getValue()).GetMainView());
                    if (curView != null && curView.getClass().equals(tragetClass))
                    {
                        tempList.add((T) curView);
                    }
                }
                else if (entry.getValue() instanceof BaseActivity)
                {
                    if (entry.getValue().getClass().equals(tragetClass))
                    {
                        tempList.add((T) entry.getValue());
                    }
                } 
            }
        }
        return tempList;
    }
    /**
    * 结束单个或者多个  ActivityList
    * @param ActivityList
    */
    public void ClearActivity(List<?> ActivityList)
    {
        if(ActivityList != null && ActivityList.size() > 0) 
        {
            for (Object  obj : ActivityList)
            {
                try
                {
                    // BaseActivity objects are only finished; plain Activity objects are also
                    // popped from the map first.
                    if (obj instanceof BaseActivity)
                    {
                        ((BaseActivity)obj).finish();
                    } 
                    else if(obj instanceof Activity)
                    {
                        popActivity(obj);
                        ((Activity)obj).finish();
                    }
                }
                catch (Exception e)
                { 
                }
            }
        }
    }
    /**
     * 清除 非  Main的 Activity.
     * @param includeFirst [清除第一次进入应用程序 的  Activity]
     */
    public void ClearActivity(boolean includeFirst)
    {
        // includeLogin is false, so UserLogin instances survive.
        ClearActivity(includeFirst, false);
    }
    /**
     * 
     * @param includeFirst [清除第一次进入应用程序 的  Activity]
     * @param includeLogin[是否清除 未登录前的  Activity]
     */
    public void ClearActivity(boolean includeFirst, boolean includeLogin)
    {
        List_HashMap<Integer, Object> tempActivityStack = null;
     //  首先进行转换 ,这个与其余的操作不一样,在正常情况下很少操作 
     try {   
         // Swaps in a fresh map under the lock and loops over the detached one, so finish calls
         // and re-adds during the loop touch only the new map. An empty map is not swapped and
         // nothing happens; a null map throws here and the empty catch swallows it.
         synchronized (activityStack) {
              if(activityStack.size() > 0){
                  tempActivityStack =  activityStack;
                  activityStack = new List_HashMap<Integer, Object>();
              }
         } 
    } catch (Exception e) { } 
    if(tempActivityStack != null){
        try
        {  
            for (Map.Entry<Integer, Object> entry : tempActivityStack.entrySet()) 
            {
                try {
                    if (entry.getValue() instanceof BaseActivity)
                    {
                        // Kept entries go back into the new map under their old key. Example with
                        // both flags false: a first-entry BaseActivity and a UserLogin stay, any
                        // other BaseActivity and every plain Activity are finished, and
                        // non-Activity objects are re-added.
                        BaseActivity view = (BaseActivity)entry.getValue(); 
                        // First-activity entries that are kept here are re-added without being
                        // finished.
                        if (!includeFirst && view.firstActivity)
                        {
                            synchronized (activityStack) {
                                activityStack.add(entry.getKey(),  entry.getValue());
                            }
                            continue;
                        }
                        else 
                        {
                            // Checked only when the first-activity rule did not already keep the
                            // entry.
                            if (!includeLogin && entry.getValue().getClass().equals(UserLogin.class))
                            {
                                synchronized (activityStack) {
                                    activityStack.add(entry.getKey(),  entry.getValue());
                                }
                            }
                            else
                            {
                                view.finish();
                            }
                        }
                    }
                    else if (entry.getValue() instanceof Activity)
                    {
                        ((Activity)entry.getValue()).finish();
                        continue;
                    }
                    else
                    {
                        synchronized (activityStack) {
                            activityStack.add(entry.getKey(),  entry.getValue());
                        }
                    } 
                } catch (Exception e) { } 
            }    
            // Empties the detached map once every entry has been finished or moved back.
            tempActivityStack.clear();
        }
        catch (Exception e)
        {
        }
    }
    }
    /// <summary>
    /// 清楚指定的 View 界面
    /// 会尝试关闭另外的 View 
    /// </summary>
    /// <param name="tragetClass"></param>
    public <T> void ClearSpecifyView(Class<T> tragetClass)
    { 
        // Matches entries as GetSpecifyViewList does, but only BaseView results are acted on by
        // finishing their owning activity; anything else in the list is left alone.
        List<Object> viewList = GetSpecifyViewList(tragetClass);
        if (viewList != null && viewList.size() > 0)
        {
            // The map lock stays held while each activity is finished.
            synchronized (activityStack) {
                for (Object obj : viewList)
                {
                   try {
                       if (obj instanceof BaseView)
                       {
                           ((BaseView)obj).getBaseActivity().finish();
                       }
                   } catch (Exception e) {
                   }
                }
            }
        }
    }
}
