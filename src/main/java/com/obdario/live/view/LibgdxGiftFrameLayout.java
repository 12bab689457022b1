/*
 * Inflates the libgdx_gift_animation layout, passes it to the base class's initView, makes its
 * root RelativeLayout visible and adds it as this view's child; setModel hands only non-null gift
 * models to the base class.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.live.entity.LiveGift;

public class LibgdxGiftFrameLayout extends BaseGiftFramelayout {

    private LayoutInflater inflater;

    private RelativeLayout rootRelativeLayout;

    public LibgdxGiftFrameLayout(Context context) {
        this(context, null);
    }

    public LibgdxGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so it goes through initView and the visibility change
        // before addView attaches it.
        View view = inflater.inflate(R.layout.libgdx_gift_animation, this, false);
        initView(view);

        rootRelativeLayout = (RelativeLayout) view.findViewById(R.id.rel_libgdx_gift_root);
        rootRelativeLayout.setVisibility(View.VISIBLE);
        addView(view);
    }

    @Override
    public void setModel(LiveGift model) {
        // A null model leaves the model set earlier in place.
        if (model != null) {
            super.setModel(model);
        }
    }

}
