package com.obdario.control.viewflow;

/**
 * Indicator for the {@link MyViewFlows}
 *
 */
public interface ViewFlowIndicator extends MyViewFlows.ViewSwitchListener {
    /**
     * Set the current view flow. This method is called by the view flow when the
     * Indicator is attached to it.
     * 
     * @param view set the current view flow
     */
    public void setViewFlows(MyViewFlows view);

    /**
     * The scroll position has been changed. The implementer can now update the
     * indicator.
     * 
     * @param h
     *            the current horizontal scroll origin.
     * @param v
     *            the current vertical scroll origin.
     * @param oldh
     *            the previous horizontal scroll origin.
     * @param oldv
     *            the previous vertical scroll origin.
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}
