/*
 * Routes this activity's lifecycle callbacks to static methods on Java, and its input events to
 * native methods on Native. The native library is loaded when the class loads. Each lifecycle
 * override calls the superclass first and then forwards. Controller key presses, key releases and
 * stick motion go to their own native calls. Keyboard presses that yield a character go to KD, as
 * do BACK and DEL, and everything else falls back to default Activity handling.
 */
package com.zaldatec.chimpactclassic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zaldatec.start.Java;
import com.zaldatec.start.Native;

public class StartActivity extends Activity
{
    static
    {
        // Runs once when the class is loaded, before any Native method can be called; without it
        // those native calls would fail to link.
        System.loadLibrary("chimpactclassic");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Java.onCreate runs after the superclass, and before the three other Java calls and the
        // wrapper setup.
        Java.onCreate(this, savedInstanceState);
        Java.CSW();
        Java.ONW();
        Java.SDW();
        Java.onCreateWrappers(this, savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        Java.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        Java.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        Java.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        Java.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        Java.onResume();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();

        Java.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        Java.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        // A source counts as a controller when it contains every bit of the gamepad, joystick or
        // D-pad source; such presses are consumed and never reach the superclass.
        if(((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) ||
                ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD))
        {
            Native.CPBD(event.getDeviceId(), event.getSource(), keyCode);

            result = true;
        }
        else
        {
            int character = event.getUnicodeChar();
            // A key that gives no character and is neither BACK nor DEL gets default handling; a
            // letter key gives a nonzero code and goes to KD, while BACK goes to KD even when its
            // character is 0.
            if (character == 0 && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL)
            {
                result = super.onKeyDown(keyCode, event);
            } else
            {
                Native.KD(keyCode, character);

                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean result;

        if(((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) ||
                ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD))
        {
            Native.CPBU(event.getDeviceId(), event.getSource(), keyCode);

            result = true;
        }
        else
        {
            // Keyboard releases are never forwarded, so KD only ever receives key presses.
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        boolean result;

        // Only move actions from gamepad or joystick sources are forwarded; D-pad motion takes the
        // default path.
        if((event.getAction() == MotionEvent.ACTION_MOVE) &&
            (((event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
             ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)))
        {
            float x1 = event.getAxisValue(MotionEvent.AXIS_X);
            float y1 = event.getAxisValue(MotionEvent.AXIS_Y);
            float x2 = event.getAxisValue(MotionEvent.AXIS_Z);
            float y2 = event.getAxisValue(MotionEvent.AXIS_RZ);

            // AXIS_X and AXIS_Y are passed as the first stick pair and AXIS_Z and AXIS_RZ as the
            // second; the event is then reported as not consumed.
            Native.CPJ(event.getDeviceId(), x1, y1, x2, y2);

            result = false;
        }
        else
        {
            result = super.onGenericMotionEvent(event);
        }

        return result;
    }

    @Override
    public void onBackPressed()
    {
        Log.d("START", "onBackPressed()");

        // The superclass is never called, so default back handling does not finish the activity;
        // when Java does not take the press, it goes to BP.
        if(!Java.onBackPressed())
        {
            Native.BP();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results that Java reports as not handled reach the superclass.
        if(!Java.onActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
