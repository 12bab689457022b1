/*
 * Builds one TopMessageFragment page per chat message for a view pager, packing each message with
 * the room members, send settings and icon settings into the fragment's arguments. buildFragments
 * builds the whole page list at once, and getItem and getCount then serve pages from that list.
 * Changes to the messages or to anything passed to the setters therefore reach the pages only
 * after buildFragments runs again and notifyDataSetChanged is called. getItemPosition then makes
 * the pager recreate every page.
 */
package com.obdario.family.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.topmsg.TopMessageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatMessagePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The list given to the constructor, held by reference; pages are built from it only inside
     * buildFragments.
     */
    ArrayList<ChatMessage> messages;
    List<Fragment> fragments;
    private HashMap<String, ChatRoomMember> roomMembers;
    private SendBean sendBean;
    private ShowIcon showIcon;


    /**
     * buildFragments runs here before any setter can be called, so the first pages carry null room
     * members, send settings and icon settings. Call the setters, then buildFragments, to fill
     * them in.
     */
    public ChatMessagePagerAdapter(FragmentManager fm, ArrayList<ChatMessage> messages) {
        super(fm);
        this.messages = messages;
        this.fragments = new ArrayList<>();
        buildFragments();
    }


    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Builds exactly messages.size() pages, with the messages shifted by one: page 0 gets the last
     * message and page i gets message i - 1. For messages [A, B, C] the pages hold C, A, B. An
     * empty list gives no pages.
     */
    public void buildFragments() {
        fragments.clear();
        for (int i = 0; i < messages.size(); i++) {
            if (i == 0) {
                Fragment fragment = new TopMessageFragment();
                Bundle bundle = new Bundle();

                if (messages.size() > 0) {
                    bundle.putSerializable("data", messages.get(messages.size() - 1));
                    bundle.putSerializable("roommembers", roomMembers);
                    bundle.putSerializable("sendBean", sendBean);
                    bundle.putSerializable("showIcon", showIcon);
                }

                fragment.setArguments(bundle);
                fragments.add(fragment);

            } else if (i == messages.size() + 1) {
                Fragment fragment = new TopMessageFragment();
                Bundle bundle = new Bundle();

                if (messages.size() > 0) {
                    bundle.putSerializable("data", messages.get(0));
                    bundle.putSerializable("roommembers", roomMembers);
                    bundle.putSerializable("sendBean", sendBean);
                    bundle.putSerializable("showIcon", showIcon);
                }

                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                Fragment fragment = new TopMessageFragment();
                Bundle bundle = new Bundle();

                if (messages.size() > 0) {
                    bundle.putSerializable("data", messages.get(i - 1));
                    bundle.putSerializable("roommembers", roomMembers);
                    bundle.putSerializable("sendBean", sendBean);
                    bundle.putSerializable("showIcon", showIcon);
                }

                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment that was built in advance for that position; no new fragment is
        // created here.
        return fragments.get(position);
    }

    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }

    public void setRoomMembers(HashMap<String, ChatRoomMember> roommembers) {
        this.roomMembers = roommembers;
    }

    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }

    /** Makes the pager recreate every page on notifyDataSetChanged(). */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // An IllegalStateException thrown while removing a page is caught and ignored here, so it
        // does not propagate out of the pager.
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e) {
        }
    }
}
