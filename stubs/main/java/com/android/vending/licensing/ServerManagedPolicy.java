// Stand-in for the Android licensing library's ServerManagedPolicy (no members are called).
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy
implements Policy {
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
