/*
 * Backs a searchable contact list with letter sections, built from ContactInfoPhone rows held in a
 * List_HashMap. getView turns each row into a recycled view with its section header and icon, then
 * hands off to bindHolder. While a ContactFilter search is active, bindHolder asks the filter for
 * match data keyed by the item's hashCode and colours the matched part of the name or phone. The
 * filter is created lazily by getFilter, and its search state, read through isFiltering, decides
 * whether headers show and whether highlighting runs. The holder field and the match fields are
 * shared scratch state, overwritten on every bind.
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
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.filter.ContactFilter;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import com.jalreren.R;
import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter implements Filterable {
	private Context context;
	/**
	 * This container belongs to the adapter; SetItems refills it instead of keeping the caller's
	 * reference.
	 */
	private List_HashMap<Long, ContactInfoPhone> items;
	private int layoutResId;
	private LayoutInflater inflater;
	private ContactListHolder holder;
	private ContactFilter filter;
	/**
	 * Scratch values written by bindHolder for the row being bound; they carry nothing from one
	 * row to the next.
	 */
	int[] matchRanges = null;
	String matchPhone = null;
	ArrayList<Integer> matchPositions = null;

	public FastCallBack OnClickItemCheckChange;

	/**
	 * All rows share this one listener instance; each row's position travels on the icon's tag.
	 */
	View.OnTouchListener touchListener = new ContactListTouchListener(this);

	public ContactListAdapter(Context context,
			List_HashMap<Long, ContactInfoPhone> items) {
		this.context = context;
		this.layoutResId = R.layout.contact_list_adapter;

		SetItems(items);
	}

	/**
	 * Creates the container on the first call and empties it on later calls, then adds the given
	 * entries. A null or empty argument leaves the list empty, and the view is always notified.
	 */
	public void SetItems(List_HashMap<Long, ContactInfoPhone> items) {
		if (this.items == null) {
			this.items = new List_HashMap<Long, ContactInfoPhone>();
		} else if (this.items.size() > 0) {
			this.items.clear();
		}

		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}

		notifyDataSetChanged();
	}

	/**
	 * Scans the rows in order for the first one whose letter equals s, which lets a caller jump to
	 * a section. It returns -1 when nothing matches or the scan throws; for example, letters A, A,
	 * B with s = 'B' give 2.
	 */
	public int getLetterIndex(char s) {
		try {
			int count = this.items.size();
			for (int i = 0; i < count; i++) {
				final ContactInfoPhone info = getItemConvert(i);
				if (info != null && info.GetLetter() == s) {
					return i;
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * This does not call notifyDataSetChanged, so the view keeps drawing the old rows until
	 * something else notifies it.
	 */
	public void ClearItems() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	public List_HashMap<Long, ContactInfoPhone> GetItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public ContactInfoPhone getItem(int position) {
		// Out-of-range positions return null instead of throwing, including the -1 that getView
		// asks for on row 0.
		return getCount() > 0 && position >= 0 && position < this.items.size() ? this.items
				.getIndex(position) : null;
	}

	public ContactInfoPhone getItemConvert(int position) {
		return this.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id points at a different contact after SetItems.
		return position;
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {

		final ContactInfoPhone item = getItemConvert(position);
		// When there is no item at this position, the recycled view is returned untouched and may
		// be null.
		if (item == null) {
			return itemView;
		}

		if (itemView == null) {
			if (this.inflater == null) {
				this.inflater = (LayoutInflater) this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			// The view is inflated without a parent, and the holder caches its four child views so
			// later binds skip findViewById.
			itemView = this.inflater.inflate(this.layoutResId, null, false);
			holder = new ContactListHolder(this);

			holder.name = (TextView) itemView
					.findViewById(R.id.contact_list_name_text);
			holder.phone = (TextView) itemView
					.findViewById(R.id.contact_list_phone_text);
			holder.right = (ImageView) itemView
					.findViewById(R.id.contact_list_app_user_icon);
			holder.letter = (TextView) itemView
					.findViewById(R.id.contact_list_letter_text);
			itemView.setTag(holder);
		} else {
			holder = (ContactListHolder) itemView.getTag();
		}

		// Reset first, because a recycled view may still show the header of the row it last
		// displayed.
		holder.letter.setVisibility(View.GONE);
		// 是否阿聊用户
		if (!StringUtil.StringEmpty(item.AiliaoName)) {
			holder.right.setTag(position);
			holder.right.setVisibility(View.VISIBLE);
			holder.right.setOnTouchListener(touchListener);
		} else {
			holder.right.setVisibility(View.GONE);
			holder.right.setOnTouchListener(null);
		}

		if (this.isFiltering()) {
			holder.letter.setVisibility(View.GONE);
		} else {
			// A header shows on the first row of each letter run; letters A, A, B put headers on
			// rows 0 and 2. An '@' row gets no header, except at row 0, where there is no previous
			// item.
			ContactInfoPhone tempItem = this.getItemConvert(position - 1);
			if (tempItem != null
					&& (tempItem.GetLetter() == item.GetLetter() || item
							.GetLetter() == '@')) {
				holder.letter.setVisibility(View.GONE);
			} else {
				holder.letter.setText(item.GetLetterString());
				holder.letter.setVisibility(View.VISIBLE);
			}
		}

		// Hidden by default; only the phone-match branch of bindHolder makes it visible.
		holder.phone.setVisibility(View.GONE);

		bindHolder(holder, item, itemView.isSelected());

		return itemView;
	}

	/**
	 * The filter's data for the item picks the highlight. A two-int array is a start/end range in
	 * ShowName; any other int array gives an index passed to getPhoneListItemPhone, plus a
	 * start/end range in that phone. A list of Integers marks single characters. Selected rows use
	 * the active text colour. Missing data, an empty phone or any thrown exception falls through
	 * to plain text.
	 */
	void bindHolder(ContactListHolder holder, ContactInfoPhone item,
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
							// With the range {0, 2} on "Anna", characters 0 and 1 are coloured.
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

								holder.phone.setText(phoneStyle);
								holder.phone.setVisibility(View.VISIBLE);
								return;
							}
						}
					} else if (data instanceof java.util.ArrayList<?>) {
						@SuppressWarnings("unchecked")
						ArrayList<Integer> positions = (ArrayList<Integer>) data;
						SpannableStringBuilder nameStyle = new SpannableStringBuilder(
								item.ShowName);
						if (positions != null) {
							// Each index p colours only [p, p+1); positions 0 and 3 in "Anna"
							// colour the first 'A' and the last 'a'.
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

		// Plain rendering. The joined phone text is set here, but the view stays hidden because
		// getView hid it.
		holder.name.setText(item.ShowName);
		holder.phone.setText(item.GetPhoneListHash("|"));
	}

	boolean isFiltering() {
		return this.filter != null && this.filter.checkFilterSeach();
	}

	@Override
	public ContactFilter getFilter() {
		// Built once, over the PhoneContactList of UserContacts rather than this adapter's items.
		if (this.filter == null) {
			this.filter = new ContactFilter(UserContacts.getInstance()
					.PhoneContactList, new ContactListFilterListener(this));

		}
		return this.filter;
	}
}
