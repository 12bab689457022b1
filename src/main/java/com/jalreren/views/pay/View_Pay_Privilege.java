/*
 * Shows a list of purchase items with a confirm button and a banner ad. onCreateView looks up the
 * widgets, attaches the companion listener classes (each gets this view) and sets the title. It
 * then shows a loading toast while logicListener runs on a logic thread, and records statistics
 * code 14. The ad always uses the USER_OPEN_PRIVILEGE type: onResume builds it on first use and
 * later reloads or restarts it based on elapsed time. The flag active is true from initViews until
 * onDestroyView.
 */
package com.jalreren.views.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.adapter.PayPrivilegeAdapter;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;

/**
 * 购物页面
 */
public class View_Pay_Privilege extends BaseView {
    /**
     * 当前所产生的任务类型
     */
    int fromType;

    /**
     * 购买项
     */
    private ListView listView;
    /**
     * 后退按钮
     */
    private ImageView backImage;

    /**
     * Gets PrivilegeConfirmClickListener in bindListeners.
     */
    Button confirmButton;

    private TextView titleText9;

    AdViewLinearLayout adView;

    PayPrivilegeAdapter adapter;

    ArrayList<PayLiaoDouMainInfo> items;

    private String emptyText = "";

    MyToast mToast;

    /**
     * Set to true in initViews and to false first thing in onDestroyView.
     */
    boolean active = true;

    /**
     * Kept so onCreateView can pass the context to StatisticsManager.
     */
    private Context context10;

    public View_Pay_Privilege(Context context, Container_Activity activity) {
        super(context, activity);
        context10 = context;
        this.setViewLayout(R.layout.view_pay_privilege);
    }

    @Override
    public void onCreateView(Object data) {
        this.initViews();
        this.bindListeners();
        loadData();
        // Recorded after loadData has started the background load, so it does not wait for the
        // data.
        StatisticsManager.operateOwn(context10, 14);
    }

    private void initViews() {
        active = true;
        Intent intent = this.getIntent();
        // Defaults to -1 when the intent has no value; onDestroyView resets it to -1 too.
        fromType = intent.getIntExtra("fromType", -1);
        backImage = (ImageView) this.findViewById_EX(R.id.view_scrollmenu_back_imageview16);
        items = new ArrayList<PayLiaoDouMainInfo>();
        listView = (ListView) this.findViewById_EX(R.id.view_pay_privilege_listview);
        // The adapter and this view share the same list instance.
        adapter = new PayPrivilegeAdapter(getBaseActivity(), items);
        listView.setAdapter(adapter);

        titleText9 = (TextView) this.findViewById_EX(R.id.view_scrollmenu_back_textview16);
        confirmButton = (Button) this.findViewById_EX(R.id.view_pay_privilege_soft_application);
    }


    private void loadData() {
        // The mode argument is ignored by showToast, which always shows the loading style.
        showToast(0,getResources().getString(R.string.toastTipLoad));
        DelegateAgent agent = new DelegateAgent();
        agent.SetListener_Logic_Thread(logicListener);
        agent.executeEvent_Logic_Thread();
    }

    private void showToast(int mode,String mes){
        // Replaces mToast with the activity's toast on each call, so onDestroyView cancels
        // whichever toast was shown last.
        mToast = this.getBaseActivity().GetToast(false);
        mToast.SetShowText(mes);
        mToast.setToastIco(DialogsIco.LoadIng);
        mToast.setViewShowState(true);
        mToast.Show(0);
    }

    private void bindListeners() {
        getBaseActivity().setActivityKeyDownListener(new PrivilegeKeyDownListener(this));

        confirmButton.setOnClickListener(new PrivilegeConfirmClickListener(this));
        // The title is set here, after the widgets are found, from a fixed resource.
        titleText9.setText(Function.GetResourcesString(R.string.view_pay_privilege_title));
        backImage.setOnClickListener(new PrivilegeBackClickListener(this));
        listView.setOnItemClickListener(new PrivilegeItemClickListener(this));
    }

    /**
     * Field initializers run before the constructor body, so both objects exist before
     * onCreateView uses them.
     */
    Handler handler = new PrivilegeHandler(this);

    CallBackListener logicListener = new PrivilegeLogicListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // First resume: the ad layout is looked up and shown.
        if (adView == null) {
            adView = (AdViewLinearLayout) this.findViewById_EX(R.id.view_pay_privilege_adviewpic_layout);
            adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.USER_OPEN_PRIVILEGE, this.getBaseActivity(), true);
        } else {
            // The key is "adview_load_TimeV260" plus the type code, with 0 when nothing is stored;
            // refresh_time defaults to 60.
            long lasttime = AppData.getLongData("adview_load_TimeV260" + AdViewLinearLayout$AdViewTipe.USER_OPEN_PRIVILEGE.getAdviewTipeCode(), 0);
            long iRet = AppTool.compareTime(lasttime, 1);
            long refresh_time = AppData.getLongData("refresh_time" + AdViewLinearLayout$AdViewTipe.USER_OPEN_PRIVILEGE.getAdviewTipeCode(), 60);
            // If the elapsed value has reached refresh_time the ad is set again; otherwise it is
            // only restarted.
            if (iRet >= refresh_time) {
                adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.USER_OPEN_PRIVILEGE, getBaseActivity(), true);
            } else {
                if (adView != null)
                    adView.RestartAd();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null)
            adView.PauseAd();
    }

    @Override
    public void onDestroyView(Object data) {
        active = false;
        if (adView != null) {
            adView.StopAdViewSwitch();
        }
        if (mToast != null) {
            mToast.Cancal();
        }
        fromType=-1;
    }
}
