/*
 * Renders ContactInfoPhone rows as a name-only list with letter section headers, an icon for
 * contacts that have an AiliaoName, and search highlighting from a ContactFilter. getView reuses
 * rows through the holder and decides each header from the previous row. It then hands off to
 * bindHolder, which replaces the name with highlighted text while the filter reports an active
 * search. The row has no separate phone view, so a phone match is appended inline after the name.
 * The filter is created lazily over the items container held at that moment.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.control.filter.ContactFilter;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import com.jalreren.R;
import java.util.ArrayList;

public class ContactSelectionAdapter extends BaseAdapter implements Filterable {
	private Context context;
	private List_HashMap<Long, ContactInfoPhone> items;
	private LayoutInflater inflater;
	private ContactSelectionHolder holder;
	private ContactFilter filter;
	int[] matchRanges = null;
	String matchPhone = null;
	ArrayList<Integer> matchPositions = null;

	public FastCallBack OnClickItemCheckChange;

	public ContactSelectionAdapter(Context context,
			List_HashMap<Long, ContactInfoPhone> items) {
		this.context = context;
		// The caller's container is kept by reference; setItems swaps the reference and redraws.
		this.items = items;
	}

	public void setItems(List_HashMap<Long, ContactInfoPhone> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	boolean isFiltering() {
		return this.filter != null && this.filter.checkFilterSeach();
	}

	public List_HashMap<Long, ContactInfoPhone> GetItems() {
		return this.items;
	}

	/**
	 * A linear scan that returns the first row index whose letter equals s, or -1 when there is
	 * none or the scan throws.
	 */
	public int getLetterIndex(char s) {
		try {
			int count = this.items.size();
			for (int i = 0; i < count; i++) {
				final ContactInfoPhone info = this.getItem(i);
				if (info != null && info.GetLetter() == s) {
					return i;
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * The filter's data for the item picks the highlight. Two ints colour a range of ShowName; any
	 * other int array picks a phone through getPhoneListItemPhone with its first value and colours
	 * the range given by values 1 and 2. A list of Integers colours single name characters.
	 * Selected rows use the active text colour instead of the highlight.
	 */
	void bindHolder(ContactSelectionHolder holder, ContactInfoPhone item,
			boolean is_selected) {
		if (this.isFiltering()) {
			Object data = this.filter.getFilterSeachData(item.hashCode());
			if (data != null) {
				try {
					if (data instanceof int[]) {
						this.matchRanges = (int[]) data;
						if (this.matchRanges.length == 2) {
							SpannableStringBuilder nameStyle = new SpannableStringBuilder(
									item.ShowName);
							nameStyle
									.setSpan(
											new ForegroundColorSpan(
													Function.GetResourcesColor(is_selected ? R.color.active_button_text
															: R.color.search_match_highlight)),
											this.matchRanges[0],
											this.matchRanges[1],
											Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							holder.name.setText(nameStyle);
							return;
						} else {
							this.matchPhone = item
									.getPhoneListItemPhone(this.matchRanges[0]);
							if (!StringUtil.StringEmpty(this.matchPhone)) {

								holder.name.setText(item.ShowName);

								SpannableStringBuilder phoneStyle = new SpannableStringBuilder(
										this.matchPhone);

								phoneStyle
										.setSpan(
												new ForegroundColorSpan(
														Function.GetResourcesColor(is_selected ? R.color.active_button_text
																: R.color.search_match_highlight)),
												this.matchRanges[1],
												this.matchRanges[2],
												Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
								// This replaces the name set just above: the view ends up with the
								// name, a space and the highlighted phone, for example "Anna 555"
								// with only the matched digits coloured.
								holder.name.setText(new SpannableStringBuilder(
										item.ShowName).append(' ').append(phoneStyle));
								return;
							}
						}
					} else if (data instanceof java.util.ArrayList<?>) {
						@SuppressWarnings("unchecked")
						ArrayList<Integer> positions = (ArrayList<Integer>) data;
						SpannableStringBuilder nameStyle = new SpannableStringBuilder(
								item.ShowName);
						if (positions != null) {
							for (Integer position : positions) {
								nameStyle.setSpan(
										new ForegroundColorSpan(Function
												.GetResourcesColor(is_selected ? R.color.active_button_text
														: R.color.search_match_highlight)),
										position, position + 1,
										Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

							}
							holder.name.setText(nameStyle);
							return;
						}
					}
				} catch (Exception ex) {

				}
			}
		} else {
			this.matchPhone = null;
			this.matchPositions = null;
		}
		// Used when no search is active, when there is no data or no phone, or when an exception
		// is thrown.
		holder.name.setText(item.ShowName);
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public ContactInfoPhone getItem(int position) {
		return getCount() > 0 && position >= 0 && position < this.items.size() ? this.items
				.getIndex(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		// Assumes the position is within getCount, since item is used below without a null check.
		final ContactInfoPhone item = getItem(position);

		if (itemView == null) {

			this.holder = new ContactSelectionHolder(this);
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = this.inflater.inflate(R.layout.contact_selection_adapter,
					null, false);

			this.holder.name = (TextView) itemView
					.findViewById(R.id.contact_selection_name_text);
			this.holder.right = (ImageView) itemView
					.findViewById(R.id.contact_selection_app_user_icon);
			this.holder.letter = (TextView) itemView
					.findViewById(R.id.contact_selection_letter_text);
			itemView.setTag(this.holder);
		} else {
			this.holder = (ContactSelectionHolder) itemView.getTag();
		}

		// Set here and possibly replaced by bindHolder's highlighted text.
		holder.name.setText(item.ShowName);
		holder.letter.setVisibility(View.GONE);

		// 是否阿聊用户
		if (!StringUtil.StringEmpty(item.AiliaoName)) {
			// The icon gets the row position as its tag, but this adapter attaches no touch
			// listener to it.
			holder.right.setTag(position);
			holder.right.setVisibility(View.VISIBLE);
		} else {
			holder.right.setVisibility(View.GONE);
			holder.right.setOnTouchListener(null);
		}

		if (this.isFiltering()) {
			holder.letter.setVisibility(View.GONE);
		} else {
			// Row 0 always shows its letter, even '@'. Later rows show it only when the letter
			// differs from the previous row and is not '@'.
			ContactInfoPhone tempInfo = this.getItem(position - 1);
			if (tempInfo != null
					&& (tempInfo.GetLetter() == item.GetLetter() || item
							.GetLetter() == '@')) {
				holder.letter.setVisibility(View.GONE);
			} else {
				holder.letter.setText(item.GetLetterString());
				holder.letter.setVisibility(View.VISIBLE);
			}
		}

		bindHolder(holder, item, itemView.isSelected());

		return itemView;
	}

	@Override
	public ContactFilter getFilter() {
		if (this.filter == null) {
			// Built once, over this.items as it is at the first call; a later setItems does not
			// reach the filter.
			this.filter = new ContactFilter(this.items,
					new ContactSelectionFilterListener(this));

		}
		return this.filter;
	}
}
