/*
 * Base ListView adapter that lays groups out as a flat list, where each group takes one header row
 * followed by its children, and maps flat positions to group and child indexes. Subclasses supply
 * the group views, child views and child counts. The group count is fixed at one, and getItem
 * casts this adapter to SingleSectionAdapter to fetch the data. Lookups, child counts and the
 * total are cached, and both notify methods clear every cache, so the data must change only
 * together with one of those calls.
 */
package com.obdario.dynamic.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedAdapter extends BaseAdapter implements PinnedHeaderListView.SectionHeaderAdapter {
    // 需要定义两个sparseArray用来描述position与group和child的映射关系
    private SparseArray<Integer> positionToGroup = new SparseArray<Integer>();
    private SparseArray<Integer> positionToChild = new SparseArray<Integer>();

    // 定义一个sparseArray用来缓存组拥有的child数量，加快对组中child的size的访问
    private SparseArray<Integer> groupChildCounts = new SparseArray<Integer>();
    /**
     * -1 means not yet computed; both notify methods reset these values to -1.
     */
    private int cachedCount = -1;
    private int cachedGroupCount = -1;

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);
    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);
    public abstract int getGroupChildCount(int groupPosition);



    //为了将group和child区分开，需要重写getViewTypeCount和getItemViewType方法，即分别为child和group项指定不同的viewType
    private static int groupViewType = 0;
    /**
     * Both types are static 0. Headers report getGroupViewType + 1, so the two types are 1 and 0,
     * matching getViewTypeCount of 2.
     */
    private static int childViewType = 0;

    /**
     * The returned value plus one must stay below getViewTypeCount's 2, so 0 is the only header
     * type that fits.
     */
    public int getGroupViewType(int groupPosition) {
        return groupViewType;
    }

    private int groupCount() {
        if (cachedGroupCount >= 0) {
            return cachedGroupCount;
        }

        // 固定只有一个组
        cachedGroupCount = 1;
        return cachedGroupCount;
        
    }
    /**
     * Each group's count is cached until the next notify call.
     */
    private int childCountOf(int groupPosition) {
        Integer childCount = groupChildCounts.get(groupPosition);
        if (childCount != null) {   //从缓存中获取
            return childCount;
        }

        childCount = getGroupChildCount(groupPosition);

        // 我们需要将该值缓存起来
        groupChildCounts.put(groupPosition, childCount);

        return childCount;
    }

    /**
     * A group with 3 children spans positions 0 to 3 (cc 0, gcc 4). Position 2 gives child 1 and
     * the header position 0 gives -1. Positions past the end return 0 and are not cached.
     */
    public int childPositionOf(int position) {  //获取position对应的组内child位置
        Integer childPos = positionToChild.get(position);   //缓存，加快查找
        if (childPos != null) {
            return childPos;
        }

        int gcc = 0;
        int cc = 0;
        for (int i = 0; i < groupCount(); i++) {
            // 将组本身也看作其中的一个child
            gcc = cc + childCountOf(i) + 1;

            if (position >= cc && position < gcc) {
                childPos = position - cc - 1;
                // 我们需要在这里将此映射关系缓存到positionToChild数组中
                positionToChild.put(position, childPos);
                return childPos;
            }
            cc = gcc;
        }

        return 0;
    }

    /**
     * Uses the same range walk as childPositionOf; a position beyond the last group returns 0.
     */
    public final int groupPositionOf(int position) {    //获取position所属的组位置
        Integer groupPos = positionToGroup.get(position);
        if (groupPos != null) {
            return groupPos;
        }

        int gcc = 0;
        int cc = 0;

        for (int groupPos1 = 0; groupPos1 < groupCount(); groupPos1++) {

            gcc = cc + childCountOf(groupPos1) + 1;
            if (position >= cc && position < gcc) {
                positionToGroup.put(position, groupPos1);
                return groupPos1;
            }
            cc = gcc;
        }

        return 0;
    }

    /**
     * With one group, only position 0 is a header; every other position falls through the loop and
     * returns false.
     */
    public final boolean isGroupHeader(int position) {  //查看position是否为组
        int gcc = 0;
        int cc = 0;
        for (int i = 0; i < groupCount(); i++) {
            gcc = cc + childCountOf(i) + 1;
            if (position == cc) {
                return true;
            } else if (position < cc) {
                return false;
            }
            cc = gcc;
        }

        return false;
    }

    @Override
    public final int getCount() {   //组头与child的总数
        if (cachedCount >= 0) {
            return cachedCount;
        }

        int count = 0;
        for (int i = 0; i < groupCount(); i++) {
            count += childCountOf(i) + 1;
        }
        cachedCount = count;
        return count;
    }

    /**
     * The subclass must be a SingleSectionAdapter or the cast throws. A header position passes
     * childPos -1.
     */
    public final Object getItem(int position) {
        int groupPos = groupPositionOf(position);   //先看当前position属于哪个组
        int childPos = childPositionOf(position);   //再看当前position属于组下的哪个child
        return ((SingleSectionAdapter) this).getItem(groupPos, childPos);   //获取真实的数据
    }

    /**
     * The id is the child index, so the header's id is -1 and ids are unique only within a group.
     */
    public final long getItemId(int position) {
        int groupPos = groupPositionOf(position);
        return childPositionOf(position);
    }
    @Override
    public final int getViewTypeCount() {
        return 2;
    }
    @Override
    public final int getItemViewType(int position) {        //根据position，确定其类型，是组还是child类的
        if (isGroupHeader(position)) {
            return getGroupViewType(groupPositionOf(position)) + 1;      //需要实现getGroupViewType方法，指定group的viewType，默认为0
        }

        int groupPos = groupPositionOf(position);
        int childPos = childPositionOf(position);
        return childViewType;
    }

    /**
     * Headers go to getGroupView; every other row goes to getChildView with the resolved group and
     * child indexes.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isGroupHeader(position)) {
            return getGroupView(groupPositionOf(position), convertView, parent);
        }

        return getChildView(groupPositionOf(position), childPositionOf(position), convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before the superclass notifies, so the list's follow-up calls
        // recount from the new data.
        positionToGroup.clear();
        positionToChild.clear();
        groupChildCounts.clear();
        cachedCount = -1;
        cachedGroupCount = -1;

        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        positionToGroup.clear();
        positionToChild.clear();
        groupChildCounts.clear();
        cachedCount = -1;
        cachedGroupCount = -1;

        super.notifyDataSetInvalidated();
    }

}
