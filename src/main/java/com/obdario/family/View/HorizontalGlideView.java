/*
 * Shows chat room top messages in a ViewPager with a row of dots under it and optional timed
 * paging. The constructor inflates the layout and installs a ChatMessagePagerAdapter, and most
 * setters pass their values on to that adapter. setViewPagerScroll decides whether swiping and
 * auto-scroll are allowed, and buildDots makes one dot per message. startAutoScroll runs a
 * scheduler that increases currentPage and posts to ScrollHandler, which wraps the index and moves
 * the pager on the thread that created the view. HorizontalGlidePageListener keeps currentPage and
 * the marked dot in step with swipes.
 */
package com.obdario.family.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalreren.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.util.DeviceUtils;
import com.obdario.family.adapter.ChatMessagePagerAdapter;
import com.obdario.find.view.NoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HorizontalGlideView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private NoScrollViewPager viewPager;
    private LayoutInflater inflater;
    private LinearLayout dotContainer;
    /**
     * setViewPagerScroll sets this to true when there is more than one item, and stopAutoScroll
     * clears it. startAutoScroll and the page listener act only while it is true.
     */
    boolean autoScroll = false;
    /**
     * 展位图片的dot
     */
    View[] dots;
    //定时器
    ScheduledExecutorService scheduler;
    /**
     * 记录当前viewpager的索引
     */
    int currentPage = 0;
    /**
     * The handler refers to the view only through a weak reference.
     */
    Handler handler = new ScrollHandler(this);
    /**
     * Height in pixels last chosen by setPagerHeight. It stays 0 until that method runs.
     */
    private int vpHeight;

    /**
     * The pager gets this adapter once, in the constructor. setmTopMsgAdapter changes only this
     * field, and every setter after that forwards to whatever adapter the field now holds.
     */
    ChatMessagePagerAdapter topMsgAdapter;
    private ShowIcon showIcon;

    public ChatMessagePagerAdapter getmTopMsgAdapter() {
        return topMsgAdapter;
    }

    public void setmChatRoomMembersAddMap(HashMap<String, ChatRoomMember> mChatRoomMembersAddMap) {
        this.topMsgAdapter.setRoomMembers(mChatRoomMembersAddMap);
    }

    public void setmTopMsgAdapter(ChatMessagePagerAdapter mTopMsgAdapter) {
        this.topMsgAdapter = mTopMsgAdapter;
    }

    /**
     * The icon is kept here for getShowIcon and is also passed to the adapter.
     */
    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
        topMsgAdapter.setShowIcon(showIcon);
    }

    public ShowIcon getShowIcon() {
        return showIcon;
    }

    public void setSendBean(SendBean mSendBean) {
        topMsgAdapter.setSendBean(mSendBean);
    }

    public HorizontalGlideView(Context context) {
        this(context, null);
    }

    public HorizontalGlideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);

        new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 10.0F)))
                .imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();


        View view = inflater.inflate(R.layout.layout_horizontal_glide_view, null);
        addView(view);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vp_top_msg);
        // This lookup runs on this view, so it can only find the dot row because the inflated
        // layout was added just before.
        dotContainer = (LinearLayout) findViewById(R.id.ll_live_hot_ad_dot);

        // The context must be a ChatRoomChatActivity, because its fragment manager is used; any
        // other context throws ClassCastException. The adapter starts with an empty list.
        topMsgAdapter = new ChatMessagePagerAdapter(((ChatRoomChatActivity) context).getSupportFragmentManager(), new ArrayList<>());
        viewPager.setAdapter(topMsgAdapter);
        viewPager.addOnPageChangeListener(new HorizontalGlidePageListener(this));
    }

    /**
     * 开始自动滚动
     */
    static void startAutoScroll(HorizontalGlideView view) {
        // The timer starts only when there are at least two messages and autoScroll is on. The
        // first tick comes after 2 seconds and later ticks every 3 seconds. Each call makes a new
        // scheduler.
        if (view.topMsgAdapter.getMessages() != null && view.topMsgAdapter.getMessages().size() > 1 && view.autoScroll) {
            view.scheduler = Executors.newSingleThreadScheduledExecutor();
            view.scheduler.scheduleAtFixedRate(view.new ScrollRunnable(), 2, 3,
                    TimeUnit.SECONDS);
        }
    }

    /**
     * Runs on the scheduler thread. It only increases currentPage and posts an empty message, so
     * the page change itself happens in ScrollHandler.
     */
    private class ScrollRunnable implements Runnable {
        public void run() {
            synchronized (HorizontalGlideView.class) {
                currentPage++;
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    public static class ScrollHandler extends Handler {
        private final WeakReference<HorizontalGlideView> holder;

        public ScrollHandler(HorizontalGlideView view) {
            holder = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (holder == null) {
                return;
            }
            HorizontalGlideView view = holder.get();
            // Wraps the counter back to the first page. With 3 messages, a count of 3 becomes 0.
            if (view.currentPage >= view.topMsgAdapter.getMessages().size()) {
                view.currentPage = 0;
            }
            // With smooth scrolling off, the pager jumps straight to the page. The page listener
            // then marks the matching dot.
            view.viewPager.setCurrentItem(view.currentPage, false);
        }
    }

    /**
     * 创建多个点
     */
    public void buildDots() {
        // The adapter is refreshed before the dots are rebuilt, so the pager and the dots show the
        // same list.
        topMsgAdapter.notifyDataSetChanged();
        if (topMsgAdapter.getMessages() != null) {
            // Old dots are removed first, so calling this again does not add a second row.
            dotContainer.removeAllViews();
            dots = new View[topMsgAdapter.getMessages().size()];
            // Width and height are 5 dp, converted to pixels. The 6 margins are raw pixels.
            int dotSize = DeviceUtils.dpToPx(context, 5.0F);
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 6;
                params.leftMargin = 6;
                params.width = dotSize;
                params.height = dotSize;
                dots[i].setLayoutParams(params);
                dots[i].setBackgroundResource(R.drawable.chatroom_msg_top_dot);
                // A disabled dot marks the selected page, as in setCurrentDot, so dot 0 starts
                // selected and the others start enabled.
                if (i == 0) {
                    dots[i].setEnabled(false);
                } else {
                    dots[i].setEnabled(true);
                }
                dotContainer.addView(dots[i]);
            }
            // With one message or none, the dot row is hidden.
            if (topMsgAdapter.getMessages().size() > 1) {
                dotContainer.setVisibility(VISIBLE);
            } else {
                dotContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置选中指定索引的dot
     */
    final void setCurrentDot(int dotIndex) {
        // This does nothing before buildDots has run, or when the index is outside 0 to length-1.
        // For example, index 3 with 3 dots is ignored.
        if (dots == null) {
            return;
        }
        if (dotIndex < 0 || dotIndex > dots.length - 1) {
            return;
        }
        dots[dotIndex].setEnabled(false);
        for (int i = 0; i < dots.length; i++) {
            if (i != dotIndex) {
                dots[i].setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * This acts only while autoScroll is true. shutdownNow stops the scheduler, and clearing the
     * flag keeps startAutoScroll from doing anything until setViewPagerScroll turns auto-scroll on
     * again.
     */
    public void stopAutoScroll() {
        if (autoScroll) {
            autoScroll = false;
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
        }
    }

    /**
     * More than one item allows swiping and turns on auto-scroll, but it does not start the timer.
     * For example, size 1 locks the pager and turns autoScroll off.
     */
    public void setViewPagerScroll(int size) {
        if (viewPager != null) {
            autoScroll = size > 1;
            viewPager.setNoScroll(!autoScroll);
        }
    }

    public int getVpHeight() {
        return vpHeight;
    }

    /**
     * Two or more items give 87 dp and fewer give 69 dp, converted to pixels and kept in vpHeight.
     * The new FrameLayout params use the full width.
     */
    public void setPagerHeight(int size){
        if (viewPager !=null&&context !=null){
            vpHeight = size >= 2 ? DeviceUtils.dpToPx(context, 87.0F) : DeviceUtils.dpToPx(context, 69.0F);
            viewPager.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, vpHeight));
        }
    }
}
