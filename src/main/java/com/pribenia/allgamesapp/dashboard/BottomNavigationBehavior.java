/*
 * Coordinator behavior that follows a sibling's vertical nested scroll by moving its child through
 * translation only, so the layout itself never changes.
 */
package com.pribenia.allgamesapp.dashboard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides the bottom navigation out of sight while the content scrolls down and back in when it
 * scrolls up.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // An exact comparison: only gestures reporting the vertical axis alone are followed, and a
        // gesture reporting both axes is not.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Adds the scroll distance and clamps the result between 0 and the child's height. With
        // height 56, translation 40 and dy 30, the child stops at 56 and is fully hidden; a dy of
        // -50 then brings it back to 0. consumed is left untouched, so the content still scrolls
        // by the full dy.
        child.setTranslationY(Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }
}
