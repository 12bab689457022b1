/*
 * Bottom panel of the chat screen that holds a FaceListControl and a CircleFlowsIndicator.
 * bindLinearLayout inflates the layout once, hands the stored callback to the list and fills it
 * through setData for the given MyViewFlowsType. Later calls return 1 without rebinding.
 * SetViewCallBackListener works before or after binding, because it stores the callback and also
 * forwards it to an existing list.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cysabex.control.viewflow.CircleFlowsIndicator;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

/**
 * 聊吧-底部Handle 绘制包含的UI
 * 底部flows展示控件
 * **/
public class Chating_Down_View_Control extends LinearLayout{
	private View contentView=null;
	private FaceListControl faceListControl=null;
	private CircleFlowsIndicator flowsIndicator=null;
	/** 对应Index的flows索引值*/
	private int index=0;
	/**控制器事件回调接口**/
	FaceListControl$IFaceCallBack callBackListener=null;
	private Context context;
	
	public Chating_Down_View_Control(Context context) {
		super(context);
		this.context = context;
	}
	public Chating_Down_View_Control(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}
	
	 /** 设置callBackListener事件回调*/
	public void SetViewCallBackListener(FaceListControl$IFaceCallBack CallBackListener)
	{
		callBackListener=CallBackListener;
		if(faceListControl!=null)
		{
			faceListControl.m_FlowsListViewCallBack=callBackListener;
		}
	}
	
	/**
	 * Read only by the DefaultGift case in setData, so it must be set before binding or setData to
	 * take effect.
	 */
	public void setIndex(int hits)
	{
		this.index=hits;
	}
	
	/**绑定类名信息
	 * 返回加载状态
	 * 0加载新视图  1重复调用*/
	public int bindLinearLayout(MyViewFlowsType viewType)
	{
		int initState=0;
		if(contentView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView=inflater.inflate(R.layout.chating_down_view_control, this,true);
			faceListControl=(FaceListControl)contentView.findViewById(R.id.cdw_list);
			// Passes on the callback stored by an earlier SetViewCallBackListener call, which may
			// still be null.
			faceListControl.m_FlowsListViewCallBack=this.callBackListener;
			flowsIndicator=(CircleFlowsIndicator)contentView.findViewById(R.id.cdw_indicator);
			setData(viewType);
		}
		else
		{
			initState=1;
		}
		return initState;
	}
	
	/**获取当前的控件*/
	public FaceListControl getFaceListControl()
	{
		return faceListControl;
	}
	void adjustHeight(int height)
	{
		
	}
	/**设置视图绑定的数据信息*/
	public void setData(MyViewFlowsType viewType)
	{
		// Needs the views from bindLinearLayout, as faceListControl and flowsIndicator are null
		// before then. Every case sets the count to 1, binds the list for its type and shows it.
		// Menu types pass no indicator and hide it, while face and gift types pass it to the list.
		// Types not listed do nothing.
		switch(viewType)
		{
		case ChatMenu_Base:
		case ChatMenu_CutGift:
		case ChatMenu_CutVideo_Voice:
			faceListControl.setCount(1);
			faceListControl.bindLinearLayout(viewType,null);
			faceListControl.showFlows();
			flowsIndicator.setVisibility(GONE);
			// For example, a screen taller than 960 with Density 4 uses 92, other tall screens
			// 112, and shorter screens 104; the later cases follow the same three-way choice.
			if(ViewConfig.GetScreenSize().Height>960)
			{
				if(ViewConfig.Density==4)
				{
					adjustHeight(92);
				}else
				{
					adjustHeight(112);
				}
				
			}else
			{
				adjustHeight(104);
			}
			break;
		// Default faces fall through to the GIF face case and share its handling.
		case DefaultFace:
			//默认表情
		case DefaultGifFace:
			//Gif表情
			faceListControl.setCount(1);
			faceListControl.bindLinearLayout(viewType,flowsIndicator);
			faceListControl.showFlows();
			if(ViewConfig.GetScreenSize().Height>960)
			{
				if(ViewConfig.Density==4)
				{
					adjustHeight(146);
				}else
				{
					adjustHeight(178);
				}
				
			}else
			{
				adjustHeight(172);
			}
			break;
		case ChatMenu_Full:
		case ChatMenu_CutVideoOnly:
			faceListControl.setCount(1);
			faceListControl.bindLinearLayout(viewType,null);
			faceListControl.showFlows();
			flowsIndicator.setVisibility(GONE);
			if(ViewConfig.GetScreenSize().Height>960)
			{
				if(ViewConfig.Density==4)
				{
					adjustHeight(176);
				}else
				{
					adjustHeight(200);
				}
				
			}else
			{
				adjustHeight(192);
			}
			break;
		case DefaultGift:
			faceListControl.setCount(1);
			// Only this case passes the stored index to the list, and it does so before binding.
			faceListControl.setIndex(index);
			faceListControl.bindLinearLayout(MyViewFlowsType.DefaultGift,flowsIndicator);
			faceListControl.showFlows();
			if(ViewConfig.GetScreenSize().Height>960)
			{
				if(ViewConfig.Density==4)
				{
					adjustHeight(220);
				}else
				{
					adjustHeight(260);
				}
				
			}else
			{
				adjustHeight(230);
			}
			break;	
		}
		
	}
	
}
