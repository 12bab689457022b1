/*
 * Builds the registration step that asks for a display name and a sex, keeping the chosen sex as
 * "-1", "0" or "1" in my_userSexStr. onCreateView looks up the views and then binds listeners,
 * passing this view into each helper class so they can read the fields. setSexButtonState redraws
 * the two options from that value, and myHandler is available to those helpers for posting
 * updates.
 */
package com.jalreren.views.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

public class View_Reg_Name extends BaseView {
   private LinearLayout contentLayout = null;
   private Button nextButton;
   EditText nameEdit;
   ImageButton clearButton;
   public RelativeLayout m_rl_userFeMaleLayout;
   public RelativeLayout m_rl_userMaleLayout;
   public TextView m_tv_userFeMaleText;
   public TextView m_tv_userMaleText;
   public String my_userSexStr = "-1";
   public Handler myHandler = new RegNameHandler(this);
   View.OnClickListener sexClickListener = new RegNameSexClickListener(this);

   /**
    * Unlike the two-argument constructor, this one sets no layout.
    */
   public View_Reg_Name(Context context) {
      super(context);
   }

   public View_Reg_Name(Context context, Container_Activity containerActivity) {
      super(context, containerActivity);
      this.setViewLayout(R.layout.view_reg_name);
   }

   @Override
   public void onCreateView(Object viewParams) {
      this.initViews();
      this.bindListeners();
   }

   private void initViews() {
      // The content layout is made visible explicitly here, whatever its state in the layout file.
      this.contentLayout = (LinearLayout)this.findViewById_EX(R.id.step3_layout);
      this.contentLayout.setVisibility(View.VISIBLE);
      this.nameEdit = (EditText)this.findViewById_EX(R.id.alias_edit);
      this.clearButton = (ImageButton)this.findViewById_EX(R.id.clear_name_button);
      // The clear button starts hidden until the text and focus listeners change it.
      this.clearButton.setVisibility(View.GONE);
      this.m_tv_userMaleText = (TextView)this.findViewById_EX(R.id.conn_number_text);
      this.m_tv_userFeMaleText = (TextView)this.findViewById_EX(R.id.conn_name_text);
      this.m_rl_userMaleLayout = (RelativeLayout)this.findViewById_EX(R.id.conn_phone_layout);
      this.m_rl_userFeMaleLayout = (RelativeLayout)this.findViewById_EX(R.id.conn_name_layout);
      this.nextButton = (Button)this.findViewById_EX(R.id.reg_next_button);
   }

   public void setSexButtonState() {
      // Both options are reset to the normal look first, so at most one is highlighted; with "-1"
      // both stay normal.
      this.m_rl_userFeMaleLayout.setBackgroundResource(R.drawable.reg_sex_option_normal_bg);
      this.m_rl_userMaleLayout.setBackgroundResource(R.drawable.reg_sex_option_normal_bg);
      this.m_tv_userFeMaleText.setTextColor(this.getResources().getColor(R.color.sex_option_unselected_text));
      this.m_tv_userMaleText.setTextColor(this.getResources().getColor(R.color.sex_option_unselected_text));
      // "0" highlights the conn_name option and "1" highlights the conn_phone option, matching the
      // female and male text fields.
      if("0".equals(this.my_userSexStr)) {
         this.m_rl_userFeMaleLayout.setBackgroundResource(R.drawable.reg_sex_option_selected_bg);
         this.m_tv_userFeMaleText.setTextColor(Color.WHITE);
      } else if("1".equals(this.my_userSexStr)) {
         this.m_rl_userMaleLayout.setBackgroundResource(R.drawable.reg_sex_option_selected_bg);
         this.m_tv_userMaleText.setTextColor(Color.WHITE);
      }

   }

   /**
    * Both sex options share one click listener, which has to tell them apart by the view it is
    * given.
    */
   private void bindListeners() {
      this.m_rl_userMaleLayout.setOnClickListener(this.sexClickListener);
      this.m_rl_userFeMaleLayout.setOnClickListener(this.sexClickListener);
      this.nextButton.setOnClickListener(new RegNameNextClickListener(this));
      this.clearButton.setOnClickListener(new RegNameClearListener(this));
      this.nameEdit.addTextChangedListener(new RegNameTextWatcher(this));
      this.nameEdit.setOnFocusChangeListener(new RegNameFocusListener(this));
   }

   @Override
   public void onDestroyView(Object viewParams) {
   }
}
