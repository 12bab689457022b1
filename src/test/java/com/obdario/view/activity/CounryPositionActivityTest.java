package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CounryPositionActivityTest {

    /** On the log-in screen the user opens the country list, picks Japan, and the screen shows its dialling code. */
    @Test
    public void pickCountryCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_select_country).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CounryPositionActivity.class.getName(), asked.intent.getComponent().getClassName());

        CounryPositionActivity picker = Robolectric.buildActivity(CounryPositionActivity.class, asked.intent).setup().get();
        ListView list = picker.findViewById(R.id.selectCounry);
        int row = -1;
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            if ("日本".equals(((CounryPositionActivity.CountryItem) list.getItemAtPosition(i)).name)) {
                row = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals(10, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("0081", picked.getStringExtra("num"));

        shadowOf(login).receiveResult(asked.intent, 10, picked);
        assertEquals("+81", ((TextView) login.findViewById(R.id.tv_select_country)).getText().toString());
        assertEquals("0081", login.countryCode);
    }
}
