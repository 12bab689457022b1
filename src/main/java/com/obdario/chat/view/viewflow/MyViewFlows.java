package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.control.async.EventCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of face or media-menu pages: the items are cut into pages of pageNums, each page a
 * MyViewFlowsChild grid; item taps go to flowsChangeListener with the type's code.
 */
public class MyViewFlows extends ViewPager {

    /** Hears the pager of faces change. */
    public interface FlowListener {
    }

    public MyViewFlowsType viewFlowsType = MyViewFlowsType.NONE;
    public EventCallback flowsChangeListener;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewFlowsLayoutListener(this);
    int selectedPosition = 0;
    private int pageNums = 1;
    private List<FaceEntry> faces = new ArrayList<FaceEntry>();
    private List<MediaMenuInfo> menus = new ArrayList<MediaMenuInfo>();
    private CircleFlowsIndicator indicator;

    public MyViewFlows(Context context, int sideBuffer) {
        super(context);
        setOffscreenPageLimit(Math.max(1, sideBuffer));
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                showPage();
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setPageNums(int pageNums) {
        this.pageNums = Math.max(1, pageNums);
    }

    public void setItems_Face(List<FaceEntry> items) {
        faces = items;
    }

    public void setItems_ChatMenu(List<MediaMenuInfo> items) {
        menus = items;
    }

    public void setViewFlowsType(MyViewFlowsType type) {
        this.viewFlowsType = type;
    }

    public void setFlowsIndicator(CircleFlowsIndicator indicator) {
        this.indicator = indicator;
        showPage();
    }

    public void setSelection(int position) {
        setCurrentItem(position, false);
    }

    /** Builds the pages again for the items of this type. */
    public void refreshFlows(MyViewFlowsType type) {
        viewFlowsType = type;
        setAdapter(new PageAdapter());
        showPage();
    }

    private int itemCount() {
        return isMenu() ? menus.size() : faces.size();
    }

    private boolean isMenu() {
        int ordinal = viewFlowsType.ordinal();
        return ordinal >= 5 && ordinal <= 9;
    }

    private void showPage() {
        if (indicator != null && getAdapter() != null) {
            indicator.setPages(getAdapter().getCount(), getCurrentItem());
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (itemCount() + pageNums - 1) / pageNums;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyViewFlowsChild child = new MyViewFlowsChild(getContext());
            child.setOnItemClickListener(flowsChangeListener);
            child.setType(viewFlowsType);
            int from = position * pageNums;
            int to = Math.min(from + pageNums, itemCount());
            if (isMenu()) {
                child.mediaMenuListView.setMenuList(new ArrayList<MediaMenuInfo>(menus.subList(from, to)));
            } else if (child.faceListView != null) {
                child.faceListView.setItems(new ArrayList<FaceEntry>(faces.subList(from, to)), viewFlowsType);
            }
            View page = child.getView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
