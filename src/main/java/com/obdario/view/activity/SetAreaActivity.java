/*
 * Lists one level of a region hierarchy, chosen by the "level" extra: countries, the provinces of
 * a country, or the cities of a province. Each entry becomes one LocationItem row in region_list.
 * loadCountries parses the bundled citys.xml asset into Country objects, which hold Province
 * lists, which hold lists of city names. Each row gets a SetAreaItemClickListener carrying its
 * position, province and text. An activity result with code 2 is passed on to this screen's
 * caller, and the screen finishes after any result.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.html.HtmlTokenizer;
import com.obdario.model.entity.Country;
import com.obdario.model.entity.Province;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.LocationItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SetAreaActivity extends BaseActivity implements View.OnClickListener {
	int level = 0;
	private LinearLayout regionList;
	Province province;
	Country country;
	ArrayList<Country> countries;
	Button leftButton;
	Button rightButton;
	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayList<Province> provinces = new ArrayList<Province>();

	/**
	 * Parses token by token. A country start tag opens a country, province start tags inside it
	 * open provinces, and each city element's text tokens are joined into one name. For <country
	 * name="A"><province name="P"><city>X</city></province></country> the result is one country A
	 * with province P, cities [X] and the three-level flag set. If the asset cannot be opened, the
	 * error is printed and an empty list is returned.
	 */
	private ArrayList<Country> loadCountries() throws IOException {

		InputStream input = null;
		ArrayList<Country> mCountries = new ArrayList<Country>();
		String text = null;
		try {
			AssetManager am = this.getAssets();
			input = am.open("citys.xml");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		HtmlTokenizer parser = null;
		String tagName = null;
		if (input != null) {
			try {
			// 记号类型：2 开始标签，3 结束标签，4 文本
			parser = new HtmlTokenizer(input);

			// The outer loop runs until the end tag of "countrys"; tokens outside a country
			// element are skipped.
			do {
				parser.nextToken();

				tagName = parser.getTagName();
				if ((parser.getTokenType() == 2) && (tagName.equals("country"))) {
					Country country = new Country();
					String currentCountry = null;
					currentCountry = parser.getAttribute("name");					
					country.setCountry(currentCountry);
					ArrayList<Province> provinces = new ArrayList<Province>();
					do {
						parser.nextToken();
						tagName = parser.getTagName();
						// Tokens with no tag name are skipped; continue inside do-while(true) goes
						// on to read the next token.
						if (tagName == null) {
							continue;
						}
						if ((parser.getTokenType() == 2) && (tagName.equals("province"))) {
							Province province = new Province();
							province.setProvince(parser.getAttribute("name"));
							ArrayList<String> cityNames = new ArrayList<String>();
							while (true) {
								parser.nextToken();
								tagName = parser.getTagName();
								if (tagName == null) {
									continue;
								}
								if ((parser.getTokenType() == 2) && (tagName.equals("city"))) {
									// endTag is "city", so the loop below stops at the next token
									// named city, normally the closing tag.
									String endTag = parser.getTagName();
									text = "";
									StringBuffer buffer = new StringBuffer(text);

									int token = parser.nextToken();
									while (!endTag.equals(parser.getTagName())) {
										if (token == 4) {
											buffer.append(parser.getText());
										}
										token = parser.nextToken();
									}
									text = buffer.toString();
									if (text != null) {
										// Any city child marks the province as having a third
										// level; at level 1, addItem uses this flag to decide
										// whether the row's jump arrow is shown.
										province.setThreeLevelEnable(true);
										cityNames.add(text);
									}
								} else if (tagName.equals("province")) {// 省份节点结束，模拟闭合
									break;
								}
							}
							province.setCityArray(cityNames);
							provinces.add(province);
						} else if ((parser.getTokenType() == 3) && (tagName.equals("country"))) {// 国家的结点结束
							country.setProvinceArray(provinces);
							mCountries.add(country);
							break;
						}
					} while (true);
				}
			} while ((parser.getTokenType() != 3) || (!parser.getTagName().equals("countrys")));
			} finally {
				// Closes the asset stream even when tokenizing throws, and the IOException then
				// reaches the caller.
				input.close();
			}

		}
		return mCountries;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 is relayed unchanged with the child's data, so the selection reaches this
		// screen's own caller.
		if (resultCode == 2) {
			setResult(2, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes on every result, not only code 2, so backing out of a deeper level also closes
		// this one.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_left:
				finish();
				break;
			case R.id.button_right:
				Intent intent = new Intent(this, UserBaseInfoActivity.class);
				this.setResult(1, intent);
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		setContentView(R.layout.set_area_layout);
		dispatchPendingIntent();
		// A missing level defaults to 1, the province list.
		level = this.getIntent().getIntExtra("level", 1);
		country = (Country) this.getIntent().getSerializableExtra("region");
		province = (Province) this.getIntent().getSerializableExtra("province");		
		
		try {			
			// When parsing succeeds, the first parsed country replaces any country passed in the
			// "region" extra.
			countries = loadCountries();
			country = countries.get(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		switch (level) {
		case 0:			
			try {
				countries = loadCountries();
			} catch (IOException e) {
				e.printStackTrace();
			}			
			break;
		case 1:
			if (country != null) {
				provinces = country.getProvinceArray();								
			}			
			break;
		case 2:
			if (country != null) {
				if (province != null) {
					// City lists need both a country and the "province" extra; otherwise cityNames
					// keeps its initial empty list and no rows are added.
					cityNames = province.getCityArray();
				}
			}
			break;
		}
		switch (level) {
		case 0:
			for (int i = 0; i < countries.size(); i++) {
				addItem(level, i, null, null);
			}			
			break;
		case 1:

			for (int i = 0; i < provinces.size(); i++) {
				addItem(level, i, provinces.get(i).getProvince(), provinces.get(i));
			}
			break;
		case 2:
			for (int i = 0; i < cityNames.size(); i++) {
				addItem(level, i, cityNames.get(i), null);
			}

		}
	}

	/**
	 * Binds the title-bar buttons and region_list. onCreate calls it right after setContentView
	 * because addItem adds rows to regionList.
	 */
	public void dispatchPendingIntent() {

		leftButton = (Button) findViewById(R.id.button_left);
		rightButton = (Button) findViewById(R.id.button_right);

		TextView nav_title = (TextView) findViewById(R.id.tv_title_center);
		regionList = (LinearLayout) findViewById(R.id.region_list);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * The provinces parameter is this row's single Province (null at levels 0 and 2) and shadows
	 * the field of the same name.
	 */
	private void addItem(int level, int position, String text, Province provinces) {
		Country country;

		LocationItem item = new LocationItem(this);

		item.setGravity(Gravity.CENTER);
		switch (level) {
		case 0:
			country = countries.get(position);
			item.locationText.setText(country.getCountry());		
			countries.size();
			break;
		case 1:
			item.locationText.setText(text);
			// At level 1 the arrow stays visible only for provinces that have cities.
			if (!provinces.isThreeLevelEnable()) {
				item.jumperImage.setVisibility(View.INVISIBLE);
			}

			this.provinces.size();
			break;
		case 2:
			item.locationText.setText(text);
			item.jumperImage.setVisibility(View.INVISIBLE);

			this.cityNames.size();
			break;
		default:
			break;
		}

		regionList.addView(item);
		item.setOnClickListener(new SetAreaItemClickListener(this, position, provinces, text));
	}
}
