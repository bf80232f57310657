// Stand-in for the Android licensing library's AESObfuscator (no members are called).
package com.android.vending.licensing;

public class AESObfuscator
implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
