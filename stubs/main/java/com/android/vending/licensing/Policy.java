// Stand-in for the Android licensing library's Policy type (no members are called).
package com.android.vending.licensing;

public interface Policy {
}
