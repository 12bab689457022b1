/*
 * Shows the chat room's function shortcuts as a grid and passes taps to the hosting activity.
 * onCreate picks parallel icon and title arrays by ChatMessageManager.mode: three entries (gift,
 * image, photo) when it is 1, and four otherwise. onCreateView must run after it, because it turns
 * those arrays into one map per item for a SimpleAdapter. It also sets the column count to match,
 * attaches a title binder and adds a one-shot layout listener that spreads the items horizontally.
 * A click hands the item's position and map to the activity if the activity implements
 * FunctionPanelListener.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.jalreren.R;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.util.AppUtils;
import com.obdario.view.SpeakerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionPanelFragment extends SpeakerFragment implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Parallel arrays filled in onCreate, where index i of each describes grid item i.
     */
    private int iconIds[];
    private int titleIds[];
    /**
     * Matched by position with viewIds: logo goes to the icon view, title to the text view and new
     * to the badge view.
     */
    private final String itemKeys[] = {
            "logo", "title", "new"
    };
    private final int viewIds[] = {
            R.id.logoImageView, R.id.titleTextView, R.id.newImageView
    };
    GridView gridView;
    SimpleAdapter adapter;

    public FunctionPanelFragment() {
        iconIds = null;
        titleIds = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (ChatMessageManager.mode == 1) {
            iconIds = (new int[]{
                    R.drawable.selector_gift_open, R.drawable.selector_picture_open, R.drawable.selector_camera_open
            });
            titleIds = (new int[]{
                    R.string.gift, R.string.image, R.string.take_photo
            });
        } else {
            iconIds = (new int[]{
                    R.drawable.selector_gift_open, R.drawable.selector_picture_open, R.drawable.selector_emotion_open, R.drawable.selector_notice_open
            });
            titleIds = (new int[]{
                    R.string.gift, R.string.image, R.string.big_express, R.string.family_notice
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_chatroom_function_panel, viewgroup, false);
        gridView = (GridView) view.findViewById(R.id.functionGridView);
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> map;
        for (int i = 0; i < iconIds.length; i++) {
            map = new HashMap<>();
            map.put(itemKeys[0], iconIds[i]);
            map.put(itemKeys[1], titleIds[i]);
            // Positions 4 and 5 get a badge drawable while their preference (default true) is set,
            // and -1 otherwise; other positions put no new key.
            switch (i) {
                case 4:
                    map.put(itemKeys[2], AppUtils.getBooleanPreference("small_truth_new_show", true) ? R.drawable.ms_chat_add_new : -1);
                    break;
                case 5:
                    map.put(itemKeys[2], AppUtils.getBooleanPreference("small_private_truth_new_show", true) ? R.drawable.ms_chat_add_new : -1);
                    break;
                default:
                    break;
            }
            data.add(map);
        }

        adapter = new SimpleAdapter(getActivity(), data, R.layout.function_grid_item, itemKeys, viewIds);
        adapter.setViewBinder(new FunctionItemViewBinder(this));

        // The column count equals the item count in each mode, so every entry fits in a single
        // row.
        if (ChatMessageManager.mode == 1) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(4);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Spacing needs the grid's real width, so it is computed after the first layout pass.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridSpacingLayoutListener(this));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        FragmentActivity fragmentactivity = getActivity();
        // Nothing happens if the fragment is detached or the activity does not implement the
        // listener.
        if (fragmentactivity != null && (fragmentactivity instanceof FunctionPanelFragment.FunctionPanelListener)) {
            Map<String, Object> map = (Map<String, Object>) adapter.getItem(i);
            ((FunctionPanelFragment.FunctionPanelListener) fragmentactivity).onFunctionItemClick(i, map);
        }
    }

    /**
     * Receives the tapped position and the item's map with its logo, title and optional new
     * entries.
     */
    public interface FunctionPanelListener {

        void onFunctionItemClick(int i, Map<String, Object> map);
    }
}
