/*
 * Events sent before init, or after an init with a null key, leave no log line.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, which is not served here. It sends nothing: init starts
 * a session under the key, and each event of a running session is recorded in the log under the
 * tag "FlurryAgent", with its parameters.
 */
public class FlurryAgent
{
    private static final String TAG = "FlurryAgent";

    private static String s_sessionKey = null;

    public static void init(Context aContext, String anApiKey)
    {
        s_sessionKey = anApiKey;
        Log.i(TAG, "session " + anApiKey);
    }

    public static void logEvent(String anEvent)
    {
        logEvent(anEvent, null);
    }

    public static void logEvent(String anEvent, Map<String, String> someParameters)
    {
        if (s_sessionKey != null)
        {
            Log.i(TAG, "event " + anEvent + ((someParameters != null) ? " " + someParameters : ""));
        }
    }
}
