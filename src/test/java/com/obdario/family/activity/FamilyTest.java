package com.obdario.family.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.adapter.FamilyListAdapter;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.SocialTests;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    private static void writePicture(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Create a family: shoot and crop its badge (uploaded), type a name (an empty one is refused), create; the new family's home opens. */
    @Test
    public void createFamily() throws Exception {
        SocialTests.logInWithLily();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FamilyCreateActivity create = Robolectric.buildActivity(FamilyCreateActivity.class).setup().get();
        ShadowActivity screen = shadowOf(create);

        create.findViewById(R.id.iv_family_avatar).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list);
        menu.performItemClick(null, 1, 1);  // "手机拍摄"
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        writePicture(create.avatarDialog.title);
        screen.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        writePicture(create.avatarDialog.message);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // the upload shows a loading dialog until the stand-in answers with the badge's url
        SocialTests.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        // no name: the screen refuses
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("请输入家族名称（1-4个字）", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_family_nickname)).setText("星河");
        create.findViewById(R.id.btn_create).performClick();
        SocialTests.until(() -> create.isFinishing());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamilyInfoDetailActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("星河", new JSONObject(ServerApi.getFamilyDetail(home.getStringExtra("familyId")).body).getJSONObject("data").getString("name"));
    }

    /** The nearby tab's family page lists Lily's family; its home opens from the row and asks to join, which Lily sees. */
    @Test
    public void browseFamiliesAndJoin() throws Exception {
        SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        assertEquals(0, new JSONObject(ServerApi.createFamily("Moon", "").body).getInt("errno"));
        SocialTests.logIn("13800000001");

        NearByActivityNew tab = Robolectric.buildActivity(NearByActivityNew.class).setup().get();
        tab.findViewById(R.id.tv_reload).performClick();
        SocialTests.until(() -> ((ViewGroup) tab.findViewById(R.id.indicator_nearby_new)).getChildCount() > 0
                && ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.indicator_nearby_new)).getChildAt(0)).getChildCount() == 3);
        ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.indicator_nearby_new)).getChildAt(0)).getChildAt(2).performClick();  // 家族
        ViewPager pager = tab.findViewById(R.id.pager_nearby);
        // the pager's page settles as frames are drawn
        SocialTests.until(() -> {
            pager.computeScroll();
            ListView families = familyList(pager);
            return families != null && families.getAdapter().getCount() > families.getHeaderViewsCount();
        });
        ListView families = familyList(pager);
        int row = families.getHeaderViewsCount();
        families.performItemClick(families.getAdapter().getView(row, null, families), row, row);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamilyInfoDetailActivity.class.getName(), next.getComponent().getClassName());

        FamilyInfoDetailActivity home = Robolectric.buildActivity(FamilyInfoDetailActivity.class, next).setup().get();
        SocialTests.until(() -> home.findViewById(R.id.btn_join).isShown());
        home.findViewById(R.id.btn_join).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_num)).setText("Hi, I am Tom");
        ask.findViewById(R.id.btn_ensure).performClick();
        // a loading dialog shows until the stand-in answers
        SocialTests.until(() -> ShadowDialog.getLatestDialog() != ask && !ShadowDialog.getLatestDialog().isShowing());

        SocialTests.logIn("13800000002");
        JSONObject applies = new JSONObject(ServerApi.getJoinFamilyList(0, 20).body);
        assertEquals(1, applies.getJSONArray("data").length());
    }

    /** Lily creates a family and opens its home as its patriarch; returns the home once the stand-in's detail shows. */
    private static FamilyInfoDetailActivity lilysFamilyHome() throws Exception {
        SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        String id = new JSONObject(ServerApi.createFamily("Moon", "").body).getString("familyid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyInfoDetailActivity.class).putExtra("familyId", id);
        FamilyInfoDetailActivity home = Robolectric.buildActivity(FamilyInfoDetailActivity.class, intent).setup().get();
        // her role comes with the stand-in's detail
        SocialTests.until(() -> "15".equals(home.familyRole) && home.findViewById(R.id.ll_signin).isShown());
        return home;
    }

    /** Lily's family home, as above, with Tom joined as a plain member; Lily is logged in. */
    private static FamilyInfoDetailActivity lilysFamilyHomeWithTom() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHome();
        SocialTests.logIn("13800000001");
        assertEquals(0, new JSONObject(ServerApi.autoJoinFamily(home.familyId).body).getInt("errno"));
        SocialTests.logIn("13800000002");
        return home;
    }

    /** A member signs in on the family home; the stand-in's answer is shown. */
    @Test
    public void signInOnFamilyHome() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHome();
        home.findViewById(R.id.ll_signin).performClick();
        SocialTests.until(() -> ShadowToast.getLatestToast() != null
                && "签到成功".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    /** The family home's chat entry opens the family's chat room. */
    @Test
    public void familyChatOpensItsRoom() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHome();
        home.findViewById(R.id.fl_famili_chatroom).performClick();
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatRoomChatActivity.class.getName(), room.getComponent().getClassName());
        JSONObject detail = new JSONObject(ServerApi.getFamilyDetail(home.familyId).body).getJSONObject("data");
        assertEquals(detail.getString("messageroomid"), room.getStringExtra("room_id"));
    }

    /** A family-medal push (IM "new_tips" of type "addfamilymedal") while the patriarch's family chat is open: the chat plays the medal. */
    @Test
    public void familyMedalPushShowsInFamilyChat() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHome();
        SocialTests.logIn("13800000002");  // her profile now carries the family and its chat room
        SocialTests.until(() -> !ApplicationBase.getFamilyRoomId().isEmpty());
        home.findViewById(R.id.fl_famili_chatroom).performClick();
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        String push = "{\"cmd\":\"new_tips\",\"errno\":0,\"data\":[{\"type\":\"addfamilymedal\",\"desc\":\"家族勋章\",\"pic_gray\":\"\",\"pic_color\":\"\"}]}";
        ChatPushReceiver.getInstance().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ActionConstants.SIP_MESSAGE_ACTION).putExtra("to", "me").putExtra("from", "10000")
                        .putExtra("sipMessage", com.dorrerel.tools.Base64.encodeToString(push.getBytes("UTF-8"), 2)));
        // the chat fades its gift layer in when the broadcast arrives; a later main-loop task ends the fade
        View layer = room.findViewById(R.id.chatroom_gift_container);
        for (int i = 0; i < 20 && layer.getAnimation() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(layer.getAnimation());
    }

    /** Invite from the family home: the share sheet's friend entry opens the friend picker with the family's invitation. */
    @Test
    public void inviteAFriendFromFamilyHome() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHome();
        home.findViewById(R.id.ll_invite).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        FamilyShareActivity sheet = Robolectric.buildActivity(FamilyShareActivity.class, share).setup().get();
        GridView targets = sheet.findViewById(R.id.gv_share);
        targets.performItemClick(null, 1, 1);  // the friend entry
        Intent friends = shadowOf(sheet).getNextStartedActivity();
        assertEquals(ObdarioFriendActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(home.familyId, friends.getStringExtra("familyId"));
        assertEquals("来加入家族Moon", friends.getStringExtra("shareBody"));
    }

    /** Manage from the family home: the patriarch opens the members, picks Tom and makes him vice patriarch. */
    @Test
    public void patriarchMakesAMemberVicePatriarch() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHomeWithTom();

        home.findViewById(R.id.rl_member_top).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        FamilyMemberActivity members = Robolectric.buildActivity(FamilyMemberActivity.class, next).setup().get();
        ExpandableListView list = ((PullToRefreshExpandableListView) members.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        SocialTests.until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4);
        View tom = list.getExpandableListAdapter().getChildView(3, 0, true, null, list);  // the plain members' group
        tom.findViewById(R.id.layout_family_member).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list);
        menu.performItemClick(null, 0, 0);  // "设为副族长"
        SocialTests.until(() -> new JSONObject(ServerApi.getFamilyMemberList(home.familyId, 0, 20, "day").body)
                .getJSONObject("data").getJSONArray("vice_patriarch").length() == 1);
    }

    /** The members list shows each member's contribution today: the patriarch signed in, Tom did not. */
    @Test
    public void membersShowTodaysContribution() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHomeWithTom();
        home.findViewById(R.id.ll_signin).performClick();
        SocialTests.until(() -> ShadowToast.getLatestToast() != null);

        home.findViewById(R.id.rl_member_top).performClick();
        FamilyMemberActivity members = Robolectric.buildActivity(FamilyMemberActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ExpandableListView list = ((PullToRefreshExpandableListView) members.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        SocialTests.until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4);
        View lily = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        View tom = list.getExpandableListAdapter().getChildView(3, 0, true, null, list);
        assertEquals("今日贡献：10", ((TextView) lily.findViewById(R.id.tv_contribute)).getText().toString());
        assertEquals("今日贡献：0", ((TextView) tom.findViewById(R.id.tv_contribute)).getText().toString());
    }

    /** The family menu on the home: a member picks quit and confirms; the request reaches the patriarch and the home closes. */
    @Test
    public void memberQuitsFromTheFamilyMenu() throws Exception {
        String familyId = lilysFamilyHome().familyId;
        SocialTests.logIn("13800000001");
        assertEquals(0, new JSONObject(ServerApi.autoJoinFamily(familyId).body).getInt("errno"));
        FamilyInfoDetailActivity home = Robolectric.buildActivity(FamilyInfoDetailActivity.class,
                new Intent().putExtra("familyId", familyId)).setup().get();
        // the home first shows the detail it cached for Lily; Tom's own role comes with the stand-in's answer
        SocialTests.until(() -> "0".equals(home.familyRole));
        home.findViewById(R.id.rightButton).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list);
        menu.performItemClick(null, 0, 0);  // quit
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        SocialTests.until(home::isFinishing);

        SocialTests.logIn("13800000002");
        assertEquals(1, new JSONObject(ServerApi.getQuitFamilyList(0, 20).body).getJSONArray("data").length());
    }

    /** The family home's streamers entry lists the members who are live. */
    @Test
    public void familyStreamersListLiveMembers() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHome();
        StubServer.setUserField(ApplicationBase.getUserInfo().getUserid(), "isliveing", "1");
        home.findViewById(R.id.rl_liver_layout).performClick();
        FamilyLiverListActivity livers = Robolectric.buildActivity(FamilyLiverListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SocialTests.until(() -> livers.members.size() == 1);
        assertEquals("Lily", livers.members.get(0).getNickname());
    }

    /** The patriarch changes the family badge from the family menu: shoot, crop, upload; the server keeps the new badge. */
    @Test
    public void patriarchChangesTheBadge() throws Exception {
        FamilyInfoDetailActivity home = lilysFamilyHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.rightButton).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list)).performItemClick(null, 2, 2);  // 更改家族图章
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list)).performItemClick(null, 1, 1);  // camera
        ShadowActivity screen = shadowOf(home);
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        writePicture(home.avatarPicker.title);
        screen.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        writePicture(home.avatarPicker.message);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        SocialTests.until(() -> new JSONObject(ServerApi.getFamilyDetail(home.familyId).body).getJSONObject("data")
                .optString("logo").startsWith("http"));
    }

    private static ListView familyList(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(android.R.id.list);
            if (list instanceof ListView && ((ListView) list).getAdapter() instanceof HeaderViewListAdapter
                    && ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter() instanceof FamilyListAdapter) {
                return (ListView) list;
            }
        }
        return null;
    }
}
