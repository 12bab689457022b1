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
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
                + (v instanceof AdapterView ? " count=" + ((AdapterView<?>) v).getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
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
        System.out.println("pub " + ServerApi.publishBlog("640", "480", "", "", "http://127.0.0.1/v.mp4", "5", "Sunny day", new LinkedList<String>(), 0, "", "", "").body);
        Activity a = Robolectric.buildActivity(com.obdario.dynamic.view.DynamicActivityNew.class).setup().get();
        settle();
        a.findViewById(com.jalreren.R.id.refreshLayout).performClick();
        settle();
        ListView lv = findList(a.getWindow().getDecorView());
        System.out.println("list " + lv);
        lv.getChildAt(lv.getHeaderViewsCount()).findViewById(com.jalreren.R.id.layout_blog_comment).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("next " + next + " " + (next == null ? "" : next.getExtras()));
        if (next == null) return;
        Activity d = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        settle();
        ((android.widget.EditText) d.findViewById(com.jalreren.R.id.et_input_text)).setText("Nice shot");
        d.findViewById(com.jalreren.R.id.sendbutton).performClick();
        settle();
        for (String n : new String[]{"sendingFlag","blogId","commentContent"}) { java.lang.reflect.Field fl = d.getClass().getDeclaredField(n); fl.setAccessible(true); System.out.println("  " + n + "=" + fl.get(d)); }
        final Object[] got = new Object[1];
        org.xutils.http.RequestParams rp = new org.xutils.http.RequestParams("http://blognew." + ServerApi.getDomainSuffix() + "/comment_list.php", null, null, null);
        com.obdario.html.HttpHelper.setupXutilsParams(rp);
        rp.addBodyParameter("blog_id", "100003");
        org.xutils.x.http().post(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            public void onSuccess(String r) { got[0] = r; }
            public void onError(Throwable t, boolean b) { got[0] = t; t.printStackTrace(System.out); }
            public void onCancelled(org.xutils.common.Callback.CancelledException e) { got[0] = e; }
            public void onFinished() { }
        });
        settle();
        System.out.println("xutils got " + got[0]);
        java.lang.reflect.Field hf = d.getClass().getDeclaredField("headerView"); hf.setAccessible(true);
        View header = (View) hf.get(d);
        header.findViewById(com.jalreren.R.id.layout_blog_send_gift).performClick();
        settle();
        System.out.println("detail " + new com.obdario.html.HttpHelper().get("http://blognew." + ServerApi.getDomainSuffix() + "/blog_detail.php?blog_id=100003").body);
        System.out.println("comments " + new com.obdario.html.HttpHelper().get("http://blognew." + ServerApi.getDomainSuffix() + "/comment_list.php?blog_id=100003").body);
        } catch (Throwable t) { Throwable c = t; while (c.getCause() != null) c = c.getCause(); c.printStackTrace(System.out); throw t; }
    }
}
