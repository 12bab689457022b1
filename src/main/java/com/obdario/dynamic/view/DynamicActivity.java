/*
 * Shows a paged, pull-to-refresh list of blog posts with two tabs, hot and new, each backed by a
 * static list and its own BlogAdapter. Every load runs BlogRetryTask with the current filters,
 * sort type and offset, and passes this activity as the callback. onResult then routes replies by
 * code: 0 for a list page, 1 for the permission data and 2 for a deletion. The hot list starts
 * from JSON saved in a preference, so cached posts appear before the network answers. The
 * broadcast receiver is registered in onCreate and unregistered in finish.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.db.BlogDao;
import com.obdario.db.BlogTaskDao;
import com.obdario.e.blogparse.BlogListParser;
import com.obdario.e.blogtask.BlogListTask;
import com.obdario.e.blogtask.BlogQueryTask;
import com.obdario.e.blogtask.BlogRetryTask;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.dynamic.adapter.BlogAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.PermEntity;
import com.obdario.net.callback.ResultCallback;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DynamicActivity extends BaseActivity implements ResultCallback {
	/**
	 * 缓存已加载的热门博客列表
	 */
	public static List<BlogEntity> hotBlogs = new ArrayList<BlogEntity>();
	/**
	 * 缓存已加载的最新博客列表
	 */
	public static List<BlogEntity> newBlogs = new ArrayList<BlogEntity>();

	/**
	 * 当前显示的列表项偏移数，用于查询下一页
	 */
	int pageOffset = 0;
	/**
	 * 每次加载列表的项数，即分页数量
	 */
	private int pageSize = 20;

	/**
	 * Third argument to the load task; starts as "0".
	 */
	String genderFilter = "0";

	/**
	 * First argument to the load task; empty by default.
	 */
	private String keywordFilter = "";
	/**
	 * 查询博客的类型（hot 或 new）
	 */
	String sortType = "hot";

	/**
	 * Last argument to the load task; empty by default.
	 */
	private String extraFilter = "";

	PullToRefreshListView pullListView;

	private ListView listView;

	/**
	 * Rebuilt over hotBlogs on every switch to the hot tab.
	 */
	BlogAdapter hotAdapter = null;

	/**
	 * Only assigned in initStatusBar; the "new" branches of onResult and replaceBlog call it.
	 */
	BlogAdapter newAdapter = null;

	PermEntity permEntity = null;

	private List<BlogEntity> pendingBlogs = new ArrayList<BlogEntity>();;

	BroadcastReceiver refreshReceiver = new DynamicBroadcastReceiver(this);

	Button backButton;
	/**
	 * Set elsewhere before a delete; the deletion branch of onResult removes this object from both
	 * lists.
	 */
	BlogEntity selectedBlog;
	int selectedIndex = -1;
	/**
	 * Listener objects below hold this activity so they can call back into its package-private
	 * methods.
	 */
	ActionCallback itemActionListener = new DynamicActionListener(this);

	PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new DynamicRefreshListener(this);
	
	PullToRefreshBase.OnPullRefreshListener<ListView> refreshListener = new DynamicPullListener(this);

	View.OnClickListener clickListener = new DynamicClickListener(this);

	/**
	 * Month-day plus 24-hour time, used for the last-updated label after each load.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * 按当前条件加载博客列表
	 */
	final void loadBlogs() {
		BlogRetryTask task = new BlogRetryTask(this);
		// Arguments are positional strings: keyword, sort type, gender, offset, page size and
		// extra filter, so changing their order changes what the task receives.
		task.execute(keywordFilter, sortType, genderFilter, String.valueOf(pageOffset), String.valueOf(pageSize), extraFilter);
	}

	/**
	 * 读取缓存的博客列表并同步加载到相应列表中
	 */
	final void syncBlogCache() {
		if (pendingBlogs != null) {
			// Both lists are cleared before the database check, so newBlogs is empty when this
			// returns unless the block below adds to it.
			pendingBlogs.clear();
		}
		if (newBlogs != null) {
			newBlogs.clear();
		}
		// The DAOs are looked up per user, keyed by the user id stored in shared preferences.
		BlogDao db = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		BlogTaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if (db.loadBlogs(3, 1).size() > 0) {
			if (pendingBlogs != null) {
				newBlogs.addAll(0, pendingBlogs);
			}
		}
	}

	final void loadConfig() {
		BlogListTask task = new BlogListTask(this);
		// Runs with an empty argument array.
		task.execute(new String[0]);
	}

	@Override
	public void finish() {
		super.finish();
		// Unregisters after super.finish() the receiver that onCreate registered.
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * 切换到热门列表并重新加载
	 */
	public void findContentView() {
		// Offset 0 makes the next code-0 reply replace hotBlogs instead of appending to it.
		pageOffset = 0;
		findViewById(R.id.img_blog_title_one).setBackgroundResource(R.drawable.ms_dynamic_menu_bg01);
		findViewById(R.id.img_blog_title_two).setBackgroundResource(0);
		sortType = "hot";
		// A fresh adapter is bound over the static hotBlogs, which onCreate may have reassigned.
		hotAdapter = new BlogAdapter(this, hotBlogs,itemActionListener, false);
		listView.setAdapter(hotAdapter);
		loadBlogs();
	}

	/**
	 * 切换到最新列表并重新加载
	 */
	public void initStatusBar() {
		sortType = "new";
		// Unlike the hot branch, onResult only ever appends to newBlogs, so callers clear it
		// first, as removeGiftView does through syncBlogCache, or a reload would add duplicates.
		pageOffset = 0;
		findViewById(R.id.img_blog_title_one).setBackgroundResource(0);
		findViewById(R.id.img_blog_title_two).setBackgroundResource(R.drawable.ms_dynamic_menu_bg02);
		newAdapter = new BlogAdapter(this, newBlogs,itemActionListener, false);
		listView.setAdapter(newAdapter);
		loadBlogs();
	}
	/**
	 * 同步缓存后显示最新列表
	 */
	public void removeGiftView() {
		// Clearing the cache must come before the switch so the reload starts from an empty
		// newBlogs.
		syncBlogCache();
		initStatusBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateWith(savedInstanceState,false);
		setContentView(R.layout.activity_blog_layout);
		setContentFitsSystemWindows(false);
	    getStatusBar().setStatusBarTintEnabled(false);
	    View statusBar = findViewById(R.id.statusBarTintView);
		ViewGroup.LayoutParams statubarLayoutParams = statusBar.getLayoutParams();
		// Height follows the tint state set two lines above; a zero height hides the tint view.
		statubarLayoutParams.height = getStatusBar().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
		statusBar.setLayoutParams(statubarLayoutParams);
		

		BlogListParser parser = new BlogListParser();
		List<BlogEntity> list = new ArrayList<BlogEntity>();
		// Seeds the hot list with the JSON that onResult saved under "blogList" after the last
		// fresh first page.
		list = parser.parseBlogList(AppUtils.getStringPreference("blogList", ""));
		// Replaces the static reference, so the adapter built below must come after this line to
		// show the cached posts.
		hotBlogs = list;
		//异步
		loadConfig();
		backButton = (Button) findViewById(R.id.leftButton);
		backButton.setOnClickListener(clickListener);
		findViewById(R.id.rightButton).setOnClickListener(clickListener);
		findViewById(R.id.img_blog_title_one).setOnClickListener(clickListener);
		findViewById(R.id.img_blog_title_two).setOnClickListener(clickListener);
		pullListView = (PullToRefreshListView) findViewById(R.id.plv_blog_list);
		listView = pullListView.getRefreshableView();
		pullListView.setShowIndicator(false);
		pullListView.setOnRefreshListener(refreshListener);
		// Pulling is allowed only from the top; further pages load through the last-item listener
		// instead.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullListView.setOnLastItemVisibleListener(lastItemListener);
		hotAdapter = new BlogAdapter(this, hotBlogs,itemActionListener, false);
		listView.setAdapter(hotAdapter);
		listView.setOnItemClickListener(new DynamicItemClickListener(this));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		// First load uses offset 0 and sort type "hot", the field defaults.
		loadBlogs();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.SEND_BLOG_GIFT_ACTION);
		filter.addAction(ActionConstants.UPDATE_BLOG_INFO_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_SUCCESS_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_FAIL_ACTION);
		registerReceiver(refreshReceiver, filter);
		// Empties newBlogs at the end of start-up, so the new tab starts with no cached posts.
		syncBlogCache();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen instead of finishing, so the activity and its
		// receiver stay alive.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 显示筛选对话框
	 */
	public void showFilterDialog() {
		// Item ids 0, 1 and 2 are what DynamicFilterListener receives when one is picked.
		ArrayList<MenuItem> items = new ArrayList<MenuItem>(4);
		items.add(new MenuItem(0, "只看女生"));
		items.add(new MenuItem(1, "只看男生"));
		items.add(new MenuItem(2, "查看全部"));
		MenuDialog dialog = new MenuDialog(this);
		dialog.setTitle("筛选");
		dialog.setCanceledOnTouchOutside(true);
		dialog.setItems(items, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setListener(new DynamicFilterListener(this));
		dialog.show();
	}

	final void confirmDelete(String blogId) {
		CustomizeDialog2 dialog = new CustomizeDialog2(this);
		dialog.setTitle("温馨提示");
		dialog.setMessage("确定删除吗？");
		dialog.setCancelable(true);
		dialog.setButtonTexts("确定", "取消", null);
		// The blog id travels with the confirm listener so the chosen post is known when the user
		// accepts.
		dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new DeleteConfirmListener(this,blogId));
		dialog.show();
	}

	void deleteBlog(String blogId) {
		BlogQueryTask task = new BlogQueryTask(this);
		// The deletion branch of onResult removes selectedBlog, not this id, so selectedBlog must
		// point to the same post.
		task.execute(new String[] { blogId });
	}

	final void replaceBlog(String jsonStr, int selectedIndex) {
		if (jsonStr != null) {
			// Parses with the shared Gson instance; the index must be within the current tab's
			// list, or set throws IndexOutOfBoundsException.
			BlogEntity blog = ImageLoaderInitializer.gson.fromJson(jsonStr, new BlogEntityTypeToken(this).getType());
			if (blog != null) {
				// Picks the list from the tab shown at reply time, not at request time.
				if (sortType.equals("hot")) {
					hotBlogs.set(selectedIndex, blog);
					hotAdapter.notifyDataSetChanged();
				} else {
					newBlogs.set(selectedIndex, blog);
					newAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	
	@Override
	public void onResult(int code, Map<String, Object> result) {
		if (code == 0) {//加载列表信息
			String jsonStr = (String) result.get("resultStr");
			if (!TextParseUtil.isNullOrLiteralNull(jsonStr)) {
				BlogListParser parser = new BlogListParser();
				List<BlogEntity> list = parser.parseBlogList(jsonStr);
				if (sortType.equals("hot")) {
					// A first page replaces the hot list only when it has items and is also cached
					// for the next start; an empty first page keeps the old posts.
					if (pageOffset == 0) {
						if (list != null && list.size() > 0) {
							hotBlogs.clear();
							hotBlogs.addAll(list);
							AppUtils.saveStringPreference("blogList", jsonStr);
						}
					}else {
						if (list != null) {
							hotBlogs.addAll(list);
						}
					}
					hotAdapter.notifyDataSetChanged();
				} else {
					// The new list always appends, whatever the offset.
					if (list != null && list.size() > 0) {
						newBlogs.addAll(list);
					}
					newAdapter.notifyDataSetChanged();
				}
				// Advances by a fixed 20, matching pageSize: after two replies with data the next
				// request asks from offset 40. A non-null reply that parses to no items still
				// advances it.
				pageOffset += 20;
				// Static flag on the list view class: 2 after a reply with data, 1 after an empty
				// one.
				PullToRefreshListView.refreshResult = 2;
			} else {//如果当前页无数据
				PullToRefreshListView.refreshResult = 1;
			}
			
			long currentTimeMillis = System.currentTimeMillis();
			final String currentTime = 0L == currentTimeMillis ? "" : AppHelper.formatTime(currentTimeMillis, dateFormat);
			pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(currentTime);
			pullListView.onRefreshComplete();
			// Restores pull-from-start mode after the refresh completes.
			pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else if (code == 1) {//权限
			String jsonStr = (String) result.get("resultStr");
			// The raw reply is saved even when it is null or errno is non-zero.
			AppUtils.saveStringPreference("blogPerm", jsonStr);
			// Defaults to an empty entity, kept when errno is non-zero, data is absent or parsing
			// throws.
			PermEntity entity = new PermEntity();
			if (!TextParseUtil.isNullOrLiteralNull(jsonStr)) {
				JSONObject jsonObject = AppUtils.parseJsonObject(jsonStr, false);
				if (jsonObject != null && jsonObject.has("errno")) {
					try {
						if (0 == jsonObject.getInt("errno") && jsonObject.has("data")) {
							JSONObject dataObject = AppUtils.optJsonObject(jsonObject, "data");
							Gson gson = new Gson();
							if (dataObject != null && !TextParseUtil.isNullOrLiteralNull(dataObject.toString())) {
								entity = gson.fromJson(dataObject.toString(), PermEntity.class);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			this.permEntity = entity;
		} else if (code == 2) {//删除
			String jsonStr = (String) result.get("resultStr");
			if (!TextParseUtil.isNullOrLiteralNull(jsonStr)) {
				JSONObject jsonObject = AppUtils.parseJsonObject(jsonStr, false);
				if (jsonObject != null && jsonObject.has("errno")) {
					try {
						if (0 == jsonObject.getInt("errno")) {
							// Checks both lists, because the same post may sit in either tab's
							// list.
							if (hotBlogs.contains(selectedBlog)) {
								hotBlogs.remove(selectedBlog);
								hotAdapter.notifyDataSetChanged();
							}
							if (newBlogs.contains(selectedBlog)) {
								newBlogs.remove(selectedBlog);
								newAdapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private static final String SERVER_URL_PREFIX = "http://blognew.";

	void loadDetail(String blog_id, int index) {
		// Builds the detail URL from the prefix plus "/blog_detail.php" through AppHelper.
		String url = AppHelper.appendWithPrefix(AppHelper.newBuilderFrom(SERVER_URL_PREFIX), "/blog_detail.php");
		RequestParams params = new RequestParams(url, null, null,null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("blog_id", blog_id);
		// A max age of zero keeps xUtils from answering with a cached response.
		params.setCacheMaxAge(0);
		// The index goes to the callback with this activity, so the reply can be tied to a list
		// position.
		x.http().get(params, new DynamicRequestCallback(this, index));
	}

}
