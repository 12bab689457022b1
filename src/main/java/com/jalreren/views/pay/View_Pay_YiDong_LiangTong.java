/*
 * Payment form for one of two product types, chosen by the "type" extra. The type selects the
 * title, the formatted hint texts and the icon. Product id, price, page value and fromType also
 * come from the intent. After setup, logicListener runs on a logic thread through DelegateAgent.
 * Companion listeners watch the account and code fields and handle the back and submit buttons. A
 * payment is started through callStartPayThread, which calls Pay_LiaoDou.PayYidongLiangTo on a new
 * thread and posts the outcome to handler as message 4 or 3.
 */
package com.jalreren.views.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

/**
 * 移动联通页面
 *
 */

public class View_Pay_YiDong_LiangTong extends BaseView {
    /**
     * 产品类型
     */
    int type;
    /**
     * 当前所产生的任务类型
     */
    int fromType;

    /**
     * Read from the "id" extra, default 0, and passed to the payment call.
     */
    long productId;

    /**
     * Read from the intent with the field's own initial value 0.0 as the default.
     */
    private double price;

    /**
     * Read from the "pageval" extra and passed to the payment call.
     */
    String pageVal;
    /**
     * 第一个提示文字
     */
    TextView firstHintText;
    /**
     * 第二个提示文字
     */
    TextView secondHintText;
    /**
     * 账号
     */
    EditText accountEdit;
    /**
     * 验证码编辑框
     */
    EditText codeEdit;
    /**
     * 图片类别显示
     */
    private ImageView iconImage;
    /**
     * 网页浏览
     */
    WebView webView;
    /**
     * 后退按钮
     */
    private ImageView backImage;
    /**
     * 标题
     */
    private TextView titleText11;

    private Button submitButton;

    /**
     * Layouts and hint text looked up for the companion classes; this view does not change them.
     */
    LinearLayout leftLayout;

    LinearLayout rightLayout;

    TextView hintText;

    public View_Pay_YiDong_LiangTong(Context context, Container_Activity activity) {
        super(context, activity);
        this.setViewLayout(R.layout.view_pay_yidong);
    }

    @Override
    public void onCreateView(Object data) {
        this.initViews();
        this.bindListeners();
        this.loadData();
    }

    private void initViews() {
        Intent intent = this.getIntent();
        type = intent.getIntExtra("type", 0);
        productId = intent.getLongExtra("id", 0);
        price = intent.getDoubleExtra("price", price);
        pageVal = intent.getStringExtra("pageval");
        fromType = intent.getIntExtra("fromType", 0);

        backImage = (ImageView) this.findViewById_EX(R.id.view_scrollmenu_back_imageview8);
        titleText11 = (TextView) this.findViewById_EX(R.id.view_pay_yidong_title);

        firstHintText = (TextView) this.findViewById_EX(R.id.view_pay_yidong_first_hint_tip);
        secondHintText = (TextView) this.findViewById_EX(R.id.view_pay_yidong_second_hint_tip);

        accountEdit = (EditText) this.findViewById_EX(R.id.view_pay_yidong_account);
        codeEdit = (EditText) this.findViewById_EX(R.id.view_pay_yidong_auth_code);

        iconImage = (ImageView) this.findViewById_EX(R.id.view_pay_yidong_icon_image);
        //浏览器
        webView = (WebView) this.findViewById_EX(R.id.view_pay_yidong_web_view);

        submitButton = (Button) this.findViewById_EX(R.id.view_pay_yidong_submit_btn);

        leftLayout = (LinearLayout) this.findViewById_EX(R.id.view_pay_yidong_first_left_gravity);
        rightLayout = (LinearLayout) this.findViewById_EX(R.id.view_pay_yidong_second_left_gravity);
        hintText = (TextView) this.findViewById_EX(R.id.view_pay_yidong_user_hint_text);

        // Makes the activity's toast show at the bottom for this screen.
        getBaseActivity().GetToast(true).SetShowLocationOnButtom(true);

        //初始化编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * Text watchers are attached before the click listeners; the watchers are field objects that
     * already exist when this runs.
     */
    private void bindListeners() {

        accountEdit.addTextChangedListener(accountWatcher);
        codeEdit.addTextChangedListener(codeWatcher);

        backImage.setOnClickListener(new YiDongBackClickListener(this));
        submitButton.setOnClickListener(new YiDongSubmitClickListener(this));
    }


    private void loadData() {

        // Type 1 formats its hints with 17 and 18, and type 2 with 15 and 19. Any other type keeps
        // the layout's texts and icon but still starts the logic load.
        switch (type) {
            case 1: {
                titleText11.setText(this.getResources().getString(R.string.AIliao_LC_text));
                setHintText(firstHintText,
                        R.string.view_pay_yidong_first_hint_text, 17);
                setHintText(secondHintText,
                        R.string.view_pay_yidong_second_hint_text, 18);
                iconImage.setImageResource(R.drawable.icon_pay_yd);
                break;
            }
            case 2: {
                titleText11.setText(this.getResources().getString(R.string.AIliao_LC_text2));
                setHintText(firstHintText,
                        R.string.view_pay_lantong_first_hint_text, 15);
                setHintText(secondHintText,
                        R.string.card_password_digits_format, 19);
                iconImage.setImageResource(R.drawable.icon_pay_lt);
                break;
            }
        }

        DelegateAgent agent = new DelegateAgent();
        agent.SetListener_Logic_Thread(logicListener);
        agent.executeEvent_Logic_Thread();
    }

    CallBackListener logicListener = new YiDongLogicListener(this);

    /**
     * Formats the string resource with number as its argument, clamping negatives to 0. For
     * example, 17 is passed as is and -3 becomes 0.
     */
    void setHintText(TextView mTextView, int resId, int number) {
        mTextView.setText(this.getResources().getString(resId,
                number < 0 ? 0 : number));
    }

    TextWatcher accountWatcher = new YiDongAccountWatcher(this);

    TextWatcher codeWatcher = new YiDongCodeWatcher(this);

    Handler handler = new YiDongHandler(this);

    /**
     * Static bridge that lets the companion classes start the private payment thread on a given
     * view.
     */
    static void callStartPayThread(View_Pay_YiDong_LiangTong view, int actionid, String account, String authocode) {
        view.startPayThread(actionid, account, authocode);
    }

    /**
     * Runs the request off the UI thread. Action id 1 sends the code "YD"; any other id sends
     * "LT".
     */
    private void startPayThread(final int actionid, final String account,
                                final String authocode) {
        new Thread() {
            public void run() {
                payRequest(account, authocode,
                        actionid == 1 ? "YD" : "LT");
            }

            ;
        }.start();
    }

    private void payRequest(String account, String authocode,
                            String code) {
        // Blocks this worker thread until the payment call returns its EventArges.
        EventArges mEventArges = Pay_LiaoDou.PayYidongLiangTo(productId, account, pageVal, authocode, code);
        Message message = Message.obtain();
        // The sender must be a Boolean: true posts what 4, anything false posts what 3. Both
        // messages carry the result's event data as obj.
        if ((Boolean) mEventArges.getSender()) {
            message.what = 4;
            message.obj = mEventArges.getEventAges();
        } else {
            message.what = 3;
            message.obj = mEventArges.getEventAges();
        }
        // Hands the result from the worker thread to the handler, where the companion class reacts
        // to codes 3 and 4.
        handler.sendMessage(message);
    }

    @Override
    public void onDestroyView(Object data) {
    }

}
