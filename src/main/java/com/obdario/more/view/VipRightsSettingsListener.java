/*
 * Holds the rights settings screen so that CheckBoxDialogTask and PrivilegeLevelDialogListener can
 * reach it through the activity field.
 */
package com.obdario.more.view;

class VipRightsSettingsListener implements VipRightsSettingsActivity.SwitchCallback {
    final VipRightsSettingsActivity activity;

    VipRightsSettingsListener(VipRightsSettingsActivity vipRightsSettingsActivity) {
        this.activity = vipRightsSettingsActivity;
    }
}
