// Stand-in for the OpenFeint sign-in service's entry point: plain, it does nothing.
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {
    /** Base type of the callback that initialize is given. */
    public static abstract class Callback {
    }

    public static void initialize(Context context, OpenFeintSettings settings, Callback callback) {
    }
}
