package com.bumptech.glide.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** A {@link FrameWaiter} implementation that registers itself for the {@link Activity} provided. */
@RequiresApi(26)
final class FirstFrameWaiter implements FrameWaiter {
  // Activities already registered; weak keys so they are not kept alive by this set.
  public final Set<Activity> pendingActivities =
      Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
  // Set once the first frame has been drawn.
  public volatile boolean isFirstFrameSet;

  public FirstFrameWaiter() {}

  @Override
  public void registerSelf(Activity activity) {
    // Nothing is registered once the first frame is drawn; add returns false for an activity
    // already in the set, so each activity gets at most one draw listener.
    if (isFirstFrameSet || !pendingActivities.add(activity)) {
      return;
    }

    final View decorView = activity.getWindow().getDecorView();
    final ViewTreeObserver decorViewTreeObserver = decorView.getViewTreeObserver();
    decorViewTreeObserver.addOnDrawListener(
        new ViewTreeObserver.OnDrawListener() {
          @Override
          public void onDraw() {
            // Kept so the posted runnable can remove this same listener.
            final ViewTreeObserver.OnDrawListener drawListener = this;
            // Work is posted instead of run here, because a draw listener cannot be removed from
            // inside onDraw.
            Util.postOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    HardwareConfigState.getInstance().unblockHardwareBitmaps();
                    FirstFrameWaiter.this.isFirstFrameSet = true;
                    FirstFrameWaiter.removeListener(decorView, drawListener);
                    // The set is emptied at the first frame; isFirstFrameSet stays true, so later
                    // registerSelf calls return at once.
                    FirstFrameWaiter.this.pendingActivities.clear();
                  }
                });
          }
        });
  }

  // Removes the given draw listener from the view's tree observer.
  public static void removeListener(View decorView, ViewTreeObserver.OnDrawListener drawListener) {
    decorView.getViewTreeObserver().removeOnDrawListener(drawListener);
  }
}
