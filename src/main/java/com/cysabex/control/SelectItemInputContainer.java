/*
 * Chip-style input: each added SelecItemInputInfo becomes an inflated item view placed before a
 * single-line EditText that stays the last child. Items are kept in an insertion-ordered map keyed
 * by an int. Tapping an item's text or check selects it; a second tap, a tap on the item itself,
 * or delete on an empty EditText removes an item, and removals and text changes are reported
 * through m_iViewBack. onMeasure and onLayout share layoutItems, which wraps children into lines,
 * computes the height and, given a ScrollView and maxLine, resizes that ScrollView.
 */
package com.cysabex.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysabex.control.info.SelecItemInputInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectItemInputContainer extends ViewGroup {

	public Context context;
	private LayoutInflater inflater;
	
	ScrollView scrollView;// 滚动控件
	int maxLine = 0;// 最大行数
	int minHeight = 0;//最小高度
	String hintText = "";// 提示文字

	/**
	 * The LayoutParams below is one instance shared by the EditText and every item, so changing it
	 * affects all of them.
	 */
	int itemHeight = ViewConfig.GetScreenScaleSize(32);// itemView
															// item高度
	int itemSpacing = ViewConfig.GetScreenScaleSize(2);// itemView
															// item 间距
	android.view.ViewGroup.LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);

	public SelectItemInputContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The EditText starts as the only child; items are inserted at getChildCount() - 1 so it
		// stays last.
		this.initEditText();
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSelection();
				if (m_ev_edit != null)
					m_ev_edit.setFocusable(true);
			}

		});
	}

	public void setScroll(ScrollView scrollView) {
		setScroll(scrollView, 0);
	}

	/**
	 * A maxLine of 0 turns off the ScrollView resizing in layoutItems. minHeight falls back to the
	 * suggested minimum only while it is not positive.
	 */
	public void setScroll(ScrollView scrollView, int maxLine) {
		this.scrollView = scrollView;
		this.maxLine = maxLine;
		this.scrollView.setMinimumHeight(ViewConfig.GetScreenScaleSize(36));
		if(minHeight<=0){
			minHeight = this.getSuggestedMinimumHeight();
		}
	}

	public void setMaxLine(int maxLine) {
		this.maxLine = maxLine;
	}

	HashMap<Integer, SelecItemInputInfo> infoMap = new LinkedHashMap<Integer, SelecItemInputInfo>();// 包含所有的itemInfo
	SelecItemInputInfo selectedInfo = null;// 当前选中的itemInfo信息

	public Collection<SelecItemInputInfo> getInfoItemList() {
		return infoMap.values();
	}

	public int getListSize() {
		return infoMap.size();
	}

	public void addInfoItem(SelecItemInputInfo info) {
		// The key is info.hashCode(). A key that is already present is ignored.
		insertItem(info.hashCode(), info, true);
	}

	/**
	 * The given key replaces the item's hashCode; a key already present is ignored.
	 */
	public void addInfoItem(int hashCode, SelecItemInputInfo info) {
		insertItem(hashCode, info, true);
	}

	void insertItem(int hashCode, SelecItemInputInfo info, boolean isFousMs) {
		if (infoMap.containsKey(hashCode))
			return;
		// New items start unselected, so the first tap selects them.
		info.m_state = false;
		// -----------------创建用户选中的信息item--------------------//
		View itemView = inflater.inflate(R.layout.select_item_input_child, null,false);
		// A tap on the row deletes by the key stored as the row's tag. The text and check views
		// carry the row itself as their tag, so itemClickListener can reach it.
		itemView.setOnClickListener(deleteClickListener);
		TextView itemText = (TextView) itemView.findViewById(R.id.select_item_onput_child_text);
		// 设置用户选中的数据
		itemText.setText(info.m_text);
		itemText.setTag(itemView);
		itemText.setOnClickListener(itemClickListener);

		// 设置id
		itemView.setTag(hashCode);
		info.setHashCode(hashCode);

		// 设置选中状态
		View selectedView = itemView.findViewById(R.id.select_item_onput_child_ckeck);
		selectedView.setTag(itemView);
		selectedView.setOnClickListener(itemClickListener);
		if (info.m_state)
			selectedView.setVisibility(View.VISIBLE);

		// Items land before the EditText because both addInfoItem overloads pass true.
		itemView.setLayoutParams(itemLayoutParams);

		// 添加到容器中，放在输入框之前
		if (isFousMs)
			addView(itemView, getChildCount() - 1);
		else
			addView(itemView);

		infoMap.put(hashCode, info);

		// 滚动到底部
		if (isFousMs && scrollView != null)
			scrollView.post(scrollToBottomTask);

		this.updateHint();
	}

	void focusEdit() {
		if (m_ev_edit != null) {
			if (scrollView != null)
				scrollView.post(scrollToBottomTask);

			// The soft keyboard is requested through the application instance held by AppSetting.
			m_ev_edit.requestFocus();
			InputMethodManager imm = (InputMethodManager) AppSetting.ThisApplication.getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.showSoftInput(m_ev_edit, 0);

		}
	}

	void removeInfo(Object key) {
		// m_iViewBack receives code 2 with the removed info.
		SelecItemInputInfo info = infoMap.remove(key);
		if (isSelected(key))
			selectedInfo = null;
		if (m_iViewBack != null)
			m_iViewBack.callback(2, info);

		this.updateHint();
	}

	/**
	 * Unknown keys are ignored. Otherwise the first child tagged with the key is removed, then its
	 * info, keeping views and map in step.
	 */
	public void removeView(Object key) {
		if (!infoMap.containsKey(key))
			return;

		for (int i = 0; i < getChildCount(); i++) {
			if (key.equals(getChildAt(i).getTag())) {
				removeViewAt(i);
				removeInfo(key);
				return;
			}
		}
	}

	@Override
	public void removeAllViews() {
		// removeViews(0, count - 1) keeps the last child, the EditText. No removal callback is
		// sent.
		this.removeViews(0, getChildCount() - 1);
		infoMap.clear();
		this.clearSelection();
		this.selectedInfo = null;
		this.updateHint();
	}

	// ==========================selected Item Inion =====================================//
	void clearSelection() {
		// Only the data flag of the current selection is cleared.
		if (selectedInfo != null)
			selectedInfo.m_state = false;
	}

	boolean isSelected(Object key) {
		// The key is compared with selectedInfo.hashCode() boxed as Integer, so only an Integer
		// key can match.
		if (selectedInfo != null && key.equals(selectedInfo.hashCode()))
			return true;
		return false;
	}

	// ==========项目点击和删除事件--================*****************
	OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row view; onItemClick reads the key from the row's own tag.
			onItemClick((View) v.getTag());
		}
	};

	// 项目点击事件
	void onItemClick(View tag) {
		if (tag == null)
			return;
		SelecItemInputInfo info = infoMap.get(tag.getTag());
		if (info == null)
			return;

		// -------选中------清空选中记录，设置当前项为选中项，设置选中项图标，设置样式
		if (info != null && !info.m_state) {
			this.clearSelection();
			this.selectedInfo = info;
			info.m_state = true;
			tag.findViewById(R.id.select_item_onput_child_ckeck).setVisibility(View.VISIBLE);
			tag.setBackgroundResource(R.drawable.select_item_input_child_select);
			TextView itemView = ((TextView) tag.findViewById(R.id.select_item_onput_child_text));
			itemView.setTextColor(Function.GetResourcesColor(R.color.sky));
		}
		// -----已经选中，再次点击-----删除项目
		else {
			// 数据信息
			removeInfo(tag.getTag());
			// tag is declared View, so this calls the inherited ViewGroup.removeView(View), not
			// removeView(Object); the info was removed on the line before.
			removeView(tag);
		}

	}

	OnClickListener deleteClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Object key = (v.getTag());
			removeView(key);
		}
	};

	// ==========编辑提示文字================***************

	public void setEditTextHintText(String hint) {
		this.hintText = hint;
		this.updateHint();
	}

	void updateHint() {
		if (infoMap != null && infoMap.size() > 0) {
			// The hint shows only while there are no items.
			m_ev_edit.setHint("");
		} else {
			m_ev_edit.setHint(hintText);
		}
	}

	public EditText m_ev_edit = null;

	void initEditText() {
		this.m_ev_edit = new EditText(context);
		this.m_ev_edit.setBackgroundResource(0);
		this.m_ev_edit.setMaxLines(1);
		// Input is capped at 18 characters, and with its background removed the EditText sits
		// among the items.
		this.m_ev_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		this.m_ev_edit.setTextSize(16);
		this.m_ev_edit.setHintTextColor(Function.GetResourcesColor(R.color.gainsboro));
		this.m_ev_edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		this.m_ev_edit.setCursorVisible(true);
		this.addView(m_ev_edit, itemLayoutParams);// add到容器里

		m_ev_edit.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					String input = m_ev_edit.getText().toString();
					// Delete on empty input removes the most recently added key, as infoMap keeps
					// insertion order. Returning false lets the EditText still handle the
					// key.
					if (input != null && input.equals("") && getListSize() > 0 && infoMap != null) {
						List<Integer> keys = new ArrayList<Integer>(infoMap.keySet());
						removeView(keys.get(keys.size() - 1));
					}
				}
				return false;
			}
		});

		m_ev_edit.addTextChangedListener(
			new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// No scroll and no report happen unless m_iViewBack is set.
					if (m_iViewBack != null) {
						if (scrollView != null)
							scrollView.post(scrollToBottomTask);
						m_iViewBack.callback(SelectItemInputView.TextChanged, s.toString());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
	}

	Runnable scrollToBottomTask = new Runnable() {
		@Override
		public void run() {
			int outHeight = getHeight();
			if (scrollView != null) {
				// ScrollView clamps scrollTo to its range, so scrolling to the container height
				// reaches the bottom.
				scrollView.scrollTo(0, outHeight);
			}
		}
	};
	Runnable updateScrollTask = new Runnable() {
		@Override
		public void run() {
			if (scrollView != null) {
				// With only the EditText left, the ScrollView returns to the top.
				if (SelectItemInputContainer.this.getChildCount() <= 1)
					scrollView.scrollTo(0, 0);
				else
					scrollView.scrollTo(0, SelectItemInputContainer.this.getHeight());
			}
		}
	};
	public FastCallBack m_iViewBack = null;

	@Override
	public void addView(View child) {
		super.addView(child);// 重写
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < this.getChildCount(); i++) {// 找到里面的要自定义的控件。
			// measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural size
			// before layoutItems reads it.
			getChildAt(i).measure(0, 0);//还原大小
		}

		// layoutItems reads the width from the previous pass, so the first measure yields height
		// 0; the result is forced as an EXACTLY spec.
		int built_in_calculation = this.layoutItems(false);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(built_in_calculation, MeasureSpec.EXACTLY));
	}

	private int layoutItems(boolean asy) {
		int parentWidth = getMeasuredWidth();// 容器的宽度
		if (parentWidth <= 0)
			return 0;

		// 未定义容器最小高度时取建议最小高度
		if(minHeight<=0){
			minHeight = this.getSuggestedMinimumHeight();
		}
		
		
		// Example: width 300, spacing 2, itemHeight 32, three children 32 high and 100, 100 and
		// 120 wide. Child 0 sets height 34 and the total to 36; child 1 fits at x 102; the last
		// wraps because 204 + 122 > 300, adding 34 and moving margin_top from 4 to 34. The final
		// spacing makes the total 72.
		int built_in_calculation = 0;// 计算最佳高度
		int lines = 1;
		// 以第一个为基准，
		int x = 0;
		int height = 0;
		int itemWidth = 0;

		int childCount = getChildCount();

		int margin_top = itemSpacing * 2;// 上边边距,行间留白1个空隙
		// 宽度为自动时，高度为固定

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			itemWidth = child.getMeasuredWidth();
			if (height == 0)
				height = child.getMeasuredHeight() + itemSpacing;

			// 当前行放不下，换行
			if (x + itemWidth + itemSpacing > parentWidth) {
				// The last child on a new line adds itemHeight + itemSpacing; an earlier child
				// adds its height plus two spacings.
				lines++;// 行数+1

				height = child.getMeasuredHeight();
				if (i == childCount - 1) {
					// 处于第最后一个位置时，换行了。
					margin_top += height - itemSpacing;
					built_in_calculation += itemHeight + itemSpacing;

					x = 0;
				} else {
					height += 2 * itemSpacing;
					built_in_calculation += height;

					margin_top += height;
					x = 0;
				}
			}
			// 当前没有第一行（同行时y没变）
			else if (built_in_calculation <= 0) {
				// 限定必须出现操作的时候才需要
				if (i == childCount - 1) {
					margin_top = 2 * itemSpacing;
					height = itemHeight;
				}

				// 修正高度为固定大小
				if (this.maxLine > 0 && lines >= this.maxLine)
					built_in_calculation = height + itemSpacing * 2; // 高度，当前高度+间距
				else
					built_in_calculation = height + itemSpacing; // 高度，当前高度+间距
			}
			x += itemWidth + itemSpacing;

			if (asy) {
				// 对齐
				int l = x - itemWidth - itemSpacing;
				int t = margin_top;
				int r = x - (i == childCount - 1 ? 0 : itemSpacing);// 减去右间距，最后一个位置不需要减。
				int b = margin_top - itemSpacing + (i == childCount - 1 ? child.getMeasuredHeight() : height);// 最后一个位置使用自身高度

				child.layout(l, t, r, b);
			}
		}

		// 修正高度为固定大小
		built_in_calculation += itemSpacing;// 高度，当前高度+间距

		// minHeight acts as a floor for the container height.
		if(this.minHeight>0 && minHeight>built_in_calculation)
			built_in_calculation = minHeight;
		
		if (asy == false && this.maxLine > 0 && scrollView != null) {
			ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();

			// At or past maxLine the ScrollView height is fixed: maxLine 2 with itemHeight 32
			// gives 64 + 3 * 2 = 70, or 64 + 3 * 4 = 76 once a third line appears. Below maxLine
			// one line gives 32 + 3 * 2 = 38, raised to the container height if larger.
			if (lines >= this.maxLine) {
				//如果出现多一行的情况
				if(lines>this.maxLine)
					built_in_calculation += this.itemSpacing;
				
				layoutParams.height = (this.maxLine * itemHeight+// operate
						((this.maxLine + 1) * (lines > maxLine ?	itemSpacing * 2 : itemSpacing)));// space
			} else {
				layoutParams.height = (lines * itemHeight + (lines + 1) * itemSpacing);
				if (layoutParams.height < built_in_calculation)
					layoutParams.height = built_in_calculation;
			}

			// The scroll position is then set by a posted task rather than immediately.
			scrollView.setLayoutParams(layoutParams);
			scrollView.post(updateScrollTask);
		}

		return built_in_calculation;
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		// The arguments are ignored; the same pass as measuring runs with asy true so children are
		// positioned.
		this.layoutItems(true);
	}

}
