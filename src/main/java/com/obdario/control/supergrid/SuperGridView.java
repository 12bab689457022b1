package com.obdario.control.supergrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A grid that lays all its items out at once (rows of numColumns equal cells), so it can sit in
 * a ScrollView. A cell click reports the cell, its item view and its position.
 */
public class SuperGridView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(LinearLayout item, View view, int position);
    }

    /** The items of a SuperGridView; notifyDataSetChanged lays the grid out again. */
    public abstract static class GridAdapter {
        SuperGridView gridView;

        public abstract int getCount();

        public abstract Object getItem(int position);

        public abstract long getItemId(int position);

        public abstract View getItemView(int position);

        public void notifyDataSetChanged() {
            if (gridView != null) {
                gridView.layoutItems();
            }
        }
    }

    OnItemClickListener onItemClickListener;
    private GridAdapter adapter;
    private int numColumns = 1;

    public SuperGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SuperGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        layoutItems();
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        adapter.gridView = this;
        layoutItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    void layoutItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LinearLayout row = null;
        for (int position = 0; position < adapter.getCount(); position++) {
            if (position % numColumns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LinearLayout cell = new LinearLayout(getContext());
            View itemView = adapter.getItemView(position);
            cell.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(new SuperGridItemClickListener(this, cell, itemView, position));
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
        // The last row keeps equal cell widths when it is not full.
        int rest = adapter.getCount() % numColumns;
        if (row != null && rest != 0) {
            for (int i = rest; i < numColumns; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            }
        }
    }
}
