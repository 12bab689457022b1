package com.jalreren.views.updatechild;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;

/**
 * 点一个背景: 已在本地时选用; 还没下载时 (状态 0) 锁定它并在后台下载, 其间不能选别的.
 */
class BackGroundLocalItemClickListener implements AdapterView.OnItemClickListener {
    final View_Setting_BackGround_Local view;

    BackGroundLocalItemClickListener(View_Setting_BackGround_Local view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        BackGroundInfo info = view.gridAdapter.getItem(position);
        if (info == null) return;
        if (info.m_titleState == 2) return;
        if (info.m_titleState != 0) {
            view.selectBackground(info.m_id);
        } else if (view.lockedBgId == 0) {
            view.lockedBgId = info.m_id;
            view.gridAdapter.setItemState(info.m_id, 2);
            DelegateAgent agent = new DelegateAgent();
            agent.SetThreadListener(view.callBack, view.callBack);
            agent.SetLogic_EventArges(new EventArges(Long.valueOf(info.m_id)));
            agent.executeEvent_Logic_Thread();
        }
    }
}
