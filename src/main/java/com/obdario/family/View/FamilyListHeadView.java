/*
 * Header for a family list screen. It shows either the user's own family card (level badge,
 * avatar, name, prestige, underlined patriarch, introduction, a horizontal member strip and the
 * member count) or a no-family panel with a create button. Above these sits a row of ranking tabs
 * built from server titles. bindData chooses the panel, fills it, and builds the tabs only once.
 * The create button shows a loading dialog and runs a NoArgTask. onResult for request 100 closes
 * the dialog and opens either FamilyCreateActivity or an alert with the server's message. Tapping
 * the family card opens FamilyInfoDetailActivity with the family id.
 */
package com.obdario.family.View;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.family.adapter.FamilyMemberAdapter2;
import com.obdario.net.task.NoArgTask;
import com.obdario.family.activity.FamilyCreateActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.live.view.HorizontalListView;
import com.obdario.net.callback.ResultCallback;
import com.obdario.ranking.entity.RankingListType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyListHeadView extends FrameLayout implements View.OnClickListener, ResultCallback {

    Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions levelIconOptions = null;

    private ImageView avatarView;
    private ImageView levelIconView;
    private TextView nameView;
    private TextView prestigeView;
    private TextView patriarchView;
    private TextView introduceView;
    private HorizontalListView memberListView;
    FamilyMemberAdapter2 memberAdapter;
    private TextView countView;
    private LinearLayout familyInfoLayout;
    private LinearLayout noFamilyLayout;
    private Button createButton;
    private RelativeLayout myFamilyLayout;
    private LoadingDialog mProgressDialog;
    private RadioGroup rankingGroup;
    /**
     * Set only after every ranking tab has been built, so bindData adds the tabs at most once.
     */
    private boolean titlesInitialised;
    /**
     * A single list owned by this view. The member adapter is built over it once, and later binds
     * clear and refill it before calling notifyDataSetChanged.
     */
    List memberList = new ArrayList();
    /**
     * Maps each generated tab id back to its RadioButton. Each button's tag holds its
     * RankingListType.
     */
    HashMap<Integer, RadioButton> tabButtons = new HashMap<Integer, RadioButton>();
    private FamilyInfoMembers familyData;
    ActionCallback callback;

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public FamilyListHeadView(Context context) {
        this(context, null);
    }

    public FamilyListHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Two image option sets are used. The avatar gets 10dp rounded corners with the default header
     * drawable. The level icon is loaded without a rounded displayer. Both use RGB_565 bitmaps and
     * exact scaling.
     */
    public FamilyListHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.avatarOptions = AppHelper.applyDisplayer(
                new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 10)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.levelIconOptions = AppHelper.applyBitmapConfig(
                new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

        View headView = inflater.inflate(R.layout.layout_family_create_header, null);
        addView(headView);
        avatarView = (ImageView) headView.findViewById(R.id.iv_family_avatar);
        levelIconView = (ImageView) headView.findViewById(R.id.iv_level_icon);
        nameView = (TextView) headView.findViewById(R.id.tv_family_name);
        prestigeView = (TextView) headView.findViewById(R.id.tv_prestige_value);
        patriarchView = (TextView) headView.findViewById(R.id.tv_patriarch);
        // setFlags replaces all of the text paint's flags with the underline flag, rather than
        // adding it to the existing ones.
        patriarchView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        introduceView = (TextView) headView.findViewById(R.id.tv_family_introduce);
        memberListView = (HorizontalListView) headView.findViewById(R.id.hlv_head);
        countView = (TextView) headView.findViewById(R.id.tv_family_count);
        familyInfoLayout = (LinearLayout) headView.findViewById(R.id.ll_family_info);//家族Table
        noFamilyLayout = (LinearLayout) headView.findViewById(R.id.ll_no_family);//无家族
        createButton = (Button) headView.findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
        myFamilyLayout = (RelativeLayout) headView.findViewById(R.id.rel_my_family);//我的家族
        myFamilyLayout.setOnClickListener(this);
        rankingGroup = (RadioGroup) headView.findViewById(R.id.ll_ranking);//头顶的排行榜RadioGroup
        // The ranking row stays hidden until bindData receives at least one title.
        rankingGroup.setVisibility(GONE);
        memberListView.setOnItemClickListener(new FamilyListItemClickListener(this));
        rankingGroup.setOnCheckedChangeListener(new FamilyListRankingClickListener(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create: {
                // Any dialog still showing is closed first, so only one loading dialog is ever
                // referenced.
                dismissDialog();
                mProgressDialog = new LoadingDialog(context);
                // The dialog can be cancelled, but that does not stop the task. onResult will
                // still open the next screen when the reply arrives.
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(true);
                mProgressDialog.setCompactLayout();// 简洁的布局方式
                mProgressDialog.showWithAnimation();
                new NoArgTask(this).executeTask(new String[0]);
            }
            break;
            case R.id.rel_my_family: {
                // Taps are ignored until bindData has supplied data that includes the user's
                // family.
                if (familyData != null) {
                    if (familyData.getMyfamily() != null) {
                        Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", familyData.getMyfamily().getId());
                        context.startActivity(intent);
                    }
                }
            }
            break;
        }
    }

    /**
     * Null data leaves the whole header unchanged. The no-family panel is shown when the family is
     * null or when the member list is null or empty, even if a family object exists.
     */
    public void bindData(FamilyInfoMembers data) {
        try {
            this.familyData = data;
            if (this.familyData != null) {
                if (this.familyData.getMyfamily() == null || this.familyData.getMember_list() == null || this.familyData.getMember_list().size() == 0) {
                    familyInfoLayout.setVisibility(View.GONE);
                    noFamilyLayout.setVisibility(View.VISIBLE);
                } else {
                    familyInfoLayout.setVisibility(View.VISIBLE);
                    noFamilyLayout.setVisibility(View.GONE);
                    if (this.familyData.getMyfamily() != null) {
                        FamilyInfo family = this.familyData.getMyfamily();
                        if (!TextParseUtil.isNullOrLiteralNull(family.getLevel_icon())) {
                            ImageLoader.getInstance().displayImage(family.getLevel_icon(), levelIconView, levelIconOptions);
                            levelIconView.setVisibility(View.VISIBLE);
                        } else {
                            levelIconView.setVisibility(View.GONE);
                        }
                        // A logo that fails the TextParseUtil check is replaced with an empty
                        // string before being passed to the image loader.
                        ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(family.getLogo()) ? "" : family.getLogo(), avatarView, avatarOptions);
                        // Because of string concatenation, a null field appears as the text "null"
                        // rather than crashing.
                        introduceView.setText("" + family.getIntroduce());
                        nameView.setText("" + family.getName());
                        patriarchView.setText("" + family.getPatriarch_nickname());
                        prestigeView.setText("" + family.getPrestige());
                        // The member count appears in parentheses, for example 8 members shows as
                        // (8).
                        countView.setText("(" + family.getMember_num() + ")");
                    }

                    if (this.familyData.getMember_list() != null && this.familyData.getMember_list().size() > 0) {
                        if (this.familyData.getMember_list() != null) {
                            memberList.clear();
                            memberList.addAll(this.familyData.getMember_list());
                        }
                        // The adapter is created on the first bind only. Later binds reuse it,
                        // because memberList was already refilled in place.
                        if (memberAdapter == null) {
                            memberAdapter = new FamilyMemberAdapter2(context, memberList, 0);
                            memberListView.setAdapter(memberAdapter);
                        } else {
                            memberAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Building the tabs clears any earlier tabs and the id map first. A null title
                // entry returns from bindData before titlesInitialised is set, so the next bind
                // rebuilds all the tabs from scratch.
                if (!titlesInitialised && this.familyData.getTitle() != null && this.familyData.getTitle().size() > 0) {
                    rankingGroup.setVisibility(VISIBLE);
                    rankingGroup.removeAllViews();
                    tabButtons.clear();
                    for (int i = 0; i < this.familyData.getTitle().size(); i++) {
                        RankingListType rankingListType = this.familyData.getTitle().get(i);
                        if (rankingListType == null) {
                            return;
                        }
                        //可选中Tab
                        RadioButton tab = new RadioButton(context);
                        tab.setTag(rankingListType);
                        if (i == 0) {
                            // Only the first tab starts checked.
                            tab.setChecked(true);
                        }
                        // The id is assigned before the tab is added, so RadioGroup can report the
                        // tab by id and tabButtons can map that id back to it.
                        int tabId = DeviceUtils.nextSequence();
                        tab.setId(tabId);
                        // A width of zero with weight 1 gives every tab an equal share of the row.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        tab.setLayoutParams(params);
                        tab.setButtonDrawable(android.R.color.transparent);//隐藏RadioButton自带的点
                        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tab.setGravity(Gravity.CENTER);
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        // A missing resource here throws Resources.NotFoundException. bindData
                        // catches it silently, and the rest of the tab setup is abandoned.
                        tab.setTextColor(getResources().getColorStateList(R.color.selector_family_ranking_text));
                        tab.setBackgroundResource(R.drawable.selector_ranking_list_type_text_bg);
                        tab.setText(rankingListType.getTitle());

                        rankingGroup.addView(tab);
                        tabButtons.put(tabId, tab);
                    }
                    titlesInitialised = true;
                }
            }
        } catch (Resources.NotFoundException e) {
        }

    }

    /**
     * Both dismisses the dialog and drops the reference only if the dialog is showing. A dialog
     * that is not showing stays referenced until it is replaced.
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onResult(int mRequestId, Map<String, Object> resultMap) {
        // The dialog is closed for every request id before the id is checked.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (100 == mRequestId) {
            String resultStr = (String) resultMap.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // A reply without errno does nothing. Errno 0 opens the create screen, and any
                    // other value shows an alert with the server's content. If the content key is
                    // missing, getString throws, and the swallowed JSONException means no alert
                    // appears.
                    if (jsonObject.has("errno")) {
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {
                            //可以创建家族
                            Intent intent = new Intent(context, FamilyCreateActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AlertDialogActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("content", jsonObject.getString("content"));
                            intent.putExtra("ok_text", "");
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

    }
}
