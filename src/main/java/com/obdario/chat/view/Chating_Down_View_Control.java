/*
 * Configures a panel holding a face list and its circle page indicator for a MyViewFlowsType.
 * setData picks by ordinal the flow to load, whether the indicator is used, and one of two heights
 * depending on screen height. setControlHeight scales that height and writes it into the panel's
 * Linear or Frame layout params at full width.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.view.ScreenUtil;

public class Chating_Down_View_Control extends LinearLayout{
    private FaceListControl faceListControl=null;
    private CircleFlowsIndicator indicator=null;

    public Chating_Down_View_Control(Context context) {
        super(context);
    }

    public Chating_Down_View_Control(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceListControl getFaceListControl() {
        return faceListControl;
    }

    /**
     * Every value goes through scaleInt, so layout markers such as WRAP_CONTENT are not preserved
     * here; with any other params type, or none, the size stays as it is.
     */
    void setControlHeight(int temp_height)
    {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams myLayoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            myLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            myLayoutParams.height = com.obdario.view.ScreenUtil.scaleInt(temp_height);
            this.setLayoutParams(myLayoutParams);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams myLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            myLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            myLayoutParams.height = com.obdario.view.ScreenUtil.scaleInt(temp_height);
            this.setLayoutParams(myLayoutParams);
        }
    }

    /**
     * Each case loads a single flow, shows its first page and sets a height; ordinals with no case
     * do nothing.
     */
    public void setData(MyViewFlowsType upflowstype)
    {
        // cases are MyViewFlowsType ordinals
        switch(upflowstype.ordinal())
        {
            // These two ordinals keep the given type with the indicator; a screen height of 961
            // gives 178, while 960 gives 172.
            case 1:
            case 11:
                faceListControl.setCount(1);
                faceListControl.updateFlows(upflowstype, indicator);
                faceListControl.showFirstFlows();
                if(ScreenUtil.screenSize().height>960)
                {
                    setControlHeight(178);
                }
                else
                {
                    setControlHeight(172);
                }
                break;
            // The indicator is left out of the flow and hidden; the heights are 200 or 192.
            case 5:
            case 9:
                faceListControl.setCount(1);
                faceListControl.updateFlows(upflowstype,null);
                faceListControl.showFirstFlows();
                indicator.setVisibility(GONE);
                if(ScreenUtil.screenSize().height>960)
                {
                    setControlHeight(200);
                }
                else
                {
                    setControlHeight(192);
                }
                break;
            // As ordinals 5 and 9, with the shorter heights 112 or 104.
            case 6:
            case 7:
            case 8:
                faceListControl.setCount(1);
                faceListControl.updateFlows(upflowstype,null);
                faceListControl.showFirstFlows();
                indicator.setVisibility(GONE);
                if(ScreenUtil.screenSize().height>960)
                {
                    setControlHeight(112);
                }
                else
                {
                    setControlHeight(104);
                }
                break;
            // Ordinal 4 loads DefaultGift instead of the given type.
            case 4:
                faceListControl.setCount(1);
                faceListControl.updateFlows(MyViewFlowsType.DefaultGift, indicator);
                faceListControl.showFirstFlows();
                if(ScreenUtil.screenSize().height>960)
                {
                    setControlHeight(160);
                }
                else
                {
                    setControlHeight(130);
                }
                break;
        }
    }

}
