/*
 * Feeds a grid of function entries into an AdapterView, inflating one cell per entry and reusing
 * cells through a holder kept in the view tag. Each cell shows the entry's logo, its title and a
 * badge that follows its isNew flag. The second cell swaps its logo for a voice-change icon when
 * NewChatActivity.currentMsgId and the CHANGE_VOICE_TYPE preference are both set, so that shared
 * state must be in place before the grid redraws.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import java.util.List;

public class FunctionGridAdapter extends BaseAdapter {

    private Context context;
    private List<FunctionEntity> functions;

    public FunctionGridAdapter(Context context, List<FunctionEntity> functions) {

        this.context = context;
        this.functions = functions;
    }

    /**
     * Indexed by the integer parsed from CHANGE_VOICE_TYPE; with six entries only the values 0 to
     * 5 resolve to an icon.
     */
    private final int[] changeVoiceIcons = {R.drawable.change_original_icon, R.drawable.change_man_icon
            , R.drawable.change_woman_icon, R.drawable.change_child_icon, R.drawable.change_cat_icon, R.drawable.change_ktv_icon};

    @Override
    public int getCount() {
        return functions == null ? 0 : functions.size();
    }

    @Override
    public FunctionEntity getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only for a freshly inflated cell; a recycled cell already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.function_grid_item, null);
            holder = new ViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.logoImageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.newBadgeView = (ImageView) convertView.findViewById(R.id.newImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionEntity function = functions.get(position);
        // Applies only to position 1, and only while a message id and a stored voice type both
        // exist; e.g. a stored "2" shows changeVoiceIcons[2]. Any other position, or a missing
        // preference, falls back to the entry's own logo.
        if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId) && position == 1 && !TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference("CHANGE_VOICE_TYPE",""))) {
            int voiceType = Integer.parseInt(AppUtils.getStringPreference("CHANGE_VOICE_TYPE",""));
            holder.logoView.setImageResource(changeVoiceIcons[voiceType]);
        } else {
            holder.logoView.setImageResource(function.logoResId);
        }
        holder.titleView.setText(function.titleResId);
        // Both branches set visibility, so a recycled cell never keeps the badge state of the
        // entry it showed before.
        if (function.isNew) {
            holder.newBadgeView.setVisibility(View.VISIBLE);
        } else {
            holder.newBadgeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView logoView;
        TextView titleView;
        private ImageView newBadgeView;
    }
}
