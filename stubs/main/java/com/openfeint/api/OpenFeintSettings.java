// Stand-in for the OpenFeint sign-in service's settings: plain, it keeps nothing.
package com.openfeint.api;

public class OpenFeintSettings {
    public OpenFeintSettings(String name, String key, String secret, String id) {
    }
}
