package com.jalreren.views.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cysabex.control.ScollLetterView;
import com.cysabex.control.SelectItemInputContainer;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalreren.views.chat.View_Chat_CreateTest.logInWithFriends;
import static com.jalreren.views.chat.View_Chat_CreateTest.open;
import static com.jalreren.views.chat.View_Chat_CreateTest.pick;
import static org.junit.Assert.assertEquals;

/** The create-chat screen's own controls, in a JVM of their own: a second log-in in one JVM finds the first user's friends. */
@RunWith(RobolectricTestRunner.class)
public class View_Chat_CreateControlsTest {

    /**
     * The create screen's controls: a touch on the letter index bar shows the letter under the finger and lifting the
     * finger hides it; a first tap on a picked friend in the "to" field selects it, only a second tap removes it.
     */
    @Test
    public void letterBarAndPickedFriendsTakeTaps() throws Exception {
        logInWithFriends("13800000011", "13800000012", "13800000013");
        Activity create = open(new Intent().putExtra("create_id", 2), ViewEventTag.View_CreateMSG);
        View_Chat_Create screen = (View_Chat_Create) ((Container_Activity) create).GetMainView();
        FrameLayout container = (FrameLayout) create.findViewById(R.id.NewChatLeetContainer);
        ScollLetterView letters = (ScollLetterView) container.getChildAt(container.getChildCount() - 1);
        View popup = letters.getChildAt(0);
        View bar = letters.getChildAt(1);
        UserLoginTest.waitFor(() -> bar.getHeight() > 0);

        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("A", ((TextView) popup.findViewById(R.id.scoll_letterview_obj_letterText)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, popup.getVisibility());

        UserLoginTest.waitFor(() -> screen.contactAdapter.getCount() > 1);
        pick(screen, "13800000012", "13800000013");
        SelectItemInputContainer to = screen.contactInputContainer;
        assertEquals(2, to.getListSize());
        to.getChildAt(0).findViewById(R.id.select_item_onput_child_text).performClick();
        assertEquals(2, to.getListSize());
        to.getChildAt(0).findViewById(R.id.select_item_onput_child_text).performClick();
        assertEquals(1, to.getListSize());
    }
}
