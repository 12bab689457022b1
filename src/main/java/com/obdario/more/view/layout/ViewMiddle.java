/*
 * A two-column chooser: the left list holds ten fixed categories with icons, and the right list
 * holds the entries of the chosen category. Both lists use ChooseAdapter. The package-visible
 * fields are shared with two listeners: ParentItemClickListener refills subItems on a category
 * click, and ChildItemClickListener builds showText from the category and entry and reports it.
 * selectByName restores a choice from names, and scrollToSelection moves both lists to the stored
 * indexes.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalreren.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewMiddle extends LinearLayout {
	// 选择监听接口
	public interface OnSelectListener {
		/**
		 * Receives the display text after each entry click.
		 */
		public void getValue(String showText);
	}

	// 设置选择监听
	public void setOnSelectListener(OnSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	private ListView parentList;
	private ListView childList;

	/**
	 * Category names; index i matches key i in subItemsByCategory and icon i in categoryIcons.
	 */
	ArrayList<String> categories = new ArrayList<String>();
	private ArrayList<Integer> categoryIcons=new ArrayList<Integer>();
	/**
	 * Single list instance handed to the child adapter; it is only cleared and refilled, never
	 * reassigned, so the adapter keeps seeing it.
	 */
	LinkedList<String> subItems = new LinkedList<String>();
	/**
	 * Entries per category, keyed by category index 0 to 9.
	 */
	SparseArray<LinkedList<String>> subItemsByCategory = new SparseArray<LinkedList<String>>();
	/**
	 * Indexes used by scrollToSelection; selectByName keeps them in step with the adapters'
	 * highlights.
	 */
	private int parentSelected = 0;
	private int childSelected = 0;
	// 选中后显示的文字
	String showText = "不限";
	// 选择记录监听
	OnSelectListener selectListener;

	public String getShowText() {
		return showText;
	}

	private ChooseAdapter parentAdapter;
	ChooseAdapter childAdapter;
	/**
	 * Name of the category last chosen by click or selectByName; empty until then.
	 */
	String selectedCategory="";

	/**
	 * A null name on either side returns at once and changes nothing.
	 */
	public void selectByName(String city, String district) {
		if (city == null || district == null)
			return;
		// "0" selects the first category and its first entry; any other value is matched against
		// category names, e.g. ("金融保险", "银行") selects category 1 and then entry 3.
		if (!"0".equals(city)) {
			for (int i = 0; i < categories.size(); i++) {
				String text = categories.get(i).toString();
				if (text.equals(city)) {
					parentAdapter.selectItem(i);
					subItems.clear();
					if (i < subItemsByCategory.size())
						subItems.addAll(subItemsByCategory.get(i));
					parentSelected = i;
					selectedCategory=categories.get(i).toString();
					break;
				}
			}
			// The entry is searched in whatever subItems now holds, so an unknown category name
			// searches the current entries; the district is trimmed but the category name is not.
			for (int i = 0; i < subItems.size(); i++) {
				String text = subItems.get(i).toString();
				if (text.equals(district.trim())) {
					childAdapter.selectItem(i);
					childSelected = i;
					break;
				}
			}
		} else {
			// Relies on category 0 existing; initView creates ten categories before this can be
			// called.
			parentAdapter.selectItem(0);
			subItems.clear();
			subItems.addAll(subItemsByCategory.get(0));
			parentSelected = 0;
			selectedCategory=categories.get(0).toString();
			childAdapter.selectItem(0);
			childSelected = 0;
		}
		// showText is not changed here; only the highlights and list positions move.
		scrollToSelection();
	}

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewMiddle(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the two-list layout directly into this view.
		inflater.inflate(R.layout.view_region, this, true);
		parentList = (ListView) findViewById(R.id.listView);
		childList = (ListView) findViewById(R.id.listView2);
		// Both lists swallow drag moves, so they react to taps but not to drag scrolling.
		parentList.setOnTouchListener(new ParentListTouchListener(this));
		childList.setOnTouchListener(new ChildListTouchListener(this));

		// Builds the ten categories: each pass adds a name, an icon and a comma-split entry list
		// stored under key i. Categories 8 and 9 each hold a single entry equal to their own name.
		for (int i = 0; i < 10; i++) {
			String[] sub=null;
			LinkedList<String> temp = new LinkedList<String>();
			if(i==0){
				categories.add("信息技术");
				categoryIcons.add(R.drawable.ms_zhiye_it);
				sub="互联网,IT,通讯,电信运营,网络游戏".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==1){
				categories.add("金融保险");
				categoryIcons.add(R.drawable.ms_zhiye_jin);
				sub="投资,股票/基金,保险,银行,信托/担保".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==2){
				categories.add("商业服务");
				categoryIcons.add(R.drawable.ms_zhiye_shang);
				sub="咨询,个体经营,美容美发,旅游,酒店餐饮,休闲娱乐,贸易,汽车,房地产,物业管理,装修/装潢".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==3){
				categories.add("工程制造");
				categoryIcons.add(R.drawable.ms_zhiye_gong);
				sub="建筑,土木工程,机械制造,电子,生物医药,食品,服装,能源".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==4){
				categories.add("交通运输");
				categoryIcons.add(R.drawable.ms_zhiye_jiao);
				sub="航空,铁路,航运/船舶,公共交通,物流运输".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==5){
				categories.add("文化传媒");
				categoryIcons.add(R.drawable.ms_zhiye_wen);
				sub="媒体出版,设计,文化传播,广告创意,动漫,公关/会展,摄影".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==6){
				categories.add("娱乐体育");
				categoryIcons.add(R.drawable.ms_zhiye_yi);
				sub="影视,运动体育,音乐,模特".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==7){
				categories.add("公共事业");
				categoryIcons.add(R.drawable.ms_zhiye_zheng);
				sub="医疗,法律,教育,政府机关,科研,公益".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==8){
				categories.add("学生");
				categoryIcons.add(R.drawable.ms_zhiye_xue);
				sub="学生".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}else if(i==9){
				categories.add("无");
				categoryIcons.add(R.drawable.ms_zhiye_wu);
				sub="无".split(",");
				for(String stemp:sub){
					temp.add(stemp);
				}
			}
			subItemsByCategory.put(i, temp);
		}

		// The category list uses icons and left padding 24; the selected row gets black text on
		// its own background, while the other rows are grey.
		parentAdapter = new ChooseAdapter(context, categories,
				R.drawable.choose_item_bg, R.drawable.choose_eara_item_selector,categoryIcons, "#000000",24);
		parentAdapter.setTextSize(15f);
		parentAdapter.setTextColor("#888888");
		// Marks category 0 as chosen before the adapter is attached, so no redraw is needed.
		parentAdapter.setSelectedItem(parentSelected);
		parentList.setAdapter(parentAdapter);
		// 一级列表点中的时候自动加载二级列表
		parentAdapter
				.setItemClickListener(new ParentItemClickListener(this));
		// 第一次加载界面初始化二级列表
		if (parentSelected < subItemsByCategory.size())
			subItems.addAll(subItemsByCategory.get(parentSelected));

		// The child adapter wraps subItems itself, already filled above with category 0's entries,
		// so later in-place refills show after notifyDataSetChanged.
		childAdapter = new ChooseAdapter(context, subItems,
				R.drawable.choose_plate_item_selector,
				R.drawable.choose_plate_item_selector,null, "#000000",32);
		childAdapter.setTextSize(15f);
		childAdapter.setTextColor("#000000");
		childAdapter.setSelectedItem(childSelected);
		childList.setAdapter(childAdapter);
		// 二级列表点中的时候修改选择信息并回调监听
		childAdapter.setItemClickListener(new ChildItemClickListener(this));
		// 第一次加载界面初始化选择信息
		if (childSelected < subItems.size())
			showText = subItems.get(childSelected);
		// Any "不限" is stripped from the starting text, which is the first entry of category 0.
		if (showText.contains("不限"))
			showText=showText.replace("不限","");
		scrollToSelection();
	}

	// 滚动到指定位置
	public void scrollToSelection() {
		// Positions each list at its stored index.
		parentList.setSelection(parentSelected);
		childList.setSelection(childSelected);
	}

}
