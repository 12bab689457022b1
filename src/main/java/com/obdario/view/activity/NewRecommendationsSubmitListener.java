/*
 * Sends the current message text to each entity in the recommend list, with one
 * sendRecommendMessage call per user id, then finishes the screen.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.model.entity.RecommendEntity;

class NewRecommendationsSubmitListener implements View.OnClickListener {
   final NewRecommendations recommendations;

   NewRecommendationsSubmitListener(NewRecommendations recommendations) {
      this.recommendations = recommendations;
   }

   @Override
   public void onClick(View view) {
      // The button is disabled first so that a repeat click cannot send the whole batch again
      // before finish takes effect.
      this.recommendations.sendButton.setEnabled(false);

      for(int i = 0; i < this.recommendations.recommendList.getRecommendEntities().size(); ++i) {
         this.recommendations.sendRecommendMessage(this.recommendations.messageInput.getText().toString(), this.recommendations.recommendList.getRecommendEntities().get(i).getUserid());
      }

      this.recommendations.finish();
   }
}
