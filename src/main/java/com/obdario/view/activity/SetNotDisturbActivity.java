/*
 * Edits the do-not-disturb settings of the current user: the on/off flag, the time window and the
 * all flag. onCreate binds the views, loads the user's UserSet from UserSetDao and shows it
 * through loadSettings. Clicks on every row and button go to one SetNotDisturbClickListener. The
 * fields startFlag, allFlag, startTime and endTime hold the edited state across those clicks,
 * showObjectDialog and the back key. On back, that state is stored through saveSettings and
 * UserSetDao, copied into userSet and handed to ChatPushReceiver before the screen closes.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.db.album.UserSetDao;
import com.obdario.model.entity.UserSet;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SetNotDisturbActivity extends BaseActivity {
    private Button returnButton;

    RelativeLayout soundRelText;
    CheckBox receiveSoundCheckbox;
    TextView timeEndText;
    TextView timeStartText;
    TextView objectText;
    TextView soundText;
    RelativeLayout objectLayout;
    private RelativeLayout receiveSoundLayout;
    private RelativeLayout useTimeLayout;
    private RelativeLayout useSoundTimeLayout;
    Calendar calendar;
    TimePickerDialog timePickerDialog;

    MenuDialog listDialog;
    /**
     * These stay empty until loadSettings copies non-empty stored times. With the feature off they
     * remain empty and are saved that way on back.
     */
    String startTime = "";
    String endTime = "";

    int startFlag;
    /**
     * Stays 0 unless loadSettings finds the feature enabled, because only that branch reads
     * m_not_disturb_all.
     */
    int allFlag = 0;
    UserSet userSet;
    /**
     * Both objects are created at construction, so they exist before onCreate wires anything to
     * them.
     */
    Handler handler = new SetNotDisturbHandler(this);
    ResultListener settingsCallback = new SetNotDisturbRequestCallback(this);
    private Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.layout_not_disturb);
        SetActivityBackBound(null);
        userSet = (UserSet) getIntent().getSerializableExtra("userSet");
        saveButton = (Button) findViewById(R.id.button_right_save);
        useTimeLayout = (RelativeLayout) findViewById(R.id.use_not_disturb_of_layout_time);
        useSoundTimeLayout = (RelativeLayout) findViewById(R.id.use_not_disturb_sound_layout_time);
        receiveSoundLayout = (RelativeLayout) findViewById(R.id.receive_not_disturb_sound_layout);
        returnButton = (Button) findViewById(R.id.view_not_disturb_button_return);
        soundRelText = (RelativeLayout) findViewById(R.id.not_disturb_sound_rel_text);
        receiveSoundCheckbox = (CheckBox) findViewById(R.id.receive_not_disturb_sound_checkbox);
        timeStartText = (TextView) findViewById(R.id.not_disturb_time_start_text);
        timeEndText = (TextView) findViewById(R.id.not_disturb_time_end_text);
        objectText = (TextView) findViewById(R.id.tv_object);
        soundText = (TextView) findViewById(R.id.not_disturb_sound_text);
        calendar = Calendar.getInstance();
        // The stored record for the current user replaces the intent extra read above. If none
        // exists, a new UserSet keyed by that user id is used, so later saves have an owner id.
        userSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
            userSet.m_UserId = ApplicationBase.getUserInfo().getUserid();
        }
        objectLayout = (RelativeLayout) findViewById(R.id.rl_object_layout);

        loadSettings(userSet);

        receiveSoundLayout.setOnClickListener(clickListener);
        useSoundTimeLayout.setOnClickListener(clickListener);
        useTimeLayout.setOnClickListener(clickListener);
        returnButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        objectLayout.setOnClickListener(clickListener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts. Auto-repeats from a held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The edited state is written both through the background task and directly through
            // UserSetDao.updateNotDisturb. It is then assigned onto userSet before the record is
            // handed to ChatPushReceiver.
            saveSettings(startFlag, allFlag, startTime, endTime);
            UserSetDao.updateNotDisturb(startFlag, allFlag, startTime, endTime);
            saveSettings(startFlag, allFlag, startTime, endTime);
            userSet.Not_Disturb_Start_Boolean = startFlag;
            userSet.m_not_disturb_all = allFlag;
            userSet.m_not_disturb_start = startTime;
            userSet.m_not_disturb_end = endTime;
            ChatPushReceiver.getInstance().setUserSet(userSet);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies a record into the fields and views. With the flag at 1, the checkbox is ticked,
     * soundText is hidden and the time row is shown. The stored start replaces startTime only when
     * non-empty, and the stored end replaces endTime only when not blank or null.
     */
    public void loadSettings(UserSet userSetTemp) {
        startFlag = userSetTemp.Not_Disturb_Start_Boolean;
        if (1 == startFlag) {
            receiveSoundCheckbox.setChecked(true);
            soundText.setVisibility(View.GONE);
            soundRelText.setVisibility(View.VISIBLE);
            if (!StrUtil.isEmpty(userSetTemp.m_not_disturb_start)) {
                startTime = userSetTemp.m_not_disturb_start;
            }
            if (!StrUtil.isBlankOrNull(userSetTemp.m_not_disturb_end)) {
                endTime = userSetTemp.m_not_disturb_end;
            }
            timeStartText.setText(startTime);
            timeEndText.setText(endTime);
            allFlag = userSetTemp.m_not_disturb_all;
            if (1 == allFlag) {
                objectText.setText("");
            } else {
                objectText.setText("");
            }
        } else {
            receiveSoundCheckbox.setChecked(false);
            soundText.setVisibility(View.VISIBLE);
            soundRelText.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the given values into the shared userSet, then queues that record on a new
     * BackgroundTask whose outcome is reported to settingsCallback.
     */
    final void saveSettings(int startFlagTemp, int allFlagTemp, String startTimeTemp, String endTimeTemp) {
        userSet.Not_Disturb_Start_Boolean = startFlagTemp;
        userSet.m_not_disturb_all = allFlagTemp;
        userSet.m_not_disturb_start = startTimeTemp;
        userSet.m_not_disturb_end = endTimeTemp;
        BackgroundTask task = new BackgroundTask();
        task.runWithCallback(settingsCallback);
        task.addPending(new TaskMessage(userSet));
        task.runPending();
    }

    /**
     * Offers two entries with ids 1 and 2; the choice is handled by a NotDisturbSelectListener
     * built with this activity. Each call builds a new MenuDialog and stores it in listDialog.
     */
    final void showObjectDialog() {
        listDialog = new MenuDialog(this);
        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        MenuItem item1 = new MenuItem(1, "");
        MenuItem item2 = new MenuItem(2, "");
        menuItemList.add(item1);
        menuItemList.add(item2);
        listDialog.setItems(menuItemList, false);
        listDialog.setTitle("选择免打扰对象");
        listDialog.setListener(new NotDisturbSelectListener(this));
        listDialog.show();
    }

    View.OnClickListener clickListener = new SetNotDisturbClickListener(this);
}
