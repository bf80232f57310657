// Stand-in for the Android licensing library's LicenseChecker (the real library is not served by
// any registry). It stands for a licence server that always refuses: checkAccess always answers
// dontAllow, whatever key, policy or device it is given.
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow();
    }

    public synchronized void onDestroy() {
    }
}
