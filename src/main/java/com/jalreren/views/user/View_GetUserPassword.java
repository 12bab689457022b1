/*
 * Builds the phone-entry form of the password-recovery screen and hands its behaviour to small
 * listener classes, each built with this view. The next, previous and clear buttons, plus the
 * focus and text listeners on the phone field, all go to those classes, and requestListener holds
 * the callback for the request. The static isValidePhoneNumber check works without a view.
 */
package com.jalreren.views.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cysabex.event.CallBackListener;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

public class View_GetUserPassword extends BaseView {
   EditText phoneEdit;
   ImageButton clearButton;
   CallBackListener requestListener = new GetPasswordCallback(this);

   public View_GetUserPassword(Context context, Container_Activity containerActivity) {
      super(context, containerActivity);
      this.setViewLayout(R.layout.view_get_user_password);
   }

   @Override
   public void onCreateView(Object viewParams) {
      this.initViews();
   }

   @Override
   public void onDestroyView(Object viewParams) {
   }

   // Accepts 11 digits starting with '1'
   public static boolean isValidePhoneNumber(String phone) {
      // A null value is rejected first, so the byte checks below never see one.
      if(phone == null) {
         return false;
      } else {
         int length = phone.length();
         // Byte 49 is the ASCII '1' and 48 to 57 is the ASCII digits, so "13800000000" passes,
         // while "23800000000" or a value with a letter fails.
         if(length == 11 && phone.getBytes()[0] == 49) {
            for(int i = 1; i < length; ++i) {
               if(phone.getBytes()[i] > 57 || phone.getBytes()[i] < 48) {
                  return false;
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }

   private void initViews() {
      this.phoneEdit = (EditText)this.findViewById_EX(R.id.get_password_phone_edit);
      Button nextButton = (Button)this.findViewById_EX(R.id.get_password_next_button);
      nextButton.setOnClickListener(new GetPasswordFirstButtonListener(this));
      Button prevButton = (Button)this.findViewById_EX(R.id.prev_button);
      prevButton.setOnClickListener(new GetPasswordSecondButtonListener(this));
      this.clearButton = (ImageButton)this.findViewById_EX(R.id.password_or_phone_clear_button);
      this.clearButton.setOnClickListener(new GetPasswordClearListener(this));
      // The clear button starts hidden; the focus and text listeners bound below decide when it
      // appears.
      this.clearButton.setVisibility(View.GONE);
      this.phoneEdit.setOnFocusChangeListener(new GetPasswordFocusListener(this));
      this.phoneEdit.addTextChangedListener(new GetPasswordTextWatcher(this));
   }
}
