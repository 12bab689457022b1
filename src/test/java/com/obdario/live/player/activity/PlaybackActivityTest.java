package com.obdario.live.player.activity;

import android.content.Intent;

import com.jalreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    /** Watching a room opens the player with the room overlay and its gift layer. */
    @Test
    public void roomOpensWithOverlay() {
        PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class,
                new Intent().putExtra("userid", "8000").putExtra("roomid", "1")).setup().get();
        assertFalse(room.isFinishing());
        assertNotNull(room.getSupportFragmentManager().findFragmentById(R.id.live_libgdx_gift));
    }
}
