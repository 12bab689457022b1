/*
 * Bottom panel for live-stream beauty settings: five level buttons, a reset button and four
 * sliders for beauty, whitening, big-eye and face-slim. A level is taken from the last tapped
 * level, or else from the server config in LiveListFragment.beautyConfig, whose entries hold
 * fractions that become slider values times 100. When a level is picked and a callback is set, the
 * sliders are filled, one button is marked selected, and each value is saved and reported to the
 * ActionCallback with codes 9101–9104. The level itself is then reported with 9105–9109. Slider
 * drags go to a LiveBeautySeekListener built with this view and the slider index 1–4.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyLevel;

//美颜设置页面
public class LiveBeautySetView extends LinearLayout implements View.OnClickListener {
	private ActionCallback callback;
	private LinearLayout beautyRoot;
	private LinearLayout downLayout;
	private TextView level0Button;
	private TextView level1Button;
	private TextView level2Button;
	private TextView level3Button;
	private TextView level4Button;
	private TextView resetButton;
	private SeekBar beautifySeekBar;//美颜
	private SeekBar whitenSeekBar;//美白
	private SeekBar bigEyeSeekBar;//大眼
	private SeekBar faceSlimSeekBar;//瘦脸
	/**
	 * Overwritten in initViews by getDefaultLevel, so this 3 never reaches the sliders.
	 */
	private int currentLevel = 3;

	public LiveBeautySetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(Gravity.BOTTOM);
		initLayout();
	}

	/**
	 * Returns the last tapped level. When none is stored (-1), it falls back to the config's
	 * default_level parsed as an int. It stays -1 when the config is missing or its field fails
	 * isNotNullOrLiteralNull. For example, no tap and default_level "2" gives 2.
	 */
	public static int getDefaultLevel(){
		int defaultLevel = AppUtils.getIntPreference("beauty_current_level_click", -1);
		if (defaultLevel == -1 && null != LiveListFragment.beautyConfig && TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getDefault_level())){
			defaultLevel = TextParseUtil.parseIntQuiet(LiveListFragment.beautyConfig.getDefault_level());
		}
		return defaultLevel;
	}

	private void initViews(View layout) {
		beautyRoot = (LinearLayout) layout.findViewById(R.id.live_beauty_set);
		downLayout = (LinearLayout) layout.findViewById(R.id.layout_beauty_set_down);
		level0Button = (TextView) layout.findViewById(R.id.tv_set_beauty_level_0);
		level1Button = (TextView) layout.findViewById(R.id.tv_set_beauty_level_1);
		level2Button = (TextView) layout.findViewById(R.id.tv_set_beauty_level_2);
		level3Button = (TextView) layout.findViewById(R.id.tv_set_beauty_level_3);
		level4Button = (TextView) layout.findViewById(R.id.tv_set_beauty_level_4);
		resetButton = (TextView) layout.findViewById(R.id.tv_set_beauty_level_reset);
		beautifySeekBar = (SeekBar) layout.findViewById(R.id.live_beauty_seekbar1);
		whitenSeekBar = (SeekBar) layout.findViewById(R.id.live_beauty_seekbar2);
		bigEyeSeekBar = (SeekBar) layout.findViewById(R.id.live_beauty_seekbar3);
		faceSlimSeekBar = (SeekBar) layout.findViewById(R.id.live_beauty_seekbar4);
		// The sliders and the selected button are restored before the listeners are bound below.
		// The callback can only be set after construction, so this first fill reports nothing.
		currentLevel = getDefaultLevel();
		setSeekbarProcess(currentLevel);
		// A tap on the root around the panel hides this view. The listener on downLayout makes the
		// panel clickable, so taps inside it stop there instead of reaching the root.
		beautyRoot.setOnClickListener(this);
		downLayout.setOnClickListener(this);
		level0Button.setOnClickListener(this);
		level1Button.setOnClickListener(this);
		level2Button.setOnClickListener(this);
		level3Button.setOnClickListener(this);
		level4Button.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		beautifySeekBar.setOnClickListener(this);
		whitenSeekBar.setOnClickListener(this);
		bigEyeSeekBar.setOnClickListener(this);
		faceSlimSeekBar.setOnClickListener(this);
		bindSeekBarListener(beautifySeekBar, 1);
		bindSeekBarListener(whitenSeekBar, 2);
		bindSeekBarListener(bigEyeSeekBar, 3);
		bindSeekBarListener(faceSlimSeekBar, 4);
	}

	/**
	 * Selects the button for a level from 0 to 4 and deselects the other four. Any other value,
	 * such as -1, leaves every button as it was.
	 */
	private void setSeekBarStatus(int level){
		switch (level) {
			case 0:
				level0Button.setSelected(true);
				level1Button.setSelected(false);
				level2Button.setSelected(false);
				level3Button.setSelected(false);
				level4Button.setSelected(false);
				break;
			case 1:
				level0Button.setSelected(false);
				level1Button.setSelected(true);
				level2Button.setSelected(false);
				level3Button.setSelected(false);
				level4Button.setSelected(false);
				break;
			case 2:
				level0Button.setSelected(false);
				level1Button.setSelected(false);
				level2Button.setSelected(true);
				level3Button.setSelected(false);
				level4Button.setSelected(false);
				break;
			case 3:
				level0Button.setSelected(false);
				level1Button.setSelected(false);
				level2Button.setSelected(false);
				level3Button.setSelected(true);
				level4Button.setSelected(false);
				break;
			case 4:
				level0Button.setSelected(false);
				level1Button.setSelected(false);
				level2Button.setSelected(false);
				level3Button.setSelected(false);
				level4Button.setSelected(true);
				break;
		}
	}

	/**
	 * Reads config entry level - 1 and scales each fraction string by 100, truncating, so "0.5"
	 * becomes 50. For level 0 the index is -1: if that lookup throws, the catch leaves beautyLevel
	 * null, and a null entry sets all four values to 0. Returns the entry, possibly null, so the
	 * caller can forward it.
	 */
	private BeautyLevel setSeekbarClick(int level) {
		int beautify ;
		int whiten ;
		int bigeye ;
		int smallface ;
		BeautyLevel beautyLevel = null;
		try {
			if (null != LiveListFragment.beautyConfig && LiveListFragment.beautyConfig.getBeauty() != null){
				beautyLevel = LiveListFragment.beautyConfig.getBeauty().get(level - 1);
			}
		} catch (Exception e) {
		}
		if (null != beautyLevel) {
			beautify = (int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify()));
			whiten = (int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten()));
			bigeye = (int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye()));
			smallface = (int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface()));
		} else {
			beautify = 0;
			whiten = 0;
			bigeye = 0;
			smallface = 0;
		}

		// The sliders are set first; then saveLevelAndNotify saves each value and reports codes
		// 9101–9104 in slider order.
		beautifySeekBar.setProgress(beautify);
		whitenSeekBar.setProgress(whiten);
		bigEyeSeekBar.setProgress(bigeye);
		faceSlimSeekBar.setProgress(smallface);
		setSeekBarStatus(level);
		saveLevelAndNotify(1, beautify);
		saveLevelAndNotify(2, whiten);
		saveLevelAndNotify(3, bigeye);
		saveLevelAndNotify(4, smallface);
		return beautyLevel;
	}

	/**
	 * Fills the sliders on start without saving or notifying. A level above 0 uses the saved
	 * slider values when seted_level is 1; otherwise it uses that level's config entry, and the
	 * sliders stay untouched if the entry is missing. A level of zero or below, including -1,
	 * zeroes all four.
	 */
	private void setSeekbarProcess(int level) {
		if (level > 0) {
			if (AppUtils.getIntPreference("seted_level", 0) == 1){//如果用户设置了美颜等级，则读取用户设置的美颜等级
				beautifySeekBar.setProgress(AppUtils.getIntPreference("meiyan", 0));
				whitenSeekBar.setProgress(AppUtils.getIntPreference("meibai", 0));
				bigEyeSeekBar.setProgress(AppUtils.getIntPreference("dayan", 0));
				faceSlimSeekBar.setProgress(AppUtils.getIntPreference("shoulian", 0));
			} else {//如果用户未设置美颜等级，则读取系统默认的美颜等级
				BeautyLevel beautyLevel = null;
				try {
					if (null != LiveListFragment.beautyConfig && LiveListFragment.beautyConfig.getBeauty() != null){
						beautyLevel = LiveListFragment.beautyConfig.getBeauty().get(level - 1);
					}
				} catch (Exception e) {
				}
				if (null != beautyLevel) {
					beautifySeekBar.setProgress((int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify())));
					whitenSeekBar.setProgress((int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten())));
					bigEyeSeekBar.setProgress((int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye())));
					faceSlimSeekBar.setProgress((int)(100 * TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface())));
				}
			}
		} else {
			beautifySeekBar.setProgress(0);
			whitenSeekBar.setProgress(0);
			bigEyeSeekBar.setProgress(0);
			faceSlimSeekBar.setProgress(0);
		}
		setSeekBarStatus(level);
	}

	@Override
	public void onClick(View v) {
		// Each level button stores the tapped level and seted_level 1 in one call. Only when a
		// callback is set does it then run setSeekbarClick and send the returned BeautyLevel,
		// possibly null; without a callback the sliders are not refilled.
		switch (v.getId()) {
			case R.id.live_beauty_set:
				LiveBeautySetView.this.setVisibility(View.GONE);//隐藏美颜设置页面
				break;
			case R.id.layout_beauty_set_down:
				break;
			case R.id.tv_set_beauty_level_0:
				AppUtils.saveIntPair("beauty_current_level_click", 0, "seted_level", 1);
				if(callback!=null){
					callback.onEvent(9105, setSeekbarClick(0));
				}
				break;
			case R.id.tv_set_beauty_level_1:
				AppUtils.saveIntPair("beauty_current_level_click", 1, "seted_level", 1);
				if(callback != null) {
					callback.onEvent(9106, setSeekbarClick(1));
				}
				break;
			case R.id.tv_set_beauty_level_2:
				AppUtils.saveIntPair("beauty_current_level_click", 2, "seted_level", 1);
				if(callback!=null){
					callback.onEvent(9107, setSeekbarClick(2));
				}
				break;
			case R.id.tv_set_beauty_level_3:
				AppUtils.saveIntPair("beauty_current_level_click", 3, "seted_level", 1);
				if(callback!=null){
					callback.onEvent(9108, setSeekbarClick(3));
				}
				break;
			case R.id.tv_set_beauty_level_4:
				AppUtils.saveIntPair("beauty_current_level_click", 4, "seted_level", 1);
				if(callback!=null){
					callback.onEvent(9109, setSeekbarClick(4));
				}
				break;
			// Applies level 0 whether or not a callback is set, so all four sliders go to 0 and
			// are saved and reported through saveLevelAndNotify. No 9105–9109 event is sent, and
			// beauty_current_level_click is left as it was.
			case R.id.tv_set_beauty_level_reset://恢复默认
				AppUtils.saveIntPreference("seted_level", 0);
				setSeekbarClick(0);
				break;
			default:
				break;
		}
	}

	public void setCallBack(ActionCallback callback){
		this.callback = callback;
	}

	/**
	 * Inflates without a parent, so the layout file's root params are ignored. It is then added to
	 * fill this view before initViews looks up its children.
	 */
	private void initLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_live_beauty_set_layout, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		initViews(view);
	}

	/**
	 * Unlike the XML constructor, this one does not set BOTTOM gravity.
	 */
	public LiveBeautySetView(Context context) {
		super(context);
		initLayout();
	}

	/**
	 * Maps slider index 1–4 to its preference key and event code 9101–9104. It saves the progress
	 * together with seted_level 1, so setSeekbarProcess later restores user values, then reports
	 * the progress when a callback is set. Any other index does nothing.
	 */
	void saveLevelAndNotify(int index, int progress){
		switch (index){
			case 1://美颜
				AppUtils.saveIntPair("meiyan", progress, "seted_level", 1);
				if(callback != null) {
					callback.onEvent(9101, progress);
				}
				break;
			case 2://美白
				AppUtils.saveIntPair("meibai", progress, "seted_level", 1);
				if(callback!=null){
					callback.onEvent(9102, progress);
				}
				break;
			case 3://大眼
				AppUtils.saveIntPair("dayan", progress, "seted_level", 1);
				if(callback!=null){
					callback.onEvent(9103, progress);
				}
				break;
			case 4://瘦脸
				AppUtils.saveIntPair("shoulian", progress, "seted_level", 1);
				if(callback!=null){
					callback.onEvent(9104, progress);
				}
				break;
		}
	}

	/**
	 * Index 0 is skipped; initViews passes only 1–4, the indices saveLevelAndNotify handles.
	 */
	private void bindSeekBarListener(SeekBar seekBar, final int index){
		if (index != 0){
			seekBar.setOnSeekBarChangeListener(new LiveBeautySeekListener(LiveBeautySetView.this, index));
		}
	}
}
