/*
 * Tip-dialog listener for the line tap: allowing requests HomeFragment's storage permissions with
 * code 101, which its result handler maps back to the line picker; cancelling does nothing.
 */
package com.obvazo.cdm.ahjvo.fragment;

import com.obvazo.cdm.ahjvo.permission.PermissionTipDialog;

class LinePermissionCallback implements PermissionTipDialog.Listener {
    final HomeFragment fragment;

    LinePermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAllow() {
        fragment.requestPermissions(fragment.permissions, 101);
    }

    @Override
    public void onCancel() {
    }
}
