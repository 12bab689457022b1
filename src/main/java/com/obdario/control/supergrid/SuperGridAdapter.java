package com.obdario.control.supergrid;

import android.widget.BaseAdapter;

/**
 * 可扩展的 Adapter 基类
 */
public abstract class SuperGridAdapter extends BaseAdapter {
}
