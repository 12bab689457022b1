/*
 * Shows the end-of-broadcast summary for the signed-in user. onCreate reads the room id and live
 * type from the launching intent. It then fills the profile header (name, id, VIP badge, gender,
 * star-light badge, avatar) from ApplicationBase.getUserInfo() and starts a RoomInfoRequest for
 * that room. onResult later fills the four statistics text views from the reply's "data" object.
 * onClick handles leaving, opening the user's own profile and sharing the room, and onDestroy
 * clears the stored "share_roomid" preference.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.GlobalState;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.more.entity.VipImage;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.RoomInfoRequest;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

import org.json.JSONObject;

public class LiveEndingActivity extends BaseActivity implements ResultCallback, View.OnClickListener {

    RelativeLayout sexLayout;
    ImageView rootBox,xingguangLevelImage, headImage, levelImage;
    TextView nameText, ageText, idText,longTimeText,lookNumsText,xingguangText,jifenText;
    /**
     * Set from the "roomid" intent extra in onCreate; used both as the argument of the room info
     * request and as the room id passed to the share screen.
     */
    private String roomId = "";
    /**
     * Avatar options add AppHelper's default displayer on top of the same disk options that
     * levelOptions uses; both fall back to the default header drawable while loading and on
     * failure.
     */
    private DisplayImageOptions avatarOptions = AppHelper.withDefaultDisplayer(AppHelper.buildDiskOptions(
            R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
            true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    private DisplayImageOptions levelOptions = AppHelper.buildDiskOptions(
            R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
            true, true).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Keyed by VIP level string and filled in onCreate; may be null, which the badge check in
     * onCreate treats the same as a missing entry.
     */
    private Map<String, VipImage> vipImages = null;
    private UserInfo userInfo = null;
    private String liveType = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
            finish();
                break;
            case R.id.img_head:
                // Opens the profile of the current signed-in user, not of anyone in the room, and
                // marks the launch with isMoreSettingTransfer.
                Intent intent_userinfo = new Intent(this, UserInfoDetailActivity.class);
                intent_userinfo.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                intent_userinfo.putExtra("isMoreSettingTransfer", true);
                startActivitySlide(intent_userinfo);
                break;
            case R.id.btn_share:
                Intent intent = new Intent(this,LiveShareActivity.class);
                // Replaces the userInfo field with a new object carrying only the nickname, avatar
                // and user id of the signed-in user, so the share screen receives no other profile
                // fields.
                userInfo = new UserInfo();
                userInfo.setNickname(ApplicationBase.getUserInfo().getNickname());
                userInfo.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                userInfo.setUserid(ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("userInfo",userInfo);
                // The share screen receives source code 2 and the room id read in onCreate.
                intent.putExtra("from",2);
                intent.putExtra("share_roomid",roomId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_liveending);
        vipImages = new ServerResponseParser().getVipImages();
        roomId = getIntent().getStringExtra("roomid");
        liveType = getIntent().getStringExtra("live_type");
        rootBox = (ImageView)findViewById(R.id.root_box);
        sexLayout = (RelativeLayout) findViewById(R.id.ll_user_sex);
        xingguangText = (TextView)findViewById(R.id.tv_xingguang);
        jifenText = (TextView)findViewById(R.id.tv_jifen);
        lookNumsText = (TextView)findViewById(R.id.tv_look_nums);
        longTimeText = (TextView)findViewById(R.id.tv_longtime);
        headImage = (ImageView) findViewById(R.id.img_head);
        levelImage = (ImageView) findViewById(R.id.img_level);
        xingguangLevelImage = (ImageView) findViewById(R.id.img_xinguang_level);
        nameText = (TextView) findViewById(R.id.tv_name);
        ageText = (TextView) findViewById(R.id.tv_user_age);
        idText = (TextView) findViewById(R.id.tv_id);
        // The profile header is filled only when a user is signed in; the room info request below
        // is started either way.
        if (ApplicationBase.getUserInfo() != null) {
            nameText.setText(ApplicationBase.getUserInfo().getNickname());
            nameText.setTextColor(ResourceUtil.getColorFromApp(R.color.white));
            nameText.setVisibility(View.VISIBLE);
            idText.setText(GlobalState.getTexts().getIdLabel() + ":" + ApplicationBase.getUserInfo().getUsername());
            idText.setTextColor(ResourceUtil.getColorFromApp(R.color.fulltransparent_50));
            idText.setVisibility(View.VISIBLE);

            // The VIP badge is hidden when the level is missing, the literal "null" or "0", or
            // when the parsed map is absent or has no entry or no image for that level. For
            // example, level "3" with an entry whose img_list holds a URL shows that image.
            if (TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getVip_level()) || ApplicationBase.getUserInfo().getVip_level().equals("0") || vipImages == null || vipImages.get(ApplicationBase.getUserInfo().getVip_level()) == null || TextParseUtil.isNullOrLiteralNull(vipImages.get(ApplicationBase.getUserInfo().getVip_level()).getImg_list())) {
                levelImage.setImageBitmap(null);
                levelImage.setVisibility(View.GONE);
            } else {
                levelImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(vipImages.get(ApplicationBase.getUserInfo().getVip_level()).getImg_list(), levelImage, levelOptions);
            }

            ageText.setText(ApplicationBase.getUserInfo().getAge());

            // Gender "3" clears the icon, while "1" and "2" pick the male or female icon. Any
            // other non-blank value keeps the current background, and in every non-blank case the
            // layout is made visible; a blank gender only clears the background.
            if (!StrUtil.isBlankOrNull(ApplicationBase.getUserInfo().getGender())) {

                if (ApplicationBase.getUserInfo().getGender().equals("3")) {
                    sexLayout.setBackgroundDrawable(null);
                } else if (ApplicationBase.getUserInfo().getGender().equals("1")) {
                    sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (ApplicationBase.getUserInfo().getGender().equals("2")) {
                    sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
                }

                sexLayout.setVisibility(View.VISIBLE);
            } else {
                sexLayout.setBackgroundDrawable(null);
            }


            // The star-light badge appears only for a set level other than "0"; its icon is loaded
            // only when present, but the view is made visible either way.
            if (ApplicationBase.getUserInfo().getXingguang() != null && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getXingguang().getLevel()) && !"0".equals(ApplicationBase.getUserInfo().getXingguang().getLevel())) {
                if (TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getXingguang().getIcon())) {
                    ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getXingguang().getIcon(), xingguangLevelImage, levelOptions);
                }
                xingguangLevelImage.setVisibility(View.VISIBLE);
            }

            // The avatar URL is loaded twice: once displayed into headImage, and once as a bitmap
            // delivered to a LiveEndingImageListener built with this activity.
            if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getAvatar())) {
                ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(),headImage, avatarOptions);
                ImageLoader.getInstance().loadImage(ApplicationBase.getUserInfo().getAvatar(),levelOptions,new LiveEndingImageListener(this));
            } else {
                headImage.setBackgroundResource(R.drawable.ms_common_def_header);
            }
        }
        // The tag 1 given here is the value onResult checks before parsing a reply.
        RoomInfoRequest roomInfoRequest = new RoomInfoRequest(this, 1);
        roomInfoRequest.startTask(new String[]{roomId});
        // Private rooms get the private ending title and exit label; any other or missing type
        // uses the normal live ones.
        if(!TextParseUtil.isNullOrLiteralNull(liveType) && liveType.equals("private")){
            ((TextView) findViewById(R.id.title)).setText(R.string.private_live_ending);
            ((Button) findViewById(R.id.btn_exit)).setText("退出私播间");
        } else {
            ((TextView) findViewById(R.id.title)).setText(R.string.live_ending);
            ((Button) findViewById(R.id.btn_exit)).setText("退出直播间");
        }
    }

    @Override
    public void onResult(int i, Map<String, Object> map) {
        // Only results tagged 1, the tag of the room info request, are handled; anything else is
        // ignored.
        if(i == 1){
            String resultStr = (String) map.get("resultStr");
            if(TextParseUtil.isNotNullOrLiteralNull(resultStr)){
                // The reply is parsed as JSON; if it cannot be parsed or has no "data" object, all
                // statistics keep their laid-out text.
                JSONObject jsonObject = AppUtils.parseJsonObject(resultStr,false);
                if(jsonObject!=null){
                    JSONObject data = jsonObject.optJSONObject("data");
                    if(data != null){
                        String jifen = data.optString("jifen");
                        String xingguangnum = data.optString("xingguangnum");
                        String usernum = data.optString("usernum");
                        String timelong = data.optString("timelong");
                        // Each statistic updates only its own view, so one missing field leaves
                        // just that view unchanged.
                        if(TextParseUtil.isNotNullOrLiteralNull(xingguangnum)){
                            xingguangText.setText(xingguangnum);
                        }
                        if(TextParseUtil.isNotNullOrLiteralNull(jifen)){
                            jifenText.setText(jifen);
                        }
                        if(TextParseUtil.isNotNullOrLiteralNull(usernum)){
                            lookNumsText.setText(usernum);
                        }
                        if(TextParseUtil.isNotNullOrLiteralNull(timelong)){
                            longTimeText.setText(timelong);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored share room id when this screen is destroyed.
        AppUtils.saveStringPreference("share_roomid", "");
    }
}
