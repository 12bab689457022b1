package com.jalreren.views.friend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cysabex.control.viewpager.BasePage;
import com.jalreren.BaseActivity;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 广告条的一页: 显示广告图, 点击时在阅读页 (7) 打开广告地址. 页的序号即加入时适配器中的页数.
 */
class AdPageItem extends BasePage implements View.OnClickListener {
	final AdItem ad;

	AdPageItem(View_SnsScene_DakaList view, Context context, ImageView imageView) {
		super((BaseActivity) context);
		this.ad = view.adItems.get(view.pagerAdapter.getCount());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(this);
		setContentView(imageView);
	}

	@Override
	public void onClick(View v) {
		if (ad.url == null || ad.url.length() == 0) return;
		ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, getActivity(),
				ViewIntent.View_ReadView(7, ad.title, ad.url));
	}
}
