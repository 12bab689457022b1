/*
 * Shows one row per member group, each with a count header, an expand toggle, an optional check
 * icon and a nested list backed by a ChatRoomUserAdapter made once per group in the constructor.
 * State lives in maps keyed by group position: expandedStates (1 means shown), checkedStates (1
 * means every member is checked) and groupInfos (selected and total counts). Selection changes
 * flow from a nested adapter into CheckChangeListener. That listener updates the group's counts
 * and icon, then reports event codes and the new overall selected count through
 * OnGroupActionListener.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.customView.AdapterListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室用户分组列表适配器
 */
public class ChatRoomMembersAdapter extends BaseAdapter
{

    private List<ChatRoomMembers> members;

    /**
     * Group position maps to 1 when the member list is shown; getView fills missing entries with
     * 1, so groups start expanded.
     */
    Map<Integer, Integer>                       expandedStates        = new HashMap<>();
    /**
     * Group position maps to 1 when the group is fully checked and 0 otherwise; the constructor
     * seeds 0 for each group, and getView unboxes these entries.
     */
    Map<Integer, Integer>                       checkedStates         = new HashMap<>();
    Map<Integer, GroupInfo>                     groupInfos            = new HashMap<>();
    private Map<Integer, Integer>               positionMap           = new HashMap<>();
    /**
     * When true, check icons are shown and expanded nested adapters become checkable on their next
     * bind.
     */
    boolean                                     selectMode            = false;
    private Map<Integer, ChatRoomUserAdapter>   memberAdapters        = new HashMap<>();
    /**
     * May be null; both sendStateChangeMessage and changeTokenSelectStateMessage check it before
     * calling.
     */
    OnGroupActionListener                       callback;
    /**
     * Sum of selectedCount across all groups, rebuilt by changeTokenSelectStateMessage.
     */
    int totalCount;

    Context context;
    public SendBean sendBean;

    public ChatRoomMembersAdapter(Context context, List<ChatRoomMembers> members, SendBean sendBean)
    {
        this.context = context;
        this.sendBean = sendBean;
        this.members = members;
        // Each group gets its counts, a 0 check flag and its own nested adapter holding that
        // group's boyGirl list; totalCount is set only here.
        for (int i = 0; i < this.members.size(); i++)
        {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.totalCount = this.members.get(i).boyGirl.size();
            groupInfos.put(i, groupInfo);
            if (checkedStates.get(i) == null)
            {
                checkedStates.put(i, 0);
            }

            ChatRoomUserAdapter adapter = new ChatRoomUserAdapter(context);
            memberAdapters.put(i, adapter);
            adapter.setMembers(this.members.get(i).boyGirl);
        }
    }

    @Override
    public int getCount()
    {
        return null == members ? 0 : members.size();
    }

    @Override
    public Object getItem(int position)
    {
        return members.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Views of one group row, cached in the row's tag so recycled rows skip the findViewById
     * calls.
     */
    class ListItemHolder
    {
        TextView sexText;
        TextView countText;
        ImageView checkIcon;
        ImageView expandIcon;
        AdapterListView memberList;
    }

    /**
     * A single listener shared by the check and expand icons of every row; each icon carries its
     * group position as its tag.
     */
    private View.OnClickListener groupClickListener = new UserListClickListener(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A group seen for the first time defaults to expanded.
        if (expandedStates.get(position) == null)
        {
            expandedStates.put(position, 1);
        }

        ListItemHolder holder;
        if(convertView == null)
        {
            convertView = View.inflate(context,R.layout.item_chatroom_users_list, null);
            holder = new ListItemHolder();
            holder.sexText          = (TextView)convertView.findViewById(R.id.tv_chatroom_user_list_sex);
            holder.countText        = (TextView)convertView.findViewById(R.id.tv_chatroom_user_list_count);
            holder.checkIcon        = (ImageView)convertView.findViewById(R.id.iv_chatroom_user_list_check);
            holder.checkIcon.setOnClickListener(groupClickListener);
            holder.memberList       = (AdapterListView)convertView.findViewById(R.id.lv_chatroom_user_list_list);
            holder.memberList.setOnItemClickListener(new UserItemClickListener(this,holder));
            holder.expandIcon       = (ImageView)convertView.findViewById(R.id.iv_chatroom_user_list_down_up);
            holder.expandIcon.setOnClickListener(groupClickListener);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ListItemHolder)convertView.getTag();
        }

        ChatRoomUserAdapter adapter = memberAdapters.get(position);
        // The listener is bound to this row's check icon on every bind, since another row may have
        // shown this group meanwhile. The list is rebound only when a recycled row still holds
        // another group's adapter.
        adapter.setListener(new CheckChangeListener(holder.checkIcon));
        if (holder.memberList.getAdapter() != adapter)
        {
            holder.memberList.setAdapter(adapter);
        }

        // CheckChangeListener reads this position tag on each callback, so it must be refreshed on
        // every bind.
        holder.checkIcon.setTag(position);
        holder.checkIcon.setTag(R.id.iv_chatroom_user_list_check, adapter);
        holder.expandIcon.setTag(position);

        ChatRoomMembers members = this.members.get(position);
        // The nested adapter's rankType is refreshed from the group's type key on every bind.
        adapter.rankType = members.type.key;
        // The header shows the group's current member count in parentheses; for example, 3 members
        // display as (3).
        holder.countText.setText(AppHelper.newBuilderFrom("(").append(members.boyGirl.size()).append(")").toString());
        holder.sexText.setText(members.type.name);

        if (selectMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (1 == checkedStates.get(position)) {
                holder.checkIcon.setImageResource(R.drawable.ms_round_xz);
            } else {
                holder.checkIcon.setImageResource(R.drawable.ms_round_wx);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        if (1 == expandedStates.get(position)) {
            holder.memberList.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.drawable.chat_room_down_icon);
            // Only expanded groups push selectMode into their nested adapter and refresh it; a
            // collapsed group keeps its previous checkable state until it is expanded.
            adapter.setCheckable(selectMode);
            adapter.notifyDataSetChanged();
        } else {
            holder.memberList.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.chat_room_up_icon);
        }

        positionMap.put(position, position);
        return convertView;
    }

    /**
     * Only the check flags change; the groupInfos counts and the nested adapters are left as they
     * are.
     */
    public void selectAll( boolean isAllSelect )
    {
        Integer checkState = isAllSelect ? 1 : 0;
        for (int i = 0; i < members.size(); i++ )
        {
            checkedStates.put(i, checkState);
        }
    }

    public void setSelectMode(boolean selectMode)
    {
        this.selectMode = selectMode;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Integer, GroupInfo> getGroupInfos()
    {
        return groupInfos;
    }

    public Map<Integer, ChatRoomUserAdapter> getMemberAdapters()
    {
        return memberAdapters;
    }

    public void setCallback(OnGroupActionListener callback)
    {
        this.callback = callback;
    }

    void sendStateChangeMessage(int eventId)
    {
        if (this.callback != null)
        {
            callback.onAction(eventId);
        }
    }

    /**
     * Called once a group is fully checked: 2001 is sent only if no group's flag is 0.
     */
    void onGroupChecked()
    {
        // Starts as true, so with no groups at all, event 2001 is still sent.
        boolean allChecked = true;
        for ( Map.Entry<Integer, Integer> entry : checkedStates.entrySet() )
        {
            if (0 == checkedStates.get(entry.getKey()))
            {
                allChecked = false;
                break;
            }
        }
        if (allChecked)
        {
            sendStateChangeMessage(2001);
        }
    }

    /**
     * Recounts the selection from scratch, e.g. groups with 2 and 3 selected report 5.
     */
    void changeTokenSelectStateMessage()
    {
        totalCount = 0;
        for ( Map.Entry<Integer, GroupInfo> entry : groupInfos.entrySet() )
        {
            GroupInfo info = entry.getValue();
            totalCount += info.selectedCount;
        }

        if (null != callback)
        {
            callback.onCountChanged(totalCount);
        }
    }

    /**
     * selectedCount moves by one for each CheckChangeListener callback; totalCount is fixed at
     * construction.
     */
    public class GroupInfo
    {
        public int selectedCount;
        public int totalCount;
    }

    /**
     * onAction receives 2000 when a member is unchecked and 2001 once every group is fully
     * checked; onCountChanged receives the summed selection after each check callback.
     */
    public interface OnGroupActionListener
    {
        void onAction(int eventId);
        void onCountChanged(int totalCount);
    }

    /**
     * Bound to a row's check icon in getView, it reads the group from that icon's position tag at
     * callback time, so it follows whichever group the row currently shows.
     */
    class CheckChangeListener implements ChatRoomUserAdapter.UserCheckListener
    {

        private ImageView checkView;

        public CheckChangeListener(ImageView checkView)
        {
            this.checkView = checkView;
        }

        @Override
        public void onCheckResult(int result)
        {
            int position = (Integer)checkView.getTag();
            GroupInfo groupInfo = groupInfos.get(position);

            // 1000 means a member was unchecked: the group loses one selection and its full flag.
            if (1000 == result)
            {
                groupInfo.selectedCount--;
                checkedStates.put(position, 0);
                checkView.setImageResource(R.drawable.ms_round_wx);
                sendStateChangeMessage(2000);
            }
            else if (1001 == result)
            {
                // For example, with 4 members the third selection keeps the icon unchecked, while
                // the fourth sets flag 1 and runs onGroupChecked.
                groupInfo.selectedCount++;
                if (groupInfo.selectedCount < groupInfo.totalCount)
                {
                    checkedStates.put(position, 0);
                    checkView.setImageResource(R.drawable.ms_round_wx);
                }
                else
                {
                    checkedStates.put(position, 1);
                    checkView.setImageResource(R.drawable.ms_round_xz);
                    onGroupChecked();
                }
            }
            // Runs for any result code, including codes other than 1000 and 1001.
            changeTokenSelectStateMessage();
        }

    }

}
