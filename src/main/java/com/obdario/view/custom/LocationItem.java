/*
 * Inflates the location_item layout into this RelativeLayout when constructed and exposes its
 * jumper image and location text views as public fields, so callers fill them in directly without
 * further lookups.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;

public class LocationItem  extends RelativeLayout {
	public ImageView jumperImage;
	public TextView locationText;
	public LocationItem(Context context) {
		super(context);
		LayoutInflater cInflate = LayoutInflater.from(context);
		cInflate.inflate(R.layout.location_item, this);
		jumperImage =(ImageView)findViewById(R.id.jumper);
		locationText =(TextView)findViewById(R.id.location);
	}
}
