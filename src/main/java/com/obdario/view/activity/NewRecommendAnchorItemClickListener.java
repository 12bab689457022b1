/*
 * Toggles a recommended anchor's selected flag on tap, then enables the send-contact layout only
 * while at least one entry in the shared RecommendList is selected, and refreshes the adapter.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;

class NewRecommendAnchorItemClickListener implements AdapterView.OnItemClickListener {
   final NewRecommendAnchorActivity activity;
   final RecommendList list;

   NewRecommendAnchorItemClickListener(NewRecommendAnchorActivity activity, RecommendList list) {
      this.activity = activity;
      this.list = list;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Taps that arrive before the adapter exists are ignored.
      if (this.activity.adapter == null) {
         return;
      }
      // The toggled entity comes from the adapter's list, while the scan below reads the
      // RecommendList, so the toggle counts there only when both lists hold the same objects.
      RecommendEntity entity = this.activity.adapter.entities.get(position);
      boolean selected = entity.isSelected();
      boolean anySelected = true;
      if (selected) {
         entity.setSelected(false);
      } else {
         entity.setSelected(true);
      }

      if (this.list.getRecommendEntities() != null && this.list.getRecommendEntities().size() > 0) {
         this.activity.sendContactLayout.setEnabled(false);
         // position is reused as the scan index. With entries [false, true] the loop breaks at
         // index 1 and anySelected stays true, so the layout is re-enabled; with all entries false
         // it reaches size and sets anySelected to false.
         position = 0;

         while(true) {
            if (position >= this.list.getRecommendEntities().size()) {
               anySelected = false;
               break;
            }

            if (this.list.getRecommendEntities().get(position).isSelected()) {
               break;
            }

            ++position;
         }

         if (anySelected) {
            this.activity.sendContactLayout.setEnabled(true);
         }
      } else {
         // A null or empty list leaves the layout disabled.
         this.activity.sendContactLayout.setEnabled(false);
      }

      this.activity.adapter.notifyDataSetChanged();
   }
}
