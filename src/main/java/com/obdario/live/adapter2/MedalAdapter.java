/*
 * Grid adapter for medals. Each cell shows an image, a name and, for medals the user does not own,
 * a progress bar whose width scales with the medal's percentage. One fixed name marks a revoke
 * cell, which shows a local icon and no progress. The list is replaced through setMedals and read
 * on every bind, so it must not be null.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.entity.MedalEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.dimen.DensityUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MedalAdapter extends BaseAdapter {
    private Context context;
    List<MedalEntity> medals = new ArrayList();
    public DisplayImageOptions imageOptions = null;

    public MedalAdapter(Context _content) {
        this.context = _content;
        if (this.imageOptions == null) {
            this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0f))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        }
    }

    public List<MedalEntity> getMedals() {
        return this.medals;
    }

    public void setMedals(List<MedalEntity> medals) {
        this.medals = medals;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.medals.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.medals.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        MedalViewHolder medalViewHolder;
        View row = convertView;
        if (row == null) {
            medalViewHolder = new MedalViewHolder();
            row = LayoutInflater.from(this.context).inflate(R.layout.layout_live_medal_gridlist_item, parent, false);
            medalViewHolder.medalHead = (ImageView) row.findViewById(R.id.medal_head);
            medalViewHolder.medalName = (TextView) row.findViewById(R.id.medal_name);
            medalViewHolder.progressBox = (LinearLayout) row.findViewById(R.id.medal_progress_box);
            medalViewHolder.progressText = (TextView) row.findViewById(R.id.medal_progress);
            row.setTag(medalViewHolder);
        } else {
            medalViewHolder = (MedalViewHolder) row.getTag();
        }
        MedalEntity medal = (MedalEntity) getItem(position);
        // Logs the bound medal's toString at level 5 under the devuser tag on every bind.
        AppLogs.printLog(5, "devuser", medal.toString());
        medalViewHolder.medalName.setText(medal.getName());
        // getName must not return null here, because equals is called on it. The matching fixed
        // name selects the revoke icon and a muted color, and hides the progress box.
        if (medal.getName().equals("取消勋章")) {
            medalViewHolder.medalHead.setImageResource(R.drawable.live_medal_revoke_icon);
            medalViewHolder.medalName.setTextColor(Color.parseColor("#b2a89a"));
            medalViewHolder.progressBox.setVisibility(View.GONE);
        } else {
            // When is_own is "1", the lit image is used; otherwise the plain image is used.
            ImageLoader.getInstance().displayImage("1".equals(medal.getIs_own()) ? medal.getImage_lighten() : medal.getImage(), medalViewHolder.medalHead, this.imageOptions);
            if ("1".equals(medal.getIs_own())) {
                medalViewHolder.medalName.setTextColor(Color.parseColor("#cc8529"));
                medalViewHolder.progressBox.setVisibility(View.GONE);
            } else {
                medalViewHolder.medalName.setTextColor(Color.parseColor("#46474a"));
                medalViewHolder.progressBox.setVisibility(View.VISIBLE);
                // The percentage is parsed as an integer, divided by 100 and formatted to at most
                // two decimals, then applied to a 93dp track. For example, "45" gives 0.45; if
                // dpToPx returns 186, the bar is (int)(186 * 0.45) = 83 px.
                double d = TextParseUtil.parseIntQuiet(medal.getPercentage());
                Double.isNaN(d);
                // A fixed locale keeps the decimal point parseable by Double.parseDouble.
                String percentStr = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(d / 100.0d);
                double dpToPx = (double) DeviceUtils.dpToPx(this.context, 93.0f);
                double parseDouble = Double.parseDouble(percentStr);
                Double.isNaN(dpToPx);
                int currentLength = (int) (dpToPx * parseDouble);
                // A width of zero, from 0% or a very small percentage, is raised to 10 px so that
                // some bar stays visible.
                if (currentLength == 0) {
                    currentLength = 10;
                }
                // Changes the row's current layout params in place, so in a recycled cell it
                // replaces the previous medal's width.
                medalViewHolder.progressText.getLayoutParams().width = currentLength;
            }
        }
        return row;
    }

    public class MedalViewHolder {
        private ImageView medalHead;
        private TextView medalName;
        private LinearLayout progressBox;
        private TextView progressText;

        public MedalViewHolder() {
        }
    }
}
