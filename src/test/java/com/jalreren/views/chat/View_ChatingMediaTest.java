package com.jalreren.views.chat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.control.info.MediaMenuInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.tool.MediaManager;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.ActivityDialTest;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;
import com.jalreren.views.user.album.View_UserAlbumManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static com.jalreren.views.chat.View_ChatingTest.base64;
import static com.jalreren.views.chat.View_ChatingTest.fetchAll;
import static com.jalreren.views.chat.View_ChatingTest.openChat;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures and voice notes in an IM chat (View_Chating). Kept apart from View_ChatingTest: in one
 * process only the first test whose app sends an IM message gets it through (the IM client keeps
 * state from an earlier test), and each test class runs in its own process.
 */
@RunWith(RobolectricTestRunner.class)
public class View_ChatingMediaTest {

    /**
     * A picture picked from the gallery in a chat (more -> picture -> crop) and a voice note (long-press
     * the peer's voice note -> save, which sends a copy) are uploaded and reach the peer, who
     * fetches the same bytes by the address its message carries; the sender's picture row then
     * shows done (no percent, no spinner), and a tap on it opens the picture full size. A tap on
     * the peer's voice note plays it: the header shows the play icon, animated.
     */
    @Test
    public void pictureAndVoiceNoteReachThePeer() throws Exception {
        Main main = UserLoginTest.logIn("fern", "pw31");
        Peer gil = new Peer("gil");
        byte[] voice = new byte[3000];
        for (int i = 0; i < voice.length; i++) {
            voice[i] = (byte) (i * 7);
        }
        Activity chat = openChat(main, ViewIntent.View_Chating("gil", 2));
        // gil's client uploads his voice note and sends fern its address
        String voiceUrl = gil.upload(main, "audio", voice);
        gil.send("Type: ClientMsg\r\nMsgType: Talk\r\nFrom: gil\r\nTo: fern\r\nMsgID: 7\r\nMode: 0\r\nCMD: "
                + base64("Media:1:3000:" + voiceUrl) + "\r\nMessage: " + base64("voice") + "\r\n");
        UserLoginTest.waitFor(() -> {
            for (DB_Messages.MessageInfo m : new DB_Messages().QueryChatMessages(0, "gil", 0, 20)) {
                if (m.mediaType == 2 && m.m_mediaInfo != null && m.m_mediaInfo.m_localFileName != null) {
                    return true; // fetched by fern's client
                }
            }
            return false;
        });

        chat.findViewById(R.id.moreIcon).performClick();
        GridView menu = menuGrid(chat.findViewById(R.id.faceViewControl));
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MediaMenuInfo) menu.getItemAtPosition(i)).m_MidiaId == 2) { // picture
                menu.performItemClick(null, i, i);
            }
        }
        View_UserAlbumManagerTest.pickAndCropPicture(chat, "picked.png");

        String pictureUrl = gil.nextMedia("Media:0:");
        DB_Messages.MessageInfo sent = null;
        for (DB_Messages.MessageInfo m : new DB_Messages().QueryChatMessages(0, "gil", 0, 20)) {
            sent = m.mediaType == 1 && m.msgSendType == 0 ? m : sent;
        }
        assertEquals(pictureUrl, sent.m_mediaInfo.networkUrl);
        assertArrayEquals(Files.readAllBytes(new File(MediaManager.ImMessageMediaSearch(sent.m_mediaInfo.m_localFileName,
                MediaManager.FileType.Image, true)).toPath()), fetch(pictureUrl));
        ListView list = chat.findViewById(R.id.listView1);
        chat.findViewById(R.id.openInputImageButton).performClick(); // the face button folds the more panel
        UserLoginTest.waitFor(() -> { // the sender's row shows done: no percent, no spinner
            View row = sentPictureRow(list);
            return row != null && !row.findViewById(R.id.chat_body_result_percent).isShown()
                    && !row.findViewById(R.id.chat_body_loding_icon).isShown();
        });
        View frame = sentPictureRow(list).findViewById(R.id.chat_item_image_frame); // a tap on the picture opens it full size
        assertTrue(frame.isShown() && frame.getWidth() > 0 && frame.getHeight() > 0); // the picture's own size
        frame.performClick();
        Activity viewer = View_Chat_CreateTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ImageView picture = (ImageView) ((Gallery) viewer.findViewById(R.id.galleryView)).getSelectedView();
        assertTrue(picture.isShown());
        assertEquals("40x30", picture.getDrawable().getIntrinsicWidth() + "x" + picture.getDrawable().getIntrinsicHeight()); // as picked

        View_Chating view = (View_Chating) ((com.jalreren.Container_Activity) chat).GetMainView();
        int row = -1;
        for (int i = 0; i < view.chatAdapter.getCount(); i++) {
            DB_Messages.MessageInfo m = view.chatAdapter.getItemConvert(i);
            row = m != null && m.mediaType == 2 ? i : row;
        }
        view.chatAdapter.getView(row, null, list).findViewById(R.id.chat_body_sound_layout).performLongClick();
        ListView voiceMenu = ActivityDialTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < voiceMenu.getCount(); i++) {
            if (((DialogsMenuItemInfo) voiceMenu.getItemAtPosition(i)).MenuId == 2) { // "Save": sent again as a new voice note
                voiceMenu.performItemClick(null, i, i);
            }
        }
        assertArrayEquals(voice, fetch(gil.nextMedia("Media:1:")));

        view.chatAdapter.getView(row, null, list).findViewById(R.id.chat_body_sound_layout).performClick(); // plays it
        ImageView playIcon = chat.findViewById(R.id.headerRightImageView);
        for (int i = 0; i < 400 && !playIcon.isShown(); i++) { // one task at a time: the short note's end is posted right after its start
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(playIcon.isShown() && ((AnimationDrawable) playIcon.getBackground()).isRunning());
    }

    /** The row on screen of the picture I sent, or null. */
    static View sentPictureRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            DB_Messages.MessageInfo m = (DB_Messages.MessageInfo) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (m.mediaType == 1 && m.msgSendType == 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static GridView menuGrid(View v) {
        if (v instanceof GridView && ((GridView) v).getCount() > 0 && ((GridView) v).getItemAtPosition(0) instanceof MediaMenuInfo) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = menuGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    static byte[] fetch(String url) throws Exception {
        return fetchAll(new URL(url).openStream());
    }

}
