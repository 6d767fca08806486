/*
 * Builds an AccessibilityNodeInfo.TouchDelegateInfo directly from a raw target map, without
 * checking or converting its entries first.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

/**
 * For calling APIs compatible with {@link AccessibilityNodeInfo.TouchDelegateInfo}.
 */
public final class TouchDelegateInfos {

    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(
            Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }
}
