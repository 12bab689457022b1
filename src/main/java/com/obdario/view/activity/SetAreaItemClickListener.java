/*
 * Click handler for one row of a drill-down area picker in SetAreaActivity. At level 0 it picks a
 * country and opens level 1. At level 1 it picks a province and either opens level 2 or returns a
 * result. At level 2 it returns the chosen city. Results go back with result code 2 in an intent
 * carrying province and city extras.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.model.entity.Country;
import com.obdario.model.entity.Province;

import java.io.Serializable;

class SetAreaItemClickListener implements View.OnClickListener {
   final SetAreaActivity activity;
   final int position;
   final Province province;
   final String city;

   SetAreaItemClickListener(SetAreaActivity activity, int position, Province province, String city) {
      this.activity = activity;
      this.position = position;
      this.province = province;
      this.city = city;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, SetAreaActivity.class);
      int level = this.activity.level;
      if (level != 0) {
         // Levels other than 0, 1 and 2 do nothing.
         if (level != 1) {
            if (level == 2) {
               intent = new Intent(this.activity, UserBaseInfoActivity.class);
               // At level 2 the province extra is the activity's current province and the city
               // extra is this row's city.
               intent.putExtra("province", this.activity.province.getProvince());
               intent.putExtra("city", this.city);
               this.activity.setResult(2, intent);
               this.activity.finish();
            }
         } else if (this.province != null) {
            // For a province without a third level the picker stops here: the country is returned
            // as the province extra and the province as the city extra.
            if (this.province.isThreeLevelEnable()) {
               intent.putExtra("level", 2);
               intent.putExtra("region", this.activity.country);
               // Level 2 gets the province taken from the country's array at this row's position
               // and is opened for a result with request code 2.
               intent.putExtra("province", (Serializable)this.activity.country.getProvinceArray().get(this.position));
               this.activity.startActivitySlideForResult(intent, 2);
            } else {
               intent = new Intent(this.activity, UserBaseInfoActivity.class);
               intent.putExtra("province", this.activity.country.getCountry());
               intent.putExtra("city", this.province.getProvince());
               this.activity.setResult(2, intent);
               this.activity.finish();
            }
         }
      } else {
         intent.putExtra("level", 1);
         // The chosen country is stored on the activity before level 1 is opened, and that level
         // is started without expecting a result.
         this.activity.country = this.activity.countries.get(this.position);
         intent.putExtra("region", this.activity.country);
         this.activity.startActivitySlide(intent);
      }

   }
}
