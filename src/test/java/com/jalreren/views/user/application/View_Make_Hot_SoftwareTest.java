package com.jalreren.views.user.application;

import android.app.Activity;
import android.content.Intent;

import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_Make_Hot_SoftwareTest {

    /** The software wall ("earn coins") lists the apps the server offers with their reward. */
    @Test
    public void listsServerApps() throws Exception {
        Main main = UserLoginTest.logIn("quinn", "pw11");
        ViewInstance.StartActivity(ViewEventTag.View_Make_Quality_Goods_Software, main, new Intent());
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce")); // the first-start intro page
        Container_Activity wall = (Container_Activity) Robolectric.buildActivity(Class.forName(next.getComponent()
                .getClassName()).asSubclass(Activity.class), next).setup().get();
        View_Make_Hot_Software view = (View_Make_Hot_Software) wall.GetMainView();
        UserLoginTest.waitFor(() -> view.itemMap.Keys().size() == 1);
        assertEquals("10", view.itemMap.getIndex(0).m_SoftWare_Gain_Balance);
    }
}
