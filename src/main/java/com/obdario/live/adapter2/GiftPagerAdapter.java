/*
 * Pages a list of gift groups, with one GiftGridFragment for each inner list. Each page's fragment
 * gets its group, the indexFrom value and its own page position as arguments. The LiveGiftFragment
 * is attached to it as the gift listener. A null group list gives zero pages.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.Gift;
import com.obdario.live.Fragment.GiftGridFragment;
import com.obdario.live.Fragment.LiveGiftFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<List<Gift>> groups = new ArrayList();
    private int indexFrom;
    private LiveGiftFragment listener;

    public GiftPagerAdapter(LiveGiftFragment listener, Context context, int indexFrom, FragmentManager fm, List<List<Gift>> gifts) {
        super(fm);
        this.groups = gifts;
        this.context = context;
        this.indexFrom = indexFrom;
        this.listener = listener;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        List<List<Gift>> list = this.groups;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.support.v4.app.FragmentStatePagerAdapter
    public GiftGridFragment getItem(int position) {
        Bundle args = new Bundle();
        // The inner list is cast to Serializable, so the caller's group lists must be serializable
        // (ArrayList is); otherwise the cast throws ClassCastException.
        args.putSerializable("itemGift", (Serializable) this.groups.get(position));
        args.putInt("indexfrom", this.indexFrom);
        args.putInt("pagerSelected", position);
        GiftGridFragment fragment = (GiftGridFragment) Fragment.instantiate(this.context, GiftGridFragment.class.getName(), args);
        // The listener is set on the fragment instance after instantiation, because it is not part
        // of the argument Bundle.
        fragment.setGiftListener(this.listener);
        return fragment;
    }

    // POSITION_NONE: pages are rebuilt whenever the data set changes.
    @Override // android.support.v4.view.PagerAdapter
    public int getItemPosition(Object object) {
        return -2;
    }
}
