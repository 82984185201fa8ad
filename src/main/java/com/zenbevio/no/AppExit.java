/*
 * Offers scheduleExit, whose body is empty, so calling it has no effect.
 */
package com.zenbevio.no;

import android.content.Context;

public class AppExit {
    public static void scheduleExit(Context c) { }
}
