/*
 * Empty subclass of the support-library Fragment that adds no state or behaviour.
 */
package com.obdario.live.room;

import android.support.v4.app.Fragment;

public class LiveBaseFragment extends Fragment {
}
