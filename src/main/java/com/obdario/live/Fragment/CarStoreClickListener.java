/*
 * Click listener that opens the car store activity from the fragment's host activity.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.live.car.CarStoreActivity;

class CarStoreClickListener implements View.OnClickListener { final ApplyMicListFragment2 fragment;
    CarStoreClickListener(ApplyMicListFragment2 fragment) {
        this.fragment = fragment;
    }
    public void onClick(View view) {
        // getActivity returns null once the fragment is detached, so the click is then ignored
        // instead of building an Intent with a null context.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), CarStoreActivity.class);
            fragment.getActivity().startActivity(intent);
        }
    }
}
