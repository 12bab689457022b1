package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdario.html.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchSocialTest {

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "") + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
                + (v instanceof AdapterView ? " count=" + ((AdapterView<?>) v).getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static void dumpAll(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + (v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "") + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpAll(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static ListView findList(View v) {
        if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() > ((ListView) v).getHeaderViewsCount()) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { ListView l = findList(((ViewGroup) v).getChildAt(i)); if (l != null) return l; }
        return null;
    }

    static void settle() throws Exception { try { SocialTests.until(() -> false); } catch (AssertionError e) { } }

    @Test
    public void scratch() throws Exception {
        try {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String lily = SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        System.out.println("create " + ServerApi.createFamily("Moon", "").body);
        SocialTests.logIn("13800000001");
        NearByActivityNew a = Robolectric.buildActivity(NearByActivityNew.class).setup().get();
        a.findViewById(com.jalreren.R.id.tv_reload).performClick();
        settle();
        ((ViewGroup) ((ViewGroup) a.findViewById(com.jalreren.R.id.indicator_nearby_new)).getChildAt(0)).getChildAt(2).performClick();
        for (int k = 0; k < 20; k++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); a.findViewById(com.jalreren.R.id.pager_nearby).computeScroll(); }
        settle();
        dump(a.getWindow().getDecorView(), "");
        ListView lv = findList(a.getWindow().getDecorView());
        View frow = lv.getChildAt(lv.getChildCount() - 1);
        int pos = lv.getPositionForView(frow);
        System.out.println("headers " + lv.getHeaderViewsCount() + " pos " + pos);
        lv.performItemClick(frow, pos, 0);
        System.out.println("next " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("list " + lv + " page " + ((android.support.v4.view.ViewPager) a.findViewById(com.jalreren.R.id.pager_nearby)).getCurrentItem());
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) { System.out.println("frag " + f); if (f instanceof com.obdario.chatroom.topmsg.FamilyListFragment) for (String n : new String[]{"offset","loading","adapter"}) { java.lang.reflect.Field fl = f.getClass().getDeclaredField(n); fl.setAccessible(true); System.out.println("  " + n + "=" + fl.get(f)); } }
        } catch (Throwable t) { Throwable c = t; while (c.getCause() != null) c = c.getCause(); c.printStackTrace(System.out); throw t; }
    }
}
