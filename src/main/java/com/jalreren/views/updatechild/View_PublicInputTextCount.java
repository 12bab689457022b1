/*
 * Wraps a shared text-entry layout with a remaining-character counter and an optional emoji panel,
 * for settings sub-pages hosted by EntityUpdateChild. The constructor inflates the layout and
 * wires the edit box, the counter, the emoji button and the window's right-hand title button.
 * Typing goes to PublicInputTextWatcher, and a delayed runnable is posted to run 200 ms after
 * setup. Subclasses then tune the view with setMaxLength, setTextLengthRange, setCountVisibility
 * and setFaceVisibility, and setText loads initial content rendered through FaceUtil. The emoji
 * list is built lazily, the first time the emoji button is made visible, and it shares one
 * MyFaceImageGetter with setText.
 */
package com.jalreren.views.updatechild;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.control.FaceListControl;
import com.cysabex.control.viewflow.CircleFlowsIndicator;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_PublicInputTextCount extends HelperBaseView {
    TextView countHint;
    TextView countText;
    ImageView faceButton;
    LinearLayout faceContainer;

    protected EditText inputText;
    /** 窗口标题栏的动作按钮 (btn_right, 与其他设置子页面共用) */
    protected Button actionButton;
    // 显示最大长度
    protected int maxCount = 50;
    /**
     * Last raw value passed to setText, before emoji rendering; the counter math uses its length,
     * and it stays null until setText is called.
     */
    protected String text;
    protected String inputHint;

    protected EntityUpdateChild entity;
    public boolean m_postHttpServer = true;

    public View_PublicInputTextCount(EntityUpdateChild context) {
        super(context);
        entity = context;
        // 填充供子类公用的布局
        setViewLayout(R.layout.update_child_public_input_text_count);
        // initViews registers textWatcher, which is already non-null here because field
        // initializers run right after super(context) returns, before this constructor body.
        initViews();
    }

    private void initViews() {
        faceContainer = (LinearLayout) getSuperView().findViewById(R.id.sendFaceContainer);
        faceButton = (ImageView) getSuperView().findViewById(R.id.updatechild_publicInputText_face_button);
        inputText = (EditText) getSuperView().findViewById(R.id.updatechild_publicInputText);
        inputText.setOnClickListener(new PublicInputTextClickListener(this));
        // Looked up on the activity window's decor view rather than on this layout, because the
        // title bar button is outside the inflated layout.
        actionButton = (Button) entity.getWindow().getDecorView().findViewById(R.id.btn_right);
        countText = (TextView) getSuperView().findViewById(R.id.updatechild_publicInputTextCount);
        countHint = (TextView) getSuperView().findViewById(R.id.updatechild_publicInputTextHint);
        // Starts by showing the full allowance, 50 unless a subclass changes it later.
        countText.setText(String.valueOf(maxCount));
        inputText.addTextChangedListener(textWatcher);
        bindFaceButton(faceButton);
        postDelayed(new PublicInputDelayedRunnable(this), 200);
    }

    TextWatcher textWatcher = new PublicInputTextWatcher(this);

    /**
     * 设置表情按钮图标是否显示
     *
     * @param visibility
     */
    protected void setFaceVisibility(int visibility) {
        faceButton.setVisibility(visibility);
        if (visibility == View.VISIBLE && faceList == null) {
            // 加载表情数据列表
            initFaceList();
        }

    }

    /**
     * Becomes false when setMaxLength hides the counter; in that case no length filter is
     * installed.
     */
    boolean limitEnabled = true;

    /**
     * 设置输入框的最大长度
     *
     * @param visibility
     * @param maxLength
     */
    protected void setMaxLength(int visibility, int maxLength) {
        countText.setVisibility(visibility);
        limitEnabled = visibility == View.VISIBLE ? true : false;
        maxCount = maxLength;
        // 设置可接受的最大字符数
        if (limitEnabled) {
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
            if (text != null && text.length() > 0) {
                // The counter shows the absolute difference between the limit and the setText
                // length: a limit of 50 with 12 characters shows 38, and text of 60 characters
                // shows 10.
                countText.setText(String.valueOf(Math.abs(maxCount - text.length())));
            } else {
                countText.setText(String.valueOf(maxCount));
            }

        } else {
            // An empty filter array drops any earlier LengthFilter, so input length becomes
            // unlimited.
            inputText.setFilters(new InputFilter[0]);
        }
    }

    /**
     * Static package-private bridges to the private showSoftKeyboard and setContainerVisible, for
     * use by other classes in this package.
     */
    static void callShowSoftKeyboard(View_PublicInputTextCount view) {
        view.showSoftKeyboard();
    }

    static void callSetContainerVisible(View_PublicInputTextCount view, boolean isShow) {
        view.setContainerVisible(isShow);
    }

    /** 输入的字数范围; 计数隐藏时也照样限制 */
    protected void setTextLengthRange(int minLength, int maxLength) {
        maxCount = maxLength;
        // Unlike setMaxLength, this always installs the filter and leaves the counter's visibility
        // alone; with no text set yet the counter shows maxLength.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        countText.setText(String.valueOf(text == null ? maxCount : Math.abs(maxCount - text.length())));
    }

    protected void setCountVisibility(int visibility) {
        countText.setVisibility(visibility);
    }

    private void showSoftKeyboard() {
        // The keyboard is skipped only when softInputMode equals SOFT_INPUT_STATE_VISIBLE exactly;
        // an adjust flag combined into the same value makes it differ, so the keyboard is
        // requested.
        if (entity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            InputMethodManager imm = (InputMethodManager) entity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputText, 0);
        }
    }


    private FaceListControl faceList;
    private CircleFlowsIndicator faceIndicator;

    private void initFaceList() {
        // setFaceVisibility calls this only while faceList is null, so the list is bound once;
        // getFaceImageGetter is called first so the shared getter is set to the default face type.
        faceList = (FaceListControl) getSuperView().findViewById(R.id.faceList);
        getFaceImageGetter(FaceType.DefaultFace);
        faceIndicator = (CircleFlowsIndicator) getSuperView().findViewById(R.id.face_flowIndicator);
        faceList.setCount(1);
        faceList.bindLinearLayout(MyViewFlowsType.DefaultFace, faceIndicator);
        faceList.showFlows();
        faceList.m_FlowsListViewCallBack = new PublicInputFaceListCallBack(this);
    }

    /**
     * 获取表情工具类
     */
    private FaceUtil.MyFaceImageGetter faceImageGetter = null;

    /**
     * One getter is created lazily and reused, and every call resets its face type, so the type
     * from the most recent call applies.
     */
    MyFaceImageGetter getFaceImageGetter(FaceType fType) {
        if (faceImageGetter == null) {
            faceImageGetter = new FaceUtil.MyFaceImageGetter();
        }
        faceImageGetter.setFaceType(fType, true);
        return faceImageGetter;
    }

    /**
     * 绑定表情按钮事件
     *
     * @param faceButton
     */
    private void bindFaceButton(View faceButton) {
        if (faceButton != null) {
            faceButton.setOnClickListener(new PublicInputFaceClickListener(this));
        }
    }

    /**
     * 显示或隐藏表情控制层
     *
     * @param isShow
     */
    private void setContainerVisible(boolean isShow) {
        // Works as a toggle when isShow is true: a container that is already visible gets hidden.
        // When isShow is false it always hides the container.
        if (isShow && faceContainer != null && faceContainer.getVisibility() != View.VISIBLE) {
            faceContainer.setVisibility(View.VISIBLE);
        } else {
            faceContainer.setVisibility(View.GONE);
        }
    }

    public void setText(String text) {
        if (text == null) {
            // A null argument is stored as an empty string, so text is non-null after any setText.
            text = "";
        }
        inputText.setText(FaceUtil.GetFaceShowString(text, getFaceImageGetter(FaceType.DefaultFace), true));
        // The length comes from the rendered content, which can differ from the raw text, and the
        // cursor goes to its end capped at maxCount: a rendered length of 70 with a limit of 50
        // places it at 50.
        int length = inputText.getText().toString().length();
        int position = length > maxCount ? maxCount : length;
        inputText.setSelection(position);
        this.text = text;
    }
}
