/*
 * Click handler that closes the NewRecommendations screen by finishing it and does nothing else.
 */
package com.obdario.view.activity;

import android.view.View;

class NewRecommendationsCloseListener implements View.OnClickListener {
   final NewRecommendations recommendations;

   NewRecommendationsCloseListener(NewRecommendations recommendations) {
      this.recommendations = recommendations;
   }

   @Override
   public void onClick(View view) {
      this.recommendations.finish();
   }
}
