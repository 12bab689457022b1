/*
 * Opens the family detail screen for a tapped row of the family list, passing the family's id as
 * the "familyId" extra.
 */
package com.obdario.chatroom.topmsg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;

class FamilyInfoClickListener implements AdapterView.OnItemClickListener {
    final FamilyListFragment fragment;

    FamilyInfoClickListener(FamilyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts two rows before the first family, so position 2 maps to index
        // 0. Taps on those rows, or past the end of the data, give an out-of-range index and are
        // ignored.
        int realPosition = position - 2;
        if (fragment.adapter != null && realPosition >= 0 && realPosition < fragment.adapter.getFamilies().size()) {
            FamilyInfo info = fragment.adapter.getFamilies().get((realPosition));
            if (info != null) {
                Intent intent = new Intent(fragment.getActivity(), FamilyInfoDetailActivity.class);
                intent.putExtra("familyId", info.getId());
                fragment.getActivity().startActivity(intent);
            }
        }
    }
}
