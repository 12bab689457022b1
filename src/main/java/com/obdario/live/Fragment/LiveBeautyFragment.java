/*
 * Shows a beauty settings panel with five preset level buttons, a reset button and four seek bars,
 * and keeps the bars, shared preferences and an optional ActionCallback in step. Preset values
 * come from LiveListFragment.beautyConfig, whose strings are parsed as fractions and scaled by 100
 * into seek bar progress. Choosing a level stores it, selects its button and pushes its four
 * values to the bars and then to saveBeautyValue, which persists each value, sets a custom-values
 * flag and reports a change code to the callback. When the view is first built, the bars start
 * from the saved custom values, from the preset of the stored level, or at zero when that level is
 * 0 or below. Without setCallback the level buttons change nothing, and without setFragmentManager
 * closing only sends the broadcast.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyLevel;
import app.helper.AppHelper;

public class LiveBeautyFragment extends Fragment implements View.OnClickListener{
    /**
     * Type codes that tie each seek bar to its preference key and event in saveBeautyValue;
     * bindSeekBar skips type 0, so no bar may use it.
     */
    private static final int SEEKBAR_BEAUTIFY = 1;
    private static final int SEEKBAR_WHITEN = 2;
    private static final int SEEKBAR_BIGEYE = 3;
    private static final int SEEKBAR_SMALLFACE = 4;

    /**
     * Event codes sent to the callback: the first four carry a bar's new value, and the level
     * codes carry the BeautyLevel applied, which can be null.
     */
    private static final int REMOVE_CHANGE_MEIYAN = 9101;
    private static final int REMOVE_CHANGE_MEIBAI = 9102;
    private static final int REMOVE_CHANGE_DAYAN = 9103;
    private static final int REMOVE_CHANGE_SHOULIAN = 9104;
    private static final int REMOVE_BEAUTY_LEVEL_0 = 9105;
    private static final int REMOVE_BEAUTY_LEVEL_1 = 9106;
    private static final int REMOVE_BEAUTY_LEVEL_2 = 9107;
    private static final int REMOVE_BEAUTY_LEVEL_3 = 9108;
    private static final int REMOVE_BEAUTY_LEVEL_4 = 9109;

    private View rootView;
    private FragmentManager fragmentManager;

    private LinearLayout beautySetLayout;
    private LinearLayout downLayout;
    private TextView level0Text, level1Text, level2Text, level3Text, level4Text;
    private TextView resetText;
    private SeekBar beautifySeekBar, whitenSeekBar, bigEyeSeekBar, smallFaceSeekBar;
    /**
     * Replaced in initViews by the stored or default level; reset reapplies whatever level this
     * holds.
     */
    private int currentLevel = 3;
    private ActionCallback callback;

    /**
     * Static forwarder to saveBeautyValue, so code outside an instance method can persist and
     * report a value.
     */
    static void access$4600(LiveBeautyFragment fragment, int type, int value) {
        fragment.saveBeautyValue(type, value);
    }

    /**
     * 美容级别seekbar选择
     */
    private BeautyLevel setSeekbarClick(int level){
        // Level 0 has no preset (getBeautyLevel returns null for it), so all four values stay 0
        // and the bars are zeroed.
        BeautyLevel beautyLevel = LiveBeautyFragment.getBeautyLevel(level);
        int beauty = 0;
        int whiten = 0;
        int bigeye = 0;
        int smallface = 0;
        if(beautyLevel!=null){
            // Cast truncates: a beautify string of 0.355 gives 35.5, stored as progress 35.
            beauty = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify()) * 100);
            whiten = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten()) * 100);
            bigeye = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye()) * 100);
            smallface = (int) (TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface()) * 100);
        }
        beautifySeekBar.setProgress(beauty);
        whitenSeekBar.setProgress(whiten);
        bigEyeSeekBar.setProgress(bigeye);
        smallFaceSeekBar.setProgress(smallface);
        updateLevelSelection(level);
        // Values are saved and reported explicitly after the bars are set, so the callback hears
        // every value of the new level, 0 included.
        saveBeautyValue(SEEKBAR_BEAUTIFY, beauty);
        saveBeautyValue(SEEKBAR_WHITEN, whiten);
        saveBeautyValue(SEEKBAR_BIGEYE, bigeye);
        saveBeautyValue(SEEKBAR_SMALLFACE, smallface);

        // May be null when the level is 0 or has no preset; callers pass it on to the callback
        // unchanged.
        return beautyLevel;
    }
    /**
     * 美容级别选中
     */
    private void updateLevelSelection(int type) {
        // Only 0 to 4 are handled; any other value, such as -1 when no level is known, leaves
        // every button's selection as it was.
        switch (type) {
            case 0:
                level0Text.setSelected(true);
                level1Text.setSelected(false);
                level2Text.setSelected(false);
                level3Text.setSelected(false);
                level4Text.setSelected(false);
                break;
            case 1:
                level0Text.setSelected(false);
                level1Text.setSelected(true);
                level2Text.setSelected(false);
                level3Text.setSelected(false);
                level4Text.setSelected(false);
                break;
            case 2:
                level0Text.setSelected(false);
                level1Text.setSelected(false);
                level2Text.setSelected(true);
                level3Text.setSelected(false);
                level4Text.setSelected(false);
                break;
            case 3:
                level0Text.setSelected(false);
                level1Text.setSelected(false);
                level2Text.setSelected(false);
                level3Text.setSelected(true);
                level4Text.setSelected(false);
                break;
            case 4:
                level0Text.setSelected(false);
                level1Text.setSelected(false);
                level2Text.setSelected(false);
                level3Text.setSelected(false);
                level4Text.setSelected(true);
                break;
        }
    }

    /**
     * Returns the stored clicked level when present; otherwise the parsed default_level from
     * beautyConfig; otherwise -1. Example: nothing stored and a default_level of "2" gives 2, and
     * no config gives -1, which initViews treats like level 0.
     */
    public static int getCurrentBeautyLevel(){
        //点击的级别, 0关
        int result = AppUtils.getIntPreference("beauty_current_level_click", -1);
        if (result == -1) {
            //默认级别
            if (LiveListFragment.beautyConfig != null && TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getDefault_level())) {
                String defaultLevel = LiveListFragment.beautyConfig.getDefault_level();
                return TextParseUtil.parseIntQuiet(defaultLevel);
            }
        }
        return result;
    }

    private void initViews(View view) {
        beautySetLayout = view.findViewById(R.id.live_beauty_set);
        downLayout = view.findViewById(R.id.layout_beauty_set_down);
        level0Text = view.findViewById(R.id.tv_set_beauty_level_0);
        level1Text = view.findViewById(R.id.tv_set_beauty_level_1);
        level2Text = view.findViewById(R.id.tv_set_beauty_level_2);
        level3Text = view.findViewById(R.id.tv_set_beauty_level_3);
        level4Text = view.findViewById(R.id.tv_set_beauty_level_4);
        resetText = view.findViewById(R.id.tv_set_beauty_level_reset);
        beautifySeekBar = view.findViewById(R.id.live_beauty_seekbar1);
        whitenSeekBar = view.findViewById(R.id.live_beauty_seekbar2);
        bigEyeSeekBar = view.findViewById(R.id.live_beauty_seekbar3);
        smallFaceSeekBar = view.findViewById(R.id.live_beauty_seekbar4);

        currentLevel = getCurrentBeautyLevel();
        // Levels 0 and -1 both fall to the else branch and zero every bar.
        if (currentLevel > 0) {
            // 点美容级别
            if (AppUtils.getIntPreference("seted_level", 0) == 1) {
                beautifySeekBar.setProgress(AppUtils.getIntPreference("meiyan", 0));
                whitenSeekBar.setProgress(AppUtils.getIntPreference("meibai", 0));
                bigEyeSeekBar.setProgress(AppUtils.getIntPreference("dayan", 0));
                smallFaceSeekBar.setProgress(AppUtils.getIntPreference("shoulian", 0));
            } else {
                BeautyLevel beautyLevel = LiveBeautyFragment.getBeautyLevel(currentLevel);
                // With no preset for this level, the bars keep the progress set by the layout.
                if (beautyLevel != null) {
                    beautifySeekBar.setProgress((int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBeautify()) * 100));
                    whitenSeekBar.setProgress((int) (TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten()) * 100));
                    bigEyeSeekBar.setProgress((int) (TextParseUtil.parseFloatQuiet(beautyLevel.getBigeye()) * 100));
                    smallFaceSeekBar.setProgress((int) (TextParseUtil.parseFloatQuiet(beautyLevel.getSmallface()) * 100));
                }
            }
        } else {
            beautifySeekBar.setProgress(0);
            whitenSeekBar.setProgress(0);
            bigEyeSeekBar.setProgress(0);
            smallFaceSeekBar.setProgress(0);
        }

        updateLevelSelection(currentLevel);

        beautySetLayout.setOnClickListener(this);
        downLayout.setOnClickListener(this);
        level0Text.setOnClickListener(this);
        level1Text.setOnClickListener(this);
        level2Text.setOnClickListener(this);
        level3Text.setOnClickListener(this);
        level4Text.setOnClickListener(this);
        resetText.setOnClickListener(this);

        // Seek bar ids are not in onClick's switch, so their clicks reach the default branch and
        // do nothing.
        beautifySeekBar.setOnClickListener(this);
        whitenSeekBar.setOnClickListener(this);
        bigEyeSeekBar.setOnClickListener(this);
        smallFaceSeekBar.setOnClickListener(this);

        // Each bar gets a SeekBarListener tagged with its type code, the same codes
        // saveBeautyValue switches on.
        bindSeekBar(beautifySeekBar, SEEKBAR_BEAUTIFY);
        bindSeekBar(whitenSeekBar, SEEKBAR_WHITEN);
        bindSeekBar(bigEyeSeekBar, SEEKBAR_BIGEYE);
        bindSeekBar(smallFaceSeekBar, SEEKBAR_SMALLFACE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_beauty_set:
                // The broadcast goes out even when no fragment manager was set, in which case the
                // panel is not removed here.
                ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.CLOSE_BEAUTY_CONFIG_FRAGMENT_ACTION));
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    AppHelper.removeFragment(fragmentManager, this);
                }
                break;
            case R.id.layout_beauty_set_down:
                break;
            case R.id.tv_set_beauty_level_0://关
                currentLevel = 0;
                AppUtils.saveIntPair("beauty_current_level_click",0,"seted_level",1);
                // setSeekbarClick runs inside the callback check, so with no callback only
                // currentLevel and the preferences change, and the bars and button selection stay
                // as they were.
                if(callback!=null){callback.onEvent(REMOVE_BEAUTY_LEVEL_0, setSeekbarClick(0));
                }
                break;
            case R.id.tv_set_beauty_level_1:
                currentLevel = 1;
                AppUtils.saveIntPair("beauty_current_level_click",1,"seted_level",1);
                if(callback!=null){callback.onEvent(REMOVE_BEAUTY_LEVEL_1, setSeekbarClick(1));
                }
                break;
            case R.id.tv_set_beauty_level_2:
                currentLevel = 2;
                AppUtils.saveIntPair("beauty_current_level_click",2,"seted_level",1);
                if(callback!=null){callback.onEvent(REMOVE_BEAUTY_LEVEL_2, setSeekbarClick(2));
                }
                break;
            case R.id.tv_set_beauty_level_3:
                currentLevel = 3;
                AppUtils.saveIntPair("beauty_current_level_click",3,"seted_level",1);
                if(callback!=null){callback.onEvent(REMOVE_BEAUTY_LEVEL_3, setSeekbarClick(3));
                }
                break;
            case R.id.tv_set_beauty_level_4:
                currentLevel = 4;
                AppUtils.saveIntPair("beauty_current_level_click",4,"seted_level",1);
                if(callback!=null){callback.onEvent(REMOVE_BEAUTY_LEVEL_4, setSeekbarClick(4));
                }
                break;
            case R.id.tv_set_beauty_level_reset:
                // Clears the flag first, but setSeekbarClick's saveBeautyValue calls write
                // seted_level back to 1; unlike the level buttons, this path runs with or without
                // a callback and sends no level event.
                AppUtils.saveIntPreference("seted_level", 0);
                setSeekbarClick(currentLevel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused rootView is detached from its old parent so the returned view can be attached
        // again; initViews runs only on first inflation, so later creations keep the bars'
        // existing state rather than rereading preferences.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.view_live_beauty_set_layout, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 获取美容等级的美颜
     */
    public static BeautyLevel getBeautyLevel(int type) {
        // type is 1-based: level 1 reads index 0, while level 0 or a level past the list's end
        // throws, the exception is swallowed, and null is returned.
        try {
            if (LiveListFragment.beautyConfig != null && LiveListFragment.beautyConfig.getBeauty() != null) {
                return LiveListFragment.beautyConfig.getBeauty().get(type-1);
            }
        } catch (Exception e) {
        }
        return null;
    }
    private void bindSeekBar(SeekBar seekBar, int type) {
        // Type 0 leaves the bar without a change listener.
        if (type == 0) {
            return;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this,type));
    }

    /**
     * Each known type writes its own key together with seted_level=1 and reports its event; for
     * example SEEKBAR_WHITEN with 40 stores meibai=40 and sends REMOVE_CHANGE_MEIBAI with 40,
     * while an unknown type does nothing.
     */
    void saveBeautyValue(int type, int value) {
        switch (type) {
            case SEEKBAR_BEAUTIFY: {//美颜
                AppUtils.saveIntPair("meiyan", value, "seted_level", 1);
                if (callback != null) {
                    callback.onEvent(REMOVE_CHANGE_MEIYAN, value);
                }
            }
            break;
            case SEEKBAR_WHITEN: {//美白
                AppUtils.saveIntPair("meibai", value, "seted_level", 1);
                if (callback != null) {
                    callback.onEvent(REMOVE_CHANGE_MEIBAI, value);
                }
            }
            break;
            case SEEKBAR_BIGEYE: {//大眼
                AppUtils.saveIntPair("dayan", value, "seted_level", 1);
                if (callback != null) {
                    callback.onEvent(REMOVE_CHANGE_DAYAN, value);
                }
            }
            break;
            case SEEKBAR_SMALLFACE: {//瘦脸
                AppUtils.saveIntPair("shoulian", value, "seted_level", 1);
                if (callback != null) {
                    callback.onEvent(REMOVE_CHANGE_SHOULIAN, value);
                }
            }
            break;
        }
    }
}
