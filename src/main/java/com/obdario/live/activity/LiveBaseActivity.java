/*
 * Lets a live-room screen switch to the previous or next room in a list with a quick vertical
 * swipe, and picks the screen's entry animation. onCreate reads the room list and entry type from
 * the launching intent. dispatchTouchEvent watches each down/up pair of touches. When a swipe
 * qualifies, it finishes this activity and starts PlaybackActivity for the neighbouring room. The
 * new intent carries the same list and an entry type, so the next screen can animate in from the
 * matching edge and keep swiping.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.live.player.activity.PlaybackActivity;

import java.io.Serializable;
import java.util.List;

/**
 * activity--基类
 * 定义公共属性
 */
public class LiveBaseActivity extends FragmentActivity {
    //房间id
    protected String roomId;
    //进房方式
    protected int enterType;
    /**
     * Ordered rooms to swipe through, read from the "liveList" extra; when it is null or empty,
     * swiping does nothing.
     */
    protected List<LiveListEntity> liveList;
    /**
     * Swiping is turned off when this equals "private"; the empty default leaves it on.
     */
    public String liveType = "";
    /**
     * Checked only when it is a LiveRoomFragment, so that swipes can be blocked while its red
     * packet is showing.
     */
    private Fragment currentFragment;
    //标志位，为 true 时上下滑动切换房间的手势失效
    public boolean swipeLocked;

    //为 false 时不处理上下滑动切换房间
    private boolean gestureEnabled = true;
    /**
     * Time and raw Y are recorded on ACTION_DOWN and compared with the ACTION_UP values to decide
     * whether the touch was a quick vertical swipe.
     */
    private long touchDownTime;
    private long touchUpTime;
    private float touchDownY = 0;
    private float touchUpY = 0;

    public void setCurrentFragment(Fragment f) {
        currentFragment = f;
    }

    /**
     * Only watches touches to detect room-switch swipes; every path still hands the event to
     * super, so child views receive it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Switching needs a non-empty list and a known current roomId, which subclasses set;
        // setGestureEnabled(false) can also turn it off.
        if (liveList == null || liveList.size() <= 0 || roomId == null || !gestureEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        if (!TextParseUtil.isNullOrLiteralNull(liveType) && liveType.equals("private")) {
            return super.dispatchTouchEvent(ev);
        }
        // While a red packet is showing, the fragment's mic is turned off and swipes are ignored
        // on every event.
        if (currentFragment != null && currentFragment instanceof LiveRoomFragment && ((LiveRoomFragment) currentFragment).isRedPacketShowing()) {
            ((LiveRoomFragment) currentFragment).setMicEnabled(false);
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // swipeLocked is read only on ACTION_UP, so it can be set between the down and up
                // of a gesture and still block it.
                if (swipeLocked) return super.dispatchTouchEvent(ev);
                touchUpY = ev.getRawY();
                touchUpTime = System.currentTimeMillis();
                // Only quick flicks count: a down-to-up gap of 300 ms or less.
                if (touchUpTime - touchDownTime > 300)
                    //说明“滑动”切换房间所持续时间过长，不做“滑动”响应
                    return super.dispatchTouchEvent(ev);

                // A downward drag of at least a seventh of the screen height opens the previous
                // room; with a screen 1920 pixels tall that is about 274 pixels.
                if (touchUpY - touchDownY >= ApplicationBase.screenHeight / 7) {
                    for (int i = 0; i < liveList.size(); ++i) {
                        LiveListEntity entity = liveList.get(i);
                        // Stepping back from the first entry wraps to the last; in a list of 3
                        // rooms, index 0 goes to index 2.
                        if (roomId.equals(entity.getRoomid())) {
                            //获取列表中上一个房间的信息
                            --i;
                            if (i < 0) {
                                i = liveList.size() - 1;
                            }
                            if (i >= 0 && i < liveList.size()) {
                                // The current screen is finished before the next room starts, so
                                // rooms don't pile up on the back stack.
                                finish();
                                openPreviousRoom(liveList.get(i));
                            }
                            // Returning here keeps the fallback below from also opening the first
                            // room.
                            return super.dispatchTouchEvent(ev);
                        }
                    }
                    //当前房间不在列表中时打开列表第一个房间
                    LiveListEntity entity = liveList.get(0);
                    if (entity != null) {
                        finish();
                        openPreviousRoom(entity);
                    }
                } else if ((touchUpY - touchDownY) <= -(ApplicationBase.screenHeight / 7)) {
                    for (int i = 0; i < liveList.size(); ++i) {
                        LiveListEntity entity = liveList.get(i);
                        if (roomId.equals(entity.getRoomid())) {
                            //获取列表中下一个直播信息
                            i += 1;
                            if (i > liveList.size() - 1) {
                                i = 0;
                            }
                            finish();
                            openNextRoom(liveList.get(i));
                            return super.dispatchTouchEvent(ev);
                        }
                    }
                    //当前房间不在列表中时打开列表第一个房间
                    if (liveList.size() > 0) {
                        finish();
                        openNextRoom(liveList.get(0));
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 物理按键后退
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A subclass's onCreate must call this first so that liveList and the animation are set up
     * before it adds its own state.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得进房方式
        enterType = getIntent().getIntExtra("enterType", 0);
        //获取房间列表
        liveList = (List<LiveListEntity>) getIntent().getSerializableExtra("liveList");
        //开启动画效果
        if (1 == enterType) {
            overridePendingTransition(R.anim.slide_in_from_top,
                    R.anim.slide_out_to_bottom);
        } else if (2 == enterType) {
            overridePendingTransition(R.anim.slide_in_from_bottom,
                    R.anim.slide_out_to_top);
        } else {
            overridePendingTransition(R.anim.left_in,
                    R.anim.left_out);// 页面跳转动画
        }
        // Reset after use so that the value left in the field later means only what openNextRoom
        // or openPreviousRoom last set.
        enterType = 0;
    }

    /**
     * Lets a subclass or fragment turn swipe switching off and back on at runtime.
     */
    public void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    /**
     * 上划打开下一个直播间
     */
    private void openNextRoom(LiveListEntity entity) {
        // Builds the PlaybackActivity intent from the chosen entry and forwards the whole list so
        // that swiping keeps working there.
        Intent intent = new Intent(this, PlaybackActivity.class);
        intent.putExtra("videoPath", entity.getPlayurl());
        intent.putExtra("roomName", entity.getRoomname());
        intent.putExtra("liveRoomId", entity.getRoomid());
        intent.putExtra("liveBgPic", entity.getBgpic());
        intent.putExtra("liveAnchorId", entity.getUserid());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        intent.putExtra("liveList", (Serializable) liveList);
        // Entry type 2 makes the new screen's onCreate slide it in from the bottom.
        enterType = 2;
        intent.putExtra("enterType", enterType);
        startActivity(intent);
    }

    /**
     * 下划打开上一个直播间
     */
    private void openPreviousRoom(LiveListEntity entity) {
        Intent intent = new Intent(this, PlaybackActivity.class);
        intent.putExtra("videoPath", entity.getPlayurl());
        intent.putExtra("roomName", entity.getRoomname());
        intent.putExtra("liveRoomId", entity.getRoomid());
        AppLogs.printLog(5, "Taylor", "entity.roomid--" + entity.getRoomid());
        intent.putExtra("liveBgPic", entity.getBgpic());
        intent.putExtra("liveAnchorId", entity.getUserid());
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        intent.putExtra("liveList", (Serializable) liveList);
        // Entry type 1 makes the new screen's onCreate slide it in from the top, to match the
        // downward swipe.
        enterType = 1;
        intent.putExtra("enterType", enterType);
        startActivity(intent);
    }
}
