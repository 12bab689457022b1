/*
 * Hosts an expression panel view and forwards each picked item to the hosting activity. Clicks
 * reach onExpressItemClick, which passes the index and entry on only if the activity implements
 * OnExpressSelectedListener.
 */
package com.obdario.chat.activity.recent;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.common.view.ExpressPanel;
import com.obdario.view.SpeakerFragment;

/**
 * 动态表情面板;
 */
public class ExpressPanelFragment extends SpeakerFragment implements ExpressPanel.OnExpressItemClickListener {

    public interface OnExpressSelectedListener {

        /**
         * Receives the index the panel reported together with its entry.
         */
        void onExpressSelected(int index, FaceEntry expressEntry);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_express_panel, container, false);
        ExpressPanel expressPanel = (ExpressPanel) rootView.findViewById(R.id.expressPanel);
        expressPanel.setOnExpressItemClickListener(this);
        return rootView;
    }

    @Override
    public void onExpressItemClick(int index, FaceEntry expressEntry) {
        FragmentActivity activity = getActivity();
        // Clicks are dropped when the fragment is detached or the activity does not implement the
        // listener.
        if (activity == null || !(activity instanceof OnExpressSelectedListener)) {
            return;
        }

        OnExpressSelectedListener listener = (OnExpressSelectedListener) activity;
        listener.onExpressSelected(index, expressEntry);
    }
}
