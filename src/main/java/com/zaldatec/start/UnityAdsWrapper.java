/*
 * Adapts the Unity Ads library to the ad action codes defined in Java. InterstitialAd and
 * RewardedAd share the same switch: they answer availability and cache requests, check readiness,
 * and post show requests to the UI thread. The class is also the library's listener, and when an
 * ad finishes it reports only the rewardedVideo placement back through Native.RAD. Every Unity
 * call uses the static Java.s_activity, so that field must be set before onCreate or either ad
 * method runs. The lifecycle hooks are empty.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsWrapper implements IUnityAdsListener
{
    private static final String TAG = "UnityAdsWrapper";

    /**
     * The anActivity argument is not used, since initialization goes through Java.s_activity;
     * nothing happens when the device is not supported.
     */
    public void onCreate(Activity anActivity, Bundle savedInstanceState)
    {
        if(UnityAds.isSupported())
        {
            UnityAds.initialize(Java.s_activity, "YOUR_UNITY_GAME_ID", this, true);

            Log.d("START", "UnityAds Initialised");
        }
    }

    public void onDestroy()
    {
    }

    public void onStart()
    {
    }

    public void onStop()
    {
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    /**
     * Always returns false, so this wrapper never consumes a back press.
     */
    public boolean onBackPressed()
    {
        return false;
    }

    /**
     * Returns false for every action when Unity Ads is unsupported, and for any unknown action;
     * for a show request, true means the request was posted, not that the ad appeared.
     */
    public boolean InterstitialAd(int anAction, String aLocation)
    {
        boolean result = false;

        if(UnityAds.isSupported())
        {
            // Checking availability and caching just report success
            switch (anAction)
            {
                case Java.ADS_ACTION_CHECK_AVAILABILITY:
                    result = true;
                    break;

                case Java.ADS_ACTION_CHECK_CACHED:
                    // A null or empty location checks the default placement; any other value
                    // checks the placement of that name.
                    if((aLocation == null) || aLocation.isEmpty())
                    {
                        result = UnityAds.isReady();
                    }
                    else
                    {
                        result = UnityAds.isReady(aLocation);
                    }
                    break;

                case Java.ADS_ACTION_CACHE:
                    result = true;
                    break;

                case Java.ADS_ACTION_SHOW:
                    // Showing is posted to the UI thread, so this returns true at once; aLocation
                    // is read later inside run and so must stay effectively final.
                    Java.s_activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if ((aLocation == null) || aLocation.isEmpty())
                            {
                                UnityAds.show(Java.s_activity);
                            } else
                            {
                                UnityAds.show(Java.s_activity, aLocation);
                            }
                        }
                    });
                    result = true;
                    break;

                // Any other action returns false.
                default:
                    break;
            }
        }

        return result;
    }

    /**
     * Handles actions exactly as InterstitialAd does; the rewarded outcome arrives later through
     * onUnityAdsFinish.
     */
    public boolean RewardedAd(int anAction, String aLocation)
    {
        boolean result = false;

        if(UnityAds.isSupported())
        {
            // Checking availability and caching just report success
            switch (anAction)
            {
                case Java.ADS_ACTION_CHECK_AVAILABILITY:
                    result = true;
                    break;

                case Java.ADS_ACTION_CHECK_CACHED:
                    if((aLocation == null) || aLocation.isEmpty())
                    {
                        result = UnityAds.isReady();
                    }
                    else
                    {
                        result = UnityAds.isReady(aLocation);
                    }
                    break;

                case Java.ADS_ACTION_CACHE:
                    result = true;
                    break;

                case Java.ADS_ACTION_SHOW:
                    Java.s_activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if((aLocation == null) || aLocation.isEmpty())
                            {
                                UnityAds.show(Java.s_activity);
                            }
                            else
                            {
                                UnityAds.show(Java.s_activity, aLocation);
                            }
                        }
                    });
                    result = true;
                    break;

                default:
                    break;
            }
        }

        return result;
    }


    @Override
    public void onUnityAdsReady(String zoneId)
    {
    }

    @Override
    public void onUnityAdsStart(String zoneId)
    {
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result)
    {
        // Only the placement named rewardedVideo produces a callback, and finishes of any other
        // placement are ignored.
        if(zoneId.equals("rewardedVideo"))
        {
            // COMPLETED sends true, and any other finish state, such as a skipped ad, sends false.
            if(result == UnityAds.FinishState.COMPLETED)
            {
                Native.RAD(true);
            }
            else
            {
                Native.RAD(false);
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
    {
    }
}
