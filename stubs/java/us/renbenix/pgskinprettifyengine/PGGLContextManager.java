// Stand-in for the PG skin-prettify engine (us.renbenix.pgskinprettifyengine; a native beauty engine
// that is not available).
// The engine's GL context helper. Without the engine no context or surface is made: getEGLContext
// is null and createGLExtTexture answers 0 (no texture).
package us.renbenix.pgskinprettifyengine;

import android.view.Surface;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLContext;

public class PGGLContextManager {
    public void initGLContext(int sharedTextureId) {
    }

    public EGLContext getEGLContext() {
        return null;
    }

    public void releaseContext() {
    }

    public void addSurface(SurfaceHolder holder) {
    }

    public void addCodecSurface(Surface surface) {
    }

    public void presentSurface() {
    }

    public void presentCodecSurface() {
    }

    public void activateCodecGLContext() {
    }

    public void activateOurGLContext() {
    }

    public void deactivateOurGLContext() {
    }

    public void releaseSurface() {
    }

    public int createGLExtTexture() {
        return 0;
    }

    public void deleteGLExtTexture(int textureId) {
    }
}
