package com.jalreren.main;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.List_HashMap;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.call.Calling_Activity;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDialTest {

    static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
            R.id.key7, R.id.key8, R.id.key9};

    /**
     * A number typed on the dial pad and called the VoIP way: the calling screen reaches the
     * talking state through the VoIP stand-in (which answers at once); after hanging up the call
     * is logged with its start and end. While talking, the state line's call time moves on.
     */
    @Test
    public void typedNumberIsCalledOverVoipAndLogged() throws Exception {
        Main main = UserLoginTest.logIn("carol", "pw2");
        ActivityDial dial = Robolectric.buildActivity(ActivityDial.class, new Intent(main, ActivityDial.class)).setup().get();
        for (char c : "13800138000".toCharArray()) {
            dial.dialPanelInput.findViewById(KEYS[c - '0']).performClick();
        }
        dial.dialPanelTip.findViewById(R.id.tipAction).performClick();
        // the dial-way dialog: its first row is the VoIP direct call
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Calling_Activity.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // past the intro page
        }
        Calling_Activity calling = Robolectric.buildActivity(Calling_Activity.class, call).setup().get();
        UserLoginTest.waitFor(() -> CallManager.g_CallState == CallManager.CALLSTATE_TALKING);
        TextView time = (TextView) calling.findViewById(R.id.call_state_text); // the state line
        UserLoginTest.waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        String before = time.getText().toString();
        Thread.sleep(3000); // the call's timer ticks in real time
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before + " -> " + time.getText(),
                LocalTime.parse(time.getText()).toSecondOfDay() - LocalTime.parse(before).toSecondOfDay() >= 2);
        View hangUp = calling.findViewById(R.id.calling_down_view).findViewById(2131361923); // the hang-up button
        hangUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hangUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        UserLoginTest.waitFor(() -> CallManager.g_CallState == CallManager.CALLSTATE_IDLE
                && new DB_MyOldCall().QueryOldCall(0, Long.MAX_VALUE).get(0).stopTime > 0);

        DB_MyOldCall.MyOldCallInfo logged = new DB_MyOldCall().QueryOldCall(0, Long.MAX_VALUE).get(0);
        assertEquals("13800138000", logged.phoneNumber);
        assertTrue(logged.startTime > 0);
        assertTrue(logged.stopTime >= logged.startTime);
    }

    /**
     * A landline's area is found in the area file: three tables (each with a blank first record),
     * then their directory (name and record count of each), then the file's version.
     */
    @Test
    public void landlineAreaIsFoundInTheAreaFile() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(2 * 8 + 2 * 32 + 2 * 4 + 3 * 12 + 4).order(ByteOrder.LITTLE_ENDIAN);
        b.position(8).putInt(1380000).putShort((short) 1); // phone prefix 1380000 is area 1
        b.position(16 + 32).putShort((short) 1); // area 1: zip, province, name, area code 010
        for (char c : "100000北京@北京@@@".toCharArray()) {
            b.putChar(c);
        }
        b.putShort((short) 10);
        b.position(16 + 64 + 4).putShort((short) 10).putShort((short) 1); // area code 010 is area 1
        for (String name : new String[] {"phon", "area", "code"}) {
            for (char c : name.toCharArray()) {
                b.putChar(c);
            }
            b.putInt(2);
        }
        b.putInt(1);
        Files.write(new File(AppSetting.ThisApplication.getFilesDir(), DataBaseForArea.LocationAreaDbName).toPath(), b.array());
        assertEquals("北京", DataBaseForArea.QueryPhoneArea("01012345678").proninceName);
    }

    /** Logged in, the dial pad shows the coins the server holds for the user as its balance. */
    @Test
    public void dialPadShowsTheBalanceTheServerHolds() throws Exception {
        StubServer.setOldGold("dialcoins", 120);
        Main main = UserLoginTest.logIn("dialcoins", "pw30");
        ActivityDial.m_getValue = false; // as on a fresh start of the app: an earlier test's dial pad fetched it
        ActivityDial dial = Robolectric.buildActivity(ActivityDial.class, new Intent(main, ActivityDial.class)).setup().get();
        TextView money = dial.findViewById(R.id.dial_money_text);
        UserLoginTest.waitFor(() -> money.isShown() && money.getWidth() > 0 && money.getText().length() > 0);
        assertEquals("Balance: 120个", money.getText().toString());
    }

    /**
     * The dial pad's real-number icon opens the dial settings; a tap on the "show my real number"
     * switch is stored on the server, and the settings opened again (with the phone's own copy of
     * the state gone) show it from there.
     */
    @Test
    public void realNumberSwitchIsKeptOnTheServer() throws Exception {
        Main main = UserLoginTest.logIn("dialtruth", "pw31");
        ActivityDial dial = Robolectric.buildActivity(ActivityDial.class, new Intent(main, ActivityDial.class)).setup().get();
        assertTrue(dial.findViewById(R.id.dial_truth_icon).getWidth() > 0);
        dial.findViewById(R.id.dial_truth_icon).performClick();
        EntityUpdateChild settings = openSettings();
        CheckBox check = settings.findViewById(R.id.truthphone_check);
        assertFalse(check.isChecked());
        tap(settings, check);
        UserLoginTest.waitFor(check::isChecked);

        settings.finish();
        AppData.setBooleanData("TruthisShow" + "dialtruth", false);
        dial.findViewById(R.id.dial_truth_icon).performClick();
        EntityUpdateChild again = openSettings();
        CheckBox checkAgain = again.findViewById(R.id.truthphone_check);
        UserLoginTest.waitFor(checkAgain::isChecked);
        assertTrue(checkAgain.isShown() && checkAgain.getWidth() > 0);
    }

    /** A search that narrows the contact list to fewer contacts: the list shows the new count. */
    @Test
    public void narrowedContactListShowsTheNewCount() throws Exception {
        Main main = UserLoginTest.logIn("dialnarrow", "pw32");
        ActivityDial dial = Robolectric.buildActivity(ActivityDial.class, new Intent(main, ActivityDial.class)).setup().get();
        List_HashMap<String, ContactPhoneItemInfo> two = new List_HashMap<String, ContactPhoneItemInfo>();
        for (String number : new String[] {"13800000001", "13800000002"}) {
            ContactPhoneItemInfo item = new ContactPhoneItemInfo();
            item.ContactPhone = number;
            two.add(number, item);
        }
        dial.contactAdapter.SetItems(two);
        List_HashMap<String, ContactPhoneItemInfo> one = new List_HashMap<String, ContactPhoneItemInfo>();
        one.add("13800000001", two.getIndex(0));
        dial.contactAdapter.SetItems(one);
        assertEquals(1, dial.contactList.getCount());
    }

    /** The dial settings the app started, once they have read the server's state (they tell the dial pad, event 12). */
    static EntityUpdateChild openSettings() throws Exception {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce"));
        int told = toldDialPad();
        EntityUpdateChild settings = Robolectric.buildActivity(EntityUpdateChild.class, next).setup().get();
        UserLoginTest.waitFor(() -> toldDialPad() > told);
        return settings;
    }

    static int toldDialPad() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += ActivityDial.DIAL_NOTFINCE_ACTION.equals(i.getAction()) && i.getIntExtra("event_tag", 0) == 12 ? 1 : 0;
        }
        return n;
    }

    /** A finger's tap on the middle of v, given to the window as the screen would. */
    static void tap(android.app.Activity activity, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }
}
