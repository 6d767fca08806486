/*
 * Lets Robolectric tests wait on the app's asynchronous work and then inspect what it built.
 * waitFor advances the main looper's clock in 20 ms steps while also sleeping real time, so work
 * from background threads can post back to it. row forces a layout so a RecyclerView row exists.
 * volleyThreads and networkReceivers count leftover dispatcher threads and registered receivers,
 * so a test can check that screens release them.
 */
package com.pribenia.allgamesapp;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.allgamesapp.NewG.NetworkChangeReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: lets the main looper and the app's network threads make progress. */
public final class Waits {

    /** Runs the main looper (20 ms a step, so frames draw) until the condition holds, giving Volley's threads time to answer. */
    public static void waitFor(BooleanSupplier condition) {
        // Frames come with the clock, so Home's endless auto-scroll of recents can't hold one instant.
        ShadowChoreographer.setPaused(true);
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // The condition is checked before each step, so one that already holds costs nothing. The
        // loop stops after at most 200 steps, about 4 s of fake clock and 4 s of real time, and
        // returns without failing, so the caller must assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // Advances the fake clock and runs every task due within it; a task delayed 1000 ms
            // fires on about the 50th step.
            looper.idleFor(Duration.ofMillis(20));
            try {
                // Real time lets threads off the looper, such as Volley's dispatchers, finish and
                // post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The loop goes on, but each later sleep throws at once, so the remaining steps
                // pass without real delay.
                Thread.currentThread().interrupt();
            }
        }
        // Runs tasks that are already due once more, including any posted after the last clock
        // step.
        looper.idle();
    }

    /** Lays the list out on a tall area, so every row exists, and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        // The exact 1080 by 10000 specs bind every row that fits in that height; a position past
        // it gives a null holder, so reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Live Volley dispatcher threads, of every queue still running in this JVM. */
    public static int volleyThreads() {
        // Counts threads whose class is in the Volley package, whichever queue started them.
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** The screens' connectivity receivers that are registered now. */
    public static int networkReceivers() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only receivers that match a connectivity-change intent and are NetworkChangeReceiver
        // instances are counted.
        return (int) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).stream().filter(r -> r instanceof NetworkChangeReceiver).count();
    }
}
