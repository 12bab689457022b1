package com.obdario.live.room;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.adapter2.LiveUserAdapter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-room chat fragment. Every network result arrives through onResult, keyed by request type,
 * and the fragment also listens to countdown ticks. Several members are static, so liveUsers,
 * audienceCount and redPacketState are shared by every instance rather than kept per room.
 */
public class LiveRoomFragment extends ChatMessageFragment implements View.OnClickListener, ResultCallback,
                                                                     ListenableCountDownTimer.TickListener {

    public static LiveRoomFragment instance;
    public static int requestCode = 112;
    public static int giftListCode = 880;
    public LiveRoomInfo roomInfo;
    public static int audienceCount;
    /**
     * Static, and replaced wholesale by each type-101 result. An adapter holding the old reference
     * keeps the old list until setUsers is called again.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    String cacheKey;
    TextView focusText;// 关注按钮
    private ImageView closeImage;
    LiveUserAdapter chatAdapter2;


    private TextView titleView2;
    private ImageView avatarImage2;
    int followState;// 用户是否关注状态
    String anchorUserId = "";
    private String introText;// 简介信息
    String liveRoomId;
    String chatExtra = "";
    int giftCount2;
    int xingguangValue;
    Micinguser micingUser;// 连麦用户信息
    private View micingView;// 连麦浮层
    private int nextXingguang;
    private String listDiffValue;
    private Float maxScore;// 连麦者PK值

    private Float anchorPkValue;// 主播PK值

    private FrameLayout userInfoLayout;
    private FrameLayout bottomLayout;
    private FrameLayout chatContainer;
    FrameLayout frameContainer;
    private RelativeLayout bottomBar3;
    private RelativeLayout rootLayout;
    int adMode;
    private LinearLayout chatBarLayout;// 连麦浮层
    ListView messageList;
    LinearLayout applyMicLayout;// 申请连麦layout
    private TextView applyMicCountText;// 浮层上面的提示
    String applyMicHint;// 申请连麦的数量提示
    int applyMicCount;// 申请连麦人数
    /**
     * Set to "1" when the current user is a visitor in one of the first three user slots, and
     * cleared when they are a regular user there. Otherwise it is left unchanged.
     */
    private String pendingText  = "";
    EditText inputEdit;// 输入框
    int dialogType;

    private long lastShowTime;
    private Long lastGiftTime;
    private PkView pkView;
    private PKDataEntity pkData;
    public static int redPacketState = 0;
    private DisplayImageOptions imageOptions = null;


    private Gson gson;
    Handler handler;


    /**
     * Handles every request result. It returns at once when the fragment is detached, because most
     * branches touch views or the activity. Only type 101 continues past the dispatch chain into
     * the room-state parsing at the end. Only JSONException is caught, so failed map casts, null
     * unboxing and NumberFormatException reach the caller.
     */
    @Override
    public void onResult(int requestType, Map<String, Object> map) {
        if (getActivity() == null) {
            return;
        }

        String resultStr = null;
        try {
            if (101 == requestType) {
                resultStr = (String) map.get("resultStr");
                ServerResponseParser parser = new ServerResponseParser();
                // The parse result replaces the static list. A null result is swapped for an empty
                // list below, so the padding and the adapter never see null.
                liveUsers = parser.parseLiveUsers(resultStr);
                showConcernAnimation(0);
                LiveUsersEntity user;
                if (liveUsers == null) {
                    liveUsers = new LinkedList<>();
                }
                if (liveUsers != null) {
                    int usCount = liveUsers.size();
                    int count = 0;

                    // This single placeholder instance is inserted at every padded position, so
                    // all placeholder slots share one object.
                    LiveUsersEntity addAvtar = new LiveUsersEntity();

                    // An empty list gets three placeholders in front, except in private playback
                    // or PK mode, where it stays empty. The mode check runs inside the loop, once
                    // on each of the three passes.
                    if (usCount == 0) {

                        for (int i = 2; i >= 0; i--) {

                            if (isPrivatePlayback() || isPkMode()) {
                                continue;
                            }

                            liveUsers.add(0, addAvtar);
                        }

                    } else {

                        // 统计前三个位置中的空位和非游客用户
                        for (int i = 2; i >= 0; i--) {

                            // Reset on each pass so a missing index reads as null. get() on a
                            // short list throws, the catch leaves user null, and that position
                            // counts as an empty slot.
                            user = null;
                            try {
                                user = liveUsers.get(i);
                            } catch (Exception e) {
                            }

                            if (user == null) {
                                count++;
                                continue;
                            }

                            // Visitors in the first three slots are not counted. They only record
                            // whether the current user is among them.
                            if ("1".equals(user.getIsvisitant())) {
                                if (isSelf(user.getUserid())) {
                                    pendingText = "1";
                                }
                                continue;
                            }

                            if (isSelf(user.getUserid())) {
                                pendingText = "";
                            }

                            count++;
                        }

                        // count is the number of empty slots plus regular users at indexes 0-2.
                        // Example: a list with one regular user has two empty slots plus that
                        // user, so count is 3. Three placeholders then go in front and the user
                        // moves to index 3.
                        if (count == 3) {

                            for (int i = 2; i >= 0; i--) {

                                if (isPrivatePlayback() || isPkMode()) {
                                    continue;
                                }

                                liveUsers.add(0, addAvtar);
                            }
                        } else if (count == 1) {

                            // count 1 adds one placeholder at index 2, and count 0 leaves the list
                            // unchanged. Example: [visitor, visitor, regular] gives count 1, so
                            // the placeholder goes to index 2 and the regular user shifts to index
                            // 3.
                            if (!isPrivatePlayback() && !isPkMode()) {

                                liveUsers.add(2, addAvtar);
                            }
                        } else if (count == 2) {
                            if (!isPrivatePlayback() && !isPkMode()) {
                                // The first insert shifts later items, so the insert at index 2
                                // lands right after it. The result is two adjacent placeholders at
                                // indexes 1 and 2.
                                liveUsers.add(1, addAvtar);
                                liveUsers.add(2, addAvtar);
                            }
                        }
                    }
                }


            } else if (102 == requestType) {
                resultStr = (String) map.get("resultStr");
                ServerResponseParser parser = new ServerResponseParser();
                // roomInfo is replaced and refreshed only on a successful parse. A null parse is
                // ignored.
                roomInfo = parser.parseLiveRoomInfo(resultStr);
                if (roomInfo != null) {
                    refreshRoomInfo();
                }
            } else if (103 == requestType) {
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);

                // A missing errno stays -1 and is treated as failure.
                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");
                }

                if (errno == 0) {
                    // When the caller's "Object" flag is "1", the activity finishes and the method
                    // returns. The toast shows only when the response has a content key, and falls
                    // back to the default text when that value is empty.
                    String directly_show = (String) map.get("Object");

                    if (TextParseUtil.isNotNullOrLiteralNull(directly_show) && "1".equals(directly_show)) {

                        getActivity().finish();

                        if (json.has("content")) {
                            String content = json.optString("content");
                            if (!TextParseUtil.isNotNullOrLiteralNull(content)) {
                                content = "关注成功";
                            }
                            SingleToast.showToast(content);
                        }
                        return;
                    }

                    if (json.has("isfollowed")) {
                        String isfollowed = json.getString("isfollowed");
                        if (!TextParseUtil.isNullOrLiteralNull(isfollowed)) {
                            // isfollowed must be an integer string, or NumberFormatException
                            // escapes this method. A value of zero or less shows the follow
                            // button, unless the anchor is the logged-in user.
                            if (Integer.parseInt(isfollowed) <= 0) {
                                if (!anchorUserId.equals(ApplicationBase.getUserInfo().getUserid())) {// 自己看自己的主播，不显示关注按钮。
                                    focusText.setVisibility(View.VISIBLE);
                                    followState = 0;
                                } else {
                                    focusText.setVisibility(View.GONE);
                                    followState = 1;
                                }
                            } else {
                                focusText.setVisibility(View.GONE);
                                followState = 1;
                            }
                            showConcernAnimation(0);
                        }
                    }
                }
            } else if (104 == requestType) {
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);
                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");
                }

                if (errno == 0) {
                    String content = json.optString("content");
                    if (!TextParseUtil.isNotNullOrLiteralNull(content) || getActivity() == null) {
                        return;
                    }
                    MyToast.showToast(getActivity(), content, 3);
                }

            } else if (105 == requestType) {
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);

                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");

                    // The tag is set whenever the response carries errno, whatever its value,
                    // including failures.
                    if (inputEdit != null) {
                        inputEdit.setTag(100);
                    }

                }

                if (errno == 0) {
                    String content = json.optString("content");
                    if (!TextParseUtil.isNotNullOrLiteralNull(content) || getActivity() == null) {
                        return;
                    }
                    MyToast.showToast(getActivity(), content, 3);
                }
            } else if (requestType == 8588) {
                // This type delivers an already-parsed JSONObject under "result" rather than a
                // string under "resultStr". Balances are kept as strings, and commit() writes
                // synchronously.
                JSONObject jsonObject = (JSONObject) map.get("result");
                if (jsonObject != null) {
                    if (jsonObject.has("goldcoin")) {
                        String mine_goldcoin = jsonObject.getString("goldcoin");
                        ApplicationBase.settings.edit().putString("goldcoin", mine_goldcoin).commit();
                    }
                    if (jsonObject.has("jifen")) {
                        String mine_jifen = jsonObject.getString("jifen");
                        ApplicationBase.settings.edit().putString("jifen", mine_jifen).commit();
                    }
                }
            } else if (107 == requestType) {
                resultStr = (String) map.get("resultStr");
                JSONObject json = new JSONObject(resultStr);
                int errno = -1;
                if (json.has("errno")) {
                    errno = json.getInt("errno");
                }

                // A missing content key gives an empty message.
                String content = json.has("content") ? json.getString("content") : "";
                if (errno == 0) {
                    // On success, dialogType 2 suppresses the dialog. On failure the dialog always
                    // shows, with an empty cancel label.
                    if (dialogType != 2) {
                        showTipsDialog(errno, "温馨提示", content, "确定", "取消");
                    }

                } else {
                    showTipsDialog(errno, "温馨提示", content, "确定", "");
                }
            } else if (110 == requestType) {
                resultStr = (String) map.get("resultStr");
                JSONArray msgJsonArray;

                if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    return;
                }

                JSONObject newJsonObject = new JSONObject(resultStr);

                // optInt returns 0 for a missing errno, so a response without errno is handled as
                // success.
                if (newJsonObject.optInt("errno") != 0) {
                    return;
                }

                // 礼物消息处理
                if (newJsonObject.has("messages_gift")) {
                    // Gift messages are delivered before text messages. The early return for a
                    // missing messages_text happens after gifts are already delivered.
                    msgJsonArray = newJsonObject.getJSONArray("messages_gift");
                    for (int i = 0; i < msgJsonArray.length(); i++) {
                        JSONObject msgJsonObject = msgJsonArray.getJSONObject(i);
                        JSONObject otherJsonObject = msgJsonObject.getJSONObject("msgcontent");
                        // Entries whose cmd is not ClientMsg are skipped. A missing msgcontent or
                        // cmd throws JSONException and abandons the rest of the batch.
                        if ("ClientMsg".equals(otherJsonObject.getString("cmd"))) {
                            ChatMessage chatMessage = new ChatMessage();
                            // The sender key combines room and sender: room 42 and fromid 7 give
                            // "roomchat_42_7".
                            chatMessage.setFromUserid("roomchat" + "_" + liveRoomId + "_" + msgJsonObject.getString("fromid"));

                            if (otherJsonObject.has("userExt")) {
                                String userExtJson = otherJsonObject.optString("userExt");
                                UserExt userExt = null;
                                try {
                                    // A malformed userExt is ignored, and the message goes out
                                    // without it.
                                    userExt = gson.fromJson(userExtJson, UserExt.class);
                                } catch (Exception e) {
                                }

                                if (userExt != null) {
                                    chatMessage.setUserExt(userExt);
                                }
                            }

                            if ("gift".equals(otherJsonObject.optString("MsgType"))) {
                                chatMessage.setCommType(6);// 刷礼物类型的消息
                            }
                            chatMessage.setBody(otherJsonObject.optString("Message"));
                            chatMessage.setCreateTime(otherJsonObject.optLong("createTime"));
                            // An empty or "null" filelength becomes 0. Any other non-numeric text
                            // throws NumberFormatException.
                            chatMessage.setFileLength(TextParseUtil.isNullOrLiteralNull(otherJsonObject.optString("filelength")) ? 0 :
                                    Long.parseLong(otherJsonObject.optString("filelength")));
                            String showname = otherJsonObject.optString("nickname");
                            if (TextParseUtil.isNotNullOrLiteralNull(showname)) {
                                // Newlines are stripped from the display name.
                                chatMessage.setShowName(showname.replace("\n", ""));
                            }
                            chatMessage.setMsgID(otherJsonObject.optString("MsgID"));

                            onNewMessage(chatMessage);
                        }
                    }

                }

                // 文本消息处理
                if (!newJsonObject.has("messages_text")) {
                    return;
                }

                msgJsonArray = newJsonObject.getJSONArray("messages_text");
                for (int i = 0; i < msgJsonArray.length(); i++) {
                    JSONObject msgJsonObject = msgJsonArray.getJSONObject(i);
                    JSONObject otherJsonObject = msgJsonObject.getJSONObject("msgcontent");
                    if ("ClientMsg".equals(otherJsonObject.getString("cmd"))) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setFromUserid("roomchat" + "_" + liveRoomId + "_" + msgJsonObject.getString("fromid"));// 设置发送者

                        if (otherJsonObject.has("userExt")) {
                            String userExtJson = otherJsonObject.optString("userExt");
                            UserExt userExt = null;
                            try {
                                userExt = gson.fromJson(userExtJson, UserExt.class);
                            } catch (Exception e) {
                            }

                            if (userExt != null) {
                                chatMessage.setUserExt(userExt);
                            }
                        }

                        // Only LongText changes the type. Other text messages keep ChatMessage's
                        // default type.
                        if ("LongText".equals(otherJsonObject.optString("MsgType"))) {
                            chatMessage.setCommType(7);// 长文本消息
                        }
                        chatMessage.setBody(otherJsonObject.optString("Message"));
                        chatMessage.setCreateTime(otherJsonObject.optLong("createTime"));
                        chatMessage.setFileLength(TextParseUtil.isNullOrLiteralNull(otherJsonObject.optString("filelength")) ? 0 :
                                Long.parseLong(otherJsonObject.optString("filelength")));
                        String showname = otherJsonObject.optString("nickname");
                        if (TextParseUtil.isNotNullOrLiteralNull(showname)) {
                            chatMessage.setShowName(showname.replace("\n", ""));
                        }
                        chatMessage.setMsgID(otherJsonObject.optString("MsgID"));
                        onNewMessage(chatMessage);
                    }
                }
            } else if (111 == requestType) {// 关注

                // This type receives already-parsed strings in the map, and success is errno "0".
                String errno = (String) map.get("errno");
                if (TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {// 成功

                    String isfollowed = (String) map.get("isfollowed");
                    String content = (String) map.get("content");

                    // Any non-empty isfollowed is stored locally and hides the follow button,
                    // whatever its value.
                    if (TextParseUtil.isNotNullOrLiteralNull(isfollowed)) {// 已经关注
                        // 数据库增加关注
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (TextParseUtil.isNotNullOrLiteralNull(anchorUserId)) {
                            String friendId = anchorUserId;
                            String followTime = simpleDateFormat.format(new Date());
                            // The friend table is opened for the user id stored in shared
                            // preferences. The anchor's row is updated if present, otherwise
                            // inserted.
                            FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                    .getStringValue("userid"));
                            if (friendDao.contains(friendId)) {
                                friendDao.update(friendId, isfollowed, followTime);
                            } else {
                                friendDao.insert(friendId, isfollowed, followTime);
                            }
                        }
                        followState = 1;
                        if (focusText != null) {
                            focusText.setVisibility(View.GONE);
                        }
                        // 关注浮层
                        showConcernAnimation(0);
                    }
                    if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                        ToastUtil.getInstance().showBottomToast(getActivity(), content);
                    }
                }

            } else if (112 == requestType) {
                // 不处理
            } else if (requestType == 130) {
                // errno is unboxed from the map, so it must be present as an Integer.
                int errno = (Integer) map.get("errno");
                String content = (String) map.get("content");
                if (errno != 0) {
                    SingleToast.showToast(content);
                }
            } else if (requestType == 113) {

                int errno = (Integer) map.get("errno");
                String content = (String) map.get("content");

                if (errno == 0) {
                    onChatMessage((ChatMessage) map.get("chatMessage"), false);
                } else {
                    SingleToast.showToast(content);
                }

            } else if (requestType == giftListCode) {// 礼物列表

                String name = (String) map.get("name");
                String image = (String) map.get("image");
                String id = (String) map.get("id");
                int errno = (Integer) map.get("errno");
                if (errno == 0) {
                    String result = (String) map.get("result");
                    String sumgold = (String) map.get("sumgold");
                    Gson gson = new Gson();
                    // Zero gifts show nothing. One gift goes to the banner together with that
                    // gift, and more than one goes to the animation.
                    List<Gift> giftList = gson.fromJson(result, new GiftListTypeToken(this).getType());
                    if (giftList.size() > 1) {
                        showGiftAnimation(name, image, id, giftList, sumgold);
                    } else if (giftList.size() == 1) {
                        showGiftBanner(name, image, id, giftList, sumgold, giftList.get(0));
                    }
                } else {
                    // A non-zero errno shows the follow result instead, using the same name and
                    // image.
                    showFollowResult(name, image);
                }
            }

            // 以下只处理用户列表的结果
            if (101 != requestType) {
                return;
            }

            // The adapter gets the possibly padded list before any room fields are read.
            if (chatAdapter2 != null) {
                chatAdapter2.setUsers(liveUsers);
                chatAdapter2.notifyDataSetChanged();// 刷新listview
            }

            JSONObject newJsonObject = new JSONObject(resultStr);
            // 申请连麦
            if (("10".equals(chatExtra) || (!TextParseUtil.isNullOrLiteralNull(anchorUserId)
                    && anchorUserId.equals(ApplicationBase.getUserInfo().getUserid()))) && newJsonObject.has("applimic")) {

                // applimic is read only when chatExtra is "10" or the viewer is the anchor.
                // Example: "3" shows "有 3 人 申请连线" with the number highlighted.
                String result = newJsonObject.getString("applimic");

                if (!TextParseUtil.isNullOrLiteralNull(result) && Integer.parseInt(result) > 0) {
                    applyMicLayout.setVisibility(View.VISIBLE);
                    applyMicCountText.setVisibility(View.VISIBLE);
                    String applyMicStr = "有 <font color=\"#fce473\">" + result + "</font> 人<br/>申请连线";
                    applyMicCountText.setText(Html.fromHtml(applyMicStr));
                } else {
                    // The hint and the count are reset only when nobody applies. A positive count
                    // updates the visible text, not these fields.
                    applyMicHint = "0人申请连麦";
                    applyMicCount = 0;
                    applyMicLayout.setVisibility(View.GONE);
                }

            }

            if (newJsonObject.has("count")) {

                String result = newJsonObject.getString("count");

                if (!TextParseUtil.isNullOrLiteralNull(result)) {
                    // "count" becomes both giftCount2 and its string form cacheKey: 15 gives "15".
                    int count = Integer.parseInt(result);
                    giftCount2 = count;
                    cacheKey = "" + giftCount2;
                }
            }

            if (newJsonObject.has("liveuser_xingguang")) {

                JSONObject jsonObject = newJsonObject.optJSONObject("liveuser_xingguang");
                if (jsonObject != null) {
                    xingguangValue = jsonObject.optInt("value");
                    adMode = jsonObject.optInt("level");

                    // nextxingguang, sillvalue and listdiffvalue are read only when
                    // liveuser_xingguang is a JSON object. Otherwise their previous values remain.
                    if (newJsonObject.has("nextxingguang")) {
                        nextXingguang = newJsonObject.optInt("nextxingguang");
                    }

                    if (newJsonObject.has("sillvalue")) {
                        lastGiftTime = newJsonObject.optLong("sillvalue");
                    }

                    if (newJsonObject.has("listdiffvalue")) {

                        String diff = newJsonObject.getString("listdiffvalue");
                        listDiffValue = diff;
                    }


                    String icon = jsonObject.optString("icon");

                    if (TextParseUtil.isNotNullOrLiteralNull(icon)) {

                        // The icon goes to the handler as message 1.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = icon;
                        handler.sendMessage(message);
                    }


                    updateRankView();
                }

            }

            // 连麦信息
            if (newJsonObject.has("micinguser")) {

                ServerResponseParser parser = new ServerResponseParser();
                micingUser = parser.parseMicingUser(newJsonObject.getString("micinguser"));

                if (micingUser != null) {
                    micingView.setVisibility(View.VISIBLE);
                    chatBarLayout.setVisibility(View.VISIBLE);
                    titleView2.setText(micingUser.getXingguang_value());
                } else {
                    // An absent or unparsable micinguser hides both the mic overlay and the chat
                    // bar.
                    micingView.setVisibility(View.GONE);
                    chatBarLayout.setVisibility(View.GONE);
                }
            } else {
                micingView.setVisibility(View.GONE);
                chatBarLayout.setVisibility(View.GONE);
            }

            if (newJsonObject.has("pkdata")) {// Pk信息

                String data = newJsonObject.getString("pkdata");
                pkData = new ServerResponseParser().parsePkData(data);

                // A PK needs both sides and a non-empty pktimelong. Otherwise the PK view is
                // hidden.
                if (pkData != null && pkData.getLiveuser() != null && pkData.getMicinguser() != null &&
                        !TextParseUtil.isNullOrLiteralNull(pkData.getPktimelong())) {

                    // An official PK switches the PK activity into service-PK mode. The
                    // isServicePk check keeps later responses from setting the jump flag again.
                    if (("official".equals(pkData.getPktype())) && (getActivity() instanceof CapStreamingPKActivity) &&
                            !((CapStreamingPKActivity) getActivity()).isServicePk()) {
                        ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(true);
                        ((CapStreamingPKActivity) getActivity()).setServicePk(true);
                    }

                    pkView.setmPKDataEntity(pkData);
                    pkView.setLiveRoomid(liveRoomId);
                    pkView.setVisibility(View.VISIBLE);
                    // This runs after the micinguser block, so a valid PK hides the mic overlay
                    // that block may have just shown.
                    micingView.setVisibility(View.GONE);
                    chatBarLayout.setVisibility(View.GONE);

                    // pktimelong must be numeric, or NumberFormatException escapes this method.
                    lastShowTime = Long.parseLong(pkData.getPktimelong());
                    pkView.setPkingTime(lastShowTime);
                    pkView.startPkTimer();

                    // 设置主播pk值
                    if (TextParseUtil.isNotNullOrLiteralNull(pkData.getLiveuser().getPkvalue())) {
                        anchorPkValue = Float.parseFloat(pkData.getLiveuser().getPkvalue());
                        pkView.setAnchorPkvalue(anchorPkValue);
                    }

                    // 设置连麦者pk值
                    if (TextParseUtil.isNotNullOrLiteralNull(pkData.getMicinguser().getPkvalue())) {
                        maxScore = Float.parseFloat(pkData.getMicinguser().getPkvalue());
                        pkView.setVicePkValue(maxScore);
                    }


                    pkView.refreshPkValue();

                    // In playback, a PK switches to the PK layout with container mode 1. An
                    // invalid pkdata only resets the containers to mode 0; applyNormalLayout runs
                    // only when pkdata is absent.
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).applyPkLayout();
                        setContainersVisibility(1, true);
                    }

                } else {
                    if (pkView != null) {
                        pkView.setVisibility(View.GONE);
                    }

                    if (getActivity() instanceof PlaybackActivity) {
                        setContainersVisibility(0, true);
                    }
                }
            } else {

                if (pkView != null) {
                    pkView.setVisibility(View.GONE);
                }

                if (getActivity() instanceof PlaybackActivity) {
                    ((PlaybackActivity) getActivity()).applyNormalLayout();
                    setContainersVisibility(0, true);
                }
            }

            if (newJsonObject.has("visitant_remark")) {
                // Stored only when present. Otherwise the earlier intro text remains.
                introText = newJsonObject.optString("visitant_remark");// 简介信息
            }

            if (newJsonObject.has("packetstime")) {
                newJsonObject.optInt("packetstime");
            }

            if (newJsonObject.has("listpackets")) {
                newJsonObject.optString("listpackets");
            }

        } catch (JSONException e) {
        }

    }
}
