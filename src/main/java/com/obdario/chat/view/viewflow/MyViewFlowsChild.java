/*
 * Builds and caches the grid that one page shows, chosen by its MyViewFlowsType. setType stores
 * the type and calls getView at once. getView lazily creates either a FaceListView or a
 * MediaMenuListView and sets its columns, spacing and padding by type and by whether the screen
 * width is under 800. It also attaches a shared ChildItemClickListener. That listener reads the
 * package-private type, grid and itemClickListener fields directly, so taps reach the
 * EventCallback given to setOnItemClickListener.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalreren.R;
import com.obdario.chat.view.FaceListView;
import com.obdario.chat.view.MediaMenuListView;
import com.obdario.control.async.EventCallback;
import com.obdario.view.ScreenUtil;

/**
 * 表情展示页
 */
public class MyViewFlowsChild extends View {
	private Context context = null;

	FaceListView faceListView = null;
    MediaMenuListView mediaMenuListView = null;

	/**
	 * Receives the type code and the tapped entry; while it is null, taps are ignored.
	 */
	EventCallback itemClickListener = null;

	/**
	 * Stays NONE until setType is called.
	 */
	MyViewFlowsType type = MyViewFlowsType.NONE;

	// Item 点击事件
	private AdapterView.OnItemClickListener itemClickHandler = new ChildItemClickListener(this);

	public MyViewFlowsChild(Context _context) {
		super(_context);
		context = _context;
	}

	public View  getView() {

		// The ordinal groups here must stay the same as those in ChildItemClickListener, or taps
		// are looked up in a grid that was never built.
		switch (type.ordinal()) {
			case 1:
			case 2:
			case 3:
			case 11:
			case 12:
			case 13:
			case 14:
				// The grid is built only once. A later setType with another face type returns the
				// existing grid without reapplying the layout for that type.
				if (faceListView==null) {
					faceListView = new FaceListView(context);
					faceListView.setFocusableInTouchMode(false);
					faceListView.setSelector(R.drawable.view_face_bg);
					faceListView.setClickable(false);

					if (type == MyViewFlowsType.BigFace1) {
						faceListView.setNumColumns(4);
						// A width of 800 splits narrow and wide layouts. On narrow screens the
						// vertical spacing is left at the grid's default.
						if (ScreenUtil.screenSize().width < 800) {
							faceListView.setHorizontalSpacing(5);
						} else {
							faceListView.setHorizontalSpacing(10);
							faceListView.setVerticalSpacing(4);
						}
					} else if (type == MyViewFlowsType.BigFace2) {
						faceListView.setNumColumns(4);
						if (ScreenUtil.screenSize().width < 800) {
							faceListView.setHorizontalSpacing(5);
						} else {
							faceListView.setHorizontalSpacing(10);
							faceListView.setVerticalSpacing(4);
						}
					} else if (type == MyViewFlowsType.WXFace) {
						faceListView.setNumColumns(7);
						// For this type the padding and spacing come from dimension resources, in
						// pixels, instead of the fixed numbers used for the other types.
						int mPadding = context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_left_padding);
						int mSpacing = context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_vertical_spacing);
						faceListView.setPadding(mPadding, 0, mPadding, 0);
						faceListView.setVerticalSpacing(mSpacing);
					} else {
						faceListView.setNumColumns(6);
						if (ScreenUtil.screenSize().width < 800) {
							if (type==MyViewFlowsType.DefaultGifFace||type == MyViewFlowsType.DefaultGifFace2) {
								faceListView.setHorizontalSpacing(3);
								faceListView.setVerticalSpacing(7);
							} else {
								faceListView.setHorizontalSpacing(5);
								faceListView.setVerticalSpacing(10);
							}
						} else {
							if (type==MyViewFlowsType.DefaultGifFace||type == MyViewFlowsType.DefaultGifFace2) {
								faceListView.setHorizontalSpacing(6);
								faceListView.setVerticalSpacing(6);
							} else {
								faceListView.setHorizontalSpacing(7);
								faceListView.setVerticalSpacing(11);
							}
						}
					}

					// WXFace keeps the resource padding set above, so this block only pads the
					// other face types. For example, a DefaultFace grid on a 720-wide screen gets
					// padding 20, 14, 19, 6.
					if (type != MyViewFlowsType.WXFace) {
						if (ScreenUtil.screenSize().width < 800) {
							if (type == MyViewFlowsType.DefaultFace||type == MyViewFlowsType.DefaultFace2) {
								faceListView.setPadding(20, 14, 19, 6);
							} else if (type==MyViewFlowsType.DefaultGifFace||type == MyViewFlowsType.DefaultGifFace2) {
								faceListView.setPadding(20, 14, 19, 6);
							} else {
								faceListView.setPadding(20, 6, 19, 6);
							}
						} else {
							if (type == MyViewFlowsType.DefaultFace||type == MyViewFlowsType.DefaultFace2) {
								faceListView.setPadding(20, 20, 18, 6);
							} else if (type==MyViewFlowsType.DefaultGifFace||type == MyViewFlowsType.DefaultGifFace2) {
								faceListView.setPadding(20, 18, 16, 8);
							} else {
								faceListView.setPadding(30, 10, 27, 10);
							}
						}
					}

					faceListView.setGravity(Gravity.CENTER);
					faceListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
					faceListView.setOnItemClickListener(itemClickHandler);
				}

				return faceListView;

			case 5:
            case 6:
            case 7:
            case 8:
            case 9:
				// Built once, like the face grid; every menu type gets 4 columns.
				if (mediaMenuListView==null) {
					mediaMenuListView = new MediaMenuListView(context);
					mediaMenuListView.setFocusableInTouchMode(false);
					mediaMenuListView.setClickable(false);
					mediaMenuListView.setSelector(R.drawable.transparent);

					if (type==MyViewFlowsType.ChatMenu_Base) {
						mediaMenuListView.setNumColumns(4);
					} else {
						mediaMenuListView.setNumColumns(4);
					}
					// Example: a width of 720 gives horizontal spacing 2 and padding 5, 12, 5, 2,
					// with the default vertical spacing.
					if (ScreenUtil.screenSize().width < 800) {
						mediaMenuListView.setHorizontalSpacing(2);
						mediaMenuListView.setPadding(5, 12, 5, 2);
					} else {
						mediaMenuListView.setHorizontalSpacing(4);
						mediaMenuListView.setVerticalSpacing(6);
						mediaMenuListView.setPadding(6, 18, 6, 10);
					}

					mediaMenuListView.setGravity(Gravity.CENTER);
					mediaMenuListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
					mediaMenuListView.setOnItemClickListener(itemClickHandler);
				}
				return mediaMenuListView;
		}

		// Reached for any ordinal outside both groups, so callers must handle null.
		return null;
	}

	/**
	 * The listener reads this field at tap time, so it can be set before or after setType.
	 */
	public void setOnItemClickListener(EventCallback itemClickHandler) {
		this.itemClickListener = itemClickHandler;
	}

	public void setType(MyViewFlowsType type) {
		this.type = type;
		// Builds the grid right away so it exists before anyone asks for it; the returned view is
		// not kept here.
		getView();
	}

}
