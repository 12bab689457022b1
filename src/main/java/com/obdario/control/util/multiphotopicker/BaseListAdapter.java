/*
 * Base adapter for list views backed by a list of items, where each subclass only fills a row.
 * getView obtains a ViewHolder for the position through ViewHolder.get with the layout id, hands
 * it and the item to the abstract convert2, and returns the holder's view.
 */
package com.obdario.control.util.multiphotopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Stored by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    protected List<T> items;
    protected final int layoutId;

    public BaseListAdapter(Context context, LinkedList<T> list,
            int layoutLayoutId) {
        this.context = context;
        LayoutInflater.from(this.context);
        this.items = list;
        this.layoutId = layoutLayoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView and layoutId go to ViewHolder.get, which supplies the holder that convert2
        // fills.
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert2(viewHolder, items.get(position));
        return viewHolder.getConvertView();
    }
    
    /**
     * 通过实现 convert2 方法来实现将数据放到对应的View中。
     */
    public abstract void convert2(ViewHolder viewHolder, T item);
}
