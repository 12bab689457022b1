/*
 * Shows a searchable list of countries or regions with their codes, read from a string array whose
 * entries each hold a code, a space and a name. onCreate parses the entries and sorts them by the
 * first letter of each name's pinyin, then dispatchPendingIntent wires up the views. One
 * CountryAdapter feeds both the ListView and the search box in the list header, so typing filters
 * the same items the list draws. A row shows a letter heading only where the initial changes,
 * which relies on the sort keeping equal initials together.
 */
package com.obdario.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.PinyinConverter;
import com.obdario.control.util.ResourceUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.ScollLetterNumberView;

import app.dimen.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 国家地区选择界面
 */
public class CounryPositionActivity extends BaseActivity {
	CountryAdapter adapter;
	ListView countryList;
	AutoCompleteTextView searchInput;
	ImageView clearButton;
	private View headerView;
	private List<CountryItem> countries;
	private ScollLetterNumberView letterView = null;
	/**
	 * Order matters: getView reads index 0 as the name view, 1 as the code view and 2 as the
	 * letter heading.
	 */
	private int[] viewIds = new int[] { R.id.counry_name, R.id.counry_name_num, R.id.counry_letter };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.entity_counryposition);
		String[] counryList = getResources().getStringArray(R.array.counry_list);
		int length = counryList == null ? 0 : counryList.length;
		countries = new ArrayList<CountryItem>(length);
		if (null != counryList) {
			for (String strInfo : counryList) {
				// Only the first space splits an entry: "12 Ab Cd" gives code "12" and name "Ab
				// Cd". Entries without a space are skipped.
				int index = strInfo.indexOf(" ");
				if (index > -1) {
					CountryItem item = new CountryItem();
					item.code = strInfo.substring(0, index).trim();
					item.name = strInfo.substring(index).trim();
					index = strInfo.indexOf("(");

					String pinyin = item.name;
					if (pinyin != null) {
						// The converter is a shared static field on DensityUtil, created on first
						// use. The initial is the first character of the upper-cased pinyin.
						if (DensityUtil.pinyinConverter == null)
							DensityUtil.pinyinConverter = new PinyinConverter();
						item.initial = DensityUtil.pinyinConverter.toPinyin(pinyin).toUpperCase().substring(0, 1);
					} else
						item.initial = "#";
					countries.add(item);
				}
			}
			// Collections.sort is stable, so entries with the same initial keep their order from
			// the string array.
			Collections.sort(countries, new CounryPositionActivity().new PinyinComparator());
		}
		// Must run after countries is filled, because the adapter built there takes this list.
		dispatchPendingIntent();
	}

	public void dispatchPendingIntent() {

		headerView = LayoutInflater.from(this).inflate(R.layout.view_chat_search_fans_layout, null);
		((ImageView) findViewById(R.id.view_pay_liaodou_button_return)).setOnClickListener(new FinishClickListener2(this));
		searchInput = (AutoCompleteTextView) headerView.findViewById(R.id.autocomplete_chat_fans);
		// Filtering starts after a single typed character.
		searchInput.setThreshold(1);
		searchInput.setDropDownWidth(0);
		searchInput.setHint(ResourceUtil.getString(R.string.fast_seach));
		clearButton = (ImageView) headerView.findViewById(R.id.fans_cancel_text);
		countryList = (ListView) findViewById(R.id.selectCounry);
		letterView = (ScollLetterNumberView) findViewById(R.id.selectLetter);
		letterView.setOnLetterChangeListener(new PositionSelectListener(this));
		adapter = new CountryAdapter(this, countries, R.layout.view_select_counry_css, viewIds);
		countryList.setOnItemClickListener(new CountryItemClickListener(this));
		// The header is added before setAdapter, which older Android versions require; list
		// positions are therefore one higher than adapter indexes.
		countryList.addHeaderView(headerView);
		countryList.setAdapter(adapter);

		// The search box shares the list's adapter, so each filter pass replaces the items the
		// ListView draws as well.
		searchInput.setAdapter(adapter);
		searchInput.addTextChangedListener(new CountryFilterWatcher(this));
		searchInput.setOnFocusChangeListener(new CountryFocusListener(this));
		clearButton.setOnClickListener(new CountryClearClickListener(this));

	}

	public class CountryItem {
		public String name = null;
		public String code = null;
		public String initial = null;
	}

	/**
	 * Adapter over a swappable list: items starts as the list passed in and is replaced by each
	 * filter result.
	 */
	class CountryAdapter extends BaseAdapter implements Filterable {
		private ArrayList<CountryItem> allItems;
		private LayoutInflater inflater;
		private int layoutRes;
		private Context context;
		private List<CountryItem> items;
		private ViewHolder holder;
		private int[] viewIds;
		private CountryFilter filter;

		public ArrayList<CountryItem> filteredItems;
		private final Object lock = new Object();

		public CountryAdapter(Context context, List<CountryItem> items, int layoutResource, int[] viewIds) {
			this.context = context;
			this.items = items;
			this.layoutRes = layoutResource;
			this.viewIds = viewIds;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Filter getFilter() {
			if (this.filter == null) {
				this.filter = new CountryFilter();
			}
			return this.filter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// New rows are inflated and their three views cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (view == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(layoutRes, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) view.findViewById(viewIds[0]);
				holder.numberView = (TextView) view.findViewById(viewIds[1]);
				holder.letterView = (TextView) view.findViewById(viewIds[2]);
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();

			CountryItem item = getItem(position);
			if (item == null)
				item = null;

			if (item != null) {
				holder.nameView.setText(item.name);
				holder.numberView.setText(item.code);

				// The heading shows only when this row's initial differs from the row above. At
				// position 0, getItemAt(-1) returns null, so the first row always gets a heading.
				CountryItem previous = getItemAt(position - 1);
				if (previous != null && item.initial.equals(previous.initial)) {
					holder.letterView.setVisibility(View.GONE);
				} else {
					holder.letterView.setText(item.initial);
					holder.letterView.setVisibility(View.VISIBLE);
				}
			}

			return view;
		}

		@Override
		public CountryItem getItem(int position) {
			AppLogs.printLog(5, "Jordan", "getItem--size--" + items.size());
			if (position > -1 && position < items.size()) {
				return items.get(position);
			}
			return null;
		}

		/**
		 * Returns the index of the first item whose initial equals the given letter, counted
		 * within the current, possibly filtered items and not counting the list header; -1 if none
		 * match.
		 */
		public int findPosition(String initials) {
			try {
				int size = this.items.size();
				for (int i = 0; i < size; i++) {
					CountryItem item = getItemAt(i);
					if (item != null && item.initial.equals(initials))
						return i;
				}
			} catch (Exception e) {
			}
			return -1;
		}

		public CountryItem getItemAt(int position) {
			CountryItem item = getItem(position);
			if (item != null)
				return item;
			else
				return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class CountryFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				// On the first pass items still holds the full list, so it is copied once as the
				// unfiltered source for all later passes.
				if (allItems == null) {
					synchronized (lock) {
						allItems = new ArrayList<CountryItem>(items);
					}
				}

				// A null or empty query restores a fresh copy of the full list.
				if (prefix == null || prefix.length() == 0) {
					synchronized (lock) {
						ArrayList<CountryItem> list = new ArrayList<CountryItem>(allItems);
						results.values = list;
						results.count = list.size();
						filteredItems = list;
					}
				} else {
					// A non-empty query keeps items whose name or code contains it as a
					// case-sensitive substring.
					ArrayList<CountryItem> filterItems = allItems;
					filteredItems = new ArrayList<>();
					CountryItem sourceItem;
					for (int i = 0; i < filterItems.size(); i++) {
						sourceItem = filterItems.get(i);
						if (sourceItem != null & sourceItem.name != null && sourceItem.name.contains(prefix) || sourceItem.code.contains(prefix)) {
							filteredItems.add(sourceItem);
						}
					}

					results.values = filteredItems;
					results.count = filteredItems.size();

				}
				return results;
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread; swapping items changes what getCount and getItem return,
				// and notifyDataSetChanged redraws the list.
				items = (ArrayList<CountryItem>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	private class ViewHolder {
		private TextView nameView, numberView, letterView;
	}

	/**
	 * 拼音比較器
	 */

	public class PinyinComparator implements Comparator {

		private boolean isBlank(String str) {
			return "".equals(str.trim());
		}

		@Override
		public int compare(Object o1, Object o2) {
			CountryItem item1 = (CountryItem) o1;
			CountryItem item2 = (CountryItem) o2;
			String username1 = item1.initial;
			String username2 = item2.initial;

			int comparable = 0;
			if (isBlank(username1) && isBlank(username2)) {
				comparable = 0;
			} else if (isBlank(username1) || "#".equals(username1)) {
				comparable = 1;
			} else if (isBlank(username2) || "#".equals(username2)) {
				comparable = -1;
			} else {
				String str1 = "", str2 = "";
				try {
					str1 = item1.initial.toUpperCase().substring(0, 1);
					str2 = item2.initial.toUpperCase().substring(0, 1);
				} catch (Exception e) {
					AppLogs.logException(e);
				}
				comparable = str1.compareTo(str2);
			}
			return comparable;
		}
	}
}
