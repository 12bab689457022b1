/*
 * Shows a list menu in a dialog, optionally anchored just below a given view, and reports item
 * taps and cancellation through an IDriftDialogs listener. The constructor inflates the layout,
 * SetItems stores the entries, and each show call hands them to the list adapter before the window
 * appears. SetListener must run after construction for clicks to be reported. Cancelling can run
 * the dispose hook first.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cysabex.control.adapter.DialogsLisViewAdapter;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.util.SystemEnum;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;

/**
 * 对话框模版
 * 
 */
public class ChatingDriftDialogs extends DialogBase {
    ListView listView = null;
    View contentView = null;
    DialogsLisViewAdapter adapter = null;
    ArrayList<DialogsMenuItemInfo> items = null;
    Context context2 = null;
    /**
     * Initial selection applied only when the adapter is first built; -1 means none.
     */
    private int defaultItem = -1;
    IDriftDialogs listener = null;
    LinearLayout custSwitchLayout;

    public ChatingDriftDialogs(Context context) {
        super(context);
        this.context2 = context;
        // With a null context no views are inflated, so the list, the switch layout and the
        // listeners stay unset.
        if (contentView == null && context!=null) {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialogs_content_list, null);
            this.listView = (ListView) contentView
                    .findViewById(R.id.dialogs_content_list);
            custSwitchLayout = (LinearLayout) contentView.findViewById(R.id.cust_switch_layout);
        }
        setCanceledOnTouchOutside(true);
    }

    public ChatingDriftDialogs(Context context, int theme) {
        super(context, theme);
        this.context2 = context;
        if (contentView == null && context!=null) {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialogs_content_list, null);
            this.listView = (ListView) contentView
                    .findViewById(R.id.dialogs_content_list);
            custSwitchLayout = (LinearLayout) contentView.findViewById(R.id.cust_switch_layout);
        }
        setCanceledOnTouchOutside(true);
    }       

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is attached here rather than in the constructor.
        super.setContentView(contentView);// 内容视图
    }
    
    /**
     * 设置 列表视图的宽度。
     * @param width
     */
    public void setCustSwitchLayoutWidth(int width){
        // The cast requires the switch layout's parent to be a LinearLayout; the width is scaled
        // by ViewConfig before use.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams)(this.custSwitchLayout.getLayoutParams());
        layoutParam.width = ViewConfig.GetScreenScaleSize(width);        
        this.custSwitchLayout.setLayoutParams(layoutParam);
    }
    
    /**
     * 点击事件通知
     * 
     * @param listener
     */
    public void SetListener(IDriftDialogs listener) {
    		this.listener = listener;
    		// The list view only exists when a context was given, so binding is skipped otherwise.
    		if (context2!=null) {
    			this.bindListeners();
    		}
    }

    void bindListeners() {
        if (this.listener != null) {
            this.listView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                            // The fourth argument is void.class, not a menu item; receivers must
                            // use position to find the entry.
                            ChatingDriftDialogs.this.listener.EventActivated(
                                    SystemEnum.DialogPick.SelectItem, position,
                                    ChatingDriftDialogs.this, void.class);
                        }
                    });
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // Cancellation reuses the same event with position 0, so receivers must check
                    // the pick type before reading position.
                    ChatingDriftDialogs.this.listener.EventActivated(
                            SystemEnum.DialogPick.cancel, 0, ChatingDriftDialogs.this,
                            void.class);
                }
            });
        }       
    }
    
    /**
     * The first call builds the adapter and applies defaultItem; later calls only pass the current
     * items, so a defaultItem set afterwards has no effect.
     */
    void refreshAdapter() {
        if (adapter == null) {
            adapter = new DialogsLisViewAdapter(this.context2, this.items);
            adapter.setItemBackground(R.drawable.item_press_style);//设置列表项目的焦点 样式
            if (this.defaultItem > -1) {
            	adapter.setSelectItem(this.defaultItem);//设置初始选中项
            }
        	this.listView.setAdapter(adapter);
        } else {
        	adapter.SetItems(this.items);
        }
        
    }

    public void setDefaultItem(int defaultItem) {
        this.defaultItem = defaultItem;
    }

    @Override
    public void show() {
        this.refreshAdapter();
        super.show();
    }

    public void show(View view) {
        this.refreshAdapter();
        // window comes from DialogBase; the dialog is pinned to the top centre, offset down to the
        // anchor's height less 6 scaled units, so a 100-pixel anchor with 6 scaling to 6 gives y =
        // 94.
        WindowManager.LayoutParams wl = this.window.getAttributes();
        wl.alpha = 1f;
        wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wl.x = this.contentView.getMeasuredWidth() / 2;
        int y = view.getHeight()
                - ViewConfig.GetScreenScaleSize(6);
        wl.y = y;
        // Fixed 200 by 180 size, converted through ViewConfig.
        wl.width = ViewConfig.GetScreenScaleSize(200);
        wl.height = ViewConfig.GetScreenScaleSize(180);
        this.setProperty(wl);
        super.show();
    }

    public void SetItems(ArrayList<DialogsMenuItemInfo> items) {
        // The previous list is emptied in place before it is replaced (unless the same list is passed
        // again), so callers must not rely on a different list they passed earlier.
        if (this.items!=null && this.items!=items)
        	this.items.clear();
        this.items = null;
        this.items = items;
    }

    @Override
    public void cancel() {
    	cancel(false);
    }
    
    public void cancel(boolean bContentDispose) {
        if (bContentDispose){
        	// With true, the dispose hook runs before the dialog is cancelled.
        	dispose();
        }
        super.cancel();
    }    
    
    
    public void dispose() {
    }

    public interface IDriftDialogs {
        public void EventActivated(SystemEnum.DialogPick dialogPick, int position,
                ChatingDriftDialogs chatingDriftDialogs, Object info);
    }
}
