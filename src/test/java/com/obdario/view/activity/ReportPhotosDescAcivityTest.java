package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportPhotosDescAcivityTest {

    /** The user reports another user with a reason type and a description; the server records the report. */
    @Test
    public void reportUser() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String me = StubServer.addUser("13800000019", "Sara", "2");
        String other = StubServer.addUser("13800000020", "Tom", "1");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000019", "secret1", false);

        // as the profile's report menu opens it (ReportTypeListener)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportPhotosDescAcivity.class)
                .putExtra("userid", other).putExtra("reportType", 3);
        ReportPhotosDescAcivity report = Robolectric.buildActivity(ReportPhotosDescAcivity.class, open).setup().get();
        ((EditText) report.findViewById(R.id.et_input)).setText("Sends spam");
        report.findViewById(R.id.button_right).performClick();
        for (int i = 0; i < 300 && !report.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(report.isFinishing());
        List<JSONObject> reports = StubServer.records("report");
        assertEquals(1, reports.size());
        assertEquals(other, reports.get(0).getString("userid"));
        assertEquals(me, reports.get(0).getString("from"));
        assertEquals("3", reports.get(0).getString("type"));
        assertEquals("Sends spam", reports.get(0).getString("content"));
    }

    /** Deleting a selected word in the description removes the whole selection. */
    @Test
    public void deleteSelectionInDescription() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000921", "Ivy", "2");
        String other = StubServer.addUser("13800000922", "Leo", "1");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000921", "secret1", false);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportPhotosDescAcivity.class)
                .putExtra("userid", other).putExtra("reportType", 3);
        ReportPhotosDescAcivity report = Robolectric.buildActivity(ReportPhotosDescAcivity.class, open).setup().get();
        EditText input = report.findViewById(R.id.et_input);
        input.setText("Sends spam");
        input.getText().delete(0, 6);
        assertEquals("spam", input.getText().toString());
    }
}
