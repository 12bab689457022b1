/*
 * Opens Dynamic_Details_Activity for a tapped feed row, passing the BlogEntity, its list position
 * and the activity's sortType.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.entity.BlogCommonEntity;
import com.obdario.dynamic.entity.BlogEntity;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicActivity activity;

    DynamicItemClickListener(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        BlogCommonEntity blogCommonEntity = (BlogEntity) adapterView.getItemAtPosition(i);
        // A null row or one whose isUploadSuccess is not 0 only gets a bottom toast; status 0 is
        // the only value that opens the details screen.
        if (blogCommonEntity == null || blogCommonEntity.isUploadSuccess != 0) {
            ToastUtil.getInstance().showBottomToast(this.activity, "动态暂未发布成功");
            return;
        }
        Intent intent = new Intent(this.activity, Dynamic_Details_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entity", blogCommonEntity);
        // The position is the AdapterView position i that was used to fetch the row.
        intent.putExtra("position", i);
        intent.putExtra("type", this.activity.sortType);
        this.activity.startActivity(intent);
    }
}
