/*
 * Hosts the GLSurfaceView that ViewRenderer draws, and turns each touch into engine calls keyed by
 * the pointer's id rather than by its index in the event.
 */
package com.zaldatec.start;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The game's surface: ViewRenderer draws it, and touches go to the engine by pointer id.
 */
public class StartView extends GLSurfaceView
{
    public StartView(Context aContext)
    {
        super(aContext);

        // GLSurfaceView needs its renderer set once, before the view is attached, so it is set in
        // the constructor.
        setRenderer(new ViewRenderer(aContext));
    }

    @Override
    public boolean onTouchEvent(MotionEvent anEvent)
    {
        // The action index only means something for down and up actions; for ACTION_POINTER_DOWN
        // with index 1 it picks the second pointer, which StartActivityTest checks with "TS 1 30.0
        // 40.0".
        int locIndex = anEvent.getActionIndex();

        switch (anEvent.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                Native.TS(anEvent.getPointerId(locIndex), anEvent.getX(locIndex), anEvent.getY(locIndex));
                break;

            case MotionEvent.ACTION_MOVE:
                // A move event carries every pointer that is down, so each one is reported, not
                // just the one at the action index.
                for (int i = 0; i < anEvent.getPointerCount(); i++)
                {
                    Native.TM(anEvent.getPointerId(i), anEvent.getX(i), anEvent.getY(i));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                Native.TE(anEvent.getPointerId(locIndex), anEvent.getX(locIndex), anEvent.getY(locIndex));
                break;

            // A cancel ends every pointer that is still down.
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < anEvent.getPointerCount(); i++)
                {
                    Native.TE(anEvent.getPointerId(i), anEvent.getX(i), anEvent.getY(i));
                }
                break;

            default:
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view; returning false on
        // ACTION_DOWN would stop the later move and up events.
        return true;
    }
}
