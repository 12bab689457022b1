/*
 * Shows a panel of management choices for a live room and sends the chosen operation to the
 * server. The room id comes from the fragment arguments in onCreate, and every option view and
 * both layouts share one click listener built with this fragment. sendManageRequest shows the
 * spinner and starts a request; onResult hides the spinner, parses the JSON reply, broadcasts a
 * close notice on success and toasts the outcome. Both calls use progressLayout, so onCreateView
 * must have run before either one.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;
import com.obdario.action.ActionConstants;
import com.obdario.net.request.CodedFourStringIntRequestTask;
import com.obdario.net.callback.ResultCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * @类名：LiveManagerChooseFragment.java
 *
 */
public class LiveManagerChooseFragment extends BaseFragment implements ResultCallback{

	    /**
	     *  rootView
	     */
	private View rootView;
	/**
	 * Read by sendManageRequest to fill the fourth request parameter: 6 sends an empty string, and
	 * any other value sends its decimal text.
	 */
	int chooseType;
	RelativeLayout inputLayout;
	LinearLayout chooseLayout;
	private RelativeLayout rootLayout;
	EditText inputEdit;
	    String liveRoomId;

	    /**
	     * 进度条
	     */
	    private RelativeLayout progressLayout;
	    /**
	     * 圈
	     */
	    private ImageView waitImage;
	private TextView tvChoose1;
	private TextView tvChoose2;
	private TextView tvChoose3;
	private TextView tvChoose4;
	private TextView tvChoose5;
	private TextView tvChoose6;
		private TextView tvForbidden24;
	private TextView tvForbiddenEver;

	String extraInfo;
	    @Override
	    public void onCreate(@Nullable Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

			Bundle arguments = getArguments();

			// Read once here and later sent as the first request parameter. A missing or literal
			// "null" id only triggers the toast below and does not stop the fragment.
			liveRoomId = arguments.getString("liveRoomId");
			if(TextParseUtil.isNullOrLiteralNull(liveRoomId)) {
				SingleToast.showToast("主播房间id为空");
			}

	    }

	    @Nullable
	    @Override
	    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	        rootView = inflater.inflate(R.layout.fragment_live_managerchoose, container, false);
	        rootLayout =(RelativeLayout) rootView.findViewById(R.id.layout_live_manager_root);
	        chooseLayout =(LinearLayout) rootView.findViewById(R.id.layout_live_manager_choose);
	        inputLayout = (RelativeLayout) rootView.findViewById(R.id.layout_live_manager_input);
	        // Both layouts report taps to the same listener as the option views below.
	        rootLayout.setOnClickListener(clickListener);
	        chooseLayout.setOnClickListener(clickListener);

	        progressLayout = rootView.findViewById(R.id.layout_progress_vidoe);
	        waitImage = rootView.findViewById(R.id.wait_img);

			tvChoose1 = (TextView) rootView.findViewById(R.id.tv_choose1);
			tvChoose2 = (TextView) rootView.findViewById(R.id.tv_choose2);
			tvChoose3 = (TextView) rootView.findViewById(R.id.tv_choose3);
			tvChoose4 = (TextView) rootView.findViewById(R.id.tv_choose4);
			tvChoose5 = (TextView) rootView.findViewById(R.id.tv_choose5);
			tvChoose6 = (TextView) rootView.findViewById(R.id.tv_choose6);
					tvForbidden24 = rootView.findViewById(R.id.tv_fobidden_24);
			tvForbiddenEver = rootView.findViewById(R.id.tv_fobidden_ever);

			inputEdit= (EditText) rootView.findViewById(R.id.et_input);

			tvChoose1.setOnClickListener(clickListener);
			tvChoose2.setOnClickListener(clickListener);
			tvChoose3.setOnClickListener(clickListener);
			tvChoose4.setOnClickListener(clickListener);
			tvChoose5.setOnClickListener(clickListener);
			tvChoose6.setOnClickListener(clickListener);
					tvForbidden24.setOnClickListener(clickListener);
			tvForbiddenEver.setOnClickListener(clickListener);
	        return rootView;
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }

	    @Override
	    public void onStart() {
	        super.onStart();

	    }

	    @Override
	    public void onVisibleChanged(boolean activated) {
	    }

	    @Override
	    public void onUpdate() {

	    }

	    /**
	     * Created when the fragment is constructed, because instance fields initialise before any
	     * lifecycle call, so it is ready when onCreateView assigns it.
	     */
	    private View.OnClickListener clickListener = new LiveManagerClickListener(this);

	    /**
	     * A value of 1 shows the overlay and starts the wait animation, which is loaded through
	     * the host activity, so the fragment must be attached. Any other value, such as the 0 from
	     * onResult, hides the overlay.
	     */
	    final void showProgress(int show) {

	        if (show == 1) {
	            progressLayout.setVisibility(View.VISIBLE);
	            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.wait_animation);
	            waitImage.startAnimation(animation);
	        } else {
	            progressLayout.setVisibility(View.GONE);
	        }

	    }

	    // 发送管理操作请求，结果在onResult中处理（请求码200）
	    static void sendManageRequest(LiveManagerChooseFragment fragment, String content, int time) {
	        // Parameters go in a fixed order: room id, content, time, choose type. For example,
	        // time 0 with chooseType 6 gives [roomId, content, "", ""], while time 30 with
	        // chooseType 2 gives [roomId, content, "30", "2"].
	        fragment.showProgress(1);
	        CodedFourStringIntRequestTask task = new CodedFourStringIntRequestTask(fragment, 200);
	        String[] params = new String[4];
	        params[0] = fragment.liveRoomId;
	        params[1] = content;
	        params[2] = time == 0 ? "" : String.valueOf(time);
	        int chooseType = fragment.chooseType;
	        params[3] = chooseType != 6 ? String.valueOf(chooseType) : "";
	        task.execute(params);
	    }

	    @Override
	    public void onResult(int resultCode, Map<String, Object> result) {

			if(resultCode == 200) {
				String resultStr = (String) result.get("resultStr");

				// Hidden before any parsing, so the spinner goes away even when the reply is empty
				// or not valid JSON.
				showProgress(0);
				if(TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
					JSONObject data = AppUtils.parseJsonObject(resultStr,false);
					if(data != null) {
						String errno = data.optString("errno");
						// optString yields an empty string for a missing key, so a failed reply
						// without content shows no toast.
						String errinfo = data.optString("content");
						// errno is compared as text, so both a JSON number 0 and a string "0"
						// count as success.
						if("0".equals(errno)) {
							errinfo = "操作成功";

							Intent noticeIntent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
							// Index 14 travels with the close-notice broadcast to the receivers of
							// that action.
							noticeIntent.putExtra("index", 14);
							ApplicationBase.appContext.sendBroadcast(noticeIntent);
						}
						if(TextParseUtil.isNotNullOrLiteralNull(errinfo)) {
							SingleToast.showToast(errinfo);
						}
					}
				}
			}
	    }
}
