package com.obdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalreren.R;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.common.view.AutoHeightLayout.KeyboardHeightStore;
import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chat face panel: pages of faces in a 7 x 3 grid with a row of page dots below, as high as
 * the soft keyboard. A tap on a face reports (category, entry); category 1 is the built-in emoji
 * set (FaceUtil WXFace, whose map already holds a "DE.." delete key after every 20 faces).
 */
public class ExpressPanel extends LinearLayout {

    /** Receives face taps; index is the category of the face (1 = built-in emoji). */
    public interface OnExpressItemClickListener {
        void onExpressItemClick(int index, FaceEntry expressEntry);
    }

    /** Internal tap route of the grids. */
    interface ExpressClickListener {
        void onExpressClick(int category, FaceEntry entry);
    }

    static final int CATEGORY_EMOJI = 1;
    static final int COLUMNS = 7;
    static final int ROWS = 3;
    static final int PAGE_SIZE = COLUMNS * ROWS;

    ExpressClickListener expressClickListener;
    private OnExpressItemClickListener itemClickListener;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<View>();

    public ExpressPanel(Context context) {
        this(context, null);
    }

    public ExpressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int keyboardHeight = KeyboardHeightStore.getKeyboardHeight(context);
        int indicatorPadding = getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_bottom_padding);
        int radius = getResources().getDimensionPixelSize(R.dimen.express_grid_indicator_radius);

        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(0, keyboardHeight - indicatorPadding - radius * 2)));
        indicator = new LinearLayout(context);
        indicator.setOrientation(HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        indicator.setPadding(0, 0, 0, indicatorPadding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, radius * 2 + indicatorPadding));

        expressClickListener = new ExpressClickListener() {
            @Override
            public void onExpressClick(int category, FaceEntry entry) {
                if (itemClickListener != null) {
                    itemClickListener.onExpressItemClick(category, entry);
                }
            }
        };
        if (!isInEditMode()) {
            loadCategory(CATEGORY_EMOJI, FaceUtil.FaceType.WXFace);
        }
        pager.setAdapter(new PageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        buildDots(radius);
        selectDot(0);
    }

    public void setOnExpressItemClickListener(OnExpressItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void loadCategory(int category, FaceUtil.FaceType type) {
        List<FaceEntry> all;
        try {
            HashMap<String, Integer> map = FaceUtil.getFaceMapCopy(type);
            all = map == null ? new ArrayList<FaceEntry>() : FaceUtil.toGifItems(map);
        } catch (Exception e) {
            AppLogs.logException(e);
            all = new ArrayList<FaceEntry>();
        }
        for (int start = 0; start < all.size(); start += PAGE_SIZE) {
            List<FaceEntry> page = new ArrayList<FaceEntry>(all.subList(start, Math.min(all.size(), start + PAGE_SIZE)));
            pages.add(new ExpressGridSetup(this, getContext(), category).createGrid(page));
        }
    }

    private void buildDots(int radius) {
        indicator.removeAllViews();
        if (pages.size() <= 1) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(radius, radius);
            lp.leftMargin = lp.rightMargin = radius / 2;
            indicator.addView(dot, lp);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.GRAY : Color.LTGRAY);
            indicator.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Builds one grid page of a category; the pre-draw listener fits its spacing to the height. */
    static class ExpressGridSetup {
        final ExpressPanel this$0;
        final Context context;
        final int category;
        /** -2 (wrap content): the measured size of an item view is used. */
        int itemWidth = -2;
        int itemHeight = -2;
        int paddingLeft;
        int paddingRight;
        int horizontalSpacing;
        int verticalSpacing;

        ExpressGridSetup(ExpressPanel panel, Context context, int category) {
            this.this$0 = panel;
            this.context = context;
            this.category = category;
            int pad = (int) (context.getResources().getDisplayMetrics().density * 8);
            this.paddingLeft = pad;
            this.paddingRight = pad;
        }

        GridView createGrid(List<FaceEntry> items) {
            GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            grid.setCacheColorHint(Color.TRANSPARENT);
            grid.setSelector(android.R.color.transparent);
            grid.setPadding(paddingLeft, 0, paddingRight, 0);
            ExpressItemAdapter adapter = new ExpressItemAdapter(context, items);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new ExpressItemClickListener(this));
            grid.getViewTreeObserver().addOnPreDrawListener(new ExpressGridPreDrawListener(this, grid, adapter));
            return grid;
        }
    }

    /** Face images of one page (control_facelist_gridview_item). */
    static class ExpressItemAdapter extends BaseAdapter {
        private final List<FaceEntry> items;
        private final LayoutInflater inflater;

        ExpressItemAdapter(Context context, List<FaceEntry> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.control_facelist_gridview_item, parent, false);
                convertView.findViewById(R.id.control_GridView_ItemImage_gif).setVisibility(View.GONE);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.control_GridView_ItemImage);
            image.setImageResource(items.get(position).resId);
            return convertView;
        }
    }
}
