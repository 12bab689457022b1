package com.jalreren.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cysabex.dal.DB_MyOldCall;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.views.call.Calling_Activity;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDialTest {

    static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
            R.id.key7, R.id.key8, R.id.key9};

    /**
     * A number typed on the dial pad and called the VoIP way: the calling screen reaches the
     * talking state through the VoIP stand-in (which answers at once); after hanging up the call
     * is logged with its start and end.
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
