package com.cysabex.control.viewflow;

import android.view.ViewTreeObserver;

/**
 * Removes itself on the first layout, so selection is reapplied once per orientation change.
 */
class SelectionRestorer implements ViewTreeObserver.OnGlobalLayoutListener 
{
    final MyViewFlows flows;
    
    SelectionRestorer(MyViewFlows flows)
    {
        this.flows = flows;
    }
    
    @Override
    public void onGlobalLayout()
    {
        this.flows.getViewTreeObserver().removeGlobalOnLayoutListener(this.flows.layoutListener);
        this.flows.setSelection(this.flows.selectedPosition );
    }
}
