/*
 * Wraps one EGL window surface, created at construction over the given Surface with the EglCore's
 * display and config. makeCurrent binds it to the core's context, and swapBuffers presents what
 * was drawn. release destroys the EGL surface and, if the constructor was asked to, the Android
 * Surface too. Throws IllegalStateException right away when EGL cannot create the surface.
 */
package gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over an Android Surface, drawn with the context of an EglCore.
 */
public final class WindowSurface {
    private final EglCore eglCore;
    private final Surface surface;
    /**
     * When false, the caller keeps ownership of the Surface and must release it.
     */
    private final boolean releaseSurface;
    private EGLSurface eglSurface;

    /**
     * releaseSurface true also releases the Android Surface in release().
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = EGL14.eglCreateWindowSurface(eglCore.display, eglCore.config, surface, new int[]{EGL14.EGL_NONE}, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("Unable to create an EGL window surface");
        }
    }

    /**
     * The same surface is bound for both drawing and reading. Since EGL tracks the current context
     * per thread, this must run on the thread that will issue GL calls.
     */
    public void makeCurrent() {
        EGL14.eglMakeCurrent(eglCore.display, eglSurface, eglSurface, eglCore.context);
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglCore.display, eglSurface);
    }

    public void release() {
        EGL14.eglDestroySurface(eglCore.display, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
        if (releaseSurface) {
            surface.release();
        }
    }
}
