/*
 * Single-method callback; MainActivity hands one to showPrivacyDialog, which calls initSuc after
 * consent.
 */
package com.lanlevio.platfrom.core.itf;

public interface YZXSDKInitCallback {
    void initSuc();
}
