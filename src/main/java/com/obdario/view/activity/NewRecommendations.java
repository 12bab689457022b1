/*
 * Screen that shows recommended users from the "recommend" intent extra in a grid and prefills a
 * message from that list. It can send a LongText chat message to one user and store it locally.
 * onCreate gets the MessageDao and RecentMessageDao for the current user id, binds the views,
 * attaches the close and submit listeners, and then calls dispatchPendingIntent to fill in the
 * title, description, grid and input. sendRecommendMessage sends the message through
 * DorrerelInterface and then writes it to the message DAO and a summary row to the recent-message
 * DAO. Both DAOs are set only in onCreate, so sendRecommendMessage depends on onCreate having run
 * first.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.GlobalState;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.interfaces.DorrerelInterface;

import java.util.ArrayList;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

public class NewRecommendations extends BaseActivity {
    Button sendButton;
    /**
     * Read from the "recommend" extra, and null when the extra is missing.
     */
    RecommendList recommendList;
    /**
     * Prefilled with the list's custom_msg in dispatchPendingIntent.
     */
    EditText messageInput;
    private Button rightButton;
    private TextView titleView;
    private TextView descriptionView;
    private TextView recommendTitleView;
    private GridView recommendGrid;
    private RecommendAdapter adapter;
    /**
     * Bound to the current user's id in onCreate, and used by sendRecommendMessage to store sent
     * messages.
     */
    private MessageDao chatMessageDao;
    private RecentMessageDao recentMessageDao;

    @Override
    protected void onCreate(Bundle bundle) {
        initActivity(bundle, false);
        setContentView(R.layout.activity_new_recommendations);
        this.recentMessageDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        this.chatMessageDao = MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        this.messageInput = (EditText) findViewById(R.id.ed_send_message);
        this.titleView = (TextView) findViewById(R.id.public_titlebar_layou_title);
        this.descriptionView = (TextView) findViewById(R.id.tv_recommend_desc);
        // Both text views start with the global recommend text. dispatchPendingIntent replaces the
        // description with the list's own text when a list is present.
        this.descriptionView.setText(GlobalState.getTexts().getRecommendText());
        this.recommendTitleView = (TextView) findViewById(R.id.tv_title_recommend);
        this.recommendTitleView.setText(GlobalState.getTexts().getRecommendText());
        this.rightButton = (Button) findViewById(R.id.button_right);
        this.sendButton = (Button) findViewById(R.id.btn_send_contact);
        this.recommendGrid = (GridView) findViewById(R.id.recommed_persons);
        this.rightButton.setOnClickListener(new NewRecommendationsCloseListener(this));
        this.sendButton.setOnClickListener(new NewRecommendationsSubmitListener(this));
        dispatchPendingIntent();
    }

    public void dispatchPendingIntent() {
        this.recommendList = (RecommendList) getIntent().getSerializableExtra("recommend");
        // The title depends on the current user's gender. "1" shows 女神在等你, and any other value
        // shows 男神在等你.
        if (ApplicationBase.instance.userInfo.getGender().equals("1")) {
            this.titleView.setText("女神在等你");
        } else {
            this.titleView.setText("男神在等你");
        }
        // Without a list, the description keeps the global text, no adapter is set and the input
        // keeps whatever it already holds.
        if (this.recommendList != null) {
            this.descriptionView.setText(this.recommendList.getDescription());
            this.adapter = new RecommendAdapter(this.recommendList.getRecommendEntities());
            this.recommendGrid.setAdapter(this.adapter);
            this.messageInput.setText(this.recommendList.getCustom_msg());
        }
    }

    /**
     * Sends message body str to user id str2 and stores a local copy. Nothing is sent or stored
     * when the current user id or the body is null, empty or the literal null.
     */
    public void sendRecommendMessage(String str, String str2) {
        String string;
        // The sender nickname falls back to empty text when there is no user info.
        if (ApplicationBase.getUserInfo() != null) {
            string = ApplicationBase.getUserInfo().getNickname();
        } else {
            string = "";
        }
        if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid())) {
            // The message id is the user id followed by the current time in milliseconds. For
            // example, user "123" at 42 ms gives "12342".
            String msgId = AppHelper.newBuilderFrom("").append(ApplicationBase.getUserInfo().getUserid()).append(String.valueOf(System.currentTimeMillis())).toString();
            if (!TextParseUtil.isNullOrLiteralNull(str)) {
                // The same message object is sent and then stored, so the sent and stored copies
                // share the same id, body and creation time.
                ChatMessage createChatMessage = ChatMessageManager.createChatMessage(ApplicationBase.getUserInfo().getUserid(), str2, string, msgId, str, 7, "", 0L, 0, "send");
                // The message is sent as LongText to str2 before any local write takes place.
                DorrerelInterface.sendMessageByType("LongText", ChatMessageManager.buildIsChattersMsg(createChatMessage, "LongText", "0"), str2);
                this.chatMessageDao.insertMessage(createChatMessage);
                // The recent-message row copies the id, body, time and type from the stored
                // message, and sets the new-message count to 0 for this outgoing message.
                RecentMessage recentMessage = new RecentMessage();
                recentMessage.setMsgID(createChatMessage.getMsgID());
                recentMessage.setMessage(createChatMessage.getBody());
                recentMessage.setUserid(str2);
                recentMessage.setNewNum(0);
                // The distance is parsed from a constant empty string after the >, < and km
                // markers are stripped, so it does not depend on the recipient.
                recentMessage.setDistance(TextParseUtil.parseDoubleQuiet("".replace(">", "").replace("<", "").replaceAll("km", "")));
                recentMessage.setCreateTime(createChatMessage.getCreateTime());
                recentMessage.setCommType(createChatMessage.getCommType());
                this.recentMessageDao.saveMessage(recentMessage);
            }
        }
    }

    /**
     * Grid adapter for the recommendation list, where each item id equals its position.
     */
    private class RecommendAdapter extends BaseAdapter {
        public DisplayImageOptions displayOptions = null;
        ArrayList<RecommendEntity> entities = null;

        public RecommendAdapter(ArrayList<RecommendEntity> arrayList) {
            this.entities = arrayList;
            if (this.displayOptions == null) {
                // The images show the square default header while loading and on failure, are
                // cached in memory and on disc, are rounded by 7 dp converted to pixels, and are
                // scaled exactly.
                this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0f))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
            }
        }

        @Override
        public int getCount() {
            return this.entities.size();
        }

        @Override
        public Object getItem(int i) {
            return this.entities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View inflate;
            // New rows are inflated once and their head and name views are cached in the tag.
            // Recycled rows reuse that tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                inflate = LayoutInflater.from(NewRecommendations.this).inflate(R.layout.layout_recommend_listitem, viewGroup, false);
                viewHolder.head = (ImageView) inflate.findViewById(R.id.recommend_head);
                viewHolder.name = (TextView) inflate.findViewById(R.id.recommend_name);
                inflate.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                inflate = view;
            }
            RecommendEntity recommendEntity = this.entities.get(i);
            // A null entry skips binding, so a recycled row keeps the image and name it showed
            // before.
            if (recommendEntity != null) {
                ImageLoader.getInstance().displayImage(recommendEntity.getAvatar(), viewHolder.head, this.displayOptions);
                viewHolder.name.setText(recommendEntity.getNickname());
            }
            return inflate;
        }

        /**
         * Holds a row's avatar and name views between binds.
         */
        public class ViewHolder {
            private ImageView head;
            private TextView name;

            public ViewHolder() {
            }
        }
    }
}
