/*
 * Adapts a list of strings into a single-choice list of TextViews, each with an optional left
 * icon, where the chosen row gets its own background and text colour. getView builds each row and
 * tags it with its position. ChooseItemClickListener reads that tag, calls selectItem to move the
 * highlight and redraw, then forwards the click to the OnItemClickListener. The highlight is
 * matched by text rather than by index, and the normal text colour must be set through
 * setTextColor before the list draws.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalreren.R;

import java.util.List;

/**带选中状态和左侧图标的列表选择适配器
 * ChooseAdapter 
 *
 */
public class ChooseAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<String> texts;
	// 一组字符串
	private String[] items;
	/**
	 * Index of the last chosen row, -1 until one is chosen; package-visible so the click listener
	 * can write it.
	 */
	int selectedPosition = -1;
	/**
	 * Text of the chosen row; getView highlights every row whose text equals it.
	 */
	private String selectedText = "";
	private Drawable selectedBackground;
	private int itemBackgroundRes;
	private String textColor;
	private String selectedTextColor;
	private float textSize;
	private int paddingLeft;
	private List<Integer> icons;

	private View.OnClickListener clickListener;
	OnItemClickListener itemClickListener;

	/**
	 * The selected background is loaded once here, while the normal background is kept as a
	 * resource id and loaded for each unselected row.
	 */
	public ChooseAdapter(Context context, List<String> texts,
			int selectedBackground, int itemBackground,
			List<Integer> icons, String selectedTextColor,int payLeft) {
		super(context, R.string.no_data, texts);
		this.context = context;
		this.texts = texts;
		this.selectedBackground = context.getResources().getDrawable(
				selectedBackground);
		this.itemBackgroundRes = itemBackground;
		this.icons=icons;
		this.selectedTextColor = selectedTextColor;
		this.paddingLeft=payLeft;
		clickListener = new ChooseItemClickListener(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView ret;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			ret = (TextView) inflater.inflate(R.layout.choose_item, parent,
					false);
		} else {
			ret = (TextView) convertView;
		}
		// This position tag is what ChooseItemClickListener reads back as the clicked index.
		ret.setTag(position);
		// 获取当前位置的文字
		
		String text;
		// Text comes from texts when present, else from the items array; an index past either end
		// yields an empty string, e.g. position 5 with 3 texts shows "".
		if (texts != null) {
			if (position < texts.size()) {
				text = texts.get(position);
			} else {
				text = "";
			}
		} else {
			if (items != null && position < items.length) {
				text = items[position];
			} else {
				text = "";
			}
		}
		// Any entry containing "不限" is shown as just "不限", but the selection check below still
		// compares the full original text.
		if (text.contains("不限"))
			ret.setText("不限");
		else
			ret.setText(text);
		ret.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// The colour string from setTextColor is parsed on every bind, so it must be set before
		// the list draws.
		ret.setTextColor(Color.parseColor(textColor));
		// setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum width
		// and height; rows past the icon list, or every row when icons is null, get no icon, which
		// also clears an icon left on a recycled view.
		if(icons==null || position >= icons.size()){
			ret.setCompoundDrawables(null, null, null, null);
		}else if (position < icons.size()){
			int iconID=icons.get(position);
			Drawable textIcon = context.getResources().getDrawable(iconID);
			textIcon.setBounds(0, 0,
					textIcon.getMinimumWidth(),
					textIcon.getMinimumHeight());
			ret.setCompoundDrawables(textIcon, null,
					null, null);//设置左边的图标
		}
		// 当前被选中的项
		if (selectedText != null && selectedText.equals(text)) {
			ret.setBackgroundDrawable(selectedBackground);
			ret.setTextColor(Color.parseColor(selectedTextColor));
		} else {
			ret.setBackgroundDrawable(context.getResources().getDrawable(
					itemBackgroundRes));
		}
		// Only left padding is set; top, right and bottom are reset to 0 on each bind.
		ret.setPadding(paddingLeft, 0, 0, 0);//设置内部文字和左边的图标之间的距离
		ret.setOnClickListener(clickListener);
		return ret;
	}

	/**
	 * Records the selection without redrawing, for use before the adapter is attached; the index
	 * is stored even when out of range, but the text changes only for a valid index.
	 */
	public void setSelectedItem(int position) {
		selectedPosition = position;
		if (texts != null && position < texts.size()) {
			selectedText = texts.get(position);
		} else if (items != null && position < items.length) {
			selectedText = items[position];
		}
	}

	/**
	 * Changes the selection only for an in-range index and then redraws the list; an out-of-range
	 * index leaves everything unchanged.
	 */
	public void selectItem(int position) {

		if (texts != null && position < texts.size()) {
			selectedPosition = position;
			selectedText = texts.get(position);
			this.notifyDataSetChanged();
		} else if (items != null && position < items.length) {
			selectedPosition = position;
			selectedText = items[position];
			this.notifyDataSetChanged();
		}
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	public void setTextColor(String normalColor) {
		this.textColor = normalColor;
	}

	
	public interface OnItemClickListener{
		void onItemClick(View view, int position);
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
