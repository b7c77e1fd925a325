/*
 * Sets up EGL in one pass in the constructor: it gets and initializes the default display, picks
 * one config with 8 bits per RGBA channel that can render OpenGL ES 2, and creates an ES 2 context
 * on it. The first step that fails throws IllegalStateException. WindowSurface reads the
 * package-private display, config and context to create its surfaces and make them current.
 * release undoes every step, so the instance cannot be used after it.
 */
package gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * The default EGL display with an OpenGL ES 2 context on it, for drawing into window surfaces.
 */
public final class EglCore {
    final EGLDisplay display;
    final EGLConfig config;
    final EGLContext context;

    public EglCore() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor version into
        // version[1].
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new IllegalStateException("Unable to initialize EGL");
        }
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is requested, and count[0] reports how many matched, so zero means no
        // config fits.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new IllegalStateException("No EGL config for OpenGL ES 2");
        }
        config = configs[0];
        // Passing EGL_NO_CONTEXT as the share context means this context shares no objects with
        // any other.
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new IllegalStateException("Unable to create an EGL context");
        }
    }

    public void release() {
        // Unbinding first lets the context be destroyed at once, rather than only when it stops
        // being current on this thread.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(display);
    }
}
