/*
 * Shows one page of gifts in a grid: onCreate reads the gift list, source index and preselected
 * position from the arguments Bundle, and onCreateView builds a LiveGiftAdapter over them once and
 * then keeps returning that same root view. Grid clicks go to a GiftItemClickListener, and
 * sendGiftBroadcast announces a chosen gift through a broadcast on the application instance.
 * setGiftListener must be called before the view is first created, because the adapter receives
 * the listener only when it is constructed.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter2.LiveGiftAdapter;

import java.util.List;

//只负责网格
public class GiftGridFragment extends BaseFragment {

    int pagerSelected = 0;

    List<Gift> gifts;
    private int indexFrom;
    private View rootView;
    private GridView giftGrid;
    private LiveGiftAdapter adapter;
    private LiveGiftFragment giftListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing int key reads as 0, so pagerSelected and
        // indexFrom default to 0.
        gifts = (List<Gift>) getArguments().getSerializable("itemGift");
        indexFrom = getArguments().getInt("indexfrom");
        pagerSelected = getArguments().getInt("pagerSelected");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse path: the cached view is detached from its old parent first, since adding a view
        // that still has a parent throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.live_gift_gridview, container, false);
            giftGrid = (GridView) rootView.findViewById(R.id.grid);
            adapter = new LiveGiftAdapter(giftListener, getActivity(), indexFrom, gifts);
            adapter.setSelectedPosition(pagerSelected);
            giftGrid.setOnItemClickListener(new GiftItemClickListener(this));
            giftGrid.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
    }

    public void setGiftListener(LiveGiftFragment giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * 发送选中礼物的广播
     *
     * @param cgit 礼物实体
     */
    void sendGiftBroadcast(Gift cgit) {
        Intent intent = new Intent(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
        intent.putExtra("live_selected_gift", cgit);
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
