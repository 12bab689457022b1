/*
 * Family level-up notice: an overlay panel with a level icon, title, description, a close button
 * and a button that opens a link. setModel fills in the texts and icon and stores the link in the
 * button's tag. playShowAnimation only makes the panel visible. Either button hides the panel
 * again, and the link button then passes the stored link to UrlSchemeHandler.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.family.activity.FamilyUpEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/*
* 家族等级升级提示页
*/
public class FamilyUpGradeFrameLayout extends FrameLayout implements View.OnClickListener{

	private Context context;
	private LayoutInflater						inflater;
	private DisplayImageOptions                 imageOptions = null;
	private LinearLayout rootLayout;
	private ImageView gradeImage,closeButton;
	private TextView titleView,descView,knowButton;
	private FamilyUpEntity entity;
	public FamilyUpGradeFrameLayout(Context context) {
		this(context, null);
		this.context = context;
	}

	public FamilyUpGradeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.inflater = LayoutInflater.from(context);

		// Used only for the level icon in setModel; the default header image is shown while
		// loading, on failure and for an empty URL.
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ms_common_def_header2)
				.showImageOnLoading(R.drawable.ms_common_def_header2)
				.showImageOnFail(R.drawable.ms_common_def_header2)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		View view = inflater.inflate(R.layout.family_upgrade_animation, this, false);
		ImageView colourBar = (ImageView) view.findViewById(R.id.iv_family_colour_bar);
		gradeImage = (ImageView) view.findViewById(R.id.iv_family_grade);
		closeButton = (ImageView) view.findViewById(R.id.iv_family_close);
		closeButton.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.tv_upgrade);
		descView = (TextView) view.findViewById(R.id.tv_upgrade_desc);
		knowButton = (TextView) view.findViewById(R.id.tv_know_family);
		knowButton.setOnClickListener(this);
		rootLayout = (LinearLayout) view.findViewById(R.id.ll_family_upgrade_root);
		// The panel stays hidden until playShowAnimation.
		rootLayout.setVisibility(GONE);
		addView(view);
	}



	/**
	 *  显示升级提示，返回空的动画集
	 */
	public AnimatorSet playShowAnimation() {
		// The set has no child animations and is not started here.
		AnimatorSet isetP = new AnimatorSet();
		rootLayout.setVisibility(View.VISIBLE);
		return isetP;
	}

	@Override
	public void onClick(View v) {
		int i1 = v.getId();
		// Both buttons hide the panel; only the link button then follows the link in its tag,
		// which is null until setModel has run with an entity.
		if (i1 == R.id.iv_family_close) {
			rootLayout.setVisibility(GONE);
		} else if (i1 == R.id.tv_know_family) {
			rootLayout.setVisibility(GONE);
			UrlSchemeHandler.handleUrl((String) knowButton.getTag(), context);
		}
	}
	public void setModel(FamilyUpEntity entity){
		// A null entity is ignored, and the views keep their previous content.
		if (entity != null){
			this.entity = entity;
			// The "" + prefix turns a null title, text or icon URL into the string "null".
			titleView.setText("" + this.entity.getTitle());
			descView.setText("" + this.entity.getText());
			knowButton.setTag(this.entity.getLinkurl());

			ImageLoader.getInstance().displayImage(this.entity.getLevel_icon()+"", gradeImage, imageOptions);
		}
	}

}
