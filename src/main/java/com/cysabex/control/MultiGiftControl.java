/*
 * Builds a gift picker: a title bar with an action button, a ViewPager of gift-type pages under a
 * tab strip, and a footer with a refresh text. Gift data comes from GiftUtil.getGiftData as a
 * keyed collection. initTabs turns each key into one tab, and each GiftGridFragment page reads the
 * list under its own key the first time it becomes really visible. Construction also configures
 * the shared image loader. onItemClick hands the clicked GiftListInfo to the callback given
 * through SetViewCallBackListener.
 */
package com.cysabex.control;

import com.jalreren.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.GiftUtil;
import com.cysabex.util.List_HashMap;
import com.jalreren.widgets.pager.BasePagerFragment;
import com.jalreren.widgets.pager.RealVisibleOnPageChangeListener;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多页面的礼物选择控件. <br>
 * 根据礼物的类型进行分类. <br>
 */
public class MultiGiftControl extends LinearLayout implements
        AdapterView.OnItemClickListener {

	private FaceListControl$IFaceCallBack faceCallBack;
    /**
     * 礼物类型的Tab指示器.
     */
    private TabPageIndicator tabIndicator;

    /**
     * 底部的标清栏.
     */
    private LinearLayout footerLayout;
    private TextView refreshText;

    /**
     * 礼物类型的ViewPager适配器.
     */
    private GiftTypePagerAdapter pagerAdapter;

    /**
     * 礼物列表加载完成的回调监听器.
     */
    CallBackListener dataCallBack = new GiftDataCallBack(this);

    /**
     * 操作按钮的监听器.
     */
    private OnClickListener buttonClickListener = new GiftButtonClickListener(
            this);
    TextView firstText;

    public MultiGiftControl(Context context) {
        // Delegates to the two-argument constructor, so both constructors run initViews.
        this(context, null);
    }

    public MultiGiftControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化视图组件.
     */
    private void initViews() {

        // Orientation is set before inflating because the layout's children are attached directly
        // to this LinearLayout.
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_main,
                this, true);

        TextView titleText = (TextView) this.findViewById(R.id.is_text_title);
        titleText.setText(R.string.gift_free_title);

        Button freeAction = (Button) this.findViewById(R.id.is_button_action);
        freeAction.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.gift_free_sel, 0, 0, 0);
        freeAction.setOnClickListener(buttonClickListener);

        // getContext must be a FragmentActivity, since the pager adapter built next casts it; any
        // other context fails with ClassCastException.
        viewPager = (ViewPager) this.findViewById(R.id.gift_viewPager);

        // 初始化ViewPager适配器.
        pagerAdapter = new GiftTypePagerAdapter(this,
                (FragmentActivity) getContext());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) this.findViewById(R.id.le_indicator);
        tabIndicator.setViewPager(viewPager);
        // The tab strip owns the page change listener, which reports real visibility to the
        // adapter's pages; initTabs replaces this listener.
        tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(
                pagerAdapter));

        // Tabs are built at once from the gift data already available.
        initTabs();

        firstText = (TextView) this.findViewById(R.id.gift_text_first);
        refreshText = (TextView) this.findViewById(R.id.gift_text_refresh);

        footerLayout = (LinearLayout) this.findViewById(R.id.gift_layout_footer);
        // Setting even a null listener makes the footer clickable, so taps on it are consumed
        // rather than reaching views behind it.
        footerLayout.setOnClickListener(null);
        // Refresh taps are handled by RefreshClickListener, which is given this control.
        refreshText.setOnClickListener(new RefreshClickListener(this));
        GiftUtil.getGiftData();
        // Runs on every construction and overwrites the static display options shared by all
        // instances.
        initImageLoader(getContext());
    }

    /**
     * imageload初始化.
     * 
     * @param context
     */
    static ImageLoader imageLoader = null;
    /**
     * Static, so it is shared across instances and replaced by each new control.
     */
    static DisplayImageOptions displayOptions;

    private void initImageLoader(Context context) {

        // Loading, empty-URI and failure states all show the same default gift image; images are
        // cached in memory and on disk and stretched to fill their target exactly.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_gift)
                .showImageForEmptyUri(R.drawable.default_gift)
                .showImageOnFail(R.drawable.default_gift).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        imageLoader = ImageLoader.getInstance();

        // Eight loader threads run below normal priority in first-in first-out order, and disk
        // files are named by an MD5 of the image URI inside the gift image folder, with no size
        // limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(8)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCache(
                        new UnlimitedDiscCache(new File(MediaManager
                                .GetModelFullDir(MediaModel.ImMessage,
                                        FileType.GiftImg))))
                .build();
        // ImageLoader.getInstance is a process-wide singleton, and the library ignores init once
        // it is configured, so later controls keep the first configuration.
        imageLoader.init(config);
        AppLogs.PrintAiliaoLog("======imageLoader======" + imageLoader
                + "    time ========" + System.currentTimeMillis());

    }

    private ViewPager viewPager;

    /**
     * 启动礼物列表加载的线程.
     */
    public void regetValue() {
        // Each call creates a fresh DelegateAgent and starts its logic thread.
        DelegateAgent getGiftDataEngine = new DelegateAgent();
        
        // The same dataCallBack serves as both listener arguments.
        getGiftDataEngine.SetThreadListener(this.dataCallBack, this.dataCallBack);
       
        getGiftDataEngine.executeEvent_Logic_Thread();
    }

    /**
     * 根据礼物列表的键设置Tab.
     */
    void initTabs() {
        // Tab order follows Keys(): index i of the key list is read for each i below size().
        List_HashMap<String, List<GiftListInfo>> giftData = GiftUtil
                .getGiftData();
        List<Map<String, String>> typeList = new ArrayList<Map<String, String>>();

        for (int i = 0; i < giftData.size(); i++) {
            String key = giftData.Keys().get(i);
            // Each tab map uses the key both as its type and as its label.
            Map<String, String> pair = new HashMap<String, String>();
            pair.put("type", key);
            pair.put("name", key);
            typeList.add(pair);
        }
        pagerAdapter.setTypeList(typeList);
        // Setting the adapter again makes the pager rebuild its pages for the new type list.
        viewPager.setAdapter(pagerAdapter);
        // Replaces the listener set in initViews with one also given page index 0, the page
        // selected just below.
        tabIndicator
                .setOnPageChangeListener(new RealVisibleOnPageChangeListener(
                        pagerAdapter, 0));
        tabIndicator.notifyDataSetChanged();
        tabIndicator.setCurrentItem(0);
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android
     * .widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		// The adapter's items must be GiftListInfo; the cast fails for any other adapter.
		GiftListInfo giftInfo = (GiftListInfo) parent.getAdapter()
                .getItem(position);
        // faceCallBack is used unchecked, so SetViewCallBackListener must be called before the
        // first click.
        faceCallBack.EventActivated(MyViewFlowsType.DefaultGift, giftInfo);

    }

    public void SetViewCallBackListener(FaceListControl$IFaceCallBack faceCallBack) {
        this.faceCallBack = faceCallBack;
    }

    /**
     * 礼物列表项的Fragment，每种类型对应一个Fragment.
     */
    public static class GiftGridFragment extends BasePagerFragment implements
            AdapterView.OnItemClickListener {

        /**
         * 礼物项的适配器.
         */
        private GiftItemAdapter giftAdapter;

        /**
         * 参数的键.
         */
        public static final String KEY_GIFT_TYPE = "gift_type";

        /**
         * 当前处理的礼物类型名称.
         */
        private String giftType;

        /**
         * 外部指定的Item点击监听器.
         */
        private AdapterView.OnItemClickListener itemClickListener;

        /**
         * 记录礼物列表的类型名，并构建适配器. 
         * 
         * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments must carry KEY_GIFT_TYPE; a fragment created without arguments throws here
            // because getArguments returns null.
            giftType = getArguments().getString(KEY_GIFT_TYPE);
            // The adapter starts empty; loadGifts fills it later.
            this.giftAdapter = new GiftItemAdapter(getActivity());
        }

        /**
         * 加载GridView，并设置内边距，列宽度，纵向的间距等.
         * 
         * (非 Javadoc)
         * 
         * @see android.support.v4.app.Fragment#onCreateView(android.view.
         * LayoutInflater, android.view.ViewGroup, android.os.Bundle)
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View root = inflater
                    .inflate(R.layout.layout_gallery_grid, container, false);
            GridView giftGridView = (GridView) root
                    .findViewById(R.id.gallery_gridView);
            // The grid gets a light background, even padding on all sides, a fixed column width
            // and a vertical gap. STRETCH_SPACING keeps each column at that width and spreads any
            // leftover width into the gaps between columns.
            giftGridView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            int padding = getResources().getDimensionPixelSize(
                    R.dimen.media_select_padding);
            giftGridView.setPadding(padding, padding, padding, padding);
            int columnWidth = getResources().getDimensionPixelSize(
                    R.dimen.media_select_item_width);
            giftGridView.setColumnWidth(columnWidth);
            giftGridView.setVerticalSpacing(getResources()
                    .getDimensionPixelSize(R.dimen.media_select_margin_v));
            giftGridView.setStretchMode(GridView.STRETCH_SPACING);
            giftGridView.setAdapter(this.giftAdapter);
            // The fragment handles clicks itself and forwards them to any listener set through
            // setOnItemClickListener.
            giftGridView.setOnItemClickListener(this);
            return root;
        }

        /*
         * (非 Javadoc)
         * 
         * @see
         * com.jalreren.widgets.pager.BasePagerFragment#onRealVisible(boolean
         * , boolean)
         */
        @Override
        public void onRealVisible(boolean bRealVisible, boolean bIsFirst) {
            // Only the first real showing loads or refreshes; later visibility changes do nothing.
            if (bIsFirst) {
                // 适配器已有数据，直接刷新.
                if (!giftAdapter.isEmpty()) {
                    giftAdapter.notifyDataSetChanged();
                } else { // 适配器为空，加载礼物列表.
                    loadGifts();
                }
            }
        }

        /**
         * 加载当前指定类型的礼物列表.
         */
        private void loadGifts() {
            // Looks up this page's list by its type key. A missing or empty list leaves the
            // adapter empty, and since only the first showing loads, the load is not retried.
            List<GiftListInfo> dataResult = GiftUtil.getGiftData().get(
                    this.giftType);
            if (dataResult != null && !dataResult.isEmpty()) {
                giftAdapter.SetItems(dataResult);
                giftAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // With no listener set, clicks are dropped.
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(parent, view, position, id);
            }

        }

        /**
         * 设置Item的单击监听器.
         * 
         * @param itemClickListener the item click listener
         */
        public void setOnItemClickListener(
                AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

    }
}
