// Stand-in for the OpenFeint sign-in service's notifications: plain, it does nothing.
package com.openfeint.api;

public class Notification {
    /** Base type of the delegate that setDelegate is given. */
    public static abstract class Delegate {
    }

    public static void setDelegate(Delegate delegate) {
    }
}
