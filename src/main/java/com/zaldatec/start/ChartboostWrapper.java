/*
 * Holds only a private log tag string and defines no behaviour.
 */
package com.zaldatec.start;

public class ChartboostWrapper
{
    private static final String TAG = "ChartboostWrapper";
}
