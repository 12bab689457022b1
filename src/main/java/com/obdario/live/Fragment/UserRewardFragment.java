/*
 * Shows a reward message and an amount taken from the fragment arguments, with an OK area that
 * closes the notice. Both layouts share RewardOkClickListener, which reacts only to the OK layout
 * by broadcasting a close request. Text is set only when the argument passes
 * TextParseUtil.isNotNullOrLiteralNull; otherwise the layout's own text stays.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;

public class UserRewardFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private TextView textView, valueView;
    private LinearLayout totalLayout, okLayout;
    private String rewardText = "", moneyText = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null. "reward" and "money" may be absent, in which case
        // getString leaves the fields null.
        Bundle bundle = getArguments();
        rewardText = bundle.getString("reward");
        moneyText = bundle.getString("money");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_user_reward, container, false);

        totalLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_userreward_total);
        // Giving the total layout the listener makes it clickable, so taps on it are taken, though
        // the listener does nothing for this view.
        totalLayout.setOnClickListener(clickListener);
        okLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_userreward_ok);
        okLayout.setOnClickListener(clickListener);
        valueView = (TextView) rootView.findViewById(R.id.layout_live_userreward_value);
        textView = (TextView) rootView.findViewById(R.id.layout_live_userreward_text);

        if (TextParseUtil.isNotNullOrLiteralNull(moneyText)) {
            valueView.setText(moneyText);
        }
        if (TextParseUtil.isNotNullOrLiteralNull(rewardText)) {
            textView.setText(rewardText);
        }
        return rootView;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onVisibleChanged(boolean state) {
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener exists before
     * onCreateView uses it.
     */
    View.OnClickListener clickListener = new RewardOkClickListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
