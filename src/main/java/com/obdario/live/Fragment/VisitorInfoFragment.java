/*
 * Shows a visitor's intro text from the "introText" argument in a single layout. The layout gets
 * VisitorInfoClickListener, which does nothing. The text is set only when
 * TextParseUtil.isNotNullOrLiteralNull accepts it; otherwise the layout's default stays.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;

public class VisitorInfoFragment extends BaseFragment {

    private View rootView;
    private TextView introTextView;
    private LinearLayout introLayout;

    private String introText = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; a missing "introText" key leaves the field null.
        Bundle bundle = getArguments();
        introText = bundle.getString("introText");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_vistantinfo, container, false);

        introLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_vistant);
        // The listener makes the layout clickable, so taps on it stop there and trigger nothing.
        introLayout.setOnClickListener(new VisitorInfoClickListener(this));
        introTextView = (TextView) rootView.findViewById(R.id.live_vistant_introtext);
        if (TextParseUtil.isNotNullOrLiteralNull(introText)) {
            introTextView.setText(introText);
        }
        return rootView;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onVisibleChanged(boolean state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
    }
}
