/*
 * Checks the static device entry points in Java against Robolectric shadows and library stubs: ad
 * calls and their rewards, analytics logging, settings screens, controller queries, screen size
 * and the soft keyboard. Engine calls are read from ShadowNative's recorded lines, activity
 * launches from the shadow activity, and everything else from shadow services and logs.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.unity3d.ads.UnityAds;
import com.zaldatec.start.Java;

import engine.ShadowNative;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class DeviceJobsTest extends JobTest
{
    @Test
    public void adsAnswerAndRewardOnlyCompletedRewardedVideos()
    {
        // Actions 1 to 3 are answered true whatever the placement string, and action 5 is answered
        // false by both calls.
        for (int locAction = 1; locAction <= 3; locAction++)
        {
            assertTrue(Java.UAIA(locAction, "video"));
            assertTrue(Java.UARA(locAction, ""));
        }
        assertFalse(Java.UAIA(5, "video"));
        assertFalse(Java.UARA(5, "rewardedVideo"));

        // Clears earlier lines, so only the rewards from action 4 are compared.
        ShadowNative.reset();
        UnityAds.setFinishState(UnityAds.FinishState.COMPLETED);
        assertTrue(Java.UARA(4, "rewardedVideo"));
        // With a null placement, UAIA still returns true but records no line, which is why only
        // two lines are expected.
        assertTrue(Java.UAIA(4, null));
        UnityAds.setFinishState(UnityAds.FinishState.SKIPPED);
        assertTrue(Java.UARA(4, "rewardedVideo"));
        // The finish state is held statically in UnityAds, so it is set back to completed for
        // later tests.
        UnityAds.setFinishState(UnityAds.FinishState.COMPLETED);
        assertEquals(Arrays.asList("RAD true", "RAD false"), ShadowNative.lines());
    }

    @Test
    public void analyticsEventsReachTheSession()
    {
        Java.FLE("level_up");
        Java.FLEP("purchase", "gems");
        String locLog = ShadowLog.getLogsForTag("FlurryAgent").toString();
        assertTrue(locLog.contains("event level_up"));
        // The single parameter is logged under the key param0.
        assertTrue(locLog.contains("event purchase {param0=gems}"));
    }

    @Test
    public void settingsMenusOpen()
    {
        ShadowActivity locActivity = Shadows.shadowOf(m_activity);
        Java.SM(Java.MENU_SETTINGS_KEYBOARDS);
        // Each SM call starts exactly one activity, which is read back in order with
        // getNextStartedActivity.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, locActivity.getNextStartedActivity().getAction());
        Java.SM(0);
        Intent locDetails = locActivity.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, locDetails.getAction());
        // Menu value 0 opens the app's own details page, with the package given as a package: uri.
        assertEquals("package:com.zaldatec.chimpactclassic", locDetails.getDataString());

        // The new instance must resolve to a declared activity.
        Shadows.shadowOf(m_activity.getApplication()).checkActivities(true);
        Java.SM(Java.MENU_SETTINGS_INSTANCE_APP);
        Intent locInstance = locActivity.getNextStartedActivity();
        assertEquals("com.zaldatec.chimpactclassic.StartActivity", locInstance.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK must be set on the new instance's intent.
        assertTrue((locInstance.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void controllersAreQueried()
    {
        // Device 7 registers AXIS_X for the joystick source but AXIS_RZ only for the touchscreen
        // source, so only the left stick should count.
        InputDevice locPad = new InputDevice.Builder().setId(7).setDescriptor("pad-7").setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0)
                .addMotionRange(MotionEvent.AXIS_RZ, InputDevice.SOURCE_TOUCHSCREEN, -1, 1, 0, 0, 0).build();
        ShadowInputManager locInput = Shadows.shadowOf(m_activity.getSystemService(InputManager.class));
        locInput.addInputDevice(locPad);
        locInput.addInputDeviceKeys(7, new int[] { KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_START });

        // CPH returns the descriptor's String.hashCode; the unknown id 8 below gives 0, false and
        // 0.
        assertEquals("pad-7".hashCode(), Java.CPH(7));
        assertTrue(Java.CPC(7));
        // Connected, A, start and the left stick; the touch axis is no right stick.
        assertEquals(0x1 | 0x8 | 0x80 | 0x2, Java.CPB(7));

        assertEquals(0, Java.CPH(8));
        assertFalse(Java.CPC(8));
        assertEquals(0, Java.CPB(8));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenAndSoftKeyboard()
    {
        // w360dp by h640dp at xxhdpi, whose density is 3, gives 1080 by 1920 pixels; the expected
        // 4.59 equals sqrt(1080² + 1920²) / 480, with xxhdpi at 480 dpi.
        assertEquals(1080, Java.GSX(), 0);
        assertEquals(1920, Java.GSY(), 0);
        assertEquals(4.59, Java.GSS(), 0.01);

        InputMethodManager locKeyboard = (InputMethodManager)m_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // VK(true) shows the soft keyboard and VK(false) hides it, as checked on the shadow
        // InputMethodManager.
        Java.VK(true);
        assertTrue(Shadows.shadowOf(locKeyboard).isSoftInputVisible());
        Java.VK(false);
        assertFalse(Shadows.shadowOf(locKeyboard).isSoftInputVisible());
    }
}
