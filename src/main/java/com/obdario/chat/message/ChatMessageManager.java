/*
 * Builds and parses the JSON text frames exchanged over the chat socket, and creates local
 * ChatMessage objects. The build methods read the current user from ApplicationBase and the
 * location from ApplicationBase.getLocation(), and wrap a ChatMessage's id, name and body in a
 * frame whose cmd is ClientMsg, ReadMsg, kick_out, quit_room or join_room. Most of them return
 * null when JSON building throws. parseChatMessage goes the other way: it maps an incoming frame
 * to a received ChatMessage with a numeric CommType and state. buildPropertys assembles the user's
 * property tags, and the static mode and topEnabled switches change its output for every caller.
 * getDistance is a standalone great-circle distance helper.
 */
package com.obdario.chat.message;

import app.dimen.DensityUtil;

import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.VideoCallView;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.db.album.UserSetDao;
import com.obdario.html.NetworkUtil;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.UserHonor;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关管理类
 */
public class ChatMessageManager {

    /**
     * 模式，为1时附带家族与置顶信息
     */
    public static int mode;
    /**
     * Static and shared like mode; buildPropertys reads it only when mode is 1, and writes top "1"
     * only if it is true and the message's commType is 7.
     */
    public static boolean topEnabled;

    /************************************************************************
     * build string 构建字符串消息
     ********************************************************************** */

    /**
     * 构建已读消息JSON字符串
     *
     * @param msg
     * @return
     */
    public static String buildReadMsg(ChatMessage msg, String msgIdType) {
        // Stays null and is returned as null if any put throws JSONException.
        String jsons = null;
        try {

            JSONObject jo2 = new JSONObject();
            jo2.put("cmd", "ReadMsg");
            // The read receipt gets a fresh id: the caller's prefix followed by the current epoch
            // milliseconds. ReadID carries the id of the message being acknowledged.
            jo2.put("MsgID", msgIdType + String.valueOf(System.currentTimeMillis()));
            jo2.put("ReadID", msg.getMsgID());
            jsons = jo2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsons;
    }

    /**
     * 构建礼物JSON字符串
     *
     * @param msg
     * @return
     */
    public static String buildAccostMsg(ChatMessage msg, String accostText) {
        String jsonAccost = null;
        try {
            // The location array is read as [latitude, longitude]: index 1 goes to Lon and index 0
            // to Lat.
            Double[] loc = ApplicationBase.getLocation();
            JSONObject jo2 = new JSONObject();
            jo2.put("cmd", "ClientMsg");
            jo2.put("MsgType", "gift");
            jo2.put("Lon", loc[1]);
            jo2.put("Lat", loc[0]);
            jo2.put("nickname", msg.getShowName());
            jo2.put("MsgID", msg.getMsgID());
            jo2.put("Message", msg.getBody());
            jo2.put("filelength", msg.getFileLength());
            jo2.put("is_chatters", msg.getIs_chatters());
            jo2.put("accostText", accostText);
            jsonAccost = jo2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonAccost;

    }

    /**
     * 构建踢人消息，被踢用户ID取自消息内容最后一个"_"之后的部分
     *
     * @param msg
     * @return
     */
    public static String buildKickOutMsg(ChatMessage msg) {
        // Returns null on JSONException. The frame nests the room and member data under Message as
        // a JSON object, not a string.
        String jsonKick = null;
        try {
            JSONObject jo = new JSONObject();
            // The sender is always the logged-in user, whatever the message's own from id is. The
            // room id is taken from the message's toUserid.
            jo.put("From", ApplicationBase.getUserInfo().getUserid());
            jo.put("roomid", msg.getToUserid());
            JSONArray ja = new JSONArray();
            String body = msg.getBody();
            // Only the text after the last underscore is used, e.g. body "kick_1001" gives member
            // "1001". With no underscore lastIndexOf returns -1, so +1 gives 0 and the whole body
            // becomes the member id.
            String s = body.substring(body.lastIndexOf("_") + 1);
            ja.put(s);
            jo.put("Member", ja);
            JSONObject jo2 = new JSONObject();
            jo2.put("cmd", "kick_out");
            jo2.put("MsgID", msg.getMsgID());
            jo2.put("Message", jo);
            // Returns null on JSONException, and the exception is not logged.
            jsonKick = jo2.toString();
        } catch (JSONException e) {
        }

        return jsonKick;
    }

    /**
     * 解析Socket消息
     *
     * @param msg
     * @param fromuserid
     * @return
     */

    public static ChatMessage parseChatMessage(String msg, String fromuserid) {
        // A four-character sender id starting with '8' is cleared to the empty string before
        // parsing. The next check does the same for '9', so such messages are stored with an empty
        // fromUserid.
        if (fromuserid != null && fromuserid.length() == 4 && fromuserid.charAt(0) == '8') {
            fromuserid = "";
        }

        if (fromuserid != null && fromuserid.length() == 4 && fromuserid.charAt(0) == '9') {
            fromuserid = "";
        }


        JSONObject json;
        String cmd;
        try {
            // Text before the first '{' and after the last '}' is dropped, e.g.
            // "xx{\"cmd\":\"ClientMsg\"}yy" becomes the bare object. A frame that is not a valid
            // JSON object, or has no cmd, makes the method return null.
            int startIndex = msg.indexOf("{");
            int lastIndex = msg.lastIndexOf("}") + 1;
            msg = msg.substring(startIndex, lastIndex);
            json = new JSONObject(msg);
            cmd = json.getString("cmd");
        } catch (JSONException e) {
            return null;
        }

        // Any cmd other than ClientMsg is rejected with null unless it is missed_call with a data
        // object that carries call_type.
        if (!"ClientMsg".equals(cmd)) {
            // 未接来电
            if (!"missed_call".equals(cmd) || !json.has("data")) {
                return null;
            }
            String call_type;
            try {
                JSONObject data = json.getJSONObject("data");
                if (!data.has("call_type")) {
                    return null;
                }
                call_type = data.getString("call_type");
            } catch (JSONException e) {
                return null;
            }
            // A missed-call record has no server id, so one is made from the stored user id
            // followed by the current milliseconds. The message is addressed to that stored user.
            SharePreferenceHelp sp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            String userid = sp.getStringValue("userid");
            String msgId = userid + System.currentTimeMillis();
            ChatMessage chatMessage = new ChatMessage();
            // call_type "video" maps to CommType 16. Other values leave CommType at the
            // ChatMessage default.
            if ("video".equals(call_type)) {
                chatMessage.setCommType(16);
            } else if ("".equals(call_type)) {
                chatMessage.setCommType(3);
            } else if ("".equals(call_type)) {
                chatMessage.setCommType(3);
            }
            chatMessage.setMsgID(msgId);
            // State 5 is also what most received ClientMsg types below get.
            chatMessage.setState(5);
            chatMessage.setMsgSendType("receiver");
            chatMessage.setFromUserid(fromuserid);
            chatMessage.setToUserid(userid);
            chatMessage.setCreateTime(System.currentTimeMillis());
            return chatMessage;
        }

        // 客户端处理消息
        ChatMessage chatMessage = new ChatMessage();
        String MsgID = "";
        String Message = "";
        String MsgType = "";
        int CommType = 0;
        String ShowName = "";
        long Filelength = 0;
        double Lon = 0, Lat = 0;
        try {
            // MsgType, MsgID and Message are required. If any of them is missing, the catch below
            // returns the message as filled so far, without the id, body, sender, recipient or
            // time.
            MsgType = json.getString("MsgType");
            MsgID = json.getString("MsgID");
            Message = json.getString("Message");

            // Each optional key is copied only when present, so a missing key leaves the field at
            // its default instead of throwing.
            if (json.has("is_chatters")) {
                chatMessage.setIs_chatters(json.getString("is_chatters"));
            }
            if (json.has("tips")) {
                String tips = json.getString("tips");
                chatMessage.setTipContent(tips);
            }
            if (json.has("nickname")) {
                ShowName = json.getString("nickname");
            }
            if (json.has("filelength")) {
                Filelength = json.getLong("filelength");
            }
            if (json.has("Lon")) {
                Lon = json.getDouble("Lon");
            }
            if (json.has("Lat")) {
                Lat = json.getDouble("Lat");
            }
            if (json.has("")){
                if (cmd.equals("AskForGift"))
                {
                    JSONObject propsObject = json.optJSONObject("");
                    String gift = propsObject.optString("gift");
                    if (!TextParseUtil.isNullOrEmpty(gift)) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(gift, UserExt.class);
                        if(userExt != null){
                            chatMessage.setUserExt(userExt);
                        }
                    }
                }
                else {
                    JSONObject propsObject = json.optJSONObject("");
                    if (propsObject != null) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(propsObject.toString(), UserExt.class);
                        if (userExt != null) {
                            chatMessage.setUserExt(userExt);
                        }
                    }
                }
            }


            // Room frames are recognised by a sender id starting with "roomchat". The room id is
            // the second underscore-separated part.
            if(fromuserid.startsWith("roomchat")){
                String roomid = "";
                if(TextParseUtil.isNotNullOrLiteralNull(fromuserid)){
                    // The id needs at least three parts, e.g. "roomchat_42_x" gives room 42, while
                    // "roomchat_42" splits into two parts and sets no room id.
                    String[] split = fromuserid.split("_");
                    if(split != null && split.length > 2){
                        roomid = split[1];
                    }
                }
                if (TextParseUtil.isNotNullOrLiteralNull(roomid)){
                    chatMessage.setRoomID(roomid);
                }

            }
            chatMessage.setLat(Lat);
            chatMessage.setLon(Lon);
            // Each test asks whether the literal ends with MsgType, so the exact type name matches
            // and the first matching branch wins. For example "Image" reaches CommType 1 here
            // before the PrivateImage test, and "PrivateImage" only matches its own branch.
            // MsgType values that match no branch keep CommType 0 and the default state.
            if ("Text".endsWith(MsgType)) { // 文本
                CommType = 0;
                chatMessage.setState(5);
            } else if ("AskForGift".endsWith(MsgType)) { // 求礼物
                CommType = 18;
                // The AskForGift branch sets no state, unlike most other branches, and its file
                // length is set again after the chain.
                chatMessage.setFileLength(Filelength);
            } else if ("RedPacket".endsWith(MsgType)) { // 红包
                CommType = 17;
                // The local file name is used as a played/unplay flag for red packets and gifts
                // rather than as a path.
                chatMessage.setLocalFileName("unplay");
                chatMessage.setState(5);
            } else if ("LongText".endsWith(MsgType)) {// 长文本消息
                CommType = 7;
                chatMessage.setState(5);
                // The optional Forward array lists the user ids mentioned in a long text. Its
                // absence just leaves isatme unset.
                if (json.has("Forward")) {
                    JSONArray forwardJsonArray = null;
                    try {
                        forwardJsonArray = json.optJSONArray("Forward");
                    } catch (Exception e) {

                    }
                    // 转发列表中含有自己时标记为@我
                    if (forwardJsonArray != null && ApplicationBase.getUserInfo() != null) {
                        // The scan stops at the first entry equal to the logged-in user's id and
                        // marks the message with isatme "1". Other entries are ignored.
                        for (int i = 0; i < forwardJsonArray.length(); i++) {
                            String forward = (String) forwardJsonArray.get(i);
                            if (TextParseUtil.isNotNullOrLiteralNull(forward)) {
                                if (forward.equals(ApplicationBase.getUserInfo().getUserid())){
                                    chatMessage.setIsatme("1");
                                    break;
                                }
                            }

                        }
                    }
                }

            } else if ("SincereWords".endsWith(MsgType)) {// 天下宣言
                CommType = 11;
                chatMessage.setState(5);
            } else if ("Image".endsWith(MsgType)) {
                CommType = 1;
                chatMessage.setState(0);
            } else if ("Video".endsWith(MsgType)) { // 视频
                CommType = 10;
                chatMessage.setState(0);
            } else if ("PrivateImage".endsWith(MsgType)) { // 私密图片
                CommType = 9;
                chatMessage.setState(5);
            } else if ("Sound".endsWith(MsgType)) {
                CommType = 2;
                chatMessage.setState(0);
            } else if ("gift".endsWith(MsgType)) { // 礼物
                CommType = 6;
                chatMessage.setState(5);

                // 泡泡
                if (json.has("accostText")){
                    // A gift with real accost text is stored as already "played" together with
                    // that text. A missing key, or a null-like value, leaves it as "unplay".
                    if(!TextParseUtil.isNullOrLiteralNull(json.getString("accostText"))){
                        chatMessage.setLocalFileName("played");
                        chatMessage.setAccostText(json.getString("accostText"));
                    }else{
                        chatMessage.setLocalFileName("unplay");
                    }
                } else{
                    chatMessage.setLocalFileName("unplay");
                }



            } else if ("flower".endsWith(MsgType)) { // 鲜花
                chatMessage.setState(5);
                CommType = 5;
            } else if ("Tips".endsWith(MsgType)) {// 提示
                CommType = 8;
                chatMessage.setState(6);

                // For Tips the body itself is treated as JSON. A body that does not parse as a
                // JSON object just skips the optional tag below.
                JSONObject jsonObject = DensityUtil.parseJsonObject(Message,false);
                if (jsonObject != null) {
                    String type = jsonObject.optString("type");
                    if (TextParseUtil.isNotNullOrLiteralNull(type)) {
                        // Type "optimal" attaches a UserExt holding the single property "red".
                        // This replaces any UserExt set from the frame earlier.
                        if ("optimal".equals(type)) {
                            UserExt userExt = new UserExt();
                            ArrayList<String> propertys = new ArrayList<>();
                            propertys.add("red");
                            userExt.propertys = propertys;
                            chatMessage.setUserExt(userExt);
                        }
                    }
                }
            } else if ("activity".endsWith(MsgType)) { // 动态
                CommType = 12;
                chatMessage.setState(5);
            }
        } catch (JSONException e) {
            // A JSONException raised inside the type chain, e.g. a non-string Forward entry or a
            // bad accostText, also ends here. The message is returned without the common fields
            // set below.
            return chatMessage;
        }
        // The recipient is the user id stored in shared preferences, not the id in
        // ApplicationBase's user info.
        SharePreferenceHelp sp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        String userid = sp.getStringValue("userid");

        // These common fields overwrite anything the branches set with the same setters. The file
        // length set in the AskForGift branch gets the same value again.
        chatMessage.setMsgID(MsgID);
        chatMessage.setCommType(CommType);
        chatMessage.setMsgSendType("receiver");
        chatMessage.setFileLength(Filelength);
        chatMessage.setBody(Message);
        chatMessage.setShowName(ShowName);
        chatMessage.setFromUserid(fromuserid);
        chatMessage.setToUserid(userid);
        // The creation time is the local receive time; no timestamp is read from the frame.
        chatMessage.setCreateTime(System.currentTimeMillis());

        return chatMessage;


    }

    /**
     * 构建退出聊天室消息
     *
     * @param msg
     * @return
     */
    public static String buildQuitRoomMsg(ChatMessage msg) {
        // Returns null on JSONException. The room id comes from toUserid and the leaving user from
        // fromUserid.
        String jsonQuit = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("roomid", msg.getToUserid());
            jo.put("userid", msg.getFromUserid());
            // The nickname is read directly from ApplicationBase.instance.userInfo rather than
            // from the message's show name.
            jo.put("nickname", ApplicationBase.instance.userInfo.getNickname());

            JSONObject jo2 = new JSONObject();
            jo2.put("cmd", "quit_room");
            jo2.put("MsgID", msg.getMsgID());
            jo2.put("Message", jo);
            jsonQuit = jo2.toString();
        } catch (JSONException e) {

        }
        return jsonQuit;
    }

    /**
     * 构建带属性的Socket消息
     *
     * @param msg
     * @param msgType 消息类型
     * @return
     */
    public static String buildClientMsgWithHonor(ChatMessage msg, String msgType, String address, String localaddress, String name, String propertyList, String anim) {
        // Returns null on JSONException. The arguments go into the property builder by position:
        // address fills visitant, localaddress fills role, name fills anim, propertyList fills
        // barrage, anim fills avatar, and the wealth honor level is passed when the user has one.
        String jsons = null;
        try {
            Double[] loc = ApplicationBase.getLocation();
            JSONObject jo2 = new JSONObject();
            jo2.put("cmd", "ClientMsg");
            jo2.put("MsgType", msgType);
            jo2.put("Lon", loc[1]);
            jo2.put("Lat", loc[0]);
            jo2.put("nickname", msg.getShowName());
            jo2.put("MsgID", msg.getMsgID());
            jo2.put("Message", msg.getBody());
            jo2.put("filelength", msg.getFileLength());
            // 属性字段
            UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
            JSONObject buildPropertysJson = buildPropertysJson(address, localaddress, name, propertyList, anim, "", tuhao_honor != null ? tuhao_honor.getLevel() : "", "", "", "", "");
            jo2.put("", buildPropertysJson);

            jsons = jo2.toString();
        } catch (JSONException e) {
        }
        return jsons;
    }

    /************************************************************************
     * create object 消息构建
     ********************************************************************** */

    /**
     * 复合构建消息，房间号为空
     *
     * @param fromUserId    消息发送者用户ID
     * @param toUserId      消息接收者用户ID
     * @param showName      显示名称
     * @param msgId         消息ID
     * @param txtBody       文本内容
     * @param bufMsgType    交流类型
     * @param bufLocalPath  本地文件名
     * @param fileLength    文件大小
     * @param state         消息状态
     * @param sendType      消息发送或接收
     * @return 返回一个消息对象
     */
    public static ChatMessage createChatMessage(String fromUserId, String toUserId,
                                                String showName, String msgId, String txtBody, int bufMsgType, String bufLocalPath, long fileLength, int state, String sendType) {
        // Delegates with an empty room id, so messages built this way belong to no room.
        return createChatMessage("", fromUserId, toUserId, showName, msgId, txtBody, bufMsgType, bufLocalPath, fileLength, state, sendType);
    }

    /**
     * 复合构建消息
     *
     * @param bufRoomId    接收房间号
     * @param fromUserId   消息发送者用户ID
     * @param toUserId     消息接收者用户ID
     * @param showName     显示名称
     * @param msgId        消息ID
     * @param txtBody      文本内容
     * @param bufMsgType   交流类型
     * @param bufLocalPath 本地文件名
     * @param fileLength   文件大小
     * @param state        消息状态，无网络时置为发送失败
     * @param sendType     消息发送或接收
     * @return 返回一个消息对象
     */
    public static ChatMessage createChatMessage(String bufRoomId, String fromUserId,
                                                String toUserId, String showName, String msgId, String txtBody, int bufMsgType, String bufLocalPath, long fileLength, int state, String sendType) {
        ChatMessage msg = new ChatMessage();
        // A null text body is stored as the empty string, so later getBody calls see text rather
        // than null.
        msg.setBody(null == txtBody ? "" : txtBody);
        long time = new Date().getTime();
        msg.setCreateTime(time);
        msg.setMsgID(msgId);
        msg.setRoomID(bufRoomId);
        msg.setState(state);
        msg.setCommType(bufMsgType);
        msg.setFromUserid(fromUserId);
        msg.setToUserid(toUserId);
        msg.setMsgSendType(sendType);
        msg.setShowName(showName);
        msg.setLocalFileName(bufLocalPath);
        msg.setFileLength(fileLength);
        // The offline check runs last and replaces whatever state the caller passed with 4.
        // Callers cannot get their own state kept while the network is down.
        if (!NetworkUtil.isNetworkAvailable()) {
            msg.setState(4);
        }
        return msg;
    }

    /**
     * 私聊 转发礼物消息
     */
    public static String buildGiftForwardMsg(ChatMessage msg) {
        String jsons = null;
        try {
            Double[] loc = ApplicationBase.getLocation();

            // The message body must itself be a JSON object with gift, Type and Forward. If any is
            // missing, JSONException makes the method return null.
            JSONObject body = new JSONObject(msg.getBody());//封装体
            JSONObject gift = body.getJSONObject("gift");
            String type = body.getString("Type");
            JSONArray Forwards = new JSONArray(body.getJSONArray("Forward").toString());
            JSONArray forwardsJSONArray = new JSONArray();
            // Each forward entry is turned into a string with "" + value, e.g. numeric 101 becomes
            // "101".
            for (int i = 0; i < Forwards.length(); i++) {
                forwardsJSONArray.put("" + Forwards.get(i));
            }

            JSONObject newBody = new JSONObject();

            newBody.put("gift", gift);
            newBody.put("Forward", forwardsJSONArray);
            newBody.put("Type", type);
            // The avatar comes from login info if set and not null-like, otherwise from user info,
            // otherwise it is the empty string. This way the key is always present.
            if (ApplicationBase.getUserLoginInfo() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserLoginInfo().getAvatar())) {
                newBody.put("avatar", ApplicationBase.getUserLoginInfo().getAvatar());
            } else if (ApplicationBase.getUserInfo() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getAvatar())) {
                newBody.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            } else {
                newBody.put("avatar", "");
            }

            JSONObject jo = new JSONObject();
            jo.put("cmd", "ClientMsg");
            jo.put("MsgType", "gift");
            jo.put("Lon", loc[1]);
            jo.put("Lat", loc[0]);
            jo.put("nickname", msg.getShowName());
            jo.put("MsgID", msg.getMsgID());
            // The rebuilt body is sent as a JSON string inside Message, not as a nested object.
            // Receivers must parse it a second time.
            jo.put("Message", newBody.toString());

            jo.put("filelength", msg.getFileLength());
            jsons = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsons;
    }

    /**
     * 构建Socket消息
     *
     * @param msg
     * @param isChatters
     * @return
     */
    public static String buildIsChattersMsg(ChatMessage msg, String msgType, String isChatters) {
        // Returns null on JSONException. The caller supplies the is_chatters value instead of
        // taking it from the message.
        String jsons = null;
        try {
            Double[] loc = ApplicationBase.getLocation();
            JSONObject jo = new JSONObject();
            jo.put("cmd", "ClientMsg");
            jo.put("MsgType", msgType);
            jo.put("Lon", loc[1]);
            jo.put("Lat", loc[0]);
            jo.put("nickname", msg.getShowName());
            jo.put("MsgID", msg.getMsgID());
            jo.put("Message", msg.getBody());
            jo.put("filelength", msg.getFileLength());
            jo.put("is_chatters", isChatters);
            // The UserExt is turned into JSON text by Gson and re-read as a JSONObject, so it is
            // embedded as a nested object rather than a quoted string.
            if (msg.getUserExt() != null) {
                String userExtStr = new Gson().toJson(msg.getUserExt());
                JSONObject newUserExt = new JSONObject(userExtStr);
                jo.put("", newUserExt);
            }

            jsons = jo.toString();
        } catch (JSONException e) {
        }
        return jsons;
    }

    /**
     * 构建Socket消息 部分消息需要处理转发
     *
     * @param msg
     * @return
     */
    public static String buildForwardMsg(ChatMessage msg, String msgType, String address, String id) {
        // Returns null on JSONException. The property block differs by gender: the wealth level
        // when gender is "1", otherwise the star-light or charm level.
        String jsons = null;
        try {
            Double[] loc = ApplicationBase.getLocation();
            JSONObject jo = new JSONObject();
            jo.put("cmd", "ClientMsg");
            jo.put("MsgType", msgType);
            jo.put("Lon", loc[1]);
            jo.put("Lat", loc[0]);
            jo.put("nickname", msg.getShowName());
            jo.put("MsgID", msg.getMsgID());
            jo.put("filelength", msg.getFileLength());
            // 私聊 长文本 转发
            if (msg.getCommType() == 7) {
                // For CommType 7 the id text is wrapped in brackets and parsed as a JSON array,
                // e.g. "101,102" becomes a two-element array. Ids that are null-like add no
                // Forward key.
                if (TextParseUtil.isNotNullOrLiteralNull(id)) {
                    JSONArray forwardsJSONArray = new JSONArray("[" + id + "]");
                    jo.put("Forward", forwardsJSONArray);
                }
            }
            jo.put("Message", msg.getBody());
            // 属性字段
            JSONObject buildPropertysJson = null;
            // Stays empty unless the user is gender "1" and has a wealth honor.
            String tuhao_honor = "";
            String medal;
            ArrayList<String> medal_id = ApplicationBase.getUserInfo().getMedal_id();
            if ((medal_id != null) && ApplicationBase.getUserInfo().getMedal_id().size() > 0) {
                medal = "";
            } else {
                medal = "";
            }
            // Gender "1" sends the wealth level in the tuhao slot. The other branch leaves it
            // empty and sends either the charm or the star-light level.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor honor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (honor != null) {
                    tuhao_honor = honor.getLevel();
                }
                buildPropertysJson = buildPropertys(msg.getCommType(), "", address, "", "", ApplicationBase.getUserInfo().getAvatar(), medal, tuhao_honor, "", "",ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red());
            } else {
                UserHonor mCharm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity mXingguang = ApplicationBase.getUserInfo().getXingguang();
                // Star-light is chosen only when both honors exist, both levels are set, and the
                // star-light level is numerically higher, e.g. star-light "5" against charm "3"
                // sends live_5. Equal levels, such as 3 against 3, or a missing honor fall through
                // to the charm level.
                if ((mXingguang != null) && (mCharm_honor != null) && !TextParseUtil.isNullOrLiteralNull(mXingguang.getLevel()) && !TextParseUtil.isNullOrLiteralNull(mCharm_honor.getLevel())) {
                    AppLogs.printLog(5, "", "" + mCharm_honor.getLevel());
                    AppLogs.printLog(5, "", "" + mXingguang.getLevel());

                }
                // 星光等级高于魅力等级时带星光值，否则带魅力值
                if ((mXingguang != null) && (mCharm_honor != null) && !TextParseUtil.isNullOrLiteralNull(mXingguang.getLevel())
                        && !TextParseUtil.isNullOrLiteralNull(mCharm_honor.getLevel())
                        && TextParseUtil.parseIntQuiet(mXingguang.getLevel()) > TextParseUtil.parseIntQuiet(mCharm_honor.getLevel())) {
                    AppLogs.printLog(5, "", "" + mXingguang.getLevel());
                    buildPropertysJson = buildPropertys(msg.getCommType(), "", address, "", "", ApplicationBase.getUserInfo().getAvatar(), medal, "", "", mXingguang.getLevel(),ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red());
                } else {
                    // A missing charm honor sends an empty charm level, which buildPropertys then
                    // leaves out of the tag list.
                    String charmLevel = mCharm_honor != null ? mCharm_honor.getLevel() : "";
                    AppLogs.printLog(5, "", "" + charmLevel);
                    buildPropertysJson = buildPropertys(msg.getCommType(), "", address, "", "", ApplicationBase.getUserInfo().getAvatar(), medal, "", charmLevel, "",ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red());
                }
            }
            jo.put("", buildPropertysJson);
            jsons = jo.toString();
        } catch (JSONException e) {
        }
        return jsons;
    }

    /**
     * 构建发送ChatingRoom Socket加入聊天室消息
     *
     * @param msg
     * @param role
     * @param address 加入房间的key，为空时使用空串
     * @return
     */
    public static String buildJoinRoomMsg(ChatMessage msg, String role, String address, String localaddress, String name, String propertyList) {
        // Returns null on JSONException after printing the stack trace. The frame nests data
        // inside key/data/roomid inside cmd/MsgID/Message.
        String jsonJoin = null;
        try {
            // The location is fetched but its value is not used in this frame.
            ApplicationBase.getLocation();
            JSONObject jo = new JSONObject();
            jo.put("userid", msg.getFromUserid());
            jo.put("username", ApplicationBase.getUserInfo().getUsername());
            jo.put("nickname", msg.getShowName());
            jo.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            jo.put("gender", ApplicationBase.getUserInfo().getGender());
            jo.put("age", ApplicationBase.getUserInfo().getAge());
            jo.put("role", role);
            // The nobility level is copied as text when present, otherwise "0". The same value is
            // also written by buildPropertys inside the property block.
            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null
                    && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
                jo.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
            } else {
                jo.put("nobility_level", "0");
            }

            UserHonor userTuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
            // Arguments fill the property slots by position: localaddress goes into role, name
            // into anim, propertyList into star and the avatar into the avatar slot. They come out
            // as role_, star_ and avatar entries.
            jo.put("", buildPropertysJson("", localaddress, name, "", ApplicationBase.getUserInfo().getAvatar(), propertyList, userTuhaoHonor != null ? userTuhaoHonor.getLevel() : "", "", "",ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red()));

            JSONObject jobject = new JSONObject();
            // The honor object mirrors the gender rule used elsewhere: wealth honor for gender
            // "1", charm honor otherwise. A missing honor is sent as level "0" with an empty name.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhao_honor == null) {
                    jobject.put("level", "0");
                    jobject.put("name", "");
                } else {
                    jobject.put("level", tuhao_honor.getLevel());
                    jobject.put("name", tuhao_honor.getName());
                }
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charm_honor == null) {
                    jobject.put("level", "0");
                    jobject.put("name", "");
                } else {
                    jobject.put("level", charm_honor.getLevel());
                    jobject.put("name", charm_honor.getName());
                }
            }
            jo.put("honor", jobject);
            JSONObject ko = new JSONObject();
            // A null-like address becomes the empty key, so the key field is always present.
            ko.put("key", !TextParseUtil.isNullOrLiteralNull(address) ? address : "");
            ko.put("data", jo);

            ko.put("roomid", msg.getToUserid());
            JSONObject jo2 = new JSONObject();
            jo2.put("cmd", "join_room");
            jo2.put("MsgID", msg.getMsgID());
            jo2.put("Message", ko);
            jsonJoin = jo2.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonJoin;
    }

    /**
     * 构建发送ChatingRoom Socket加入聊天室消息
     *
     * @param msg
     * @return
     */
    public static String buildJoinRoomMsgWithKey(ChatMessage msg, String key, String honor, String address, String localaddress, String name, String propertyList) {
        // Returns null on JSONException without logging. It differs from buildJoinRoomMsg in
        // taking the room key as given and putting address into role.
        String jsonJoin = null;
        try {
            ApplicationBase.getLocation();
            JSONObject jo = new JSONObject();
            jo.put("userid", msg.getFromUserid());
            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null
                    && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
                jo.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
            } else {
                jo.put("nobility_level", "0");
            }
            jo.put("username", ApplicationBase.getUserInfo().getUsername());
            jo.put("nickname", msg.getShowName());
            jo.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            jo.put("gender", ApplicationBase.getUserInfo().getGender());
            jo.put("age", ApplicationBase.getUserInfo().getAge());
            // The role field carries the address argument here, not a separate role value.
            jo.put("role", address);
            UserHonor userTuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
            // honor fills the visitant slot, so it appears as a visitant_ tag. address and
            // localaddress land in the role and anim slots.
            jo.put("", buildPropertysJson(honor, address, localaddress, name, propertyList, "", userTuhaoHonor != null ? userTuhaoHonor.getLevel() : "", "", "",ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red()));

            JSONObject jobject = new JSONObject();
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhao_honor == null) {
                    jobject.put("level", "0");
                    jobject.put("name", "");
                } else {
                    jobject.put("level", tuhao_honor.getLevel());
                    jobject.put("name", tuhao_honor.getName());
                }
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charm_honor == null) {
                    jobject.put("level", "0");
                    jobject.put("name", "");
                } else {
                    jobject.put("level", charm_honor.getLevel());
                    jobject.put("name", charm_honor.getName());
                }
            }
            jo.put("honor", jobject);

            JSONObject ko = new JSONObject();

            // The key is put as given, unlike buildJoinRoomMsg, which turns null-like values into
            // the empty string.
            ko.put("key", key);
            ko.put("data", jo);

            ko.put("roomid", msg.getToUserid());
            JSONObject jo2 = new JSONObject();
            jo2.put("cmd", "join_room");
            jo2.put("MsgID", msg.getMsgID());
            jo2.put("Message", ko);
            jsonJoin = jo2.toString();

        } catch (JSONException e) {
        }
        return jsonJoin;
    }

    /**
     * 构建PropertysJson
     *
     * @param visitant
     * @param role
     * @return
     * @throws JSONException
     */
    public static JSONObject buildPropertysJson(String visitant, String role, String anim,
                                                String barrage, String avatar,
                                                String star, String tuhao_honor, String charm_honor, String xingguang,String purple,String red)
            throws JSONException {
        // Always passes commType 0, so callers of this variant never get top "1" even when mode is
        // 1 and topEnabled is set.
        return buildPropertys(0, visitant, role, anim, barrage, avatar, star, tuhao_honor, charm_honor, xingguang,purple,red);
    }

    /**
     * 构建 新的 property
     *
     * @param commType 交流类型
     * @param visitant
     * @param role
     * @param star
     * @return
     * @throws JSONException
     */
    public static JSONObject buildPropertys(int commType, String visitant, String role, String anim,
                                            String barrage, String avatar,
                                            String star, String tuhao_honor, String charm_honor, String xingguang,String privilege_purple,String privilege_red)
            throws JSONException {
        // Returns the property block shared by the send and join builders: a propertys array of
        // "name_value" tags plus extra keys. The current user must be loaded, because several tags
        // dereference getUserInfo() without a null check.
        JSONObject jobj = new JSONObject();
        JSONArray property = new JSONArray();

        // The nobility tag is always the first entry. Its level goes through parseIntQuiet, e.g.
        // "5" gives nobleLevel_5, and with no nobility info it is nobleLevel_0.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null) {
            String nobility = "nobleLevel_" + TextParseUtil.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level());
            property.put(nobility);
        } else {
            String nobility = "nobleLevel_0";
            property.put(nobility);
        }

        // 财富、魅力、星光等级
        if (!TextParseUtil.isNullOrLiteralNull(tuhao_honor) && !"0".equals(tuhao_honor)) {
            // Levels that are null-like or exactly "0" are left out, e.g. tuhao_honor "12" adds
            // wealth_12. The charm and star-light checks below follow the same rule.
            property.put("wealth_" + tuhao_honor);
        }
        if (!TextParseUtil.isNullOrLiteralNull(charm_honor) && !"0".equals(charm_honor)) {
            AppLogs.printLog(5, "", "加入的是魅力值:" + charm_honor);
            property.put("charm_" + charm_honor);
        }
        if (!TextParseUtil.isNullOrLiteralNull(xingguang) && !"0".equals(xingguang)) {
            AppLogs.printLog(5, "", "加入的是星光值:" + xingguang);
            property.put("live_" + xingguang);
        }

        // Empty or null-like arguments add no tag. Only the nobility and liveInvisible tags are
        // always written.
        if (!TextParseUtil.isNullOrLiteralNull(visitant)) {
            property.put("visitant_" + visitant);
        }
        // The VIP and gold levels are read from the current user instead of from parameters.
        if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getVip_level()) && !ApplicationBase.getUserInfo().getVip_level().equals("0")) {
            property.put("vip_" + ApplicationBase.getUserInfo().getVip_level());
        }
        if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getPrivilege_gold()) && !ApplicationBase.getUserInfo().getPrivilege_gold().equals("0")) {
            property.put("gold_" + ApplicationBase.getUserInfo().getPrivilege_gold());
        }
        //发送消息加上用户紫钻等级
        if (!TextParseUtil.isNullOrLiteralNull(privilege_purple) && !privilege_purple.equals("0")) {
            property.put("purple_" + privilege_purple);
        }
        //发送消息加上用户红钻等级
        if (!TextParseUtil.isNullOrLiteralNull(privilege_red) && !privilege_red.equals("0")) {
            property.put("red_" + privilege_red);
        }
        // 贵族等级不低于3且开启了隐身时标记隐身
        UserSet mUserSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());
        // Invisibility needs a nobility level of at least 3 and a stored setting of "1", e.g.
        // level 2 with the setting on still gives liveInvisible_0. Either way exactly one
        // liveInvisible tag is written.
        if ((ApplicationBase.userInfo != null) && (ApplicationBase.userInfo.getNobility_info() != null) && (ApplicationBase.userInfo.getNobility_info().getNobility_level() != null)
                && TextParseUtil.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 3 && mUserSet != null && "1".equals(mUserSet.live_invisible)) {
            property.put("liveInvisible_1");
        } else {
            property.put("liveInvisible_0");
        }
        if (!TextParseUtil.isNullOrLiteralNull(role)) {
            property.put("role_" + role);
        }
        if (!TextParseUtil.isNullOrLiteralNull(star)) {
            property.put("star_" + star);
        }
        if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getAge())) {
            property.put("age_" + ApplicationBase.getUserInfo().getAge());
        }
        if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getGender())) {
            property.put("gender_" + ApplicationBase.getUserInfo().getGender());
        }

        // The tag order in the array follows the order of the checks above, starting with the
        // nobility tag.
        jobj.put("propertys", property);

        //上报用户等级
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
            // The top-level nobility_level is the raw text, while the tag above uses the parsed
            // integer.
            jobj.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
        } else {
            jobj.put("nobility_level", "0");
        }


        // anim, barrage and avatar become top-level keys rather than tags, and each is only
        // written when not null-like.
        if (!TextParseUtil.isNullOrLiteralNull(anim)) {
            jobj.put("anim", anim);
        }
        if (!TextParseUtil.isNullOrLiteralNull(barrage)) {
            jobj.put("barrage", barrage);
        }
        if (!TextParseUtil.isNullOrLiteralNull(avatar)) {
            jobj.put("avatar", avatar);
        }

        //加入家族等级
        if (ApplicationBase.getUserInfo().getFamily() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getFamily().getId()) && 1 == mode) {
            // The family block is written only when mode is 1 and the user has a family with a
            // non-null-like id.
            JSONObject familyObject = new JSONObject();
            familyObject.put("level", ApplicationBase.getUserInfo().getFamily().getLevel());
            familyObject.put("name", ApplicationBase.getUserInfo().getFamily().getName());
            jobj.put("family", familyObject);
        }

        //加入坐骑
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getCar() != null) {
            // A vehicle block is added whenever the user has a car, regardless of mode.
            JSONObject vehicleObject = new JSONObject();
            vehicleObject.put("", ApplicationBase.getUserInfo().getCar().getId());
            vehicleObject.put("gifttype", ApplicationBase.getUserInfo().getCar().getGifttype());
            vehicleObject.put("carname", ApplicationBase.getUserInfo().getCar().getCarname());
            jobj.put("vehicle", vehicleObject);
        }
        //置顶标记
        if (1 == mode) {
            // With mode 1 every block gets a top flag: "1" for a long-text message (commType 7)
            // when topEnabled is set, otherwise "2". With any other mode no top key is written.
            if (topEnabled && 7 == commType) {
                jobj.put("top", "1");
                jobj.put("", System.currentTimeMillis() / 1000);
            } else {
                jobj.put("top", "2");
            }
        }
        // The camera status is read from a static field of VideoCallView, so it reflects whatever
        // state that view last stored.
        if(!TextParseUtil.isNullOrLiteralNull(VideoCallView.cameraStatus)){
            jobj.put("maskshow", VideoCallView.cameraStatus);
        }

        // Every block is logged in full before being returned.
        AppLogs.printLog(5, "ChatMessageManager", jobj.toString());
        return jobj;
    }

    /**
     * 构建发送 连送礼物 消息
     *
     * @param msg
     * @return
     */
    public static String buildGiftMsgWithCount(ChatMessage msg, String address) {
        // Returns null on JSONException. Like buildGiftForwardMsg it rebuilds the gift body from
        // the message's JSON body, but it also carries giftNum and adds a property block.
        String jsonGift = null;
        try {
            Double[] loc = ApplicationBase.getLocation();

            // The body must be a JSON object with gift, Type and Forward. If any is missing,
            // JSONException makes the method return null.
            JSONObject body = new JSONObject(msg.getBody());//封装体
            JSONObject gift = body.getJSONObject("gift");
            String type = body.getString("Type");
            JSONArray Forwards = new JSONArray(body.getJSONArray("Forward").toString());
            JSONArray forwardsJSONArray = new JSONArray();
            for (int i = 0; i < Forwards.length(); i++) {
                forwardsJSONArray.put("" + Forwards.get(i));
            }

            JSONObject newBody = new JSONObject();

            newBody.put("gift", gift);
            // giftNum is copied only when the original body has it, and only then is the version
            // key added.
            if (body.has("giftNum")) {
                String giftNum = body.getString("giftNum");
                newBody.put("giftNum", giftNum);
                newBody.put("version", "3.7.2");
            }
            newBody.put("Forward", forwardsJSONArray);
            newBody.put("Type", type);
            if (ApplicationBase.getUserLoginInfo() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserLoginInfo().getAvatar())) {
                newBody.put("avatar", ApplicationBase.getUserLoginInfo().getAvatar());
            } else if (ApplicationBase.getUserInfo() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getAvatar())) {
                newBody.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            } else {
                newBody.put("avatar", "");
            }
            JSONObject jo = new JSONObject();
            jo.put("cmd", "ClientMsg");
            jo.put("MsgType", "gift");
            jo.put("Lon", loc[1]);
            jo.put("Lat", loc[0]);
            jo.put("nickname", msg.getShowName());
            jo.put("MsgID", msg.getMsgID());
            jo.put("Message", newBody.toString());
            String medal_id;
            if ((ApplicationBase.getUserInfo().getMedal_id() != null) && ApplicationBase.getUserInfo().getMedal_id().size() > 0) {
                medal_id = "";
            } else {
                medal_id = "";
            }

            JSONObject buildPropertysJson = null;
            // Gender "1" sends the wealth level. Other users send the star-light level if it
            // reaches 2, otherwise the charm level.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor honor = ApplicationBase.getUserInfo().getTuhao_honor();
                String tuhao_honor = "";
                if (honor != null) {
                    tuhao_honor = honor.getLevel();
                }
                buildPropertysJson = buildPropertysJson("", address, "", "", ApplicationBase.getUserInfo().getAvatar(), medal_id, tuhao_honor, "", "",ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red());
            } else {
                UserHonor charm_honor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity mXingguang = ApplicationBase.getUserInfo().getXingguang();

                // 星光等级达到2时带星光值，否则带魅力值
                if (mXingguang != null && !TextParseUtil.isNullOrLiteralNull(mXingguang.getLevel())) {
                    // The star-light level is parsed with Integer.parseInt, e.g. "2" or higher
                    // sends live_2 and up, while "1" falls back to the charm level.
                    if (Integer.parseInt(mXingguang.getLevel()) >= 2) {
                        buildPropertysJson = buildPropertysJson("", address, "", "", ApplicationBase.getUserInfo().getAvatar(), medal_id, "", "", mXingguang.getLevel(),ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red());
                    } else {
                        buildPropertysJson = buildPropertysJson("", address, "", "", ApplicationBase.getUserInfo().getAvatar(), medal_id, "", charm_honor != null ? charm_honor.getLevel() : "", "",ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red());
                    }
                } else {
                    buildPropertysJson = buildPropertysJson("", address, "", "", ApplicationBase.getUserInfo().getAvatar(), medal_id, "", charm_honor != null ? charm_honor.getLevel() : "", "",ApplicationBase.getUserInfo().getPrivilege_purple(),ApplicationBase.getUserInfo().getPrivilege_red());
                }
            }
            jo.put("", buildPropertysJson);
            jo.put("filelength", msg.getFileLength());


            jsonGift = jo.toString();
        } catch (JSONException e) {
        }
        return jsonGift;
    }

    /**
     * Takes two points in decimal degrees and returns their great-circle distance in kilometres by
     * the haversine formula, rounded to four decimal places.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // 单位km，保留四位小数
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        // a and b are the latitude and longitude differences in radians. The haversine term under
        // asin gives the central angle between the points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // Multiplying the angle in radians by the radius turns it into kilometres. For example two
        // points one degree of latitude apart give 0.0174533 × 6378.137 ≈ 111.3195.
        s = s * EARTH_RADIUS;
        // Rounds half up to four decimals, e.g. 1.234567 becomes 1.2346.
        s = Math.round(s * 10000d) / 10000d;
        return s;
    }

    /**
     * Radius in kilometres used by getDistance; it sets the unit of the result.
     */
    private static double EARTH_RADIUS = 6378.137;

    /**
     * Converts degrees to radians, e.g. 180 gives π.
     */
    private static double toRadians(double d) {
        return (d * Math.PI) / 180.00;
    }

}
