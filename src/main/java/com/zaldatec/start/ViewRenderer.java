/*
 * Drives the native side from a GLSurfaceView render thread. Surface creation calls MI, and each
 * resize calls RS with the new size. Each frame runs Java.ML and then Native.ML, and ends the
 * process when the latter returns 0.
 */
package com.zaldatec.start;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ViewRenderer implements GLSurfaceView.Renderer
{
    private Context m_context;

    public ViewRenderer(Context aContext)
    {
        m_context = aContext;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        Native.MI();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h)
    {
        WindowManager window = (WindowManager)m_context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();

        // The portrait flag is true when the display width does not exceed its height, so 1080 by
        // 1920 and a square display both count as portrait.
        Native.RS(w, h, display.getWidth() <= display.getHeight());
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        Java.ML();
        // The native main loop returns 0 when the game wants to quit
        if(Native.ML() == 0)
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
