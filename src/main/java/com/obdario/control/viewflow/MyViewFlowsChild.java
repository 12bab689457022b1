/*
 * Holds one page of MyViewFlows and lazily builds the grid that shows the page's items;
 * MyViewFlows attaches the grid from getView, not this holder. The grid kind depends on the
 * ordinal of the view type: ordinals 1, 2, 3 and 11 give a FaceListView, 5 to 9 a
 * MediaMenuListView, and any other type gives null. Both grids send item clicks to one
 * ChildItemClickListener, which reads viewType, the grid fields and itemClickListener from this
 * holder.
 */
package com.obdario.control.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalreren.R;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.obdario.control.FaceListView;
import com.obdario.control.MediaMenuListView;
import com.obdario.control.async.EventCallback;
import com.obdario.view.ScreenUtil;

public class MyViewFlowsChild  extends View {
    private Context    context                = null;
    FaceListView       faceListView           = null;
    MediaMenuListView  mediaMenuListView      = null;
    EventCallback      itemClickListener      = null;
    MyViewFlowsType    viewType               =MyViewFlowsType.NONE;
    /**
     * Shared by both grid kinds; it reads this holder's fields at click time.
     */
    private AdapterView.OnItemClickListener itemClickHandler = new ChildItemClickListener(this);
    public MyViewFlowsChild(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the grid on the first call and returns the same instance afterwards, so the layout
     * follows the type set at that first call; a later setViewType within the same group keeps the
     * old columns and spacing.
     */
    public View getView(){
        // Branches on ordinal, so reordering the MyViewFlowsType constants changes which types get
        // which grid.
        switch(viewType.ordinal()){
            // face grid types
            case 1:
            case 2:
            case 3:
            case 11: {
                if (faceListView == null) {
                    faceListView = new FaceListView(this.context);
                    faceListView.setFocusableInTouchMode(false);
                    faceListView.setSelector(R.drawable.view_face_bg);
                    faceListView.setClickable(false);
                    // BigFace1 and BigFace2 get 4 columns, other face types 6. Screens narrower
                    // than 800 px get the smaller spacings, and on them the big-face grids keep
                    // the default vertical spacing.
                    if(viewType == MyViewFlowsType.BigFace1 ){
                        faceListView.setNumColumns(4);
                        if (ScreenUtil.screenSize().width<800){
                            faceListView.setHorizontalSpacing(5);
                        }else{
                            faceListView.setHorizontalSpacing(10);
                            faceListView.setVerticalSpacing(4);
                        }
                    } else if (viewType == MyViewFlowsType.BigFace2 ) {
                        faceListView.setNumColumns(4);
                        if (ScreenUtil.screenSize().width<800){
                            faceListView.setHorizontalSpacing(5);
                        }else{
                            faceListView.setHorizontalSpacing(10);
                            faceListView.setVerticalSpacing(4);
                        }
                    } else {
                        faceListView.setNumColumns(6);
                        if (ScreenUtil.screenSize().width<800){
                            if (viewType==MyViewFlowsType.DefaultGifFace) {
                                faceListView.setHorizontalSpacing(3);
                                faceListView.setVerticalSpacing(7);
                            }else {
                                faceListView.setHorizontalSpacing(5);
                                faceListView.setVerticalSpacing(10);
                            }
                        }else{
                            if (viewType==MyViewFlowsType.DefaultGifFace) {
                                faceListView.setHorizontalSpacing(6);
                                faceListView.setVerticalSpacing(6);
                            }else {
                                faceListView.setHorizontalSpacing(7);
                                faceListView.setVerticalSpacing(11);
                            }
                        }
                    }
                    // Padding follows the same width split: DefaultFace and DefaultGifFace share
                    // one padding on narrow screens but differ on wide ones.
                    if (ScreenUtil.screenSize().width<800){
                        if (viewType == MyViewFlowsType.DefaultFace) {
                            faceListView.setPadding(20, 14, 19, 6);
                        }else if(viewType==MyViewFlowsType.DefaultGifFace){
                            faceListView.setPadding(20, 14, 19, 6);
                        }else{
                            faceListView.setPadding(20, 6, 19, 6);
                        }
                    }else{
                        if (viewType==MyViewFlowsType.DefaultFace) {
                            faceListView.setPadding(20, 20, 18, 6);
                        }else if(viewType==MyViewFlowsType.DefaultGifFace){
                            faceListView.setPadding(20, 18, 16, 8);
                        }else {
                            faceListView.setPadding(30, 10, 27, 10);
                        }
                    }
                    faceListView.setGravity(Gravity.CENTER);
                    faceListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    // Clicks reach ChildItemClickListener, which looks up the face in this grid by
                    // position.
                    faceListView.setOnItemClickListener(itemClickHandler);
                }
                return faceListView;
            }
            // chat menu types
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            {
                if(mediaMenuListView == null){
                    mediaMenuListView = new MediaMenuListView(context);
                    mediaMenuListView.setFocusableInTouchMode(false);
                    mediaMenuListView.setClickable(false);
                    mediaMenuListView.setSelector(R.drawable.transparent);
                    // ChatMenu_Base gets 3 columns, the other menu types 4; only wide screens set
                    // a vertical spacing.
                    if(viewType== MyViewFlowsType.ChatMenu_Base){
                        mediaMenuListView.setNumColumns(3);
                    }else{
                        mediaMenuListView.setNumColumns(4);
                    }
                    if (ScreenUtil.screenSize().width<800){
                        mediaMenuListView.setHorizontalSpacing(2);
                        mediaMenuListView.setPadding(5,12,5,2);
                    }else{
                        mediaMenuListView.setHorizontalSpacing(4);
                        mediaMenuListView.setVerticalSpacing(6);
                        mediaMenuListView.setPadding(6,18,6,10);
                    }
                    mediaMenuListView.setGravity(Gravity.CENTER);
                    mediaMenuListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                    mediaMenuListView.setOnItemClickListener(itemClickHandler);
                    // Both returns give the same field; this one runs right after creation.
                    return mediaMenuListView;
                }
                return mediaMenuListView;
            }
            default:
                break;
        }
        // Types outside both groups have no grid.
        return  null;
    }
    /**
     * Read by ChildItemClickListener at click time, so it may be set before or after the grid
     * exists.
     */
    public void setOnItemClickListener(final EventCallback listener) {
        this.itemClickListener = listener;
    }
    /**
     * Builds the grid for the new type at once unless a grid of that group already exists.
     */
    public void setViewType(final MyViewFlowsType viewType) {
        this.viewType = viewType;
        this.getView(); //init
    }
}
