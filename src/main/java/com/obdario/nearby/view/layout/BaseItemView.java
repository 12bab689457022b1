/*
 * Base for list rows that keep a Context and build one itemView lazily in the subclass's getView.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract  class BaseItemView {

    protected View itemView;
    protected Context context;

    public BaseItemView(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }
}
