/*
 * Exposes SetPrivacyActivity so PrivacySwitchListener can reach its adapter's items.
 */
package com.obdario.more.view;

class PrivacyItemListener implements SetPrivacyActivity.PrivacyChangeListener {

	final SetPrivacyActivity activity;

	PrivacyItemListener(SetPrivacyActivity setprivacyactivity) {
		activity = setprivacyactivity;
	}
}
