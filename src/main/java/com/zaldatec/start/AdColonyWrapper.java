/*
 * Holds only a private log tag string and defines no behaviour.
 */
package com.zaldatec.start;

public class AdColonyWrapper
{
    private static final String TAG = "AdColonyWrapper";
}
