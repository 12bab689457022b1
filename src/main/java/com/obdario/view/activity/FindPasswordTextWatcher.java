/*
 * Shows the clear icon while the phone field has text, and rechecks the next button's enabled
 * state after every edit.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.SimpleTextWatcher;

class FindPasswordTextWatcher extends SimpleTextWatcher {
    final FindPasswodActivity activity;
    FindPasswordTextWatcher(FindPasswodActivity activity) {
         this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable editable) {
        int visibility;
        ImageView clearImage = activity.clearNumberImage;
        if (editable.length() > 0) {
            visibility = View.VISIBLE;
        } else {
            // INVISIBLE rather than GONE, so the icon keeps its layout space when hidden.
            visibility = View.INVISIBLE;
        }
          clearImage.setVisibility(visibility);
          FindPasswodActivity.updateNextButton(activity);
      }
  }
