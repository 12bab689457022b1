package com.obdario.recharge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.ResetHeightViewPager;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.list.adapter.RechargeAdapter;
import com.obdario.more.entity.Recharge;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.recharge.task.PayStateTask;

import java.util.ArrayList;
import java.util.Map;

/**
 * Page 0 of RechargeCoinsActivityNew: the recharge products (payment/product_list.php, task id 9
 * as in RechargeCoinsActivity). A product's price button opens ChooseRechargeWayActivity; once
 * the list is shown the pager takes its height.
 */
public class VideoRechargeFragment extends Fragment implements ResultCallback, ActionCallback {

    private ResetHeightViewPager viewPager;
    private RechargeAdapter rechargeAdapter;

    public void setViewPager(ResetHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** The pager page this fragment stands on. */
    int getPagePosition() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_list, container, false);
        rechargeAdapter = new RechargeAdapter(getActivity(), new ArrayList<Recharge>(), this);
        ((GridView) view.findViewById(R.id.gv_recharge_list)).setAdapter(rechargeAdapter);
        new PayStateTask(this, 9).executeTask();
        return view;
    }

    @Override
    public void onResult(int type, Map<String, Object> map) {
        String result = (String) map.get("result");
        if (type == 9 && rechargeAdapter != null && !TextParseUtil.isNullOrLiteralNull(result)) {
            rechargeAdapter.setItems(new ServerResponseParser().parseRechargeList(result));
            rechargeAdapter.notifyDataSetChanged();
            if (viewPager != null && viewPager.getCurrentItem() == getPagePosition()) {
                viewPager.resetHeight(getPagePosition());
            }
        }
    }

    @Override
    public void onEvent(int actionId, Object data) {
        if (actionId == 100 && data != null && getActivity() != null) {
            Recharge recharge = (Recharge) data;
            Intent intent = new Intent(getActivity(), ChooseRechargeWayActivity.class);
            intent.putExtra("goldcoin", recharge.getTitle());
            intent.putExtra("money", recharge.getPrice_text());
            intent.putExtra("id", recharge.getId());
            intent.putExtra("pay_type", recharge.getPay_modes());
            startActivity(intent);
        }
    }

    @Override
    public void onEventWithArgs(int actionId, Object data1, Object data2, Object data3) {
    }
}
