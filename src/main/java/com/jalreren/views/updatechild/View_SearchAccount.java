/*
 * Hosts the account search page: a keyword box that takes focus immediately, a clear button, and a
 * save listener that the host activity gets from getSaveListener. Text changes, clear clicks, the
 * save action, a task posted to run 200 ms after setup, a CallBackListener and a Handler are each
 * delegated to SearchAccount helper classes that are given this view. The view itself provides
 * keyboard show and hide helpers and one reusable loading toast.
 */
package com.jalreren.views.updatechild;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.event.CallBackListener;
import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_SearchAccount extends HelperBaseView {

    EntityUpdateChild entity;

    public View_SearchAccount(EntityUpdateChild context) {
        super(context);
        entity = context;
        setViewLayout(R.layout.update_child_search_account);
        initViews();
    }

    EditText searchInput;
    ImageView clearButton;
    String keyword;

    boolean isSearching = false;
    long lastSearchTime = 0;

    private MyToast toast = null;
    private InputMethodManager inputMethodManager = null;
    /**
     * Loaded from string resources in initViews; it is empty until then.
     */
    String hint = "";

    private void initViews() {
        this.searchInput = (EditText) getSuperView().findViewById(
                R.id.keyword_input);
        this.clearButton = (ImageView) getSuperView().findViewById(
                R.id.clearButton);
        this.inputMethodManager = (InputMethodManager) entity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        this.hint = Function.GetResourcesString(R.string.updatechild_search_account_hint);

        // Focus is requested before the delayed task is posted, so the box already has focus when
        // that task runs.
        this.searchInput.requestFocus();
        this.searchInput.addTextChangedListener(new SearchAccountTextWatcher(this));
        this.clearButton.setOnClickListener(new SearchAccountClearClickListener(this));
        postDelayed(new SearchAccountDelayedRunnable(this), 200);
    }

    /**
     * Created during field initialization, before the constructor body runs, so getSaveListener
     * never returns null.
     */
    private View.OnClickListener saveListener = new SearchAccountSaveClickListener(this);

    public View.OnClickListener getSaveListener() {
        return saveListener;
    }

    final void hideSoftKeyboard() {
        // Skipped only when softInputMode is exactly SOFT_INPUT_STATE_HIDDEN; an adjust flag
        // combined into the value makes it differ, so the hide call still runs.
        if (entity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    final void showSoftKeyboard() {
        if (entity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            inputMethodManager.showSoftInput(searchInput, 0);
        }
    }

    /**
     * 显示进度的utils
     *
     * @param message
     * @param isCancel
     */
    public void showProgressToast(String message, boolean isCancel) {
        // One MyToast is created on first use and reused. When isCancel is true it is cancelled
        // and message is ignored; otherwise it shows message with the loading icon.
        if (toast == null) {
            toast = new MyToast(entity, false);
        }
        if (isCancel) {
            toast.Cancal();
        } else {
            toast.SetShowText(message);
            toast.setToastIco(DialogsIco.LoadIng);
            toast.setViewShowState(true);
            toast.Show(0);
        }
    }

    CallBackListener callBack = new SearchAccountCallBack(this);

    Handler handler = new SearchAccountHandler(this);
}
