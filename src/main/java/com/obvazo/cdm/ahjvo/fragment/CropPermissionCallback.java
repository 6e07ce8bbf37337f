/*
 * Tip-dialog listener for the crop and grid taps: allowing requests HomeFragment's storage
 * permissions with code 102, which its result handler maps back to the crop picker; cancelling
 * does nothing.
 */
package com.obvazo.cdm.ahjvo.fragment;

import com.obvazo.cdm.ahjvo.permission.PermissionTipDialog;

class CropPermissionCallback implements PermissionTipDialog.Listener {
    final HomeFragment fragment;

    CropPermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAllow() {
        fragment.requestPermissions(fragment.permissions, 102);
    }

    @Override
    public void onCancel() {
    }
}
