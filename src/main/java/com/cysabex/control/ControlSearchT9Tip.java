/*
 * Search input panel that mirrors its text into one of several registered EditTexts and reports
 * each change through ViewCallBack with code 3. Construction inflates search_uitel_tip_control,
 * takes the current activity from ScreenManager and focuses the input. The host registers
 * EditTexts per type with setEditView and picks the active one with setSeacherModel or
 * setEditViewModel. hideT9Tip clears and hides the panel and closes the soft keyboard, and
 * setSearchFilter routes a filter's results into this panel.
 */
package com.cysabex.control;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.control.filter.BaseFilter;
import com.cysabex.event.FastCallBack;
import com.jalreren.R;
import com.jalreren.ScreenManager;
import com.jalreren.views.ViewConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ControlSearchT9Tip extends LinearLayout
{

	private Context context;
	private Activity activity;
	public ControlSearchT9Tip(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * UI View callback event 事件的回调接口 3:筛选回调事件
	 * */
	public FastCallBack ViewCallBack = null;

	private void initView()
	{
		LayoutInflater inflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added to this layout with
		// ViewConfig.g_publicFillLayoutParms.
		searchContentView = inflater
				.inflate(R.layout.search_uitel_tip_control, null);
		noResultView = searchContentView
				.findViewById(R.id.search_nodata_layout);
		noResultText = (TextView) searchContentView
				.findViewById(R.id.search_nodate_text);
		clearButton = (Button) searchContentView
				.findViewById(R.id.search_clear_button);
		searchInput = (AutoCompleteTextView) searchContentView
				.findViewById(R.id.search_input);

		this.addView(searchContentView, ViewConfig.g_publicFillLayoutParms);

		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The activity is captured once at construction; the keyboard checks in hideT9Tip and
		// hideInputAndTip read its window.
		activity = (Activity) ScreenManager.getScreenManager().currentActivity();
		bindListeners();
		searchInput.requestFocus();
	}


	private View searchContentView;
	/**
	 * Stays null until setTopBarView is called; until then, hideTopBar and showTopBar do nothing.
	 */
	private View topBarView=null;

	/**
	 * 空数据View
	 * */
	private View noResultView;
	/** 空数据信息显示 */
	private TextView noResultText;
	/** 清除 */
	private Button clearButton;

	/** 输入框 */
	AutoCompleteTextView searchInput;
	InputMethodManager inputMethodManager;
	/**
	 * 设置输入框在显示是提示的文字信息
	 * */
	public void setEditHideText(String text)
	{
		searchInput.setHint(text);
	}

	/** 标签显示状态标识* */
	boolean isTipShowing = false;

	/**
	 * 设置空数据内容
	 * */
	public void setNoResultInfo(String desc)
	{
		// Null is shown as empty text.
		if (desc == null)
			desc = "";
		noResultText.setText(desc);
	}

    final void hideTopBar()
    {
    	if(topBarView!=null&&topBarView.getVisibility()==View.VISIBLE)
    		topBarView.setVisibility(View.GONE);
    }

    final void showTopBar()
    {
    	if(topBarView!=null&&topBarView.getVisibility()==View.GONE)
    		topBarView.setVisibility(View.VISIBLE);
    }


	/**
	 * 绑定控制相关事件
	 * */
	private void bindListeners()
	{
		clearButton.setOnClickListener(clickListener);
		searchInput.addTextChangedListener(textWatcher);
	}

	public void hideT9Tip()
	{
		setVisibility(View.GONE);
		isTipShowing = false;

		// Clearing first means syncEditViews copies empty text into the active EditText and
		// reports an empty value. That call needs setEditView to have run and ViewCallBack to be
		// set, as it uses both without null checks.
		searchInput.setText("");
		syncEditViews(searchInput.getText());// 联动EditView 控制器
		// The keyboard is hidden unless the whole soft input mode value equals
		// SOFT_INPUT_STATE_HIDDEN.
		if(activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}
	public void hideInputAndTip()
	{
		if(activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}
	
	
	/**
	 * 显示空数据View
	 * */
	public void showNoResultView()
	{
		if (noResultView.getVisibility() != View.VISIBLE)
			noResultView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏空数据View
	 * */
	public void hideNoResultView()
	{
		if (noResultView.getVisibility() != View.GONE)
			noResultView.setVisibility(View.GONE);
	}

	/**
	 * 设置数据过滤回调事件
	 * */
	public void setSearchFilter(BaseFilter baseFilter)
	{
		// The filter's results go to filterCallBack, a SearchFilterCallBack bound to this panel.
		baseFilter.m_iFilterCallBack = filterCallBack;
	}

	/**
	 * 筛选回调事件
	 * */
	private FastCallBack filterCallBack=new SearchFilterCallBack(this);

	// 获取输入框焦点监听
	private View.OnTouchListener touchListener=new SearchTouchListener(this);

	
	// 输入监听
	private  TextWatcher textWatcher=new SearchTextWatcher(this);

	/**
	 * Key into editViews that chooses which EditText receives the mirrored text; 0 until set.
	 */
	private int searchModel=0;

	public void setSeacherModel(int typeId)
	{
		searchModel = typeId;
	}

	/**
	 * 部分功能控件绑定EditView
	 * */
	HashMap<Integer, EditText> editViews = null;
	
	/**
	 * 设置指定操作类型的editView
	 * */
	public void setEditView(int typeId, EditText editText, boolean reset)
	{

		// The map is created on first use and keeps insertion order. With reset, only the touch
		// listener is removed and the entry stays in the map. Otherwise the EditText replaces any
		// earlier one stored under typeId and gets touchListener.
		if (editViews == null)
			editViews = new LinkedHashMap<Integer, EditText>(2);
		if (reset)
			editText.setOnTouchListener(null);
		else
		{
			editViews.put(typeId, editText);
			editText.setOnTouchListener(touchListener);
		}
	}
	/**
	 * 设置编辑框模型值*/
	public void setEditViewModel(int typeId)
	{
		searchModel = typeId;
	}

	/**
	 * 获取当前所绑定的EditView
	 * */
	public EditText getEditView(int modelKey)
	{
		// Needs a prior setEditView call, which creates the map; an unregistered key returns null.
		return editViews.get(modelKey);
	}
	
	/**
	 * 设置顶部栏view
	 * */
	public void setTopBarView(View topBarView)
	{
		this.topBarView = topBarView;
	}
	/**
	 * 同步更新EditView中的数据信息
	 * */
	void syncEditViews(Editable editable)
	{	
		// Both overloads copy searchInput's current text into the active EditText, not the
		// argument; the argument only feeds the callback, with null reported as an empty string.
		EditText editView = editViews.get(searchModel);
		if (editView != null)
			editView.setText(searchInput.getText());

		/** 1筛选回调事件 */
		ViewCallBack.callback(3, editable == null ? "" : editable
				.toString());
	}
	
	/**
	 * 同步更新EditView中的数据信息
	 * */
	void syncEditViews(String value)
	{
		// 同步更新数据信息
		EditText editView = editViews.get(searchModel);
		if (editView != null)
			editView.setText(searchInput.getText());

		/** 1筛选回调事件 */
		ViewCallBack.callback(3, value == null ? "" : value.toString());
	}
	/**
	 * 清除按钮事件触发
	 * **/
	private View.OnClickListener clickListener =new  SearchClickListener(this);
}
