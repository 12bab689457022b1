/*
 * Shows the items of one product, named and identified by the "name" and "proid" intent extras.
 * Each item can lead to the payment selection screen. onCreateView looks up the widgets, attaches
 * the companion listeners and then runs loadListener on a logic thread behind a loading toast.
 * Later requests go through startRequest: action 1 fetches privilege info, action 2 opens payment
 * and action 3 confirms payment with a pay mode. Each request shows a non-cancellable progress
 * dialog, and dismissToast closes both the toast and that dialog. choosePrivilege decides whether
 * a chosen item needs the privilege-info step first or can go straight to payment selection.
 * showCodeInput asks for a numeric code of up to six digits.
 */
package com.jalreren.views.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.adapter.PayPrivilegeCommAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.control.info.PayLiaoDouMainInfo$PayPrivilegeInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

import java.util.ArrayList;

/**
 * 特权应用，购物详细页面
 *
 */
public class View_Pay_Privilege_Commodity extends BaseView {
    /**
     * 商品名称
     */
    private String name;
    /**
     * 从哪一页面过来的
     */
    private String pageVal;
    /**
     * 特殊应用ID
     */
    long proId;

    /**
     * 购买项
     */
    private ListView listView;
    /**
     * 后退按钮
     */
    private ImageView backImage;

    /**
     * Logo and content widgets for the product; the companion classes fill them.
     */
    ImageView logoImage;

    TextView titleText10;

    PayPrivilegeCommAdapter adapter;

    ArrayList<PayLiaoDouMainInfo> items;

    /**
     * Starts as null and is cleared again in onDestroyView.
     */
    PayLiaoDouMainInfo selectedInfo = null;

    /**
     * Must be set before choosePrivilege reaches its payment branch, which reads its page value
     * and image URL.
     */
    PayLiaoDouMainInfo$PayPrivilegeInfo privilegeInfo = null;

    String emptyText;

    MyToast toast;

    public View_Pay_Privilege_Commodity(Context context,
                                        Container_Activity activity) {
        super(context, activity);
        this.setViewLayout(R.layout.view_pay_privilege_commodity);
    }

    @Override
    public void onCreateView(Object data) {
        this.initViews();
        this.bindListeners();
        this.loadData();
    }

    private void initViews() {
        Intent intent = this.getIntent();
        name = intent.getStringExtra("name");
        // Defaults to 0 when missing; the value 13 triggers a special first step in
        // choosePrivilege.
        proId = intent.getLongExtra("proid", 0);

        backImage = (ImageView) this
                .findViewById_EX(R.id.view_scrollmenu_back_imageview);

        items = new ArrayList<PayLiaoDouMainInfo>();
        listView = (ListView) this.findViewById_EX(R.id.view_pay_privilege_commodity_listview);
        adapter = new PayPrivilegeCommAdapter(getBaseActivity(), items);
        listView.setAdapter(adapter);


        ((TextView) this.findViewById_EX(R.id.view_scrollmenu_back_textview))
                .setText(!StringUtil.StringEmpty(name) ?
                        name : getResources().getString(R.string.view_pay_privilege_title));

        logoImage=(ImageView)this.findViewById_EX(R.id.view_pay_privilege_commodity_image);
        titleText10=(TextView)this.findViewById_EX(R.id.view_pay_privilege_commodity_content);
    }

    private void bindListeners() {
        getBaseActivity().setActivityKeyDownListener(new CommodityKeyDownListener(this));

        backImage.setOnClickListener(new CommodityBackClickListener(this));
        listView.setOnItemClickListener(new CommodityItemClickListener(this));
        // The adapter reports row actions through this callback, which lets the companion class
        // reach this view.
        adapter.m_CallBack = new CommodityAdapterCallBack(this);
    }

    CallBackListener openPayListener = new CommodityOpenPayListener(this);

    /**
     * 支付回调
     */
    CallBackListener confirmPayListener = new CommodityConfirmPayListener(this);

    /**
     * 操作确认
     */
    void choosePrivilege(PayLiaoDouMainInfo info, int action) {
        if (info != null) {
            if (proId == 13 && action == 0 && !AppData.getBooleanData("privilege_info", false)) {
                this.startStep(1);
            } else {
                long m_id = info.m_id;
                String m_paymodes = info.m_paymodes;

                if (m_id > 0 && !StringUtil.StringEmpty(m_paymodes)) {
                    pageVal = privilegeInfo.m_pageval;
                    info.m_ImagePathUrl = privilegeInfo.m_privilege_image_url;
                    ViewInstance.StartActivity(ViewEventTag.View_pay_select, this.getBaseActivity(),
                            ViewIntent.View_pay_select(pageVal, info));
                }
            }
        }
    }

    CallBackListener privilegeListener = new CommodityPrivilegeListener(this);

    CallBackListener loadListener = new CommodityLoadListener(this);

    private void loadData() {
        showToast(0, getResources().getString(R.string.toastTipLoad));
        DelegateAgent agent = new DelegateAgent();
        // Uses the logic-thread form with a single listener, unlike startRequest, which sets a
        // listener pair.
        agent.SetListener_Logic_Thread(loadListener);
        agent.executeEvent_Logic_Thread();
    }


    /**
     * Shortcut for requests that need no pay mode, as for actions 1 and 2.
     */
    final void startStep(int action) {
        startRequest(action, null);
    }

    private void showToast(int mode, String mes) {
        // Mode 0 uses the lightweight toast; any other mode uses the activity's progress dialog,
        // made non-cancellable so the user cannot dismiss it while a request runs.
        if (mode == 0) {
            toast = this.getBaseActivity().GetToast(false);
            toast.SetShowText(mes);
            toast.setToastIco(DialogsIco.LoadIng);
            toast.setViewShowState(true);
            toast.Show(0);
        } else {
            getBaseActivity().GetProgreeDialogs().setTitle(mes);
            getBaseActivity().GetProgreeDialogs().setCancelable(false);
            getBaseActivity().GetProgreeDialogs().show();
        }
    }

    /**
     * Example: startRequest(3, mode) shows the confirm-pay text in a progress dialog, wraps mode
     * in EventArges and runs confirmPayListener. For an action other than 1, 2 or 3, no text is
     * shown and no listener is set before executing.
     */
    final void startRequest(int action, String paymode) {
        if (action == 1) {
            showToast(action, getResources().getString(R.string.get_privilege_info));
        }else if(action==2){
            showToast(action, getResources().getString(R.string.get_pay_info));
        } else if(action==3){
            showToast(action, getResources().getString(R.string.confirm_pay));
        }

        DelegateAgent agent = new DelegateAgent();

        if (action == 1) {
            // The same listener object fills both slots given to SetThreadListener.
            agent.SetThreadListener(privilegeListener,
                    privilegeListener);
        }else if(action==2){
            agent.SetThreadListener(openPayListener,
                    openPayListener);
        }else if(action==3){
            agent.SetLogic_EventArges(new EventArges(paymode));
            agent.SetThreadListener(confirmPayListener, confirmPayListener);
        }
        agent.executeEvent_Logic_Thread();
    }

    final void dismissToast() {
        // Cancellation errors are swallowed so the progress dialog below is still cancelled.
        if (toast != null) {
            try {
                toast.Cancal();
            } catch (Exception e) {
            }
        }
        // Cancelled every time, since either the toast or the progress dialog may be showing.
        getBaseActivity().GetProgreeDialogs().cancel();
    }

    Handler handler = new CommodityHandler(this);

    /**
     * Builds an ok/cancel dialog around the inflated layout, with the privilege name shown above
     * the edit box. CommodityCodeInputListener gets the edit box to read the entered code.
     */
    public void showCodeInput(final Context context, final String privilegeName) {
        LayoutInflater factory = LayoutInflater.from(context);
        View contentView = factory.inflate(
                R.layout.dialogs_set_number_submit_layout, null);
        final EditText mEditText = ((EditText) contentView.findViewById(R.id.number_submit_dialog_edit));
        mEditText.setHint(R.string.input_code);
        TextView textView = (TextView) contentView.findViewById(R.id.number_submit_dialog_result);
        textView.setText(privilegeName);
        // Input is limited to 6 characters and to the numeric input type.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        CustomizeDialogs dialogs = new CustomizeDialogs(context);
        dialogs.setDialogIco(DialogsIco.Logo);
        dialogs.setTitle(R.string.set_text_split);
        dialogs.setContentView(contentView);
        dialogs.setButtonText(Function.GetResourcesString(R.string.Ok),
                Function.GetResourcesString(R.string.cancel), "");
        dialogs.setButtonProperty(DialogType.ok_cancel, new CommodityCodeInputListener(this,
                mEditText));
        dialogs.show();

        // Runs CommodityShowInputRunnable 500 ms later, after the dialog has been shown.
        mEditText.postDelayed(new CommodityShowInputRunnable(this, context), 500);
    }

    @Override
    public void onDestroyView(Object data) {

        // Cancels the toast and clears this view's fields and list so that nothing from this
        // product remains.
        if (toast != null) {
            toast.Cancal();
            toast = null;
        }

        proId = 0;
        name = null;
        pageVal = null;
        selectedInfo = null;
        titleText10 = null;
        emptyText = null;
        backImage = null;
        if (privilegeInfo != null) {
            privilegeInfo = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        adapter = null;
        listView = null;
        System.gc();
    }
}
