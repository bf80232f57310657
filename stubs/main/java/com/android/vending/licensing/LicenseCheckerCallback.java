// Stand-in for the Android licensing library's LicenseCheckerCallback: the answers a licence check
// can give.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow();

    void dontAllow();

    void applicationError(int errorCode);
}
