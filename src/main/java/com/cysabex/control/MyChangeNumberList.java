package com.cysabex.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选数字: "-" 数字 "+", 范围 setData(min, max). setEditState(0) 只显示, 1 可以改.
 */
public class MyChangeNumberList extends LinearLayout {
	int min = 0;
	int max = 0;
	int selectNum = 0;
	final TextView numberText;
	final Button minusButton;
	final Button plusButton;

	public MyChangeNumberList(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		minusButton = new Button(context);
		minusButton.setText("-");
		numberText = new TextView(context);
		numberText.setGravity(Gravity.CENTER);
		numberText.setPadding(24, 0, 24, 0);
		plusButton = new Button(context);
		plusButton.setText("+");
		addView(minusButton);
		addView(numberText);
		addView(plusButton);
		minusButton.setOnClickListener(new StepClickListener(this, -1));
		plusButton.setOnClickListener(new StepClickListener(this, 1));
	}

	public void setData(int min, int max) {
		this.min = min;
		this.max = max;
		setSelectNum(selectNum);
	}

	public void setEditState(int state) {
		int visibility = state == 1 ? View.VISIBLE : View.INVISIBLE;
		minusButton.setVisibility(visibility);
		plusButton.setVisibility(visibility);
	}

	public void setSelectNum(int number) {
		selectNum = Math.max(min, Math.min(max, number));
		numberText.setText(String.valueOf(selectNum));
	}

	public int getSelectNum() {
		return selectNum;
	}

	static class StepClickListener implements View.OnClickListener {
		MyChangeNumberList list;
		int step;

		StepClickListener(MyChangeNumberList list, int step) {
			this.list = list;
			this.step = step;
		}

		@Override
		public void onClick(View view) {
			list.setSelectNum(list.selectNum + step);
		}
	}
}
