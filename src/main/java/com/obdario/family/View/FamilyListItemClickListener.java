/*
 * Opens UserInfoDetailActivity for the member the user tapped in the head view's member list and
 * passes that member's id as the "userid" extra. The activity is started from the head view's
 * context.
 */
package com.obdario.family.View;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;

class FamilyListItemClickListener implements AdapterView.OnItemClickListener {
    final FamilyListHeadView headView;

    FamilyListItemClickListener(FamilyListHeadView familyListHeadView) {
        this.headView = familyListHeadView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FamilyMember member = this.headView.memberAdapter.getItem(position);
        // If the adapter has no member at that position, the tap does nothing.
        if (member != null) {
            Intent intent = new Intent(this.headView.context, UserInfoDetailActivity.class);
            intent.putExtra("userid", member.getUserid());
            this.headView.context.startActivity(intent);
        }
    }
}
