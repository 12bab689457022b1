package com.obdario.dynamic.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 动态详情的评论/点赞/守护列表：分组适配器（SectionedAdapter）的组头作为普通行显示，随列表滚动
 */
public class PinnedHeaderListView extends ListView {

    /** 分组的适配器 */
    public interface SectionHeaderAdapter {
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
