/*
 * Shows the chat room's members in groups and lets the user pick some of them as gift recipients
 * before opening the gift shop. onCreate builds the groups from the intent, sets up
 * ChatRoomMembersAdapter and starts request 1000 for the room; onResult rebuilds the groups from
 * the reply and resets every selection. isChecked switches between list mode and select mode
 * through resetAction. isCheckedAll, together with cleanAllcheck, keeps the per-group adapters and
 * GroupInfo counts in step with the select-all icon. Submitting gathers the checked ids of every
 * group into a bracketed string and passes it, with the room id and a whole-group hint, to
 * GiftShopActivity.
 */
package com.obdario.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chatroom.adapter.ChatRoomMembersAdapter;
import com.obdario.chatroom.adapter.ChatRoomMembersAdapter.GroupInfo;
import com.obdario.chatroom.adapter.ChatRoomMembersAdapter.OnGroupActionListener;
import com.obdario.chatroom.adapter.ChatRoomUserAdapter;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.network.task.DataRequestTask1000;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.net.callback.ResultCallback;
import com.dorrerel.http.NetState;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室送礼人员界面Activity
 */
public class ChatRoomUsersActivity extends Activity implements View.OnClickListener, OnGroupActionListener, ResultCallback {

    /**
     * Member groups in display order, one per member type; their indexes are also the keys
     * cleanAllcheck and onResult use to look up each group's adapter and GroupInfo.
     */
    private List<ChatRoomMembers> mLists;

    private ChatRoomMembersAdapter mMembersAdapter;

    /**
     * Activity的标题
     */
    private TextView tv_title;

    /**
     * ListView显示聊天室所有成员
     */
    private ListView lv_chat_room_users;

    /**
     * 左侧按钮：选人模式下为取消，否则为返回
     */
    private Button bt_left;

    /**
     * Button参数为送礼Button
     */
    private Button bt_right_gift;

    /**
     * 全选图标
     */
    private ImageView iv_check_all;

    /**
     * 全选控件布局
     */
    private LinearLayout ll_all_check_gift;

    /**
     * 聊天房间号ID
     */
    private String room_id;

    /**
     * 显示入口：1-直接进入选人模式，默认0
     */
    private int showWhat;

    /**
     * Read from the "sendBean" extra and handed to the members adapter when it is built.
     */
    public SendBean sendBean;

    /**
     * 是否处于选人模式 默认是false
     */
    private boolean isChecked = false;

    /**
     * 是否全选 默认是false
     */
    private boolean isCheckedAll = false;

    /**
     * Label of the submit area, kept in the form "送礼（n）" where n is the number of selected
     * members.
     */
    private TextView tv_gift_user_count;

    /**
     * 所有分组的成员总数
     */
    private int count;

    /**
     * Called back by the members adapter: action 2000 clears the select-all flag and icon, and any
     * other value sets them; member selections are left as they are.
     */
    @Override
    public void onAction(int action) {
        if (2000 == action) {
            this.isCheckedAll = false;
            this.iv_check_all.setImageResource(R.drawable.ms_round_wx);
        } else {
            this.isCheckedAll = true;
            this.iv_check_all.setImageResource(R.drawable.ms_round_xz);
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened straight into select mode (SHOW_WHAT 1), back leaves the
        // screen; otherwise the first back only leaves select mode.
        if (showWhat == 1) {
            super.onBackPressed();
        } else if (isChecked) {
            isChecked = false;
            resetAction(isChecked);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                // The left button reads "取消" only when resetAction put it into select mode with
                // showWhat 0, so its text tells cancel apart from back.
                if ("取消".equals(bt_left.getText().toString())) {
                    Map<Integer, ChatRoomUserAdapter> memberAdapters = mMembersAdapter.getMemberAdapters();
                    Map<Integer, GroupInfo> groupInfos = mMembersAdapter.getGroupInfos();
                    isCheckedAll = false;
                    iv_check_all.setImageResource(R.drawable.ms_round_wx);
                    tv_gift_user_count.setText("送礼（0）");
                    // Unchecks every group and zeroes its selected count before leaving select
                    // mode, so select mode starts empty the next time.
                    cleanAllcheck(memberAdapters, groupInfos);
                    mMembersAdapter.selectAll(isCheckedAll);
                    isChecked = false;
                    resetAction(isChecked);
                } else {
                    finish();
                }
                break;
            case R.id.button_right_gift:
                isChecked = true;
                resetAction(isChecked);
                break;
            case R.id.iv_checked_all:
                Map<Integer, ChatRoomUserAdapter> memberAdapters = mMembersAdapter.getMemberAdapters();
                Map<Integer, GroupInfo> groupInfos = mMembersAdapter.getGroupInfos();
                // Toggles select-all; choosing all shows count, the total over all groups, rather
                // than a sum of per-group selections.
                if (isCheckedAll) {
                    isCheckedAll = false;
                    iv_check_all.setImageResource(R.drawable.ms_round_wx);
                    tv_gift_user_count.setText("送礼（0）");
                } else {
                    isCheckedAll = true;
                    iv_check_all.setImageResource(R.drawable.ms_round_xz);
                    AppHelper.setTextIntString(AppHelper.newBuilderFrom("送礼（"),count, "）",tv_gift_user_count);
                }
                // Pushes the new state into every group adapter and GroupInfo, then into the
                // members adapter, and redraws.
                cleanAllcheck(memberAdapters, groupInfos);
                mMembersAdapter.selectAll(isCheckedAll);
                mMembersAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_send_gift:
                // 送礼金 提交
                List<String> isCheckedAllList = new ArrayList<String>();
                // Builds the id array by hand: checked values "12" and "34" give "[12,34,", and
                // cutting the last character and adding "]" gives "[12,34]". With nothing checked,
                // "[" becomes "" and then "]", which the check below rejects.
                String item = "[";
                Map<Integer, ChatRoomUserAdapter> adapterMap = mMembersAdapter.getMemberAdapters();
                for (Map.Entry<Integer, ChatRoomUserAdapter> entry : adapterMap.entrySet()) {
                  // A group counts as wholly chosen only when its checked-id map is non-empty and
                  // none of its values is an empty string.
                  boolean ischeckTotal = true;
                    ChatRoomUserAdapter memberAdapter = entry.getValue();
                    Map<Integer, String> map = memberAdapter.getCheckedIds();
                    if (0 < map.size()) {
                     ischeckTotal = true;
                        for (Map.Entry<Integer, String> entrys : map.entrySet()) {
                            String value = entrys.getValue();
                            if (!"".equals(value)) {
                                item = AppHelper.concatThree(item,value,",");
                            } else {
                                ischeckTotal = false;
                            }
                        }
                    }else {
                      ischeckTotal = false;
                    }
                    if (ischeckTotal){
                      // Adds "所有" followed by the group's name for each group whose type key
                      // equals this adapter's rankType.
                      for (int i = 0; i < mLists.size(); i++) {
                        ChatRoomMembers.Type type = mLists.get(i).type;
                        if (type.key.equals(memberAdapter.rankType)) {
                          isCheckedAllList.add(AppHelper.newBuilderFrom("所有").append(type.name).toString());
                        }
                       }
                    }
                }
                String substring = item.substring(0, item.length() - 1);
                String data = substring + "]";
                AppLogs.printLog(5, "ChatRoomUsersActivity","data "+ data);
                // The network check runs before the empty-selection check, so without a connection
                // the network toast shows even when nothing is picked.
                if(!NetState.checkNetConnection()) {
                    MyToast.showToast(this, "网络异常，请检查网络",Toast.LENGTH_LONG);
                    return;
                }
                if (!"]".equals(data)){
                    Intent intent = AppHelper.newExtraIntent(ChatRoomUsersActivity.this,GiftShopActivity.class,"userId",data);
                    intent.putExtra("room_id", room_id);
                    // Chooses the whole-group hint: "" when no group was wholly chosen, "所有人" when
                    // at least as many groups were wholly chosen as there are groups, and
                    // otherwise at most one group's label.
                    if (isCheckedAllList.size() <= 0) {
                        //没有整组全选的分组
                        intent.putExtra("isCheckedAllType", "");
                    }
                    else if(isCheckedAllList.size() > 0 && isCheckedAllList.size() < mLists.size()) {
                        //部分分组整组全选
                        int bol = 0;
                        for (Map.Entry<Integer, ChatRoomUserAdapter> entry : adapterMap.entrySet()) {
                            //统计有选中成员的分组数
                            ChatRoomUserAdapter memberAdapter = entry.getValue();
                            // Counts the groups that have any member in checked state 1; when more
                            // than one group has selections, no single group label is sent.
                            if (memberAdapter.getCheckedStates().containsValue(1)) {
                                bol++;
                            }
                        }
                        AppHelper.logInfoCode("ChatRoomUsersActivitynum:", bol, 5, "ChatRoomUsersActivity");
                        if (bol > 1) {
                            //有多个分组选中时，不指定分组
                            intent.putExtra("isCheckedAllType", "");
                            AppLogs.printLog(5, "ChatRoomUsersActivity", "ChatRoomUsersActivity isCheckedAllType：————");
                        } else {
                            // Reached when at most one group has a member in state 1; the label of
                            // the first wholly chosen group is sent.
                            intent.putExtra("isCheckedAllType", isCheckedAllList.get(0));
                            AppHelper.logBuilderInt(new StringBuilder().append("ChatRoomUsersActivity isCheckedAllType isCheckedAllList.get(0)："), isCheckedAllList.get(0), 5, "ChatRoomUsersActivity");
                        }
                    }
                    else{
                        //所有人接受礼物
                        intent.putExtra("isCheckedAllType", "所有人");
                        AppLogs.printLog(5, "ChatRoomUsersActivity", "ChatRoomUsersActivity isCheckedAllType：所有人：");
                    }

                    AppLogs.printLog(5, "ChatRoomUsersActivity", AppHelper.newBuilderFrom("ChatRoomUsersActivityisCheckedAllList.size():")
                            .append(isCheckedAllList.size())
                            .append("  userIdStr:").append(data).append(" room_id:").append(room_id).toString());
                    ChatRoomUsersActivity.this.startActivity(intent);
                } else {
                    MyToast.showToast(this, "至少选择一位成员", Toast.LENGTH_LONG);
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chat_room_users);
        sendBean = (SendBean) getIntent().getSerializableExtra("sendBean");
        @SuppressWarnings("unchecked")
        List<ChatRoomMembers> mLists = (List<ChatRoomMembers>) getIntent().getSerializableExtra("chatroom_user_list");
        this.mLists = mLists;
        this.room_id = getIntent().getStringExtra("ROOM_ID");
        this.showWhat = getIntent().getIntExtra("SHOW_WHAT", 0);
        tv_title = (TextView) findViewById(R.id.tv_title_center);//标题
        lv_chat_room_users = (ListView) findViewById(R.id.lv_chatroom_users);
        bt_left = (Button) findViewById(R.id.button_left);
        bt_right_gift = (Button) findViewById(R.id.button_right_gift);
        iv_check_all = (ImageView) findViewById(R.id.iv_checked_all);
        ll_all_check_gift = (LinearLayout) findViewById(R.id.ll_all_check_gift);//全选布局
        ll_all_check_gift.setVisibility(View.GONE);
        tv_gift_user_count = (TextView) this.findViewById(R.id.tv_gift_user_count);//数量显示
        // Sums member counts over the groups passed in. The "chatroom_user_list" extra must be
        // present, because this loop reads its size.
        for (int i = 0; i < mLists.size(); i++) {
            count += mLists.get(i).boyGirl.size();
        }
        // The adapter must exist before resetAction, which sets its select mode and redraws it.
        this.mMembersAdapter = new ChatRoomMembersAdapter(this, mLists,sendBean);
        this.mMembersAdapter.setCallback(this);
        this.lv_chat_room_users.setAdapter(mMembersAdapter);
        // SHOW_WHAT 1 opens directly in select mode; any other value starts in list mode.
        if (showWhat == 1) {
            isChecked = true;
        } else {
            isChecked = false;
        }
        resetAction(isChecked);
        // Fetches the current members of room_id; the reply comes back through onResult with type
        // 1000.
        DataRequestTask1000 chatRoomUsesrRequestTask = new DataRequestTask1000(this);
        chatRoomUsesrRequestTask.executeTask(new String[]{room_id});

    }

    /**
     * Switches the title, buttons and select-all bar between select mode (flag true) and list
     * mode, then passes the mode to the adapter. In select mode the left button becomes the text
     * button "取消" only when showWhat is 0; with showWhat 1 it keeps the return icon, which matches
     * onBackPressed leaving the screen.
     */
    private void resetAction(boolean flag) {
        if (flag) {
            tv_title.setText("选人");
            bt_right_gift.setVisibility(View.GONE);
            if (showWhat == 0) {
                bt_left.setBackgroundColor(Color.parseColor("#00000000"));
                bt_left.setText("取消");
            } else {
                bt_left.setText("");
                bt_left.setBackgroundResource(R.drawable.selector_return_icon);
            }
            ll_all_check_gift.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("成员列表");
            bt_left.setText("");
            bt_left.setBackgroundResource(R.drawable.selector_return_icon);
            bt_right_gift.setVisibility(View.VISIBLE);
            ll_all_check_gift.setVisibility(View.GONE);
        }
        mMembersAdapter.setSelectMode(flag);
        mMembersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCountChanged(int count) {
        tv_gift_user_count.setText("送礼（" + count + "）");
    }

    /**
     * 按全选状态同步所有分组的选中状态
     */
    private void cleanAllcheck(Map<Integer, ChatRoomUserAdapter> memberAdapters, Map<Integer, GroupInfo> groupInfos) {
        // Walks group indexes 0 to mLists.size() minus 1 and skips any index whose adapter or
        // GroupInfo is absent.
        for (int i = 0; i < mLists.size(); i++) {
            ChatRoomUserAdapter userAdapter = memberAdapters.get(i);
            if(userAdapter!=null) {
                userAdapter.checkAll(isCheckedAll);
            }
            GroupInfo groupInfo = groupInfos.get(i);
            if (groupInfo != null){
                // A selected group gets its full totalCount, otherwise 0.
                groupInfo.selectedCount = isCheckedAll?groupInfo.totalCount:0;
            }
        }
    }

    @Override
    public void onResult(int type, Map<String, Object> data) {
        // Only the reply to request 1000 is handled.
        if (type == 1000) {
            Gson gson = new Gson();
            String resultStr = (String) data.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                // The groups and the total are cleared before parsing, so a non-zero errno leaves
                // the list empty. A JSONException leaves only the groups parsed before it.
                mLists.clear();
                count = 0;
                try {
                    BaseEntity entity = gson.fromJson(resultStr, BaseEntity.class);
                    if (entity.errno == 0) {
                        // entity.data and entity.type are re-serialized with Gson so they can be
                        // read as a JSONObject and as a typed list.
                        String jsonStr = gson.toJson(entity.data);
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        String typeJson = gson.toJson(entity.type);
                        ArrayList<ChatRoomMembers.Type> types = gson.fromJson(typeJson, new MembersTypeToken(this).getType());
                        for (int i = 0; i < types.size(); i++) {
                            ChatRoomMembers item = new ChatRoomMembers();
                            ChatRoomMembers.Type memberType = types.get(i);
                            item.type = memberType;
                            // A type with no matching key in data is still added as a group, with
                            // no members set here.
                            if (jsonObj.has(memberType.key)) {
                                JSONArray jsonArray = jsonObj.getJSONArray(memberType.key);
                                String listTypeJson = jsonArray.toString();
                                ArrayList<ChatRoomMember> members = gson.fromJson(listTypeJson, new MemberListTypeToken(this).getType());
                                JSONArray listArray = new JSONArray(listTypeJson);
                                // Copies "xingguang.level" by hand from the raw JSON object at the
                                // same index onto each parsed member; both lists come from the
                                // same string, so their indexes line up.
                                for (int j = 0; j < members.size(); j ++) {
                                    JSONObject jsonObject = (JSONObject) listArray.get(j);
                                    if (jsonObject.has("xingguang.level")) {
                                        members.get(j).setXingguang_level(jsonObject.getString("xingguang.level"));
                                    }
                                }
                                item.boyGirl = members;
                                count += members.size();
                                // If an adapter already exists for group index i, it receives the
                                // new members at once.
                                if(mMembersAdapter.getMemberAdapters()!=null
                                        && mMembersAdapter.getMemberAdapters().get(i)!=null) {
                                    if(item.boyGirl!=null){
                                        mMembersAdapter.getMemberAdapters().get(i).setMembers(item.boyGirl);
                                    }
                                }
                            }
                            mLists.add(item);
                        }
                        // After a reload, select-all is switched off and every group's selection
                        // is cleared.
                        isCheckedAll = false;
                        cleanAllcheck(mMembersAdapter.getMemberAdapters(),mMembersAdapter.getGroupInfos());
                        mMembersAdapter.selectAll(false);
                        mMembersAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    AppLogs.printLog(5, "Alex",e.getLocalizedMessage());
                }
            }
        }
    }
}
