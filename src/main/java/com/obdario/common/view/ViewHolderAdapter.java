/*
 * Adapter base that inflates one layout per row and caches the row's child views, looked up by a
 * fixed list of ids, in the row's tag. On reuse that cached list is rebound. Subclasses supply
 * bindItemView, which is called once for each cached child with that child and the row's item.
 */
package com.obdario.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewHolderAdapter<DataType> extends BaseAdapter {
    protected Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setItems and addItems copy elements in, and getItems returns this same
     * live list.
     */
    private List<DataType> items = new ArrayList();
    private int layoutId;
    private int[] viewIds;

    protected abstract void bindItemView(int position, View view, DataType item);

    public ViewHolderAdapter(Context context, int layoutId, int[] viewIds) {
        this.context = context;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
        // The "layout_inflater" string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public List<DataType> getItems() {
        return this.items;
    }

    public void setItems(List<DataType> list) {
        // The invalidation is sent before the contents change. The list is copied, so later edits
        // to the caller's list do not reach the adapter.
        notifyDataSetInvalidated();
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        List itemViews;
        if (view == null) {
            // The tag holds children in viewIds order, with null where an id is absent;
            // bindItemViews skips those nulls.
            view = this.inflater.inflate(this.layoutId, viewGroup, false);
            itemViews = new ArrayList();
            for (int index = 0; index < this.viewIds.length; index++) {
                itemViews.add(view.findViewById(this.viewIds[index]));
            }
            view.setTag(itemViews);
        } else {
            itemViews = (List) view.getTag();
        }
        bindItemViews(position, itemViews);
        return view;
    }

    /**
     * Appends without sending any change notification itself.
     */
    public void addItems(List<DataType> list) {
        this.items.addAll(list);
    }

    private void bindItemViews(int position, List<View> list) {
        DataType item = this.items.get(position);
        // A null item skips binding, so a recycled row keeps the previous item's content.
        if (item != null) {
            for (int index = 0; index < list.size(); index++) {
                View view = list.get(index);
                if (view != null) {
                    // bindItemView is called once per child, so the subclass must use the view
                    // argument to tell which child it is filling.
                    bindItemView(position, view, item);
                }
            }
        }
    }

    /**
     * Sets an empty string when the input is null or empty.
     */
    protected final void setTextOrEmpty(TextView textView, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        textView.setText(str);
    }
}
