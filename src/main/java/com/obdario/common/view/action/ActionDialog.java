package com.obdario.common.view.action;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.common.view.action.item.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的动作列表，点击一行交给 OnItemClickListener
 */
public class ActionDialog extends DialogFragment {
    public static final String TAG = "ActionDialog";

    private List<ActionItem> items = new ArrayList<ActionItem>();
    private AdapterView.OnItemClickListener listener;

    public void setItems(List<ActionItem> items) {
        this.items = items;
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<ActionItem>(getActivity(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIconRes(), 0, 0, 0);
                return view;
            }
        });
        listView.setOnItemClickListener(listener);
        dialog.setContentView(listView);
        return dialog;
    }
}
