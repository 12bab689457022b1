/*
 * Handles taps on a nearby-user row's iv_accost view. It plays the list_accosted animation once as
 * that view's background. It then passes the UserBaseInfo stored in the view's tag to the owning
 * NearbyUserAdapter's listener as event 1.
 */
package com.obdario.nearby.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;

class AccostClickListener implements View.OnClickListener{
    final NearbyUserAdapter adapter;

    AccostClickListener(NearbyUserAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_accost)
        {
        	AnimationDrawable anim =  (AnimationDrawable)ApplicationBase.instance.getResources().getDrawable(R.drawable.list_accosted);
            anim.setOneShot(true);
            view.setBackgroundDrawable(anim);
            anim.start();
            UserBaseInfo user = (UserBaseInfo)view.getTag();
            // The listener is optional: with none set, the animation still plays but no event is
            // sent.
            if(adapter.listener!=null) {
                adapter.listener.onEvent(1, user);
            }
        }
    }
}
