/*
 * Inflates a panel holding a face list and its circle page indicator, then configures it for a
 * MyViewFlowsType. inflateControl inflates only once, wires the stored flows-change listener into
 * the face list and calls setData. setData picks by ordinal the flow to load, whether the
 * indicator is used, and a height. setControlHeight writes that height into whichever Linear,
 * Frame or Relative layout params the panel has, forcing full width.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.view.ScreenUtil;

// Layout: R.layout.chat_gridview_control
public class ChatingDownViewControl extends LinearLayout{
    /**
     * Non-null once inflated; inflateControl uses it to refuse a second inflation.
     */
    private View inflatedView=null;
    private Context context;
    private FaceListControl faceListControl=null;
    private CircleFlowsIndicator indicator=null;

    public ChatingDownViewControl(Context context) {
        super(context);
        this.context = context;
    }

    public ChatingDownViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Kept here so that a listener set before inflation still reaches the face list, because
     * inflateControl copies it over.
     */
    FaceListControl.FlowsChangeListener listener=null;
    public void setListener(FaceListControl.FlowsChangeListener listener) {
        this.listener = listener;
        // Already inflated, so the face list would otherwise keep its old listener.
        if(faceListControl!=null)
        {
            faceListControl.listener = this.listener;
        }
    }

    public FaceListControl getFaceListControl() {
        return faceListControl;
    }

    /**
     * With no layout params yet, or a params type other than the three below, the call changes
     * nothing.
     */
    public void setControlHeight(int temp_height)
    {
        // WRAP_CONTENT and MATCH_PARENT are markers, not sizes: only a size is scaled
        int height = temp_height < 0 ? temp_height : com.obdario.view.ScreenUtil.scaleInt(temp_height);
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams myLayoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            // Each branch also forces the width to MATCH_PARENT.
            myLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            myLayoutParams.height = height;
            this.setLayoutParams(myLayoutParams);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams myLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            myLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            myLayoutParams.height = height;
            this.setLayoutParams(myLayoutParams);
        } else if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams myLayoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            myLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            myLayoutParams.height = height;
            this.setLayoutParams(myLayoutParams);
        }
    }

    /**
     * Needs faceListControl and indicator, so call it only after inflateControl; ordinals with no
     * case leave the panel as it is. Every case loads a single flow with setCount(1) and then
     * shows its first page.
     */
    public void setData(MyViewFlowsType upflowstype)
    {
        // cases are MyViewFlowsType ordinals
        switch(upflowstype.ordinal())
        {
            // Ordinal 2 loads BigFace1 in place of the given type.
            case 2:
                faceListControl.setCount(1);
                faceListControl.updateFlows(MyViewFlowsType.BigFace1, indicator);
                faceListControl.showFirstFlows();
                // Only a height strictly above 960 takes the taller value: 961 gives 160, exactly
                // 960 gives 130, and both are then scaled.
                if(ScreenUtil.screenSize().height>960)
                {
                    setControlHeight(160);
                }
                else
                {
                    setControlHeight(130);
                }
                break;
            // Ordinal 3 loads BigFace2 and, on tall screens, is 10 taller than ordinal 2.
            case 3:
                faceListControl.setCount(1);
                faceListControl.updateFlows(MyViewFlowsType.BigFace2, indicator);
                faceListControl.showFirstFlows();
                if(ScreenUtil.screenSize().height>960)
                {
                    setControlHeight(170);
                }
                else
                {
                    setControlHeight(130);
                }
                break;
            // These ordinals load the given type itself with the indicator attached.
            case 1:
            case 11:
            case 12:
            case 13:
                faceListControl.setCount(1);
                faceListControl.updateFlows(upflowstype, indicator);
                faceListControl.showFirstFlows();
                if(ScreenUtil.screenSize().height>960)
                {
                    setControlHeight(136);
                }
                else
                {
                    setControlHeight(120);
                }
                break;
            // The indicator is not passed to the flow here and is hidden.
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
            // Same as ordinals 5 and 9, but with a shorter panel.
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
            // Ordinal 4 substitutes DefaultGift for the given type.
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
            // The only case that sizes to content: WRAP_CONTENT is negative, so setControlHeight
            // passes it through unscaled.
            case 14:
                faceListControl.setCount(1);
                faceListControl.updateFlows(upflowstype, indicator);
                faceListControl.showFirstFlows();
                setControlHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
        }
    }


    /**
     * Returns 1 without doing anything when already inflated, and 0 after a first inflation
     * followed by setData.
     */
    public int inflateControl(MyViewFlowsType upflowstype)
    {
        if(inflatedView!=null)
        {
            return 1;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the returned root is this panel itself, so the lookups below
        // search its newly added children.
        inflatedView = inflater.inflate(R.layout.chat_gridview_control, this, true);
        faceListControl=(FaceListControl)inflatedView.findViewById(R.id.layout_list);
        faceListControl.listener = listener;
        indicator=(CircleFlowsIndicator)inflatedView.findViewById(R.id.layout_indicator);
        // setData runs last because it needs both views found above.
        setData(upflowstype);
        return 0;
    }

}
