/*
 * Handles a tap on a medal cell. The cancel entry withdraws the current medal, a medal that is
 * already lit or owned only shows a toast, and any other medal is set. Setting and cancelling both
 * update the per-user flag, close the dialog and then start a MedalSetTask that reports back to
 * the dialog.
 */
package com.obdario.live.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obdario.common.util.AppUtils;
import com.obdario.more.entity.MedalEntity;
import com.obdario.net.request.MedalSetTask;
import app.helper.AppHelper;

final class MedalItemClickListener implements AdapterView.OnItemClickListener {
    final MedalSelectDialog dialog;

    MedalItemClickListener(MedalSelectDialog medalSelectDialog) {
        this.dialog = medalSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        MedalEntity me = (MedalEntity) this.dialog.adapter.getItem(index);
        // A null item does nothing.
        if (me != null) {
            // The cancel entry is the placeholder that refreshMedalList puts at index 0 when the
            // flag is on, so removing index 0 drops exactly that entry.
            if (me.getName().equals("取消勋章")) {
                AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("hasSetMedalToLive").append(this.dialog.userId).toString(),false);
                this.dialog.adapter.getMedals().remove(0);
                this.dialog.adapter.notifyDataSetChanged();
                this.dialog.dismiss();
                // The arguments are an action code, a medal id, the user id and the room id; code
                // 2 cancels and sends an empty id.
                new MedalSetTask(this.dialog).executeTask(new String[]{"2", "", this.dialog.userId, this.dialog.roomId});
            }else if (me.getChoose().equals("1") || me.getIs_own().equals("1")) {
                Toast.makeText(this.dialog.getActivity(), (CharSequence) "此勋章已点亮,换一个试试吧!", Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.saveBooleanPreference(AppHelper.newBuilderFrom("hasSetMedalToLive").append(this.dialog.userId).toString(), true);
                this.dialog.dismiss();
                new MedalSetTask(this.dialog).executeTask(new String[] { "1", me.getId(), this.dialog.userId, this.dialog.roomId });
            }
        }
    }
}
