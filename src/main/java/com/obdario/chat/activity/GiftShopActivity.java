package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.adapter.GiftShopAdapter;
import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift shop: the gift catalogue cached by GetGiftListIntentService ("giftlist_type_array" and
 * one "giftlist_<key>" list per type) and the coin balance. A tap on a gift opens
 * GiftDetailActivity, which sends it to userId (in room room_id, or on blog blogId).
 * index tells who opened the shop (1: a private chat, 10: a live room).
 */
public class GiftShopActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    TextView coinText;
    private GiftShopAdapter adapter;
    private String userId;
    private String roomId;
    private String blogId;
    private String checkedAllType;
    private int index;
    private BroadcastReceiver receiver = new GiftShopReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_shop);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        roomId = intent.getStringExtra("room_id");
        blogId = intent.getStringExtra("blogId");
        checkedAllType = intent.getStringExtra("isCheckedAllType");
        index = intent.getIntExtra("index", 0);
        String title = intent.getStringExtra("title");
        if (!TextParseUtil.isNullOrEmpty(title)) {
            ((TextView) findViewById(R.id.gift_shop_title)).setText(title);
        }

        View.OnClickListener clickListener = new GiftShopClickListener(this);
        findViewById(R.id.leftButton).setOnClickListener(clickListener);
        findViewById(R.id.charge_btn).setOnClickListener(clickListener);
        coinText = (TextView) findViewById(R.id.gift_shop_coin);
        coinText.setText(ApplicationBase.preferences.getString("goldcoin", "0"));

        ListView listView = (ListView) findViewById(R.id.gift_shop_list);
        adapter = new GiftShopAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshGiftList();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.UPDATE_COIN_NUMBER_ACTION);
        filter.addAction(ActionConstants.GIFT_LIST_REFRESH_ACTION);
        filter.addAction(ActionConstants.GIFT_SHOP_CLOSE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        startService(new Intent(this, GetGiftListIntentService.class));
    }

    void refreshGiftList() {
        adapter.setGifts(new GiftListLoader().load());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Gift gift = (Gift) parent.getItemAtPosition(position);
        if (gift == null) {
            return;
        }
        gift.setIndexFrom(index);
        Intent intent = new Intent(this, GiftDetailActivity.class);
        intent.putExtra("gift", gift);
        intent.putExtra("type", 1);
        intent.putExtra("receiver_id", userId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("blog_id", blogId);
        intent.putExtra("isCheckedAllType", checkedAllType);
        intent.putExtra("fromChatroom", !TextParseUtil.isNullOrEmpty(roomId));
        intent.putExtra("from_newchat_giftshop", index == 1);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /** Reads every cached gift type in the server's order. */
    class GiftListLoader {
        List<Gift> load() {
            List<Gift> gifts = new ArrayList<Gift>();
            try {
                JSONArray types = new JSONArray(AppUtils.getStringPreference("giftlist_type_array", "[]"));
                Gson gson = new Gson();
                for (int i = 0; i < types.length(); i++) {
                    JSONObject type = types.optJSONObject(i);
                    String value = type == null ? "" : AppUtils.getStringPreference("giftlist_" + type.optString("key"), "");
                    if (!TextParseUtil.isNullOrEmpty(value)) {
                        List<Gift> list = gson.fromJson(value, new GiftListTypeToken(this).getType());
                        if (list != null) {
                            gifts.addAll(list);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return gifts;
        }
    }
}
