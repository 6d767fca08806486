/*
 * Static fields shared by every screen in the process; they outlive activity recreation, and tests
 * reset them by hand.
 */
package com.pribenia.allgamesapp.helper;

/**
 * Shared state of the exit flow: how many times Back reached the exit request, and an ad waiting
 * to be shown on exit (none while no ad is loaded).
 */
public class AdState {

    public static int backPressCount = 0;
    public static Object pendingAd = null;
}
