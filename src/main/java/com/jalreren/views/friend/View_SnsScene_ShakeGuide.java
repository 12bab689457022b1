/*
 * Walks the user through a sequence of server-supplied prompts and then opens the shake scene. On
 * creation it either asks the user to sync contacts, when the phone contact count is below one, or
 * loads the prompt data. It uses a cached response when one is stored and otherwise requests the
 * data on a worker thread through DelegateAgent. parseShakeData turns the JSON into the prompts
 * list and several AppData entries. showNextPrompt then resumes from a per-user index kept in
 * AppData, so progress survives leaving the screen. Once the index passes the last prompt,
 * openShakeScene replaces this activity with the shake view, while buttons, key presses,
 * animations, data callbacks and the handler are routed to helper listener classes that receive
 * this view.
 */
package com.jalreren.views.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.UserContacts;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_SnsScene_ShakeGuide extends BaseView
{
	private TextView nameView;
	TextView messageView;
	RelativeLayout promptLayout;
	Button leftButton;
	Button rightButton;
	Animation slideOutAnimation;
	Animation slideInAnimation;
	/**
	 * Starts at -1, meaning no prompt shown; showNextPrompt reloads it from AppData, so this
	 * initial value matters only before the first prompt is shown.
	 */
	int promptIndex = -1;
	private String netResponse = null;
	ArrayList<HashMap<String , Object>> prompts = null;
	/**
	 * Set by parseShakeData when any section throws; showNextPrompt then treats the data like an
	 * empty prompt list and shows the error dialog.
	 */
	boolean parseFailed = false;
	
	private View.OnClickListener clickListener = new ShakeGuideClickListener( this );
	  
	private CallBackListener keyDownListener = new ShakeGuideKeyDownListener( this );
	  
	private Animation.AnimationListener animationListener = new ShakeGuideAnimationListener( this );
	  
	private CallBackListener dataListener = new ShakeGuideDataListener( this );
	  
	Handler handler = new ShakeGuideHandler( this );
	  
	public View_SnsScene_ShakeGuide(Context context,Container_Activity container) 
	{
		super(context,container);
		this.setViewLayout(R.layout.scene_shake_prompts);
		
		// Registered in the constructor, so key presses reach this view from the start, before
		// onCreateView runs.
		this.getBaseActivity().setActivityKeyDownListener(this.keyDownListener);
	}

	@Override
	public void onCreateView(Object lParam) 
	{
		this.initViews();
		
		// With no phone contacts, only the sync dialog is shown; prompts are neither loaded nor
		// requested on this path.
		if(UserContacts.getInstance().getPhoneContactCount()<1)
        { 
			this.showSyncPromptDialog();
        }
        else
        {    
        	this.getBaseActivity().GetProgreeDialogs().setTitle(this.getResources().getString(R.string.scene_loading_prompt));
    		this.getBaseActivity().GetProgreeDialogs().setCancelable(false);
    		// The dialog cannot be cancelled by the user; showNextPrompt cancels it at its start,
    		// on both the prompt path and the error path.
    		this.getBaseActivity().GetProgreeDialogs().show();
    		
    		// A response saved by an earlier parseShakeData call with saveData true; the cached
    		// copy is parsed with saveData false, so it is not written back.
    		this.netResponse = AppData.getStringData("ShakeNetStr", null);
    		if(!StringUtil.StringEmpty(this.netResponse))
    		{
    			this.parseShakeData(this.netResponse,false);
    			this.showNextPrompt();
    		}
    		else
    		{
    			this.requestShakeData();
    		}
        }
	}
	
	private void initViews() 
	{
		this.nameView = (TextView) this.findViewById_EX(R.id.scene_shake_top_name);
		this.nameView.setText(this.getIntent().getStringExtra("sname"));
		
		this.messageView = (TextView) this.findViewById_EX(R.id.scene_shake_prompt_message);
		this.promptLayout = (RelativeLayout) this.findViewById_EX(R.id.scene_shake_prompt_layout);
		
		this.leftButton = (Button) this.findViewById_EX(R.id.scene_shake_prompt_left_button);
		this.rightButton = (Button) this.findViewById_EX(R.id.scene_shake_prompt_right_button);
		
		// slideOutAnimation moves the prompt from its resting place left by one full screen width,
		// and slideInAnimation moves it from one screen width to the right back to rest, each over
		// 500 ms, with one shared listener.
		this.slideOutAnimation = new TranslateAnimation(0,-ViewConfig.screenWidth, 0, 0 );
		this.slideOutAnimation .setDuration(500); 
		this.slideOutAnimation.setInterpolator(new AccelerateInterpolator());  
		this.slideOutAnimation.setAnimationListener(this.animationListener);
		  
		this.slideInAnimation = new TranslateAnimation(ViewConfig.screenWidth,0, 0, 0 );
		this.slideInAnimation .setDuration(500); 
		this.slideInAnimation.setInterpolator(new DecelerateInterpolator());  
		this.slideInAnimation.setAnimationListener(this.animationListener);
	}
	
	private void showSyncPromptDialog()
	{
		CustomizeDialogs dialog = new CustomizeDialogs(this.getBaseActivity());
        dialog.setTitle(R.string.prompt_information);
		dialog.setMessage(Function.GetResourcesString(R.string.scene_sync_prompt));
		dialog.setCancelable(false);
		dialog.setButtonProperty(DialogType.ok_cancel, new ShakeGuideOkCancelListener( this ));     
		dialog.show();
	}
	
	private void showErrorDialog()
	{
		CustomizeDialogs dialog = new CustomizeDialogs(this.getBaseActivity());
        dialog.setTitle(R.string.prompt_information);
		dialog.setMessage(Function.GetResourcesString(R.string.tip_operator_data_exception));
		dialog.setCancelable(false);
		dialog.setButtonProperty(DialogType.ok, new ShakeGuideOkListener( this ));     
		dialog.show();
	}
	
	final void showNextPrompt()
	{
		this.getBaseActivity().GetProgreeDialogs().cancel();
		if(this.parseFailed || this.prompts == null || this.prompts.size()<1)
		{
			this.showErrorDialog();
			return;
		}
		
		// The key joins a fixed prefix with the last user name, so each account keeps its own
		// progress; with nothing stored the default -1 becomes 0 below and the first prompt is
		// shown.
		this.promptIndex = AppData.getIntegerData("scene_shake_index"+LoginUserSession.getLastUserName(), -1);
		this.promptIndex +=1;
		
		// Passes the 1-based step, promptIndex + 1, to the statistics call.
		StatisticsManager.operateStep(this.getBaseActivity(), 17, this.promptIndex+1);
		
		// Example: with three prompts and a stored index of 2, promptIndex becomes 3, which is not
		// below the size, so the shake scene opens instead of a prompt.
		if(this.promptIndex >= this.prompts.size())
		{
			this.openShakeScene();
		}
		else
		{
			// Guards against a stored value below -1, which would otherwise give a negative list
			// index.
			if(this.promptIndex<0)
			{
				this.promptIndex = 0;
			}
			// parseShakeData fills each item's three keys with getString, so these toString calls
			// read the message and button labels.
			HashMap<String , Object> item = this.prompts.get(promptIndex);
			this.messageView.setText(item.get("message").toString());
			this.promptLayout.setVisibility(View.VISIBLE);
			
			this.leftButton.setText(item.get("left_button").toString());
			this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton.setOnClickListener(this.clickListener);
			
			this.rightButton.setText(item.get("right_button").toString());
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setOnClickListener(this.clickListener);
			// Saved after showing, so the next call reads this index back and moves one prompt
			// further.
			AppData.setIntegerData("scene_shake_index"+LoginUserSession.getLastUserName(), promptIndex);
		}
	}
	
	@Override
	public void onDestroyView(Object lParam) 
	{
	}
	
	void animateToPrompt(int index)
	{
		// Stored before the animation starts, so the chosen index persists even if the screen is
		// left mid-animation.
		this.promptIndex = index;
		AppData.setIntegerData("scene_shake_index"+LoginUserSession.getLastUserName(), this.promptIndex);
		promptLayout.startAnimation(this.slideOutAnimation);
	}
	
	final void openShakeScene()
	{
		Intent intent = new Intent();
		intent.putExtra("sname", this.getIntent().getStringExtra("sname"));
		intent.putExtra("type", 1);
		// The current activity is finished before the shake view starts; sname is passed through
		// unchanged and type is fixed at 1.
		this.getBaseActivity().finish();
		ViewInstance.StartActivity(ViewEventTag.View_SnsScene_Shake, this.getBaseActivity(),intent);
	}
	
	private void requestShakeData()
	{
		DelegateAgent agent = new DelegateAgent();
		// The same listener object is given for both listener arguments.
		agent.SetThreadListener(this.dataListener,this.dataListener);
	    agent.executeEvent_Logic_Thread();
	}
	
	final void parseShakeData(String responseText,boolean saveData)
	{
		if(!StringUtil.StringEmpty(responseText))
		{
			// Reset at the start, so a later successful parse clears the failure flag left by an
			// earlier one.
			this.parseFailed = false;
			try 
			{
				responseText = this.normalizeText(responseText);
				// strip a leading byte order mark
				int flag = '\ufeff';
				if(responseText.startsWith(String.valueOf((char) flag))) 
				{
					responseText = responseText.substring(1);
				}
				JSONObject jsonObject = new JSONObject(responseText);
				if(jsonObject!=null)
				{
					String errno = jsonObject.getString("errno");
					// Only errno "0" reads the sections; any other value changes nothing and
					// leaves parseFailed false, so showNextPrompt then relies on whatever prompts
					// already holds.
					if(errno!=null && "0".equals(errno))
					{
						String descStr = jsonObject.getString("desc");
						if(!StringUtil.StringEmpty(descStr))
						{
							AppData.setStringData("Shake_Desc", descStr);
						}
						JSONObject promptJecObject = null;
						JSONArray promptArray = null;
						int i, len;
						// Each of the three sections has its own try, so a missing or malformed
						// one flags failure without stopping the others from being read.
						try
						{
							promptArray = jsonObject.getJSONArray("prompt");
							if(promptArray!=null)
							{
								len = promptArray.length();
								if(len >0)
								{
									// A fresh list replaces any earlier one; an empty prompt array
									// leaves the previous list in place.
									this.prompts = new ArrayList<HashMap<String,Object>>(len);
									for(i=0; i<len;i++)
									{
										try
										{
											promptJecObject = (JSONObject) promptArray.opt(i);
										}catch (Exception e) {
											this.parseFailed = true;
										}

										if(promptJecObject!=null)
										{
											HashMap<String , Object> promptItem = new HashMap<String , Object>();
											promptItem.put("message",promptJecObject.getString("message"));
											promptItem.put("left_button",promptJecObject.getString("left_button"));
											promptItem.put("right_button",promptJecObject.getString("right_button"));
											this.prompts.add(promptItem);
										}
									}
								}
							}
						}catch (Exception e) {
							this.parseFailed = true;
						}
						
						try
						{
							promptArray = jsonObject.getJSONArray("result");
							if(promptArray!=null)
							{
								len = promptArray.length();
								if(len >0)
								{
									// Non-empty messages are joined with "#": messages "a", "",
									// "b" give "a#b", and nothing is stored when all of them are
									// empty.
									StringBuffer buff = new StringBuffer();
									for(i=0; i<len;i++)
									{
										try
										{
											promptJecObject = (JSONObject) promptArray.opt(i);
										}catch (Exception e) {
											this.parseFailed = true;
										}

										if(promptJecObject!=null)
										{
											String message = promptJecObject.getString("message");
											if(!StringUtil.StringEmpty(message))
											{
												if(buff.length() == 0)
												{
													buff.append(message);
												}
												else
												{
													buff.append("#"+message);
												}
											}
										}
									}
									if(buff.length() >0)
									{
										AppData.setStringData("Shake_Arrray", buff.toString());
									}
								}
							}
						}catch (Exception e) {
							this.parseFailed = true;
						}
						
						try
						{
							promptArray = jsonObject.getJSONArray("share");
							if(promptArray!=null)
							{
								// The share array is stored as its serialized JSON text, not as
								// parsed items.
								String json = promptArray.toString();
								if(!StringUtil.StringEmpty(json))
								{
									AppData.setStringData("Shake_ShareStr", json);
								}
							}
						}catch (Exception e) {
							this.parseFailed = true;
						}
					}
				}
			}
			catch (JSONException e) 
			{
				this.parseFailed = true;
				e.printStackTrace();
			}
			
			// The saved text is the normalized form with the leading mark removed, so a cached run
			// parses the same text again.
			if(saveData)
			{
				AppData.setStringData("ShakeNetStr", responseText);
			}
		}
	}
	
	// "##" in the response marks a line break
	private String normalizeText(String text)
	{
		// Null passes through as null; "##" holds no regex metacharacters, so replaceAll matches
		// it literally.
		return text!=null?text.replaceAll("##", "\n"):null;
	}
}
