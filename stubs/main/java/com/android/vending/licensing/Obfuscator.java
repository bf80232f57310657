// Stand-in for the Android licensing library's Obfuscator type (no members are called).
package com.android.vending.licensing;

public interface Obfuscator {
}
