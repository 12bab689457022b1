/*
 * Shows a swipeable set of images loaded from URLs. The caller sets the URL list and the starting
 * index through the setters before the view is created. onCreateView builds a ViewPager whose
 * adapter inflates one page per URL and loads its image with the shared ImageLoader.
 * PageImageLoadingListener drives each page's spinner, and a single tap on an image finishes the
 * host activity through ImageTapListener.
 */
package com.obdario.chat.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalreren.R;
import com.obdario.common.view.ScaleImageView;
import com.obdario.view.SpeakerFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImagePagerFragment extends SpeakerFragment {

	private ArrayList<String> imageUrls = new ArrayList<String>();
	private int currentIndex = 0;
	private DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Images are cached in memory and on disk and rotated by their EXIF data. They are decoded
		// as RGB_565, which uses two bytes per pixel instead of the four used by ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.chat_fragment_image_pager, container, false);
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		// currentIndex is read only here, so calling setCurrentIndex after the view exists does
		// not move the pager.
		pager.setCurrentItem(currentIndex);
		return rootView;
	}

	class ImagePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		ImagePagerAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The page count follows the current list; with no URLs set the list is empty and the
			// pager shows no pages.
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.chat_item_pager_image, view, false);
			ScaleImageView imageView = (ScaleImageView) imageLayout.findViewById(R.id.siv_image);
			imageView.setMyOnEventListener(new ImageTapListener(ImagePagerFragment.this));
			ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, displayOptions,
					new PageImageLoadingListener(ImagePagerFragment.this, spinner));

			// The page's root view is returned as the page's key object. That is why
			// isViewFromObject compares the view with the object and destroyItem removes the
			// object directly.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		// A null argument is ignored and the previous list is kept. A non-null list is stored by
		// reference, not copied.
		if (imageUrls != null) {
			this.imageUrls = imageUrls;
		}
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
}
