/*
 * A vertical LinearLayout that lays out blog images. A single image is scaled to its picture size;
 * more images go into a grid of rows. screenWidth is static and shared by every instance; it is
 * learned from the first measure pass that has an exact positive width. Before then, setList adds
 * only an empty placeholder, and onMeasure reruns setList once the width is known. setType should
 * be called before setList, since it sets the spacing used in every size. Each image click goes
 * through ImageClickListener to the OnItemClickListener, carrying the image's position from its
 * tag.
 */
package com.obdario.dynamic.circle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 多图片控件
 * 
 * 
 */
public class MultiImageView extends LinearLayout {
	/**
	 * Static, so one measurement serves every instance; it stays 0 until an exact measure with a
	 * positive width arrives.
	 */
	public static int screenWidth = 0;

	OnItemClickListener onItemClickListener = null;// 图片点击事件监听器

	private LinearLayout.LayoutParams itemParams;
	private LinearLayout.LayoutParams rowFirstParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams singleParams;
	private int itemWidth = 0; // 单个条目宽
	private int itemHeight = 0; // 单个条目高
	private int spacing = 0; // 条目间隔
	private int imageSize = 0; // 图片尺寸
	private int columnCount = 3; // 每行个数
	private long publicTime = 0;// 动态发布时间
	private int type = 0;// 多图片类型 1：上传界面图片列表

	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	private Context context = null;

	private List<BlogImageEntity> entities; // 数据实体类
	private Pic_Size picSize;

	public MultiImageView(Context context) {
		super(context);
		this.context = context;
		init();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Only EXACTLY mode can record a width: AT_MOST gives min(0, size), which is 0 (for
		// example AT_MOST 1080 gives 0), and UNSPECIFIED is set to 0.
		if (screenWidth == 0) {
			int specMode = MeasureSpec.getMode(widthMeasureSpec);
			int specSize = MeasureSpec.getSize(widthMeasureSpec);
			if (specMode != MeasureSpec.EXACTLY) {
				if (specMode == MeasureSpec.AT_MOST) {
					specSize = Math.min(0, specSize);
				} else {
					specSize = 0;
				}
			}

			if (specSize > 0) {
				screenWidth = specSize;
				// 若未测量宽高则重新运行setList重新计算一次大小
				if (entities != null && entities.size() > 0) {
					// Rebuilds the children now that sizes can be computed, replacing the
					// placeholder added earlier.
					setList(entities);
				}
			}

		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * 设置数据源对象
	 * 
	 * @param list
	 */
	public void setList(List<BlogImageEntity> list)
			throws IllegalArgumentException {
		if (list != null) {
			this.entities = list;
			// With screenWidth 1080 and spacing 12, grid images are 1080/4-12 = 258 for type 1,
			// otherwise 1080/3-12 = 348. A cell (itemWidth and itemHeight) is 360 either way.
			if (screenWidth > 0) {
				if (type == 1) {
					imageSize = screenWidth / 4 - spacing;
				} else {
					imageSize = screenWidth / 3 - spacing;
				}

				itemWidth = screenWidth / 3;
				itemHeight = screenWidth / 3;
				if (picSize != null
						&& entities != null
						&& entities.size() == 1) {
					// Single-image sizing keeps the picture's aspect ratio at three cells.
					// Landscape 800x600 gives width 1080 and height (600*360/800)*3 = 810.
					// Portrait 600x800 gives width (600*360/800)*3 = 810 and height 1080. Integer
					// division runs before the multiplication by 3.
					int w = StrUtil.toInt(picSize.getWidth());
					int h = StrUtil.toInt(picSize.getHeight());
					if (w > 0 && w > h) {
						singleParams = new LinearLayout.LayoutParams(itemWidth
								* 3, h * itemHeight / w * 3);
					} else if (h > 0) {
						singleParams = new LinearLayout.LayoutParams(w
								* itemHeight / h * 3, itemHeight * 3);
					} else if (h != 0) {
						singleParams = new LinearLayout.LayoutParams(w
								* imageSize / h, imageSize * 3);
					}
				} else {
					// Without a picture size, or with several images, the single-image params fall
					// back to one cell square.
					singleParams = new LinearLayout.LayoutParams(itemWidth,
							itemHeight);
				}

				// Each grid image keeps spacing pixels to its right.
				itemParams = new LinearLayout.LayoutParams(imageSize, imageSize);
				itemParams.setMargins(0, 0, spacing, 0);

				rowFirstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);

				rowFirstParams.setMargins(0, 0, spacing, 0);
				// Rows after the first get a top margin of spacing, so rows are separated while
				// the first row sits flush at the top.
				rowParams.setMargins(0, spacing, spacing, 0);
			}
		}
		setOrientation(LinearLayout.VERTICAL);
		// All children are removed so that repeated calls rebuild the view instead of adding
		// duplicates.
		removeAllViews();

		if (screenWidth == 0) {
			// An empty View stands in until the width is known, so the layout gets measured and
			// onMeasure can trigger the real build.
			addView(new View(getContext()));
			return;
		} else if (entities == null || entities.size() == 0) {
			return;
		}

		int imagesSize = entities.size();
		if (imagesSize == 1) { // 一张图片时做等比缩放
			BlogImageEntity entity = entities.get(0);
			ImageView childImageView = new ImageView(getContext());
			// The view id is taken from the entity's hash code.
			childImageView.setId(entity.hashCode());
			childImageView.setImageResource(R.color.default_gray);
			if (singleParams != null) {
				childImageView.setLayoutParams(singleParams);
			}

			childImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			String url = entity.getLarge();

			long timeMillis = System.currentTimeMillis();
			// A non-http large path is loaded as a local file URL; otherwise the thumbnail URL is
			// used.
			if (!url.startsWith("http")) {
				url = "file:///" + entity.getLarge();
			} else {
				url = entity.getThumb();
			}

			// Within 60 seconds of publicTime, the local file is shown instead, in both the single
			// and the grid case.
			if ((timeMillis - publicTime) < 60 * 1000) {
				url = "file:///" + entity.getLocal();
			}
			imageLoader.displayImage(url, childImageView, displayOptions); // 显示图片
			// 这里处理点击事件
			childImageView.setTag(0);
			childImageView.setOnClickListener(clickListener);
			addView(childImageView);

		} else {
			// Column count is 4 for type 1, 2 for exactly four images (a 2x2 grid) and 3
			// otherwise.
			if (type == 1) {
				columnCount = 4;
			} else if (imagesSize == 4) {
				columnCount = 2;
			} else {
				columnCount = 3;
			}

			// The row count is the ceiling of images over columns: 7 images in 3 columns give 2 +
			// 1 = 3 rows.
			int rowCount = imagesSize / columnCount
					+ (imagesSize % columnCount > 0 ? 1 : 0); // 行数

			for (int i = 0; i < rowCount; i++) {

				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				if (i == 0) {
					rowLayout.setLayoutParams(rowFirstParams);
				} else {
					rowLayout.setLayoutParams(rowParams);
				}
				// 根据是否是该行最后一行，最后一行时则显示剩下的所有图
				int columns = (imagesSize % columnCount == 0) ? columnCount
						: imagesSize % columnCount;
				if (i != rowCount - 1) {
					columns = columnCount;
				}

				addView(rowLayout);

				int rowOffset = i * columnCount;
				long timeMillis = System.currentTimeMillis();
				for (int j = 0; j < columns; j++) {
					int position = j + rowOffset;
					BlogImageEntity entity = entities.get(position);
					if (entity != null) {
						String loadUrl = ""; // 加载图片
						ImageView imageView = new ImageView(getContext());
						imageView.setLayoutParams(itemParams);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// 上传界面中本地路径为空时显示添加图片的占位图
						if (type == 1
								&& StrUtil.isEmpty(entity.getLocal())) {
							@SuppressWarnings("deprecation")
							Drawable drawable = ResourceUtil
									.getDrawable2(R.drawable.select_report_photos);
							imageView.setBackground(drawable);
							imageView.setTag(100);
						} else {
							if (!entity.getLarge().startsWith("http")) {
								loadUrl = "file:///" + entity.getLarge();
							} else {
								loadUrl = entity.getThumb(); // 大于1时默认看的是缩略图
							}

							String local = entity.getLocal();
							boolean sendToServer = (timeMillis - publicTime) < 60 * 1000;
							if (sendToServer) {
								loadUrl = "file:///" + local;
							}
							// The view id is derived from the URL actually loaded.
							imageView.setId(loadUrl.hashCode());
							imageLoader
									.displayImage(loadUrl, imageView, displayOptions); // 显示图片
							// 这里处理点击事件
							imageView.setTag(position);
						}
						imageView.setOnClickListener(clickListener);
						rowLayout.addView(imageView);
					}
				}
			}
		}
	}

	/**
	 * An instance field initializer, so it exists before the constructor calls init and before any
	 * setList call.
	 */
	private OnClickListener clickListener = new ImageClickListener(this);

	/**
	 * 事件点击监听器
	 * 
	 */
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setPicSize(Pic_Size ps) {
		this.picSize = ps;
	}

	public void setPublicTime(long publicTime) {
		this.publicTime = publicTime;
	}

	/**
	 * Besides storing the type, this computes spacing as 36 divided by display density, rounded:
	 * density 3.0 gives 12.5 and then 12, and density 2.0 gives 18.5 and then 18. Without this
	 * call, spacing stays 0.
	 */
	public void setType(int type) {
		this.type = type;
		float dpi = getContext().getResources().getDisplayMetrics().density;
		spacing = (int) (36.0f / dpi + 0.5f);
	}

	/**
	 * Image options cache in memory and on disc and stretch the bitmap to the view's exact size.
	 */
	private void init() {
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new SimpleBitmapDisplayer()).build();

		// 初始化 ImageLoader
		imageLoader = ImageLoader.getInstance();
		// The loader is configured with 9 threads at below-normal priority, FIFO task order, MD5
		// cache file names and a 60 MB disc cache. It is a process-wide singleton, and Universal
		// Image Loader ignores a repeated init without destroy, so only the first configuration
		// takes effect.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(9)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.discCacheSize(60 * 1024 * 1024).build();
		imageLoader.init(config);
	}

	/**
	 * Constructor used when the view is inflated from XML; it runs the same init as the code-only
	 * constructor.
	 */
	public MultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

}
