/*
 * Stand-in for the device's EGL context (android-all's com.google.android.gles_jni.EGLContextImpl),
 * for tests only, beside the EGLImpl stand-in: the real one hands out a native GL. This one has no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) { mEGLContext = context; }

    @Override
    public GL getGL() { return null; }
}
