/*
 * Shows the details of a live-room red packet passed in the fragment arguments: the sender's
 * nickname and avatar, an amount with its unit, a remark, and a paged list of users loaded from
 * the server. Each request goes through a coded request task with code 100, and its reply comes
 * back to onResult. onResult refreshes the header from the JSON and fills the users list behind
 * the adapter. Paging is driven by offset and pageSize: pull-down resets offset to 0 and pull-up
 * keeps it. While the fragment exists it sets a static state on LiveRoomFragment, and onDestroy
 * puts it back.
 */
package com.obdario.live.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.util.SingleToast;
import com.obdario.live.adapter2.LiveUsersAdapter;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.CodedThreeStringSecondRequestTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helper.AppHelper;

/**
 * The fragment is its own pull-to-refresh, item-click and network result listener, so all of these
 * callbacks share the offset, users and view fields below.
 */
public class LiveRedPacketDetailFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, ResultCallback {

    private FrameLayout rootLayout;
    private LinearLayout closeLayout;
    private ImageView    closeButton;
    private TextView     nicknameView;
    private ImageView    avatarView;
    private ListView listView;
    private TextView remarkView;
    private TextView numsView;
    private TextView typeView;
    PullToRefreshListView pullListView;
    /**
     * Read from the arguments in onCreate. When it is null, no list is configured and no request
     * is sent.
     */
    private LiveRedPacket redPacket = null;
    private DisplayImageOptions imageOptions = null;
    /**
     * Start index of the next page to request. Pull-down resets it to 0 and onResult advances it.
     */
    private int offset   = 0;
    private int pageSize = 20;
    /**
     * The adapter is given this same list in onCreate and again through setUsers. Clearing or
     * appending here changes what the list shows once notifyDataSetChanged runs.
     */
    private LinkedList<LiveUsersEntity> users = new LinkedList<>();
    private LiveUsersAdapter adapter;
    /**
     * Mode applied whenever the list is configured again. The shown code only ever assigns BOTH,
     * which allows both pull-down and pull-up.
     */
    private PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.BOTH;

    public LiveRedPacketDetailFragment() {
        // Created in the constructor so it already exists when onCreateView attaches it to the
        // root, the close area and the close button.
        clickListener = new LiveRedCloseClickListener(this);
    }

    View.OnClickListener clickListener;


    final void requestRedPacketUsers() {
        // Sends the packet id, offset and pageSize as strings. An id that fails
        // isNotNullOrLiteralNull is sent as an empty string. Because this fragment is the callback
        // with code 100, the taskCode 100 branch of onResult handles the reply. For example,
        // offset 20 with pageSize 20 sends "20" and "20".
        new CodedThreeStringSecondRequestTask(this, 100).execute(redPacket != null && TextParseUtil.isNotNullOrLiteralNull(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "", String.valueOf(offset), String.valueOf(pageSize));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in a static field of LiveRoomFragment that the detail view is alive; onDestroy
        // resets it to 0x00.
        LiveRoomFragment.redPacketState = 0x05;
        // Needs an arguments bundle, because getArguments() returning null would throw here.
        redPacket = (LiveRedPacket) getArguments().getSerializable("redPacket");
        if (imageOptions == null) {
            // Built once per instance as RGB_565 bitmaps scaled EXACTLY, and used for the avatar
            // in showPacketInfo.
            imageOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        adapter = new LiveUsersAdapter(getActivity(), users);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View            contentView = inflater.inflate(R.layout.fragment_live_red_detail, container, false);
        rootLayout = (FrameLayout) contentView.findViewById(R.id.layout_live_red_detail);
        rootLayout.setOnClickListener(clickListener);
        // 红包详情头部
        View    headerview  = View.inflate(getActivity(), R.layout.live_red_detail_header, null);
        // These three views belong to the header row that is added to the list. Only onResult
        // fills them, from the server reply.
        remarkView = (TextView) headerview.findViewById(R.id.tv_red_remark);
        numsView = (TextView) headerview.findViewById(R.id.tv_red_nums);
        typeView = (TextView) headerview.findViewById(R.id.tv_red_type);
        nicknameView   = (TextView) contentView.findViewById(R.id.live_red_nickname);
        closeLayout = (LinearLayout) contentView.findViewById(R.id.layout_live_red_close);
        closeButton = (ImageView) contentView.findViewById(R.id.live_red_close);
        avatarView  = (ImageView) contentView.findViewById(R.id.live_info_header);
        closeButton.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);
        // Without a packet, pullListView stays null, which is why onResult and onVisibleChanged
        // check it before use.
        if (redPacket != null) {
            // The header is drawn first from the argument data. onResult redraws it later with any
            // avatar and name from the server.
            showPacketInfo();
            requestRedPacketUsers();
            //用户列表
            pullListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_live_reddetail_list);
            // Image loading keeps going during normal scrolls and pauses only during flings.
            pullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader, false, true));
            pullListView.setOnRefreshListener(this);
            pullListView.setOnItemClickListener(this);
            if (pullListView != null) {
                if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(refreshMode);
            }
            pullListView.setOnLastItemVisibleListener(new RedPacketRefreshListener(this));
            listView = pullListView.getRefreshableView();
            // The header is added before setAdapter, which platform versions before KitKat require
            // for it to appear.
            listView.addHeaderView(headerview);
            listView.setAdapter(adapter);
        }
        return contentView;
    }

    private void showPacketInfo() {
        // Only usable values overwrite the views, so a missing nickname or avatar keeps what is
        // already shown. Needs a non-null redPacket and the views from onCreateView.
        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getNickname())) {
            nicknameView.setText(redPacket.getNickname());
        }
        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getAvatar())) {
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), avatarView, imageOptions);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveRoomFragment.redPacketState = 0x00;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResult(int taskCode, Map<String, Object> result) {
        // Only replies from requestRedPacketUsers carry code 100. Other codes are ignored
        // entirely.
        if (taskCode == 100) {
            String resulStr = (String) result.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resulStr)) {
                if (TextParseUtil.isNotNullOrLiteralNull(resulStr)) {
                    JSONObject obj = AppUtils.parseJsonObject(resulStr, false);
                    if (obj != null) {
                        String errno = obj.optString("errno");
                        String content = obj.optString("content");
                        // If errno is missing or not "0", the reply's content is shown as a toast,
                        // and both the list and the offset stay unchanged.
                        if(TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {
                            String packetstp = obj.optString("packetstp");
                            String packetsname = obj.optString("packetsname");
                            String avatar = obj.optString("avatar");
                            String remark = obj.optString("remark");
                            String goldnum = obj.optString("goldnum");
                            // Only packetstp "1" switches the unit text and the adapter's currency
                            // type. Any other value keeps the layout's default unit.
                            if("1".equals(packetstp)) {
                                typeView.setText("元");
                                adapter.setCurrencyType(1);
                            }
                            // The amount and unit appear only for a real non-zero value. For
                            // example, "12.50" is displayed, while "0", "0.00" or a missing value
                            // hides both views. INVISIBLE keeps their space in the layout.
                            if(TextParseUtil.isNotNullOrLiteralNull(goldnum)&&(!"0".equals(goldnum)&&!"0.00".equals(goldnum))) {
                                numsView.setText(goldnum);
                            } else {
                                numsView.setVisibility(View.INVISIBLE);
                                typeView.setVisibility(View.INVISIBLE);
                            }
                            if(TextParseUtil.isNotNullOrLiteralNull(remark)) {
                                remarkView.setText(remark);
                            }
                            if (TextParseUtil.isNotNullOrLiteralNull(avatar)) {
                                // Server values replace the packet's avatar and name, so the
                                // showPacketInfo call below redraws the header with them.
                                redPacket.setAvatar(avatar);
                            }
                            if(TextParseUtil.isNotNullOrLiteralNull(packetsname)) {
                                redPacket.setNickname(packetsname);
                            }
                            showPacketInfo();
                            JSONArray data = obj.optJSONArray("data");
                            // A missing or empty data array leaves the list as it is, but the
                            // offset below still advances.
                            if(data!=null&&data.length()>0) {
                                // The first page replaces the users list; later pages are appended
                                // to it.
                                LinkedList<LiveUsersEntity> page = new Gson().fromJson(data.toString(), new LiveUsersListTypeToken(LiveRedPacketDetailFragment.this).getType());
                                // A null or empty page changes nothing, so a first page without
                                // users does not clear the list already shown.
                                if (page != null && page.size() > 0) {
                                    if (offset == 0) {
                                        users.clear();
                                    }
                                    users.addAll(page);
                                    adapter.setUsers(users);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // The offset moves on by pageSize only when errno is 0,
                            // e.g. 0, then 20, then 40.
                            offset += pageSize;
                        } else {
                            SingleToast.showToast(content);
                        }
                    }
                }
            }
            // This runs after every code-100 reply, whether it succeeded or not. It posts a
            // RefreshRunnable2 for this fragment one second later and enables both pull directions
            // again.
            if (pullListView != null) {
                new Handler().postDelayed(new RefreshRunnable2(this), 1000);
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            refreshMode = PullToRefreshBase.Mode.BOTH;
        }
    }

    @Override
    public void onVisibleChanged(boolean loading) {
        // Only loading=true does anything: it ends any refresh still showing and applies
        // refreshMode again.
        if (loading) {
            if (pullListView != null) {
                if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(refreshMode);
            }
        }
    }

    // 下拉刷新：从头加载
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting offset makes the next successful reply clear users before it adds the first
        // page.
        offset = 0;
        requestRedPacketUsers();
    }

    // 上拉加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps the current offset, so after two successful pages (offset 40) this asks for the
        // items starting at 40.
        requestRedPacketUsers();
    }
}
