package com.obdario.dynamic.adapter;

/**
 * 能按组和组内位置取出数据的分组适配器（SectionedAdapter.getItem 经由它取数据）
 */
public abstract class SingleSectionAdapter extends SectionedAdapter {

    public abstract Object getItem(int groupPosition, int childPosition);
}
