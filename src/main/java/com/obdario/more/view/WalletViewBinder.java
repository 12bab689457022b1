/*
 * Custom binding for wallet rows: shows or hides the badge image and sets the title from a string
 * resource id; other views fall back to SimpleAdapter's default binding.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalreren.R;

class WalletViewBinder implements SimpleAdapter.ViewBinder {
    WalletViewBinder(MyWalletActivity myWalletActivity) {
    }

    public boolean setViewValue(View view, Object obj, String str) {
        int id = view.getId();
        // The value for newImageView must be a Boolean and the one for titleTextView an Integer
        // resource id; returning false hands the view back to SimpleAdapter.
        if (id == R.id.newImageView) {
            // INVISIBLE keeps the badge's layout space.
            view.setVisibility(!((Boolean) obj).booleanValue() ? View.INVISIBLE : View.VISIBLE);
            return true;
        } else if (id != R.id.titleTextView) {
            return false;
        } else {
            ((TextView) view).setText(((Integer) obj).intValue());
            return true;
        }
    }
}
