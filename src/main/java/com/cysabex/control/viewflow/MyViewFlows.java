package com.cysabex.control.viewflow;

import android.content.Context;
import android.view.View;

import com.cysabex.control.AlbumListView;
import com.cysabex.control.FaceListView;
import com.cysabex.control.GiftListView;
import com.cysabex.control.MediaMenuListView;
import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.info.MediaMenuInfo;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.event.FastCallBack;

import java.util.List;

/**
 * The pager of com.obdario.control.viewflow.MyViewFlows with the older part's pages: faces, gifts,
 * chat menu and album grids (MyViewFlowsChild), item clicks reported to a FastCallBack. Call
 * DataBinds before the view is measured, scrolled or touched.
 */
public class MyViewFlows extends com.obdario.control.viewflow.MyViewFlows {
    public  MyViewFlowsType m_viewFlowsType = MyViewFlowsType.NONE;
    public List<GiftListInfo> giftItems = null;
    private MyViewFlowsAttedInfo flowsAttedInfo = null;
    public FastCallBack m_selectItemCallBack = null;

    public MyViewFlows(Context context, int sideBuffer) {
        super(context, sideBuffer);
    }

    /**
     * Returns the size of the first non-null list, checked in the order faces, gifts, chat menu,
     * album, or 0 when none is set. This is item count, not page count.
     */
    @Override
    public int getCount() {
        if (this.faceItems!=null)
            return this.faceItems.size();
        if (this.giftItems!=null)
            return this.giftItems.size();
        return super.getCount();
    }

    /**
     * 礼物数据源
     */
    public void setItems_Gift(List<GiftListInfo> items){
        this.giftItems = items;
    }

    public void setViewFlowsAttedInfo(MyViewFlowsAttedInfo viewFlowAttData) {
        this.flowsAttedInfo = viewFlowAttData;
    }

    /**
     * 菜单类型
     */
    @Override
    public void setViewFlowsType(MyViewFlowsType flowsType){
        super.setViewFlowsType(flowsType);
        this.m_viewFlowsType = flowsType;
    }

    /*
    * 初始化
    * */
    public void DataBinds(MyViewFlowsType viewType){
        init(viewType);
    }

    @Override
    protected View newPage(int index,int totalcount,MyViewFlowsType viewType){
        MyViewFlowsChild child = new MyViewFlowsChild(getContext());
        child.m_flowAttedInfo = flowsAttedInfo;
        child.setOnItemClickListener(m_selectItemCallBack);
        child.init(m_viewFlowsType);
        fillChild(index,child,totalcount,viewType);
        return child;
    }

    @Override
    protected View pageView(View page){
        return ((MyViewFlowsChild)page).getView();
    }

    //填充子视图
    private void fillChild(int index,MyViewFlowsChild currentview,int totalcount,MyViewFlowsType viewType){
        if(this.faceItems!=null){
            List<FaceListInfo> items = this.faceItems.subList((index)*pageSize,totalcount);
            ((FaceListView)currentview.getView()).DataBinds(items,viewType);
        }else if (this.giftItems!=null){
            List<GiftListInfo> items = this.giftItems.subList((index)*pageSize,totalcount);
            ((GiftListView)currentview.getView()).DataBinds(items);
        }else if (this.chatMenuItems!=null){
            List<MediaMenuInfo> items = this.chatMenuItems.subList((index)*pageSize,totalcount);
            ((MediaMenuListView)currentview.getView()).DataBinds(items);
        }else if (this.albumItems!=null){
            List<UserAlbumInfo> items = this.albumItems.subList((index)*pageSize,totalcount);
            ((AlbumListView)currentview.getView()).DataBinds(items);
        }
    }
}
