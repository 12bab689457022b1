/*
 * Updates the badge at the right end of GiftNumDialog's quantity field as the text changes. It
 * parses the whole text as an int and chooses one of four effect drawables by range. Only
 * onTextChanged does work.
 */
package com.obdario.live.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;

class GiftNumTextWatcher implements TextWatcher {
    final GiftNumDialog owner;

    GiftNumTextWatcher(GiftNumDialog giftNumDialog) {
        this.owner = giftNumDialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            Drawable lightMedal = null;
            if (!TextParseUtil.isNullOrLiteralNull(s.toString())) {
                // Text that is not a plain integer, such as "-", throws NumberFormatException,
                // which is caught below, so the previous badge stays.
                int sCount = Integer.parseInt(s.toString());
                // Pick the effect badge shown next to the input for the entered quantity range
                if (sCount >= 10 && sCount <= 519) {
                    lightMedal = this.owner.getResources().getDrawable(R.drawable.live_special_effects_1);
                } else if (sCount >= 520 && sCount <= 1313) {
                    lightMedal = this.owner.getResources().getDrawable(R.drawable.live_special_effects_2);
                } else if (sCount >= 1314 && sCount <= 3343) {
                    lightMedal = this.owner.getResources().getDrawable(R.drawable.live_special_effects_3);
                } else if (sCount >= 3344) {
                    lightMedal = this.owner.getResources().getDrawable(R.drawable.live_special_effects_4);
                }
                if (lightMedal != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, which start
                    // empty, so without this the badge would not show.
                    lightMedal.setBounds(0, 0, lightMedal.getMinimumWidth(), lightMedal.getMinimumHeight());
                }
                this.owner.numEdit.setCompoundDrawables(null, null, lightMedal, null);
            } else {
                // Reached when isNullOrLiteralNull returns true; all four compound drawables are
                // cleared.
                this.owner.numEdit.setCompoundDrawables(null, null, null, null);
            }
        } catch (NumberFormatException e) {
        } catch (Resources.NotFoundException e2) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
