/*
 * Shows the scores_store_layout screen after initActivity runs; its onClick handles no views.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;

import com.jalreren.R;
import com.obdario.view.BaseActivity;

public class ScoresStoreActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState,false);
        setContentView(R.layout.scores_store_layout);

    }

    @Override
    public void onClick(View v) {
    }
}
