/*
 * Shows a list of help questions whose titles expand to their answer text, read from a help.xml
 * file in the customize text directory. The constructor inflates the layout, binds HelpInfoAdapter
 * to the expandable list, then checks for the file and starts a DelegateAgent task. That task
 * reads the file and posts the text to handler on the UI thread. The handler parses question nodes
 * into staging lists, copies them into titles and contents, and refreshes the adapter. The adapter
 * reads titles and contents from this view by index, with one child per title.
 */
package com.jalreren.views.updatechild;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.event.DelegateAgent;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.Function;
import com.cysabex.util.OperateXml;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class View_Setting_HelpInfo extends HelperBaseView {
	
	EntityUpdateChild entity;
	ExpandableListView helpList;
	HelpInfoAdapter adapter;
	/**
	 * Staging lists that parseHelpInfoXml fills from the XML; the handler copies them into titles
	 * and contents, which are the lists the adapter reads.
	 */
	ArrayList<String> parsedTitles = new ArrayList<String>(); 
	ArrayList<String> parsedContents = new ArrayList<String>();
	/**
	 * Shared with HelpInfoAdapter, which reads them by group index: group i's title is titles[i]
	 * and its only child is contents[i], so both lists must stay the same length.
	 */
	ArrayList<String> titles ;
	ArrayList<String> contents ;
	private String customizeDir = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text);
	/**
	 * Full path of the help file; loadHelpInfo checks it and loadListener reads it.
	 */
	String helpXmlPath = customizeDir+"help.xml";
	/**
	 * Set in loadHelpInfo before the background task starts; while false, loadListener reads
	 * nothing and the list stays empty.
	 */
	boolean fileExists = false;
	public View_Setting_HelpInfo(EntityUpdateChild entity) {
		super(entity);
		this.entity = entity;
		this.titles = new ArrayList<String>();
		this.contents = new ArrayList<String>();
		this.setViewLayout(R.layout.h_setting_helpinfo);
		// The adapter must exist before loading starts, because the handler calls
		// adapter.notifyDataSetChanged when the text arrives.
		this.initViews();
		this.loadHelpInfo();
	}
	
	private void initViews(){
		this.helpList = (ExpandableListView) this.getSuperView().findViewById(R.id.h_sth_elv_helpinfo);
		// The entity is passed as the adapter's Context and is used only to get the layout
		// inflater.
		this.adapter = new HelpInfoAdapter(this,entity);
		this.helpList.setAdapter(adapter);
		this.helpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				
			}
		});
		this.helpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int groupPosition, long id) {
				
			}
		});
	}
	/**
	 * Reads every "question" node (with "title" and "content") into the given lists.
	 */
	public boolean parseHelpInfoXml(String content,ArrayList<String> titles,ArrayList<String> contents){
		boolean exists = false;
		if(content!=null && !content.equals("")){
			// Text before the XML declaration is dropped: for "ab<?xml ...", begin is 2 and the
			// string is kept from there. A begin of 0, or -1 when there is no declaration, leaves
			// the text as is.
			int begin = content.indexOf("<?xml");
			if(begin>0){
				content = content.substring(begin);
			}
			Document doc = OperateXml.ReadXmlString(content);
			if(doc!=null){
				Node docElem = doc.getDocumentElement();
				List<Node> items = OperateXml.SelectNodes(docElem, "question");
				if(items!=null&&items.size()>0){
					HashMap<String,String> map;
					for(Node item:items){
						map = OperateXml.getNodeValueList(item);
						// Only nodes that yield exactly two values are kept, so one title and one
						// content are always added together.
						if(map!=null&&map.size()==2){
							String ctt = map.get("content");
							// Round-trips the content through the platform default charset.
							ctt = new String(ctt.getBytes());
							titles.add(map.get("title"));
							contents.add(ctt);
						}
					}
					// True once any question node exists, even if none of them had two values.
					exists = true;
				}
			}
		}
		return exists;
	}
	private CallBackListener loadListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
			if(fileExists){
				String content = MediaManager.ReadText(helpXmlPath);
				// Runs on the DelegateAgent thread, so the text reaches the UI thread through
				// handler under what 1.
				Message msg = handler.obtainMessage(1, content);
				handler.sendMessage(msg);
			}
		}
	};
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs this view.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					if(msg.obj!=null){
						String content = msg.obj.toString();
						parseHelpInfoXml(content,parsedTitles,parsedContents);
						// Clearing and refilling keeps the same list objects that the adapter
						// reads, rather than replacing them.
						titles.clear();
						contents.clear();
						titles.addAll(parsedTitles);
						contents.addAll(parsedContents);
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	};
	private void loadHelpInfo(){
		fileExists = MediaManager.CheckFileExists(helpXmlPath);
		if(!fileExists){
			// A progress toast is shown only when the file is missing.
			entity.showProgressToast(Function.GetResourcesString(R.string.m_setting_helpinfo_loadding), false);
		}
		DelegateAgent xthread = new DelegateAgent();
		xthread.SetThreadListener(this.loadListener, this.loadListener);
		xthread.executeEvent_Logic_Thread();
	}

	public static class HelpInfoAdapter extends BaseExpandableListAdapter {
		final View_Setting_HelpInfo owner;
		private Context context;
		public HelpInfoAdapter(View_Setting_HelpInfo owner,Context context){
			super();
			this.owner = owner;
			this.context = context;
		}
		@Override
		public int getGroupCount() {
			return owner.titles.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each title has exactly one child, which is its content text.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return this.owner.titles.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return this.owner.contents.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, which is why hasStableIds returns false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// convertView is ignored, and a fresh row is inflated on each call.
			return this.getGroupView(groupPosition);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return this.getChildView(groupPosition);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		public View getChildView(int index){
			View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.h_setting_helpinfo_child, null);
			TextView contextText = (TextView) view.findViewById(R.id.h_sth_tv_helpinfo_child);
			if(this.owner.contents.size()>0){
				contextText.setText(this.owner.contents.get(index));
			}
			return view;
		}
		/**
		 * Returns "" when the content or the tail is null or empty. While the content ends with the
		 * tail, the tail is cut off at pos. For example, "abcdd" with tail "d" gives "abc".
		 */
		public String removeTail(String content,String tailChars){
			if(content==null || content.equals("")||tailChars==null || tailChars.equals("")){
				return "";
			}
			else{
				// Each pass cuts one trailing copy and recurses. For "dd" with tail "d", the first
				// pass gives "d" and the second gives "", which the empty check returns.
				int pos = content.lastIndexOf(tailChars);
				int last_pos = content.length()-tailChars.length();
				if(last_pos==pos){
					content = content.substring(0, pos);
					content = removeTail(content,tailChars);
				}
				return content;
			}
		}
		public View getGroupView(int index){
			View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.h_setting_helpinfo_group, null);
			TextView arrowText = (TextView) view.findViewById(R.id.h_sth_tv_helpinfo_group_arrow);
			TextView titleText = (TextView) view.findViewById(R.id.h_sth_tv_helpinfo_group_title);
			if(this.owner.titles.size()>0){
				titleText.setText(this.owner.titles.get(index));
				// Only the first group's arrow is hidden.
				if(index==0){
					arrowText.setVisibility(View.INVISIBLE);
				}
			}
			return view;
		}
	}
}
