/*
 * Shows a grid of chat functions and reports the tapped one to the hosting activity. onCreateView
 * picks one of two icon/title sets from the remote user's private_button, builds one
 * FunctionEntity per index, and installs a SpacingAdjuster that evens the column gaps after the
 * first layout. It also resets the voice changer to 0 when there is no current message id. Taps
 * are passed on only when the activity implements OnFunctionSelectedListener.
 */
package com.obdario.chat.activity.recent;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.util.TextParseUtil;
import com.obdario.chat.adapter.FunctionGridAdapter;
import com.obdario.view.SpeakerFragment;
import com.calmevik.sip.SipManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能面板;
 */
public class FunctionPanelFragment extends SpeakerFragment implements AdapterView.OnItemClickListener {

    public interface OnFunctionSelectedListener {

        void onFunctionSelected(int position, FunctionEntity function);
    }

    /**
     * Package-visible so SpacingAdjuster can measure it and set its spacing.
     */
    GridView gridView;
    /**
     * Also read by SpacingAdjuster to build a sample cell for measuring.
     */
    FunctionGridAdapter adapter;

    /**
     * Paired by index with titleResIds; both must hold the same number of entries, since the loop
     * below reads titleResIds with each logo index.
     */
    private int[] logoResIds = new int[] {
            R.drawable.selector_gift_open, R.drawable.selector_change_voice_call_open,
            R.drawable.open_private_live_bg,
            R.drawable.selector_picture_open, R.drawable.selector_private_photos_open,
            R.drawable.selector_small_video_open, R.drawable.selector_sincere_open, R.drawable.selector_emotion_open
    };
    private int[] titleResIds = new int[] {
            R.string.gift, R.string.phone, R.string.see_private_live2,
            R.string.image, R.string.privateimage, R.string.small_video, R.string.truth_text, R.string.big_express
    };

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_function_panel, container, false);
        gridView = (GridView) rootView.findViewById(R.id.functionGridView);

        // When the remote user's private_button is "0", both arrays are swapped for another
        // eight-entry set that adds the red packet and drops private live. The default set applies
        // when there is no chat instance or remote user.
        if (null != NewChatActivity.instance && NewChatActivity.instance.getRemoteUser() != null && NewChatActivity.instance.getRemoteUser().getPrivate_button().equals("0")) {
            logoResIds = new int[] {
                    R.drawable.selector_gift_open, R.drawable.selector_redpacket_open,
                    R.drawable.selector_sincere_open,
                    R.drawable.selector_change_voice_call_open,
                    R.drawable.selector_picture_open, R.drawable.selector_private_photos_open,
                    R.drawable.selector_small_video_open, R.drawable.selector_emotion_open
            };
            titleResIds = new int[] {
                    R.string.gift, R.string.redpacket,
                    R.string.truth_text, R.string.phone,
                    R.string.image, R.string.privateimage, R.string.small_video, R.string.big_express
            };
        }
        // A null or literal "null" current message id sets the call voice back to mode 0.
        if ( TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)){
            SipManager.getInstance().getPjSipHelper().changeVoice(0);
        }
        List<FunctionEntity> functionList = new ArrayList<>();
        // One entity per logo; for example, index 1 of the alternate set pairs the red packet icon
        // with its title.
        for (int i = 0, size = logoResIds.length; i < size; i++) {
            FunctionEntity functionEntity = new FunctionEntity();
            functionEntity.logoResId = logoResIds[i];
            functionEntity.titleResId = titleResIds[i];
            functionList.add(functionEntity);
        }

        adapter = new FunctionGridAdapter(getActivity(), functionList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new SpacingAdjuster(this));

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof OnFunctionSelectedListener)) {
            return;
        }

        // Grid positions match adapter positions, so the entity is the one built at that index.
        FunctionEntity function = adapter.getItem(position);
        OnFunctionSelectedListener listener = (OnFunctionSelectedListener) activity;
        listener.onFunctionSelected(position, function);
    }

}
