/*
 * Draws a group heading as a label between two line images sized to fill the remaining screen
 * width. SetContentView removes earlier content first, so repeated calls replace the heading
 * instead of stacking it.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.views.ViewConfig;

/**
 * @ClassName: Edit_Contact_Line
 * @Description: (联系人界面分割线控件)
 */
public class Edit_Contact_Line extends LinearLayout {
	private Context context = null;

	public Edit_Contact_Line(Context context) {
		super(context);
		this.context = context;
	}

	public Edit_Contact_Line(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void SetContentView(String groupName) {
		this.removeAllViews();
		LayoutInflater inflat = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflat.inflate(R.layout.edit_contacts_group_line, this,
				true);

		TextView labelText = (TextView) rootView
				.findViewById(R.id.edit_contacts_group_lable);
		labelText.setText(groupName);
		ImageView leftLine = (ImageView) rootView
				.findViewById(R.id.left_line_bg);
		ImageView rightLine = (ImageView) rootView
				.findViewById(R.id.right_line_bg);

		// Each line gets half of the screen width left after the text width plus 20 and a further
		// 50; a 720-pixel screen with 100-pixel text gives (720 - 120 - 50) / 2 = 275.
		int width = (int) labelText.getPaint().measureText(groupName) + 20;

		width = (ViewConfig.screenWidth - width - 40 - 10) / 2;

		// An unspecified measure yields the label's natural height, which both line images take as
		// their minimum height.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		labelText.measure(unspecified, unspecified);
		int height = labelText.getMeasuredHeight();

		leftLine.setMinimumWidth(width);
		leftLine.setMinimumHeight(height);
		rightLine.setMinimumWidth(width);
		rightLine.setMinimumHeight(height);
	}
}
