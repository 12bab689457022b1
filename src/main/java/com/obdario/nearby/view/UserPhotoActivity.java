/*
 * Shows a user's photos in a grid. onCreate reads the user id, sends one UserPhotosRequest and
 * sets up an adapter. onResult replaces the photo list with the reply and rebinds it to the grid.
 * The left title button closes the screen.
 */
package com.obdario.nearby.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.nearby.adapter.PhotoAdapter;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.UserPhotosRequest;
import com.obdario.nearby.entity.UserPhoto;
import com.obdario.view.BaseActivity;

import java.util.List;
import java.util.Map;

public class UserPhotoActivity extends BaseActivity implements ResultCallback, View.OnClickListener {

	private int userId;
	private List<UserPhoto> photos;
	private int pageIndex = 0;
	private int pageSize = 18;
	private PhotoAdapter photoAdapter;
	private GridView photoGridView;

	@Override
	public void onResult(int id, Map<String, Object> resultMap) {
		if (id == 1) {
			// Each reply under id 1 replaces the whole list. The adapter is given the new list,
			// reattached to the grid and told to refresh.
			photos = (List<UserPhoto>) resultMap.get("resultPhotos");
			int size = photos.size();

			photoAdapter.setPhotos(photos);
			photoGridView.setAdapter(photoAdapter);
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the left title button is handled here. Grid item taps go through
		// UserPhotoItemClickListener.
		if (v.getId()==R.id.leftButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);

		setContentView(R.layout.activity_user_photos);

		// An int extra is read, and 0 is used if "userid" is missing.
		userId = getIntent().getIntExtra("userid",0);
		UserPhotosRequest userPhotosRequest = new UserPhotosRequest(this);
		// The request is sent four strings in order: the user id, a literal 0, pageSize 18 and
		// pageIndex 0, so only the first page of up to 18 entries is asked for.
		userPhotosRequest.execute(new String[]{String.valueOf(userId), String.valueOf(0), String.valueOf(pageSize), String.valueOf(pageIndex)});

		Button leftButton = (Button) this.findViewById(R.id.leftButton);
		TextView titleView = (TextView) this.findViewById(R.id.titleTextView);
		leftButton.setOnClickListener(this);
		photoGridView = (GridView) this.findViewById(R.id.gridView);

		// photos is still null here, so the adapter starts without data until onResult supplies
		// the list.
		photoAdapter = new PhotoAdapter(this, photos);
		photoGridView.setAdapter(photoAdapter);

		photoGridView.setOnItemClickListener(new UserPhotoItemClickListener(this));

	}
}
