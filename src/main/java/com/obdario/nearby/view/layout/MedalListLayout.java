package com.obdario.nearby.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.more.entity.MedalEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 个人资料页与家族页的勋章条：一行勋章图标，点击打开勋章列表（MedalClickListener）。
 * position 为 1 时是家族勋章，label 是家族 id。
 */
public class MedalListLayout {
    final Context context;
    String title;
    ArrayList<MedalEntity> medals = new ArrayList<MedalEntity>();
    int position;
    String label;
    private LinearLayout view;

    public MedalListLayout(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMedalInfo(int position, String label) {
        this.position = position;
        this.label = label;
    }

    public void bindMedals(ArrayList<MedalEntity> medals) {
        this.medals = medals != null ? medals : new ArrayList<MedalEntity>();
    }

    /**
     * 按当前的勋章重建图标并返回这一行
     */
    public View createView() {
        if (view == null) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setOnClickListener(new MedalClickListener(this));
        }
        view.removeAllViews();
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (MedalEntity medal : medals) {
            ImageView icon = new ImageView(context);
            view.addView(icon, new LinearLayout.LayoutParams(size, size));
            ImageLoader.getInstance().displayImage("1".equals(medal.getIs_own()) ? medal.getImage_lighten() : medal.getImage(), icon);
        }
        return view;
    }
}
