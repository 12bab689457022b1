/*
 * Shows the user's quick messages from a JSON string stored in the "quick_message" preference,
 * which Gson parses into the adapter's list. The cached list is shown in onCreate. Every resume
 * starts a sync task for the current user. onResult reloads from preferences after a successful
 * result with id 1. After a result with id 2 it either syncs again or shows a delete-failure
 * toast. The header buttons, item clicks and long clicks are handled by separate listener classes.
 */
package com.obdario.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.chat.asynctask.QuickMessageSyncTask;
import com.obdario.chat.entity.QuickMessage;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuickMessageListActivity extends BaseActivity implements ResultCallback {
    QuickMessageAdapter adapter;
    private ListView messageList;

    class QuickMessageAdapter extends BaseAdapter {
        private final Context context;
        /**
         * loadMessages replaces this list outright and does not change it in place. It starts
         * empty, so getCount is 0 until a load succeeds.
         */
        public List<QuickMessage> messages = new ArrayList();

        public QuickMessageAdapter(Context context2) {
            this.context = context2;
        }

        @Override
        public Object getItem(int position) {
            return this.messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list is replaced.
            return (long) position;
        }

        @Override
        public int getCount() {
            return this.messages.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its TextView cached in a holder once. Recycled rows take
            // the holder back from their tag, which skips findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_quickmessage_list, parent, false);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            QuickMessage info = this.messages.get(position);
            viewHolder.contentView.setText(info.getContent());
            return convertView;
        }

        public class ViewHolder {
            public TextView contentView;
        }
    }

    /**
     * Shows the stored list only when the preference is not blank and parses to a non-empty list.
     * A blank value, a null parse or an empty array leaves the current rows as they are.
     */
    private void loadMessages() {
        String jsonStr = AppUtils.getStringPreference("quick_message", "");
        if (!StrUtil.isBlankOrNull(jsonStr)) {
            // Gson parses against the type from QuickMessageListType. With only the raw List class
            // it would build maps, not QuickMessage objects.
            List<QuickMessage> messages = (List<QuickMessage>) ImageLoaderInitializer.gson.fromJson(jsonStr, new QuickMessageListType(this).getType());
            if (messages != null && messages.size() > 0) {
                this.adapter.messages = messages;
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_quickmessage_list);
        this.messageList = (ListView) findViewById(R.id.messagelist);
        // The adapter must exist before loadMessages runs, because loadMessages writes into it.
        this.adapter = new QuickMessageAdapter(this);
        this.messageList.setAdapter(this.adapter);
        // Shows the cached list at once. The sync started in onResume may refresh it afterwards.
        loadMessages();
        findViewById(R.id.leftButton).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.rightButton).setOnClickListener(new QuickMessageSetClickListener(this));
        this.messageList.setOnItemClickListener(new QuickMessageItemClickListener(this));
        this.messageList.setOnItemLongClickListener(new QuickMessageLongClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list is synced each
        // time the screen comes to the foreground.
        new QuickMessageSyncTask(this).execute(ApplicationBase.getUserInfo().getUserid());
    }

    @Override
    public void onResult(int id, Map<String, Object> resultData) {
        if (id == 1) {
            if (((Boolean) resultData.get("result")).booleanValue()) {
                loadMessages();
            }
        } else if (id != 2) {
        } else {
            if (!((Boolean) resultData.get("result")).booleanValue()) {
                Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
            } else {
                // After a successful delete the whole list is synced again; the row is not removed
                // locally.
                new QuickMessageSyncTask(this).execute(ApplicationBase.getUserInfo().getUserid());
            }
        }
    }
}
