/*
 * Returns the tapped country to the screen that opened the picker, passing its name and code back
 * as extras, and then closes the picker.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CounryPositionActivity activity;

    CountryItemClickListener(CounryPositionActivity counryPositionActivity) {
        activity = counryPositionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions are shifted down by one before the adapter lookup, so list row 1 reads adapter
        // item 0.
        CounryPositionActivity.CountryItem countryItem = activity.adapter.getItem(position - 1);
        if(countryItem != null) {
            Intent intent = new Intent();
            intent.putExtra("name", countryItem.name);
            intent.putExtra("num", countryItem.code);
            // Result code 10 carries the extras "name" and "num". LoginClickListener opens this
            // picker with startActivityForResult and request code 0.
            activity.setResult(10, intent);
            activity.finish();
        }
    }
}
