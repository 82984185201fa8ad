/*
 * Declares static native entry points into the library that StartActivity loads, along with a set
 * of configuration key constants. None of the methods has a Java body, so every call goes straight
 * to native code and needs that library to be loaded first. In the shown code, StartActivity sends
 * key, controller and back input through KD, CPBD, CPBU, CPJ and BP. ViewRenderer calls MI, RS and
 * ML from the render thread, and UnityAdsWrapper reports rewarded-ad outcomes through RAD.
 */
package com.zaldatec.start;

import android.content.Context;

public class Native
{
    /**
     * Consecutive int keys from 0 to 11, each naming one configuration entry; no two share a
     * value.
     */
    public static final int _CONFIG_GLK = 0;
    public static final int _CONFIG_VERSION_STRING = 1;
    public static final int _CONFIG_CHARTBOOST_APP_ID = 2;
    public static final int _CONFIG_CHARTBOOST_SIGNATURE = 3;
    public static final int _CONFIG_DELTADNA_KEY = 4;
    public static final int _CONFIG_DELTADNA_COLLECT_HOST = 5;
    public static final int _CONFIG_DELTADNA_ENGAGE_HOST = 6;
    public static final int _CONFIG_KOCHAVA_APP_ID = 7;
    public static final int _CONFIG_ADCOLONY_APP_ID = 8;
    public static final int _CONFIG_ADCOLONY_ZONE_ID = 9;
    public static final int _CONFIG_ADCOLONY_KEY = 10;
    public static final int _CONFIG_FLURRY_APP_ID = 11;

    public static native void AU(boolean active);

    public static native void BT(Context context, String apkPath, String filesDir);

    public static native void BP();

    public static native void OBL(long nativeHandle, long request, long resultCode, long extras);

    public static native void OBZ(String data, long extras);

    public static native void OIM(long nativeHandle, String data, byte[] bytes, int arrayLen, int length);

    public static native void ONS(String nowt);

    public static native boolean ONIL(long arg);

    public static native void EGI(String filePath, long dateTaken, int orientation);

    public static native void FBL(String token, String userId, int status);

    public static native void FBF(int error, String userId, String token, int grantedType);

    public static native void FBOR(String reason, int errorCode);

    public static native void FBGJ(String data);

    public static native void FBGR(boolean status);

    public static native void FBBI();

    public static native void FBBD();

    public native static void FD(int handle, boolean success);

    public native static void KD(int key, int character);

    public native static void CPBD(int deviceId, int source, int keyCode);

    public native static void CPBU(int deviceId, int source, int keyCode);

    public native static void CPU(int keyCode);

    public native static void TS(int index, float x, float y);

    public native static void TM(int index, float x, float y);

    public native static void TE(int index, float x, float y);

    /**
     * SB is overloaded, and its two versions differ only by the trailing String argument.
     */
    public static native void SB(String item, boolean quantity);

    public static native void SB(String item, boolean quantity, String something);

    public static native void SC(String name, boolean success);

    public static native void AC(int resultCode, float screenX, float screenY, float screenLocationX, float screenLocationY);

    public static native void CPJ(int deviceId, float x1, float y1, float x2, float y2);

    public static native void PRR(int psr, boolean granted);

    public static native void SI(boolean pause);

    public static native void SP(String param1, String param2, String param3, int param4, double param5);

    public static native void RAD(boolean completed);

    /**
     * ViewRenderer passes the new surface width and height, plus true when the display is not
     * wider than it is tall.
     */
    public static native void RS(int width, int height, boolean portrait);

    public static native void RST(String target, String name, byte[] pixels, int width, int height);

    public static native void LM();

    public static native String GK(int key);

    public static native void OP();
    public static native void OR();

    public static native void LLS(int activityCode);

    public static native void MI();

    public static native void SR(int param1, int param2);

    /**
     * ViewRenderer calls this once per drawn frame and kills the process when it returns 0.
     */
    public static native int ML();
}
