package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.CharmIconHelper;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.more.entity.VipImage;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecentMessageAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<RecentMessage> messages;
    private LayoutInflater inflater;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private WealthIconHelper honorHelper;
    private DisplayImageOptions			 avatarOptions		= null;
    private DisplayImageOptions			 medalOptions		= null;
    private Map<String, VipImage>		 vipImages			= null;
    private Map<String, String>			 medalIcons			= null;
    public static String strangerMsgId = "18880";

    public RecentMessageAdapter(Context context, LinkedList<RecentMessage> messages2){
        this.context = context;
        this.messages = messages2;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.avatarOptions = AppHelper.applyBitmapOptions(
                new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                R.drawable.ms_common_def_header_square,
                R.drawable.ms_common_def_header_square, true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0f)))
                .imageScaleType(ImageScaleType.EXACTLY).build();
        this.medalOptions = AppHelper.applyBitmapConfig(
                new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
                true, true).imageScaleType(ImageScaleType.EXACTLY).build();
        ServerResponseParser responseParser = new ServerResponseParser();
        vipImages	= responseParser.getVipImages();
        responseParser.getPrivImages();
        medalIcons = responseParser.getMedalIcons();
        honorHelper = new WealthIconHelper();
        new CharmIconHelper();
    }
    
    public void setMessages(LinkedList<RecentMessage> messages2){
        this.messages = messages2;
    }

    @Override
    public int getCount() {
        return this.messages != null?this.messages.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.messages!=null?this.messages.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.chat_recent_message_item, null,
                    false);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_header);
            viewHolder.unreadNum = (TextView) view
                    .findViewById(R.id.tv_unread_num);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_show_name);
            viewHolder.descView = (TextView) view.findViewById(R.id.tv_show_desc);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tv_datetime);
            viewHolder.flagView = (TextView) view.findViewById(R.id.tv_show_flag);
            viewHolder.vipImg		= (ImageView) view.findViewById(R.id.tv_vip_img);
            viewHolder.certificateView	= (ImageView) view.findViewById(R.id.user_head);
            viewHolder.meiliView = (ImageView) view.findViewById(R.id.user_meili);
            viewHolder.caifuView = (ImageView) view.findViewById(R.id.user_caifu);
            viewHolder.medalView = (ImageView) view.findViewById(R.id.medal_img);
            viewHolder.goldView 	= (ImageView) view.findViewById(R.id.gold_img);
            viewHolder.purpleView 	= (ImageView) view.findViewById(R.id.purple_img);
            viewHolder.redView 		= (ImageView) view.findViewById(R.id.red_img);
            viewHolder.nobleView 	= (ImageView) view.findViewById(R.id.tv_noble_img);
            viewHolder.accostGiftView 	= (ImageView) view.findViewById(R.id.tv_accost_gift_img);
            viewHolder.redPacketView     = (ImageView) view.findViewById(R.id.tv_red_packet_img);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.caifuView.setVisibility(View.GONE);
        viewHolder.meiliView.setVisibility(View.GONE);
        viewHolder.medalView.setVisibility(View.GONE);
        viewHolder.nobleView.setVisibility(View.GONE);
        viewHolder.accostGiftView.setVisibility(View.GONE);
        viewHolder.redPacketView.setVisibility(View.GONE);
        int mNum = 0;//用于计算用户昵称宽度值
        RecentMessage message = this.messages.get(position);
        viewHolder.descView.setTextColor(Color.parseColor("#888888"));
        AppLogs.printLog(5, "Milo", "RecentMessage==" + message.toString());
        
        String messageId = message.getMsgID();
        ChatMessage dbMessage;
        if(message.getMsgID().equals(strangerMsgId)) {
            dbMessage = MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).findMessageByMsgId(
                    message.getRealMsgID());
        } else {
            dbMessage = MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).findMessageByMsgId(
                    messageId);
        }
        // A conversation whose message is not stored (any more) reads as an empty message.
        if (dbMessage == null) {
            dbMessage = new ChatMessage();
        }
        // 针对未接未回的情况，更改联系人界面对应条目的状态；
        if (dbMessage.getState() == 12) {
            message.setState(12);
        } else if (dbMessage.getState() == 13) {
            message.setState(13);
        }else if (dbMessage.getState() == 14) {
            message.setState(14);
        }else if (dbMessage.getState() == 15) {
            message.setState(15);
        }else if (dbMessage.getState() == 16) {
            message.setState(16);
            message.setMessage(dbMessage.getBody());
        }else if (dbMessage.getState() == 17) {
            message.setState(17);
        } else if (dbMessage.getState() == 18)
        {
            message.setState(18);
        }else if (dbMessage.getState() == 19)
        {
            message.setState(19);
        }else if (dbMessage.getState() == 5)
        {
            message.setState(5);
        }
        /** 设置头像标识 **/
        if(!message.getMsgID().equals(strangerMsgId)) {
            if (message.getUserInfo() == null) {
                String userid = message.getUserid();
                UserInfo userinfo = null;
                if (null != AppHelper.loadUserInfo(ApplicationBase.instance,
                        "userid")) {
                    userinfo = FriendDao
                            .getInstance(
                                    SharePreferenceHelp.getInstance(
                                            ApplicationBase.instance)
                                            .getStringValue("userid"))
                            .getUserInfo(userid);
                }
                message.setUserInfo(userinfo);
            }

            UserInfo friend = message.getUserInfo();
            if (friend != null && !TextParseUtil.isNullOrLiteralNull(friend.getAvatar()))
            {

                /** 头像 **/
                if (!TextParseUtil.isNullOrLiteralNull(friend.getAvatar())) {
                    ImageLoader.getInstance().displayImage(friend.getAvatar(),
                            viewHolder.avatar, this.avatarOptions);
                } else {
                    viewHolder.avatar.setImageResource(R.drawable.ms_common_def_header_square);
                }

                /** vip **/
                if (!TextParseUtil.isNullOrLiteralNull(friend.getVip_level())
                        && !friend.getVip_level().equals("0")
                        && vipImages != null
                        && vipImages.get(friend.getVip_level()) != null
                        && TextParseUtil.isNotNullOrLiteralNull(vipImages.get(friend.getVip_level()).getImg_list())
                        ) {
                    viewHolder.vipImg.setVisibility(View.GONE);
                    mNum = mNum + 1;
                } else {
                    viewHolder.vipImg.setImageBitmap(null);
                    viewHolder.vipImg.setVisibility(View.GONE);
                }
                /** 黄金守护 **/
                if (!TextParseUtil.isNullOrLiteralNull(friend.getPrivilege_gold())
                        && !"0".equals(friend.getPrivilege_gold())) {
                    viewHolder.goldView.setVisibility(View.GONE);
                    mNum = mNum + 1;
                } else {
                    viewHolder.goldView.setImageBitmap(null);
                    viewHolder.goldView.setVisibility(View.GONE);
                }
                /** 紫色守护 **/
                if (!TextParseUtil.isNullOrLiteralNull(friend.getPrivilege_purple())
                        && !"0".equals(friend.getPrivilege_purple())) {
                    viewHolder.purpleView.setVisibility(View.GONE);
                    mNum = mNum + 1;
                } else {
                    viewHolder.purpleView.setImageBitmap(null);
                    viewHolder.purpleView.setVisibility(View.GONE);
                }
                /** 红色守护 **/
                if (!TextParseUtil.isNullOrLiteralNull(friend.getPrivilege_red())
                        && !"0".equals(friend.getPrivilege_red())) {
                    viewHolder.redView.setVisibility(View.GONE);
                    mNum = mNum + 1;
                } else {
                    viewHolder.redView.setImageBitmap(null);
                    viewHolder.redView.setVisibility(View.GONE);
                }
                if (AppUtils.getBooleanPreference("recentmsgico_config_nobility", false)) {
                    if (friend.getNobility_info() != null) {
                        ImageHelper.showNobilityIcon(viewHolder.nobleView, friend.getNobility_info().getNobility_level());
                        ImageHelper.setNameColor("#000000",viewHolder.nameView,friend.getNobility_info().getNobility_level());
                    } else {
                        viewHolder.nobleView.setImageBitmap(null);
                        viewHolder.nobleView.setVisibility(View.GONE);
                        viewHolder.nameView.setTextColor(Color.parseColor("#000000"));
                    }
                }


                if (AppUtils.getBooleanPreference("recentmsgico_config_accost", false)) {
                    if (dbMessage.getCommType() == 6 && !TextParseUtil.isNullOrLiteralNull(dbMessage.getAccostText()) && dbMessage.getGiftCancled().equals("0")) {
                        if (dbMessage.getMsgSendType().equals("receiver") && dbMessage.getGiftCancled().equals("0")) {
                            viewHolder.accostGiftView.setVisibility(View.VISIBLE);
                            viewHolder.accostGiftView.setBackgroundResource(R.drawable.news_accosted_gifts_icon);
                        }
                    }
                }
                if (AppUtils.getBooleanPreference("recentmsgico_config_mingren", false)) {
                    /** 明人名堂 **/
                    boolean bIsMedalEnable = medalIcons != null && medalIcons.size() > 0;
                    if (bIsMedalEnable && null != friend.getMedal_id() && friend.getMedal_id().size() > 0 && !TextParseUtil.isNullOrEmpty(medalIcons.get(friend.getMedal_id().get(0)))) {
                        String url = medalIcons.get(friend.getMedal_id().get(0));
                        viewHolder.medalView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(url, viewHolder.medalView, this.medalOptions);
                        mNum = mNum + 1;
                    } else {
                        viewHolder.medalView.setVisibility(View.GONE);
                        viewHolder.medalView.setImageBitmap(null);
                    }
                }

                if ("0".equals(friend.getAvatar_verify())) {
                    viewHolder.certificateView.setVisibility(View.GONE);
                } else if ("1".equals(friend.getAvatar_verify()) && message.getMsgID().equals(strangerMsgId)) { //陌生人列表显示认证标示
                    viewHolder.certificateView.setVisibility(View.VISIBLE);
                    viewHolder.certificateView.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
                    mNum = mNum + 1;
                } else {
                    viewHolder.certificateView.setVisibility(View.GONE);
                }
                if (message.getUserInfo()!=null&&"1".equals(message.getUserInfo().getGender()) && message.getUserInfo().getTuhao_honor() != null
                        && TextParseUtil.isNotNullOrLiteralNull(message.getUserInfo().getTuhao_honor().getLevel())
                        && !"0".equals(message.getUserInfo().getTuhao_honor().getLevel())) {
                    if (TextParseUtil.parseIntQuiet(message.getUserInfo().getTuhao_honor().getLevel()) >= 5){
                        if (StrUtil.isNotBlankOrNull(honorHelper.getWealthIconUrl(message.getUserInfo().getTuhao_honor().getLevel()))) {
                            viewHolder.caifuView.setVisibility(View.GONE);
                        } else {
                            viewHolder.caifuView.setVisibility(View.GONE);
                        }
                    }
                }  else if (message.getUserInfo()!=null&&"2".equals(message.getUserInfo().getGender()) && message.getUserInfo().getCharm_honor() != null
                        && TextParseUtil.isNotNullOrLiteralNull(message.getUserInfo().getCharm_honor().getLevel()) && !"0".equals(message.getUserInfo().getCharm_honor().getLevel())) {
                    TextParseUtil.parseIntQuiet(message.getUserInfo().getCharm_honor().getLevel());
                }



            }
        }
        else
        {
            int nDefIconID = R.drawable.news_stranger_icon;
            viewHolder.avatar.setImageResource(nDefIconID);
        }

        if (mNum == 4) {
            viewHolder.nameView.setMaxEms(8);
        } else if (mNum == 5) {
            viewHolder.nameView.setMaxEms(7);
        } else if (mNum > 5) {
            viewHolder.nameView.setMaxEms(6);
        } else {
            viewHolder.nameView.setMaxEms(10);
        }

        if(message.getMsgID().equals(strangerMsgId)) {
            viewHolder.nameView.setText("陌生人消息");
        } else {
            viewHolder.nameView.setText(message.getShowName());
        }
        if (UserConstants.secretaryID.contains(message.getUserid())&&!message.getMsgID().equals(strangerMsgId)) {
            viewHolder.certificateView.setVisibility(View.VISIBLE);
            if (AppUtils.getBooleanPreference("recentmsgico_config_nickname_red", false)) {
                viewHolder.nameView.setTextColor(Color.parseColor("#ff424c"));
            } else {

                viewHolder.nameView.setTextColor(Color.parseColor("#000000"));
            }
            viewHolder.certificateView.setBackgroundResource(R.drawable.ms_message_official_icon);
        } else {
            viewHolder.certificateView.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(Color.parseColor("#000000"));
        }

        String content = "";
        if (message.getCommType() == 0){
            if (UserConstants.secretaryID.contains(message.getUserid())){
                content = stripTags(message.getMessage());
            }else {
                content =  message.getMessage();
            }
        }else if (message.getCommType() == 1){
            content = "[图片]";
        }else if (message.getCommType() == 17){
            if (dbMessage.getMsgSendType().equals("send")){
                content = "送出了[红包]";
            }else{
                content = "收到了[红包]";
            }
            viewHolder.redPacketView.setVisibility(View.VISIBLE);
        }else if (message.getCommType() == 9){
            content = "[私照]";
        }else if (message.getCommType() == 2){
            content = "[语音]";
        }else if (message.getCommType() == 10){
            content = "[小视频]";
        }else if (message.getCommType() == 3 ||
                message.getCommType() == 16){
            if (message.getState() == 15) {
                content = "[拒绝通话]";
            } else if (message.getState() == 16) {
                content = "[嗨聊"+ message.getMessage() + "]";
            } else if (message.getState() == 12) {
                if (3 == message.getCommType())
                {
                    content = "[未接语音来电]";
                }else
                {
                    content = "[未接视频来电]";
                }
            } else if (message.getState() == 13) {
                content = "[取消呼叫]";
            } else if (message.getState() == 14) {
                content = "[已接通]";
            } else if (message.getState() == 17) {
                content = "[对方未接]";
            } else if (message.getState() == 18)
            {
                content = "[对方正忙]";
            }else if (message.getState() == 19)
            {
                content = "[对方离线]";
            }else if (message.getState() == 5)
            {
                viewHolder.descView.setTextColor(context.getResources().getColor(R.color.red1));
                if (3 == message.getCommType())
                {
                    content = "[未接语音来电]";
                }else
                {
                    content = "[未接视频来电]";
                }
            }else if (message.getState() == 6)
            {
                if (3 == message.getCommType())
                {
                    content = "[未接语音来电]";
                }else
                {
                    content = "[未接视频来电]";
                }
            }
            if (message.getMsgID().equals(strangerMsgId)) {
                content = AppHelper.appendFour(new StringBuilder(), TextParseUtil.isNullOrLiteralNull(message.getShowName()) ? "陌生人" : message.getShowName(), ":", content);
            }
        } else if (message.getCommType() == 5) {
            // 鲜花：按等级区分橙花、红花、金花
            int flowerLevel = TextParseUtil.parseIntQuiet(message.getMessage());
            MessageDao messageDao = AppHelper.loadMessageDao(ApplicationBase.instance, "userid");
            ChatMessage flowerMessage;
            if (!message.getMsgID().equals(strangerMsgId)) {
                flowerMessage = messageDao.getMessageByMsgId(message.getMsgID());
            } else {
                flowerMessage = messageDao.getMessageByMsgId(message.getRealMsgID());
            }
            if (flowerMessage != null) {
                if (flowerMessage.getFromUserid().equals(
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                    if (flowerLevel < 3) {
                        content = "[送出了橙花]";
                    } else if (flowerLevel != 3 && flowerLevel != 4) {
                        content = "[送出了金花]";
                    } else {
                        content = "[送出了红花]";
                    }
                } else if (flowerLevel < 3) {
                    content = "[送了你橙花]";
                } else if (flowerLevel != 3 && flowerLevel != 4) {
                    content = "[送了你金花]";
                } else {
                    content = "[送了你红花]";
                }
            } else {
                content = "";
            }
        } else if (message.getCommType() == 6) {
            MessageDao messageDao = AppHelper.loadMessageDao(ApplicationBase.instance, "userid");
            ChatMessage giftMessage;
            if (!message.getMsgID().equals(strangerMsgId)) {
                giftMessage = messageDao.getMessageByMsgId(message.getMsgID());
            } else {
                giftMessage = messageDao.getMessageByMsgId(message.getRealMsgID());
            }
            if (giftMessage != null) {
                if (giftMessage.getFromUserid().equals(
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                    Gift gift = DensityUtil.parseGift(giftMessage.getBody());
                    content = AppHelper.newBuilderFrom("送出了[")
                            .append(gift.getName())
                            .append("]").toString();
                } else if (TextParseUtil.isNullOrLiteralNull(giftMessage.getAccostText())) {
                    content = "[对方发来礼物]";
                } else {
                    content = "[对方携礼物搭讪]";
                }
            } else {
                content = "";
            }

            if(message.getMsgID().equals(strangerMsgId)) {
                content = AppHelper.appendFour(new StringBuilder(), TextParseUtil.isNullOrLiteralNull(message.getShowName()) ? "陌生人" : message.getShowName(), ":", content);
            }
        } else if (message.getCommType() == 11) {
            ServerResponseParser responseParser = new ServerResponseParser();
            QuestionMessageEntity entity = responseParser.parseQuestionMessage(message.getMessage());
            if (entity != null && entity.getQuestion() != null){
                content = entity.getQuestion().getQcontent();
            }else {
                content = "";
            }
        }else if (message.getCommType() == 12) {
            ActivityEntity activityEntity = null;
            Gson gson = new Gson();
            String messageStr = message.getMessage();
            if (!TextParseUtil.isNullOrLiteralNull(messageStr)) {
                activityEntity = gson.fromJson(message.getMessage(),
                        ActivityEntity.class);
            }
            if (activityEntity != null){
                content = activityEntity.getTitle();
            }else {
                content = "";
            }
        } else {
            content = stripTags(message.getMessage());
        }

        if (-1 == message.getDistance()) content = "";



        if (content == null) content = "";
        if (message.getCommType() == 3 || message.getCommType() == 16) {
            viewHolder.flagView.setVisibility(View.GONE);
            viewHolder.descView.setText(content);// 实时更新recentmessage列表
        } else {
            if ( message.getState() == 1) {
                viewHolder.flagView.setVisibility(View.GONE);
                viewHolder.flagView.setText("[已读]");
                viewHolder.flagView.setTextColor(Color.parseColor("#85cb6a"));
                viewHolder.descView.setText(content);// 实时更新recentmessage列表
            }else if (message.getState() == 0) {
                viewHolder.flagView.setVisibility(View.GONE);
                viewHolder.flagView.setText("[送达]");
                viewHolder.flagView.setTextColor(Color.parseColor("#986eed"));

                viewHolder.descView.setText(content);// 实时更新recentmessage列表
            }else if (message.getState() == 3) {
                viewHolder.flagView.setVisibility(View.VISIBLE);
                viewHolder.flagView.setText("[失败]");
                viewHolder.flagView.setTextColor(Color.parseColor("#db4e47"));
                viewHolder.descView.setText(content);// 实时更新recentmessage列表
            }else if (message.getState() == 4) {
                viewHolder.flagView.setVisibility(View.GONE);
                viewHolder.descView.setText(Html
                        .fromHtml("<font color='#ff0000'>[草稿]</font>"
                                + content));
            } else if (message.getState() == -1)
            {
                viewHolder.flagView.setVisibility(View.GONE);
                viewHolder.descView.setText(content);// 实时更新recentmessage列表
                ChatMessage dbMessage2;
                if (message.getMsgID().equals(strangerMsgId)) {
                    dbMessage2 = MessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid()).getMessageByMsgId(
                            message.getRealMsgID());
                } else {
                    dbMessage2 = MessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid()).getMessageByMsgId(
                            message.getMsgID());
                }
                if (message.getCommType() == 6 && dbMessage2 != null&& !message.getMsgID().equals(strangerMsgId)) {

                    if (dbMessage2.getLocalFileName()
                            .equals("unplay")
                            || (dbMessage2.getMsgSendType()
                            .equals("receiver")
                            && dbMessage2.getLocalFileName().equals(
                            "played") && !TextParseUtil.isNullOrLiteralNull(dbMessage2.getAccostText())) ) {
                        if(dbMessage2.getState()== 5)
                        {
                            viewHolder.descView.setTextColor(Color.parseColor("#b71414"));
                        }
                    }
                }
            } else {
                viewHolder.flagView.setVisibility(View.GONE);
                viewHolder.descView.setText(content);
            }
        }



        if (message.getNewNum() > 0) {
            viewHolder.unreadNum.setVisibility(View.VISIBLE);
            if (message.getNewNum() >= 1 && message.getNewNum() <= 9)
                viewHolder.unreadNum
                        .setBackgroundResource(R.drawable.ms_red_bg_bai1);
            else if (message.getNewNum() >= 10 && message.getNewNum() <= 99)
                viewHolder.unreadNum.setBackgroundResource(R.drawable.ms_red_bg_bai);
            else if (message.getNewNum() > 99)
                viewHolder.unreadNum.setBackgroundResource(R.drawable.ms_red_bg_bai);

            String text = message.getNewNum() > 99 ? "99+"
                    : AppHelper.newBuilderFrom("").append(message.getNewNum()).toString();
            viewHolder.unreadNum.setText(text);
        } else {
            viewHolder.unreadNum.setVisibility(View.GONE);
        }

        if (message.getCreateTime() > 0L) {
            Date todayDate = new Date(System.currentTimeMillis());
            Date toCmpareDate = new Date(message.getCreateTime());
            Date yesterdayDate = new Date(todayDate.getYear(), todayDate.getMonth(), todayDate.getDate() - 1);
            if (todayDate.getYear() == toCmpareDate.getYear() && todayDate.getMonth() == toCmpareDate.getMonth() && todayDate.getDate()-toCmpareDate.getDate()<=0) {
                viewHolder.timeView.setText(AppHelper.newBuilderFrom("").append(timeFormat.format(toCmpareDate)).toString());
            } else if (yesterdayDate.getYear() == toCmpareDate.getYear() && yesterdayDate.getMonth() == toCmpareDate.getMonth() && yesterdayDate.getDate() == toCmpareDate.getDate()) {
                viewHolder.timeView.setText("昨天");
            } else if (todayDate.getMonth() == toCmpareDate.getMonth() && todayDate.getDate()-toCmpareDate.getDate() == 2) {
                viewHolder.timeView.setText(dateFormat.format(toCmpareDate));
            } else {
                viewHolder.timeView.setText(dateFormat.format(toCmpareDate));
            }
        } else {
            viewHolder.timeView.setText("");
        }
        return view;
    }

    /**** 去除Html标签 ****/
    private String stripTags(String text) {
        Pattern p = Pattern.compile("<tag(.*?)>(.*?)</tag>");
        Matcher m = p.matcher(text);
        List<String> tags = new ArrayList<String>();
        List<String> descs = new ArrayList<String>();
        while (m.find()) {
            tags.add(m.group(0));
            descs.add(m.group(2));
        }
        for (int i = 0; i < tags.size(); i++) {
            text = text.replace(tags.get(i), descs.get(i));
        }
        return text;
    }



    private class ViewHolder {
        ImageView avatar;
        ImageView certificateView;
        TextView nameView;
        TextView descView;
        TextView timeView;
        TextView unreadNum;
        TextView flagView;
        ImageView vipImg;
        ImageView meiliView;
        ImageView caifuView;
        ImageView medalView;
        ImageView goldView;
        ImageView purpleView;
        ImageView redView;
        ImageView nobleView;
        ImageView redPacketView;
        ImageView accostGiftView;

    }

}
