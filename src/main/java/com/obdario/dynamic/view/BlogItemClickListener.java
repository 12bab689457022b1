/*
 * Opens Dynamic_Details_Activity for a tapped list row, passing the row's blog as the entity
 * extra.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.dynamic.entity.BlogCommonEntity;
import com.obdario.dynamic.entity.BlogEntity;

class BlogItemClickListener implements AdapterView.OnItemClickListener {
    final MyBlogActivity activity;

    BlogItemClickListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BlogCommonEntity blog = (BlogEntity) adapterView.getItemAtPosition(position);
        if (blog != null) {
            // Rows whose upload state is not 0 do not open, the same rule BlogEventListener
            // applies for events 99 and 103. The list item must be a BlogEntity or the cast
            // throws.
            if (blog.getIsUploadSuccess() == 0) {
                Intent detailIntent = new Intent(this.activity, Dynamic_Details_Activity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailIntent.putExtra("entity", blog);
                this.activity.startActivity(detailIntent);
            }
        }
    }
}
