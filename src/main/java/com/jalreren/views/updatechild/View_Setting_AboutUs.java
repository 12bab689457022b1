/*
 * Shows the about-us page, whose four table rows all send their clicks to one
 * AboutUsRowClickListener created with this view.
 */
package com.jalreren.views.updatechild;

import android.view.View;
import android.widget.TableRow;

import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_Setting_AboutUs extends HelperBaseView {

    EntityUpdateChild entity;

    public View_Setting_AboutUs(EntityUpdateChild context) {
        super(context);
        entity = context;
        setViewLayout(R.layout.setting_about_us);
        initViews();
    }

    private TableRow rowSecond;
    private TableRow rowThird;
    private TableRow rowFourth;
    private TableRow rowFirst;

    private void initViews() {
        rowFirst = (TableRow) getSuperView().findViewById(R.id.setting_about_us_rowFirst);
        rowSecond = (TableRow) getSuperView().findViewById(R.id.setting_about_us_rowSecond);
        rowThird = (TableRow) getSuperView().findViewById(R.id.setting_about_us_rowThird);
        rowFourth = (TableRow) getSuperView().findViewById(R.id.setting_about_us_rowFourth);

        rowFirst.setOnClickListener(clickListener);
        rowSecond.setOnClickListener(clickListener);
        rowThird.setOnClickListener(clickListener);
        rowFourth.setOnClickListener(clickListener);
    }

    /**
     * Initialized before the constructor body calls initViews, so each row gets a non-null
     * listener.
     */
    private View.OnClickListener clickListener = new AboutUsRowClickListener(this);

    public void onDestroy() {
        // System.gc only asks the runtime for a collection, which it may ignore.
        System.gc();
    }
}
