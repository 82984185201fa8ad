/*
 * Declares the callbacks through which the UnityAds stub reports placements.
 */
package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads listener interface, which is not served here.
 */
public interface IUnityAdsListener
{
    void onUnityAdsReady(String aPlacement);

    void onUnityAdsStart(String aPlacement);

    void onUnityAdsFinish(String aPlacement, UnityAds.FinishState aResult);

    void onUnityAdsError(UnityAds.UnityAdsError anError, String aMessage);
}
