/*
 * Lets the keyboard action submit the password change by clicking the commit button, but only when
 * it is enabled. Returning false leaves the default handling of the action in place.
 */
package com.obdario.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SetChangePwdEditorActionListener implements TextView.OnEditorActionListener {
   final SetChangePWDActivity activity;

   SetChangePwdEditorActionListener(SetChangePWDActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if (this.activity.commitButton.isEnabled()) {
         this.activity.commitButton.performClick();
      }

      return false;
   }
}
