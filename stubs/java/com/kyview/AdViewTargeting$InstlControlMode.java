// Stand-in for the AdView (kyview) ad SDK (not available from a registry).
// The source imports this as a top-level class named AdViewTargeting$InstlControlMode.
package com.kyview;

public enum AdViewTargeting$InstlControlMode {
    DEFAULT,
    USERCONTROL
}
