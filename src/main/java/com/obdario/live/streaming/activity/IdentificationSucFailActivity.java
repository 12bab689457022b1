/*
 * Shows the outcome of live-stream verification from the errno and content extras that
 * IdentificationActivity passes on its tag-100 reply. errno 0 shows the success icon and a
 * start-streaming button. Any other value, including a missing extra, shows the failure icon, the
 * server's message and a retry button. The back and main buttons both branch on the same errno and
 * close the page after acting. The secretary link opens a chat and leaves the page open.
 */
package com.obdario.live.streaming.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.common.GlobalState;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.view.activity.SetYourRealAuthActivity;

import app.helper.AppHelper;

/**直播认证结果页**/
public class IdentificationSucFailActivity extends Activity  implements View.OnClickListener{

    private Button requestButton,leftButton;
    private TextView secretaryText,tipsText;
    private ImageView  statusIcon;
    /**
     * Defaults to -1 when the extra is missing, which takes the failure layout.
     */
    private int errno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_suc_fail);
        errno = getIntent().getIntExtra("errno",-1);
        String content = getIntent().getStringExtra("content");
        statusIcon = (ImageView) findViewById(R.id.iv_id_card);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        requestButton = (Button) findViewById(R.id.btn_request);
        requestButton.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.navbar_leftButton);
        leftButton.setOnClickListener(this);
        secretaryText = (TextView) findViewById(R.id.tv_Secretary);
        secretaryText.setText(GlobalState.getTexts().getSecretaryName());
        secretaryText.setOnClickListener(this);

        if(errno == 0){
            statusIcon.setImageResource(R.drawable.ms_live_qualification_success_icon);
            tipsText.setText("恭喜你认证成功，立即开播享受欢呼和礼物吧");
            requestButton.setText("立即开播");
        }else{
            statusIcon.setImageResource(R.drawable.ms_live_qualification_failed_icon);
            // When isNullOrLiteralNull reports the content as empty, a default failure text is
            // shown instead.
            if(!TextParseUtil.isNullOrLiteralNull(content)){
                tipsText.setText(content);
            }else{
                tipsText.setText("认证失败");
            }
            requestButton.setText("重新认证");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Secretary:
                // The same secretary chat as on the form page: a fixed user id titled with the
                // configured secretary name.
                Intent intent = AppHelper.newExtraIntent(IdentificationSucFailActivity.this,ChatActivity.class,"userid","8000");
                intent.putExtra("friendShowName",GlobalState.getTexts().getSecretaryName());
                intent.putExtra("distance","0.0");
                startActivity(intent);
                break;
            case R.id.navbar_leftButton:
                // On success, the back button still starts streaming, exactly like the main
                // button. On failure, it only closes the page.
                if(errno == 0){
                    String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey,"");
                    // This is the same test as IdentificationActivity.startLiveAfterAuth. When the
                    // model flag is true and no usable stored path exists, the model page opens
                    // before streaming.
                    if(UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(modelPath) || !StoragePaths.fileExists(modelPath))) {
                        AppHelper.startActivityFromActivity(IdentificationSucFailActivity.this, UpLoadingActivity.class);
                    }else{
                        Intent intent1 = new Intent(IdentificationSucFailActivity.this, CapStreamingActivity.class);
                        intent1.putExtra("role", 1);
                        intent1.putExtra("roomName", "1");
                        intent1.putExtra("orientation", false);
                        startActivity(intent1);
                    }
                }
                finish();
                break;
            case R.id.btn_request:
                if(errno == 0){
                    String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey,"");
                    if(UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(modelPath) || !StoragePaths.fileExists(modelPath))) {
                        AppHelper.startActivityFromActivity(IdentificationSucFailActivity.this, UpLoadingActivity.class);
                    }else{
                        Intent intent1 = new Intent(IdentificationSucFailActivity.this, CapStreamingActivity.class);
                        intent1.putExtra("role", 1);
                        intent1.putExtra("roomName", "1");
                        intent1.putExtra("orientation", false);
                        startActivity(intent1);
                    }
                }else{
                    // A failed result sends the user to SetYourRealAuthActivity to begin
                    // verification again.
                    AppHelper.startActivityFromActivity(IdentificationSucFailActivity.this, SetYourRealAuthActivity.class);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
