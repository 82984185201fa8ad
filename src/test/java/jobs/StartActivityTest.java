/*
 * Checks how StartActivity is wired to the engine: start-up calls, lifecycle, the render loop,
 * touches, keys and controllers, each read from ShadowNative's recorded lines. Setup has already
 * recorded lines, so tests that look only at their own calls note the line count first and compare
 * from there.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaldatec.start.Java;
import com.zaldatec.start.StartView;

import engine.ShadowNative;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

public class StartActivityTest extends JobTest
{
    @Test
    public void start() throws Exception
    {
        String locApk = m_activity.getApplicationInfo().sourceDir;
        // The first engine call carries the APK path and the files directory.
        assertEquals("BT " + locApk + " " + m_activity.getFilesDir().getAbsolutePath(), ShadowNative.lines().get(0));
        assertTrue((m_activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((ViewGroup)m_activity.findViewById(android.R.id.content)).getChildAt(0) instanceof StartView);
        assertNotNull(Java.s_storeWrapper);
        assertNotNull(Java.s_onlineWrapper);
        assertNotNull(Java.s_unityAdsWrapper);
        // The answer comes from another thread, so awaitLine polls for it.
        Java.II();
        awaitLine("SI true");
        assertTrue(ShadowLog.getLogsForTag("START").toString().contains("UnityAds Initialised"));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("session YOUR_FLURRY_API_KEY"));
    }

    @Test
    public void lifecycleReachesTheEngine()
    {
        // Noting the count first skips the lines recorded during setup.
        int locStart = ShadowNative.lines().size();
        m_controller.pause();
        m_controller.resume();
        m_controller.windowFocusChanged(true);
        m_activity.onLowMemory();
        // Resume sends AU false; only gaining window focus sends AU true.
        assertEquals(Arrays.asList("AU false", "OP", "AU false", "OR", "AU true", "LM"), lines(locStart));
        m_controller.pause().stop().destroy();
        // Destroying the activity clears the static references it set.
        assertNull(Java.s_activity);
        assertNull(Java.s_view);
        assertNull(Java.s_storeHandler);
    }

    @Test
    public void renderLoop()
    {
        // GLSurfaceView keeps its renderer in the private mRenderer field, which is read by
        // reflection so the test can drive frames by hand.
        GLSurfaceView.Renderer locRenderer = ReflectionHelpers.getField(Java.s_view, "mRenderer");
        int locStart = ShadowNative.lines().size();
        locRenderer.onSurfaceCreated(null, null);
        locRenderer.onSurfaceChanged(null, 1080, 1920);
        // A result that the online wrapper queued reaches the engine in Java.ML, before Native.ML.
        Java.OLO();
        locRenderer.onDrawFrame(null);
        assertEquals(Arrays.asList("MI", "RS 1080 1920 true", "ONIL 0", "ML"), lines(locStart));
        // The process stays alive until ShadowNative.quit; the next frame after that kills it.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        ShadowNative.quit();
        locRenderer.onDrawFrame(null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void touchesReachTheEngine()
    {
        int locStart = ShadowNative.lines().size();
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        // Pointer index 1 is packed into the action's high bits; touch gives index i the id i, so
        // this reports pointer 1 at 30, 40.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40);
        touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41);
        // The pointer-up reports the lifted pointer at its coordinates in this event.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 11, 21, 31, 41);
        touch(MotionEvent.ACTION_UP, 12, 22);
        assertEquals(Arrays.asList("TS 0 10.0 20.0", "TS 1 30.0 40.0", "TM 0 11.0 21.0", "TM 1 31.0 41.0", "TE 1 31.0 41.0", "TE 0 12.0 22.0"), lines(locStart));
    }

    @Test
    public void keysReachTheEngine()
    {
        int locStart = ShadowNative.lines().size();
        // KEYCODE_A has the value 29.
        m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Device id 5 with SOURCE_GAMEPAD, whose value is 1025, and KEYCODE_BUTTON_A, whose value
        // is 96, appear as CPBD 5 1025 96.
        m_activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 5, 0, 0, InputDevice.SOURCE_GAMEPAD));
        m_activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 5, 0, 0, InputDevice.SOURCE_GAMEPAD));
        MotionEvent.PointerCoords locStick = new MotionEvent.PointerCoords();
        locStick.setAxisValue(MotionEvent.AXIS_X, 0.5f);
        locStick.setAxisValue(MotionEvent.AXIS_RZ, -1f);
        // One joystick pointer from device 5 with AXIS_X at 0.5 and AXIS_RZ at -1 gives a CPJ line
        // carrying those values, with the unset axes read as 0.0.
        m_activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { new MotionEvent.PointerProperties() },
                new MotionEvent.PointerCoords[] { locStick }, 0, 0, 1, 1, 5, 0, InputDevice.SOURCE_JOYSTICK, 0));
        m_activity.onBackPressed();
        assertEquals(Arrays.asList("KD 29 97", "CPBD 5 1025 96", "CPBU 5 1025 96", "CPJ 5 0.5 0.0 0.0 -1.0", "BP"), lines(locStart));
    }

    private static List<String> lines(int aStart)
    {
        List<String> locLines = ShadowNative.lines();
        // A view of the recorded list from aStart onward.
        return locLines.subList(aStart, locLines.size());
    }

    /**
     * Sends the view a touch whose pointers have ids 0, 1, ... at the given x, y pairs.
     */
    private static void touch(int anAction, float... someCoords)
    {
        // Coordinates come in x, y pairs, so the pointer count is half the array length.
        int locCount = someCoords.length / 2;
        MotionEvent.PointerProperties[] locProperties = new MotionEvent.PointerProperties[locCount];
        MotionEvent.PointerCoords[] locCoords = new MotionEvent.PointerCoords[locCount];
        for (int i = 0; i < locCount; i++)
        {
            locProperties[i] = new MotionEvent.PointerProperties();
            locProperties[i].id = i;
            locCoords[i] = new MotionEvent.PointerCoords();
            locCoords[i].x = someCoords[2 * i];
            locCoords[i].y = someCoords[2 * i + 1];
        }
        long locNow = SystemClock.uptimeMillis();
        // Dispatched through the view, so StartView.onTouchEvent receives it the way it would
        // receive a real touch.
        Java.s_view.dispatchTouchEvent(MotionEvent.obtain(locNow, locNow, anAction, locCount, locProperties, locCoords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
