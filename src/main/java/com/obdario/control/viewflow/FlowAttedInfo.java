/*
 * An empty public class; MyViewFlows.setViewFlowsAttedInfo takes it and has an empty body.
 */
package com.obdario.control.viewflow;

public class FlowAttedInfo{
}
