/*
 * Displays a HashMap as indented JSON-style text on a titled page. setData must supply the title
 * and a non-null map before onCreate runs. onCreate builds the view, formats the map on a
 * background thread and drops its reference to the map. It then hands the text through UIHandler
 * to handleMessage, which puts it into the TextView. The back button finishes the page.
 */
package cn.sharesdk;

import com.jalreren.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonPage extends FakeActivity implements Handler.Callback, View.OnClickListener {
	private TitleLayout llTitle;
	private TextView tvJson;
	private String title;
	HashMap<String, Object> bigData;
	
	public void setData(String title, HashMap<String, Object> bigData) {
		this.title = title;
		this.bigData = bigData;
	}
	
	public void onCreate() {
		activity.setContentView(R.layout.share_json);

		llTitle = (TitleLayout) activity.findViewById(R.id.llTitle);
		llTitle.getBtnBack().setOnClickListener(this);
		// An empty or null title falls back to the app name string.
		if (TextUtils.isEmpty(title)) {
			llTitle.getTvTitle().setText(R.string.app_name);
		} else {
			llTitle.getTvTitle().setText(title);
		}

		tvJson = (TextView) activity.findViewById(R.id.tvJson);
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = format("", bigData);
				// Cleared so the page no longer holds the map once it has been turned into text.
				bigData = null;
				UIHandler.sendMessage(msg, JsonPage.this);
			}
		}.start();
	}
	
	public void onClick(View v) {
		if (v.equals(llTitle.getBtnBack())) {
			finish();
		}
	}

	public boolean handleMessage(Message msg) {
		tvJson.setText(msg.obj == null ? "" : (String) msg.obj);
		return false;
	}
	
	/**
	 * Renders a map recursively, one entry per line, one tab deeper than the caller's indent.
	 * Nested HashMap and ArrayList values recurse, String values are quoted, and anything else is
	 * appended by its string form. Keys follow HashMap iteration order. Example: {a=[1, x]} at
	 * indent "" gives "{", tab "a":[, two tabs 1, two tabs "x", tab "]", then "}". An empty map
	 * gives an opening brace, a blank line and the closing brace.
	 */
	private String format(String indent, HashMap<String, Object> data) {
		StringBuffer sbJson = new StringBuffer();
		sbJson.append("{\n");
		indent += "\t";
		int index = 0;
		for (Map.Entry<String, Object> item : data.entrySet()) {
			if (index > 0) {
				sbJson.append(",\n");
			}
			sbJson.append(indent).append('"').append(item.getKey()).append("\":"); 
			Object value = item.getValue();
			if (value instanceof HashMap) {
				sbJson.append(format(indent, (HashMap<String, Object>) value));
			} else if (value instanceof ArrayList) {
				sbJson.append(format(indent, (ArrayList<Object>) value));
			} else if (value instanceof String) {
				sbJson.append('"').append(value).append('"');
			} else {
				sbJson.append(value);
			}
			index++;
		}
		
		// substring(1) drops the tab added above, so the closing brace lines up with the level of
		// the opening line.
		sbJson.append('\n').append(indent.substring(1)).append('}');
		return sbJson.toString();
	}
	
	/**
	 * Same layout as the map version, for list elements without keys.
	 */
	private String format(String indent, ArrayList<Object> data) {
		StringBuffer sbJson = new StringBuffer();
		sbJson.append("[\n");
		indent += "\t";
		int index = 0;
		for (Object item : data) {
			if (index > 0) {
				sbJson.append(",\n");
			}
			sbJson.append(indent); 
			if (item instanceof HashMap) {
				sbJson.append(format(indent, (HashMap<String, Object>) item));
			} else if (item instanceof ArrayList) {
				sbJson.append(format(indent, (ArrayList<Object>) item));
			} else if (item instanceof String) {
				sbJson.append('"').append(item).append('"');
			} else {
				sbJson.append(item);
			}
			index++;
		}
		sbJson.append('\n').append(indent.substring(1)).append(']');
		return sbJson.toString();
	}
}
