/*
 * Robolectric runs each static @Implementation method here in place of the native method of Native
 * with the same signature. The lines and the quit flag are static, so they carry across tests
 * until reset. lines() returns a copy of the list, so a test can read it while other threads still
 * record calls.
 */
package engine;

import android.content.Context;

import com.zaldatec.start.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native engine, the library that StartActivity loads. It plays no game:
 * it prints each call that it receives as one line ("KD 29 97") and keeps the lines in order for
 * tests to read until a test resets them. ML answers 1 (keep running) unless a test's own call to
 * quit asked for 0.
 */
@Implements(Native.class)
public class ShadowNative
{
    private static final List<String> s_lines = new ArrayList<String>();
    private static boolean s_quit = false;

    public static synchronized List<String> lines()
    {
        return new ArrayList<String>(s_lines);
    }

    public static synchronized void quit()
    {
        s_quit = true;
    }

    public static synchronized void reset()
    {
        s_lines.clear();
        s_quit = false;
    }

    private static synchronized void call(String aName, Object... someArgs)
    {
        StringBuilder locLine = new StringBuilder(aName);
        for (Object locArg : someArgs)
        {
            // Pixels are shown by their size.
            locLine.append(' ').append((locArg instanceof byte[]) ? ((byte[])locArg).length + "B" : locArg);
        }
        System.out.println(locLine);
        s_lines.add(locLine.toString());
    }

    @Implementation
    protected static void AU(boolean active)
    {
        call("AU", active);
    }

    @Implementation
    protected static void BT(Context context, String apkPath, String filesDir)
    {
        call("BT", apkPath, filesDir);
    }

    @Implementation
    protected static void BP()
    {
        call("BP");
    }

    @Implementation
    protected static void OBL(long nativeHandle, long request, long resultCode, long extras)
    {
        call("OBL", nativeHandle, request, resultCode, extras);
    }

    @Implementation
    protected static void OBZ(String data, long extras)
    {
        call("OBZ", data, extras);
    }

    @Implementation
    protected static void OIM(long nativeHandle, String data, byte[] bytes, int arrayLen, int length)
    {
        call("OIM", nativeHandle, data, bytes, arrayLen, length);
    }

    @Implementation
    protected static void ONS(String nowt)
    {
        call("ONS", nowt);
    }

    @Implementation
    protected static boolean ONIL(long arg)
    {
        call("ONIL", arg);
        return true;
    }

    @Implementation
    protected static void EGI(String filePath, long dateTaken, int orientation)
    {
        call("EGI", filePath, dateTaken, orientation);
    }

    @Implementation
    protected static void FD(int handle, boolean success)
    {
        call("FD", handle, success);
    }

    @Implementation
    protected static void KD(int key, int character)
    {
        call("KD", key, character);
    }

    @Implementation
    protected static void CPBD(int deviceId, int source, int keyCode)
    {
        call("CPBD", deviceId, source, keyCode);
    }

    @Implementation
    protected static void CPBU(int deviceId, int source, int keyCode)
    {
        call("CPBU", deviceId, source, keyCode);
    }

    @Implementation
    protected static void TS(int index, float x, float y)
    {
        call("TS", index, x, y);
    }

    @Implementation
    protected static void TM(int index, float x, float y)
    {
        call("TM", index, x, y);
    }

    @Implementation
    protected static void TE(int index, float x, float y)
    {
        call("TE", index, x, y);
    }

    @Implementation
    protected static void SB(String item, boolean quantity)
    {
        call("SB", item, quantity);
    }

    @Implementation
    protected static void SB(String item, boolean quantity, String something)
    {
        call("SB", item, quantity, something);
    }

    @Implementation
    protected static void SC(String name, boolean success)
    {
        call("SC", name, success);
    }

    @Implementation
    protected static void CPJ(int deviceId, float x1, float y1, float x2, float y2)
    {
        call("CPJ", deviceId, x1, y1, x2, y2);
    }

    @Implementation
    protected static void SI(boolean pause)
    {
        call("SI", pause);
    }

    @Implementation
    protected static void SP(String param1, String param2, String param3, int param4, double param5)
    {
        call("SP", param1, param2, param3, param4, param5);
    }

    @Implementation
    protected static void RAD(boolean completed)
    {
        call("RAD", completed);
    }

    @Implementation
    protected static void RS(int width, int height, boolean portrait)
    {
        call("RS", width, height, portrait);
    }

    @Implementation
    protected static void RST(String target, String name, byte[] pixels, int width, int height)
    {
        call("RST", target, name, pixels, width, height);
    }

    @Implementation
    protected static void LM()
    {
        call("LM");
    }

    @Implementation
    protected static void OP()
    {
        call("OP");
    }

    @Implementation
    protected static void OR()
    {
        call("OR");
    }

    @Implementation
    protected static void MI()
    {
        call("MI");
    }

    @Implementation
    protected static synchronized int ML()
    {
        call("ML");
        return s_quit ? 0 : 1;
    }
}
