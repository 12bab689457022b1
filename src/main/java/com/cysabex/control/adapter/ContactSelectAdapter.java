/*
 * Backs a contact picker whose rows are ContactPhoneItemInfo entries in a List_HashMap keyed by
 * string hash, with optional check marks and search highlighting. A nonzero choice mode creates
 * the selectedItems map, keyed by each item's hashCode, which getView reads to choose the checked
 * or unchecked drawable. SelectItem, SelectItemXorCheck and SelectAll change that map and redraw.
 * setChoiceMode discards any earlier selection, including one loaded by SetInitSelectList, so the
 * order of those calls matters. While a ContactSelectFilter search is active, bindHolder colours
 * the matched name or phone and letter headers are hidden.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.control.filter.ContactSelectFilter;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;

import com.jalreren.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class ContactSelectAdapter extends BaseAdapter implements Filterable {
	private Context context;
	/**
	 * The caller's container is kept by reference, so ClearItems empties it for the caller as
	 * well.
	 */
	private List_HashMap<String, ContactPhoneItemInfo> items;
	private int layoutResId;
	private LayoutInflater inflater;
	private ContactSelectHolder holder;
	private ContactSelectFilter filter;
	/**
	 * 0 means no check marks; any other value shows them and lets setChoiceMode install the item
	 * click listener.
	 */
	private int choiceMode = 0;

	/**
	 * Keyed by hashCode, so two items with the same hashCode share one slot. It stays null until
	 * setChoiceMode, SetInitSelectList or a selection call creates it.
	 */
	private HashMap<Integer, ContactPhoneItemInfo> selectedItems = null;

	public FastCallBack OnClickItemCheckChange;

	/**
	 * A single click listener instance shared by every row this adapter builds.
	 */
	View.OnClickListener clickListener = new ContactSelectClickListener(this);

	int[] matchRanges = null;
	String matchPhone = null;
	ArrayList<Integer> matchPositions = null;

	public ContactSelectAdapter(
			Context context,
			List_HashMap<String, ContactPhoneItemInfo> items) {
		this.context = context;
		this.items = items;
		this.layoutResId = R.layout.contact_select_adapter;
	}

	/**
	 * Builds a new selection from the hashes that exist in items and skips unknown ones. A null or
	 * empty list keeps the current selection, and no redraw is triggered.
	 */
	public void SetInitSelectList(ArrayList<String> contactHashList) {
		try {
			if (contactHashList != null && contactHashList.size() > 0) {
				this.selectedItems = new HashMap<Integer, ContactPhoneItemInfo>();
				int listSize = contactHashList.size();
				String strHash;
				ContactPhoneItemInfo item;
				for (int i = 0; i < listSize; i++) {
					if (this.items.containsKey(contactHashList.get(i))) {
						strHash = contactHashList.get(i);
						item = this.items.get(strHash);
						this.selectedItems.put(item.hashCode(), item);
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	public void setChoiceMode(int mode) {
		this.setChoiceMode(mode, null);
	}

	/**
	 * A nonzero mode gets a fresh empty map; mode 0 leaves selectedItems null. The item click
	 * listener is installed only when lv is given.
	 */
	public void setChoiceMode(int mode, ListView lv) {
		this.choiceMode = mode;
		if (this.selectedItems != null) {
			this.selectedItems.clear();
			this.selectedItems = null;
		}

		if (this.choiceMode != 0) {
			this.selectedItems = new HashMap<Integer, ContactPhoneItemInfo>();
			setItemClickListener(lv);
		}
	}

	/**
	 * A linear scan that returns the first row index whose Letter equals s, or -1 when there is
	 * none or the scan throws.
	 */
	public int getLetterIndex(char s) {
		try {
			int count = this.items.size();
			for (int i = 0; i < count; i++) {
				final ContactPhoneItemInfo info = this.getItem(i);
				if (info != null && info.Letter == s) {
					return i;
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Takes the new container by reference and redraws; the filter built earlier is not rebuilt.
	 */
	public void SetItems(List_HashMap<String, ContactPhoneItemInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * There is no notify here, so the view still shows old rows until it is redrawn.
	 */
	public void ClearItems() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	public List_HashMap<String, ContactPhoneItemInfo> GetItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public ContactPhoneItemInfo getItem(int position) {
		return getCount() > 0 && position >= 0 && position < this.items.size() ? this.items
				.getIndex(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * selectedItems must already exist; callers create it first. Re-selecting an item that is
	 * already selected keeps the stored entry.
	 */
	private void updateSelection(ContactPhoneItemInfo item, boolean checked) {
		if (checked) {
			if (!this.selectedItems.containsKey(item.hashCode())) {
				this.selectedItems.put(item.hashCode(), item);
			}
		} else {
			this.selectedItems.remove(item.hashCode());
		}
	}

	@Override
	public View getView(final int position, View itemView, ViewGroup parent) {
		final ContactPhoneItemInfo item = this.getItem(position);
		if (item == null) {
			return itemView;
		}

		if (itemView == null) {
			// The inflater is fetched again for each newly inflated row.
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = this.inflater.inflate(this.layoutResId, null, false);

			this.holder = new ContactSelectHolder(this);
			this.holder.name = (TextView) itemView
					.findViewById(R.id.contact_select_name_text);
			this.holder.phone = (TextView) itemView
					.findViewById(R.id.contact_select_phone_text);
			this.holder.letter = (TextView) itemView
					.findViewById(R.id.contact_select_letter_text);

			// The checkbox is looked up only while a choice mode is on. Views inflated in mode 0
			// look it up on their first bind in a choice mode.
			if (choiceMode != 0) {
				this.holder.m_checkbox = (ImageView) itemView
						.findViewById(R.id.contact_select_check_icon);
				this.holder.m_checkbox.setVisibility(View.VISIBLE);
			}
			this.holder.attri = (TextView) itemView
					.findViewById(R.id.contact_select_area_text);
			itemView.setTag(this.holder);
		} else {
			this.holder = (ContactSelectHolder) itemView.getTag();
			if (choiceMode != 0 && this.holder.m_checkbox == null) {
				this.holder.m_checkbox = (ImageView) itemView
						.findViewById(R.id.contact_select_check_icon);
				this.holder.m_checkbox.setVisibility(View.VISIBLE);
			}
		}

		// Reset first, because a recycled view may still show the header of the row it last
		// displayed.
		this.holder.letter.setVisibility(View.GONE);

		this.holder.name.setTag(position);

		if (!this.isFiltering()) {
			ContactPhoneItemInfo tempItem = this.getItem(position - 1);
			// An '@' row never gets a header, not even at row 0. Otherwise a header appears at row
			// 0 and wherever the letter changes; letters A, A, B give headers on rows 0 and 2.
			if ((tempItem == null && item.Letter != '@')
					|| ((tempItem != null && tempItem.Letter != item.Letter) && item.Letter != '@')) {
				this.holder.letter.setText(item.Letter + "");
				this.holder.letter.setVisibility(View.VISIBLE);
			}
		}

		// Both checks are needed: SelectItem can create the map in mode 0, and in mode 0
		// m_checkbox may never have been looked up.
		if (this.selectedItems != null) {
			if (choiceMode != 0) {
				this.holder.m_checkbox
						.setImageResource(this.selectedItems
								.containsKey(item.hashCode()) ? R.drawable.contact_checkbox_checked
								: R.drawable.contact_checkbox_unchecked);
			}
		}

		bindHolder(holder, item);
		return itemView;
	}

	void setItemClickListener(ListView lv) {
		if (lv != null && this.choiceMode != 0) {
			lv.setOnItemClickListener(new ContactSelectItemClickListener(this));
		}
	}

	/**
	 * The filter's data for the item picks the highlight. Two ints are a start/end range in
	 * ContactName, three ints give a start/end range in ContactPhone at indices 1 and 2, and a
	 * list of Integers marks single name characters. Every path also fills the phone and an area
	 * text, using the unknown-area string when AreaInfo is null or empty. Other array lengths,
	 * missing data or a thrown exception fall through to plain rendering.
	 */
	void bindHolder(ContactSelectHolder holder, ContactPhoneItemInfo item) {
		if (this.isFiltering()) {
			Object data = this.filter.getFilterSeachData(item.hashCode());
			if (data != null) {
				try {
					if (data instanceof int[]) {
						this.matchRanges = (int[]) data;
						if (this.matchRanges.length == 2) {
							SpannableStringBuilder nameStyle = new SpannableStringBuilder(
									item.ContactName);
							// With the range {0, 3} on "Lily", the characters 'L', 'i' and 'l' are
							// coloured.
							nameStyle
									.setSpan(
											new ForegroundColorSpan(
													Function.GetResourcesColor(R.color.search_match_highlight)),
											this.matchRanges[0],
											this.matchRanges[1],
											Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							holder.name.setText(nameStyle);
							holder.phone.setText(item.ContactPhone);
							if (item.AreaInfo != null
									&& !"".equals(item.AreaInfo)) {
								holder.attri.setText(item.AreaInfo);
								holder.attri.setVisibility(View.VISIBLE);
							} else {
								holder.attri
										.setText(Function
												.GetResourcesString(R.string.unknown_area));
								holder.attri.setVisibility(View.VISIBLE);
							}
							return;
						} else if (this.matchRanges.length == 3) {
							// 电话匹配成功
							SpannableStringBuilder phoneStyle = new SpannableStringBuilder(
									item.ContactPhone);
							// Index 0 of the three-int array is not read here; the range always
							// applies to ContactPhone.
							phoneStyle
									.setSpan(
											new ForegroundColorSpan(
													Function.GetResourcesColor(R.color.search_match_highlight)),
											this.matchRanges[1],
											this.matchRanges[2],
											Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

							holder.phone.setText(phoneStyle);
							// A contact with an empty name shows the highlighted phone as its name
							// as well.
							if ("".equals(item.ContactName)) {
								holder.name.setText(phoneStyle);
							} else {
								holder.name.setText(item.ContactName);
							}

							if (item.AreaInfo != null
									&& !"".equals(item.AreaInfo)) {
								holder.attri.setText(item.AreaInfo);
								holder.attri.setVisibility(View.VISIBLE);
							} else {
								holder.attri
										.setText(Function
												.GetResourcesString(R.string.unknown_area));
								holder.attri.setVisibility(View.VISIBLE);
							}
							return;
						}
					} else if (data instanceof java.util.ArrayList<?>) {
						@SuppressWarnings("unchecked")
						ArrayList<Integer> positions = (ArrayList<Integer>) data;
						SpannableStringBuilder nameStyle = new SpannableStringBuilder(
								item.ContactName);
						if (positions != null) {
							for (Integer position : positions) {
								// Each index p colours only [p, p+1); positions 1 and 2 in "Lily"
								// colour 'i' and 'l'.
								nameStyle.setSpan(new ForegroundColorSpan(
										Function.GetResourcesColor(R.color.search_match_highlight)),
										position, position + 1,
										Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

							}
							holder.name.setText(nameStyle);
							holder.phone.setText(item.ContactPhone);
							if (item.AreaInfo != null
									&& !"".equals(item.AreaInfo)) {
								holder.attri.setText(item.AreaInfo);
								holder.attri.setVisibility(View.VISIBLE);
							} else {
								holder.attri
										.setText(Function
												.GetResourcesString(R.string.unknown_area));
								holder.attri.setVisibility(View.VISIBLE);
							}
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

		// An empty name falls back to the phone number, so the title is not left blank.
		if ("".equals(item.ContactName)) {
			holder.name.setText(item.ContactPhone);
		} else {
			holder.name.setText(item.ContactName);
		}
		holder.phone.setText(item.ContactPhone);
		if (item.AreaInfo != null && !"".equals(item.AreaInfo)) {
			holder.attri.setText(item.AreaInfo);
			holder.attri.setVisibility(View.VISIBLE);
		} else {
			holder.attri.setText(Function
					.GetResourcesString(R.string.unknown_area));
			holder.attri.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Has no effect while selectedItems is null. With checked set, it clears and then adds every
	 * item in the container's entry-set order; otherwise it only clears. The list redraws only
	 * when dispatch is true.
	 */
	public void SelectAll(boolean checked, boolean dispatch) {
		if (this.selectedItems != null) {
			if (!checked) {
				this.selectedItems.clear();
			} else {
				this.selectedItems.clear();
				if (this.getCount() > 0) {
					Iterator<Entry<String, ContactPhoneItemInfo>> iterator = this.items
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Entry<String, ContactPhoneItemInfo> entry = iterator
								.next();
						// Keyed by hashCode, as everywhere else, so items with equal hashCodes
						// collapse to one selection.
						this.selectedItems.put(entry.getValue().hashCode(),
								entry.getValue());
					}
				}
			}

			if (dispatch) {
				this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A position without an item returns false and changes nothing.
	 */
	public boolean SelectItemXorCheck(int position) {
		return this.SelectItemXorCheck(this.getItem(position));
	}

	/**
	 * Toggles the item and returns true only when it ends up selected. It creates the map on
	 * demand and redraws for every non-null item.
	 */
	public boolean SelectItemXorCheck(final ContactPhoneItemInfo item) {
		boolean checked = false;
		if (item != null) {
			if (this.selectedItems == null) {
				this.selectedItems = new HashMap<Integer, ContactPhoneItemInfo>();
			}

			if (this.selectedItems.containsKey(item.hashCode())) {
				this.selectedItems.remove(item.hashCode());
			} else {
				this.selectedItems.put(item.hashCode(), item);
				checked = true;
			}
			this.notifyDataSetChanged();
		}
		return checked;
	}

	/**
	 * Sets the state explicitly rather than toggling it. A null container or an unknown hash does
	 * nothing.
	 */
	public void SelectItem(String contactHash, boolean checked) {
		if (this.items != null) {
			final ContactPhoneItemInfo item = this.items.get(contactHash);
			if (item == null) {
				return;
			}
			if (this.selectedItems == null) {
				this.selectedItems = new HashMap<Integer, ContactPhoneItemInfo>();
			}
			updateSelection(item, checked);
			this.notifyDataSetChanged();
		}
	}

	public void SelectItem(int position, boolean checked) {
		final ContactPhoneItemInfo item = this.getItem(position);
		if (item != null) {
			if (this.selectedItems == null) {
				this.selectedItems = new HashMap<Integer, ContactPhoneItemInfo>();
			}
			updateSelection(item, checked);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Returns 0 when the map is null or empty.
	 */
	public int getSelectCount() {
		return this.selectedItems != null && this.selectedItems.size() > 0 ? this.selectedItems
				.size() : 0;
	}

	/**
	 * Returns null, not an empty list, when nothing is selected; the order follows HashMap
	 * iteration, not row order.
	 */
	public ArrayList<ContactPhoneItemInfo> getSelectList() {
		ArrayList<ContactPhoneItemInfo> list = null;
		if (this.selectedItems != null && this.selectedItems.size() > 0) {
			list = new ArrayList<ContactPhoneItemInfo>(this.selectedItems.size());
			Iterator<Entry<Integer, ContactPhoneItemInfo>> iterator = this.selectedItems
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Integer, ContactPhoneItemInfo> entry = iterator.next();
				list.add(entry.getValue());
			}
		}
		return list;
	}

	/**
	 * Returns the live map, which may be null; changes made through it do not redraw the list.
	 */
	public HashMap<Integer, ContactPhoneItemInfo> getSelectSource() {
		return this.selectedItems;
	}

	boolean isFiltering() {
		return this.filter != null && this.filter.checkFilterSeach();
	}

	@Override
	public ContactSelectFilter getFilter() {
		if (this.filter == null) {
			// Built once, over the container held at the first call; a later SetItems replaces
			// this.items but not the filter's reference.
			this.filter = new ContactSelectFilter(this.items,
					new ContactSelectFilterListener(this));

		}
		return this.filter;
	}
}
