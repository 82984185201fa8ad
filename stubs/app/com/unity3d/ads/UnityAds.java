/*
 * The stub never calls onUnityAdsReady, unlike Unity Ads, which calls it when a placement has
 * loaded.
 */
package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK, which is not served here. It plays no ad: show tells the
 * listener that the placement started and finished, with COMPLETED unless a test's own call to
 * setFinishState chose another result.
 */
public class UnityAds
{
    public enum FinishState
    {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError
    {
    }

    private static IUnityAdsListener s_listener = null;
    private static FinishState s_finishState = FinishState.COMPLETED;

    public static void setFinishState(FinishState aFinishState)
    {
        s_finishState = aFinishState;
    }

    public static boolean isSupported()
    {
        return true;
    }

    public static void initialize(Activity anActivity, String aGameId, IUnityAdsListener aListener, boolean aTestMode)
    {
        s_listener = aListener;
    }

    public static boolean isReady()
    {
        return s_listener != null;
    }

    public static boolean isReady(String aPlacement)
    {
        return s_listener != null;
    }

    public static void show(Activity anActivity)
    {
        show(anActivity, "video");
    }

    public static void show(Activity anActivity, String aPlacement)
    {
        if (s_listener != null)
        {
            s_listener.onUnityAdsStart(aPlacement);
            s_listener.onUnityAdsFinish(aPlacement, s_finishState);
        }
    }
}
