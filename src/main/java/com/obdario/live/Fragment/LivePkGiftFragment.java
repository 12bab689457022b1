/*
 * Shows a pick list for a PK match, chosen by selectType in onCreateView: either a paged gift list
 * or a list of duration options. The gift list is filled from a per-user cached response and then
 * from a server request. loadGifts starts a request with the current offset and page size.
 * onResult caches the raw response, merges the parsed gifts into giftList, advances the offset and
 * clears the loading flag. giftList is one list instance shared by the adapter and the options
 * picker, so it is changed in place rather than reassigned.
 */
package com.obdario.live.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.adapter2.PkGiftAdapter;
import com.obdario.live.adapter2.PkTimeAdapter;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.net.request.IntPairRequestTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LivePkGiftFragment extends BaseFragment implements ResultCallback {
    private TextView tvGiftTitle;
    PullToRefreshListView giftListView;
    private FrameLayout flContainer;
    private PkGiftAdapter giftAdapter;
    /**
     * Public static default duration label; its text is one of the six minute labels offered in
     * the time picker.
     */
    public static String defaultDuration = "20分钟";
    PkTimeAdapter timeAdapter;
    /**
     * 0 builds the gift list and 1 builds the duration list; any other value leaves the title and
     * list unconfigured.
     */
    private int selectType = 0;
    /**
     * Handed to PkGiftAdapter when onCreateView runs, so it must be set before then to reach the
     * adapter.
     */
    ActionCallback callback = null;
    /**
     * True from the start of a request until a 101 result arrives; it keeps loadGifts from
     * starting overlapping requests.
     */
    private boolean loading = false;
    /**
     * An item offset, not a page number: it grows by pageSize after each response that passes the
     * null check, e.g. 0, 20, 40.
     */
    int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Cleared and refilled in place only; the adapter and the gift picker are both given this same
     * instance.
     */
    private LinkedList<PKGiftEntity> giftList = new LinkedList();

    /**
     * A call made while a request is running sends nothing and only ends the pull-to-refresh
     * animation after 200 ms, so a pull during a load doesn't leave the indicator running.
     */
    final void loadGifts() {
        if (!loading) {
            loading = true;
            // Offset and page size are sent as decimal strings, e.g. {"20", "20"} for the second
            // request.
            new IntPairRequestTask(this)
                    .execute(new String[]{"" + pageIndex, "" + pageSize});
        } else {
            giftListView.postDelayed(new RefreshCompleteTask2(this), 200L);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_live_pk_gift_list, container, false);
        tvGiftTitle = (TextView)layout.findViewById(R.id.tv_gift_title);
        giftListView = (PullToRefreshListView)layout.findViewById(R.id.plv_gift_list);
        flContainer = (FrameLayout)layout.findViewById(R.id.fl_container);
        if (selectType != 0) {
            if (selectType == 1) {
                tvGiftTitle.setText("选择pk时限");
                giftListView.setMode(PullToRefreshBase.Mode.DISABLED);
                timeAdapter = new PkTimeAdapter(getActivity());
                giftListView.setAdapter(timeAdapter);
                giftListView.setOnItemClickListener(new ListItemClickListener(this));

                // Time branch: the picker uses a custom layout and six fixed minute options, with
                // no linkage between its columns.
                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getActivity(), new TimePickerListener(this));

                builder.setLayoutRes(R.layout.pk_custom_selector, new PickerLayoutListener(this));
                List<String> mOptions = new ArrayList<String>();
                mOptions.add("10分钟");
                mOptions.add("20分钟");
                mOptions.add("30分钟");
                mOptions.add("60分钟");
                mOptions.add("90分钟");
                mOptions.add("120分钟");
                builder.isCenterLabel(false);
                builder.setCyclic(false, false, false);
                builder.setLinkage(false);
                builder.isDialog(false);
                OptionsPickerView mSelectDialog = new OptionsPickerView<>(builder);
                mSelectDialog.setPicker(mOptions);
                mSelectDialog.show();
            }
        } else {
            tvGiftTitle.setText("选择pk礼物");
            // BOTH lets both pull-down and pull-up reach PullRefreshListener.
            giftListView.setMode(PullToRefreshBase.Mode.BOTH);
            giftListView.setOnRefreshListener(new PullRefreshListener(this));
            giftAdapter = new PkGiftAdapter(getActivity(), giftList, callback);
            giftListView.setAdapter(giftAdapter);
            // The cache key is the user id plus a fixed suffix, so each logged-in user reads only
            // what was saved under their own id.
            String json = AppUtils.getStringPreference(ApplicationBase.getUserLoginInfo().getUserid()+"_asynctask_pk_list", "");
            // The cached response is shown at once, before loadGifts fetches fresh data.
            if (pageIndex == 0 && !TextParseUtil.isNullOrLiteralNull(json)) {
                LinkedList<PKGiftEntity> tempList = new ServerResponseParser().parsePkGiftList(json);
                if (tempList != null && tempList.size()>0) {
                    // The cache is read only before any page has loaded; after paging, the retained
                    // list already holds the cached page.
                    if (pageIndex > 0) {
                        giftList.addAll(tempList);
                    } else {
                        giftList.clear();
                        giftList.addAll(tempList);
                    }
                    giftAdapter.notifyDataSetChanged();
                }
            }
            loadGifts();

            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getActivity(), new PickerSelectListener2(this));
            builder.setSubmitText("确定");
            builder.setCancelText("取消");
            builder.setSubCalSize(18);
            // -16777216 is 0xFF000000, opaque black as an ARGB int.
            builder.setTitleColor(-16777216);
            builder.setSubmitColor(Color.BLUE);
            builder.setCancelColor(Color.BLUE);
            builder.setTitleBgColor(0xfff3f3f3);
            builder.setBgColor(Color.WHITE);
            builder.setContentTextSize(18);
            // Hosts the picker in flContainer instead of the default decor view.
            builder.decorView = flContainer;

            builder.isCenterLabel(false);
            builder.setCyclic(false, false, false);
            builder.setLinkage(true);
            builder.isDialog(false);
            OptionsPickerView mSelectDialog2 = new OptionsPickerView<>(builder);
            // The same list instance that the adapter renders.
            mSelectDialog2.setPicker(giftList);
            mSelectDialog2.show();
        }
        return layout;
    }
    @Override
    public void onResult(int taskId, Map<String, Object> resultMap) {
        // A detached fragment drops the result before it touches views or preferences.
        if (getActivity() == null) return;
        switch (taskId) {
            case 101:
                String result = (String)resultMap.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(result)) {
                    // Every non-empty response overwrites the cache, so the cache holds the most
                    // recently fetched page, not necessarily the first.
                    AppUtils.saveStringPreference(ApplicationBase.getUserLoginInfo().getUserid()+"_asynctask_pk_list", result);
                    LinkedList<PKGiftEntity> tempList = new ServerResponseParser().parsePkGiftList(result);
                    if (tempList != null && tempList.size()>0) {
                        // Offset 0 means a fresh load that replaces the list; a later offset
                        // appends the next page.
                        if (pageIndex > 0) {
                            giftList.addAll(tempList);
                        } else {
                            giftList.clear();
                            giftList.addAll(tempList);
                        }
                        giftAdapter.notifyDataSetChanged();
                    }
                    // Advances even when the parsed list is empty, e.g. from 0 to 20.
                    pageIndex += pageSize;
                }
                // Cleared only inside case 101; other task ids leave the flag as it was.
                loading = false;
                break;
        }
        // Runs for every task id and ends any pull-refresh animation.
        giftListView.onRefreshComplete();
    }

    @Override
    public void onVisibleChanged(boolean isRefresh) {
    }

    @Override
    public void onUpdate() {
    }
}
