package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class MotionSceneKeys {
    static {
        String name = TypedValues.MotionScene.NAME;
    }

    /** Returns the key id for a motion scene attribute name, or -1. */
    public static int toKeyId(String str) {
        // Matching is case-sensitive, and a null str throws NullPointerException from the switch.
        switch (str) {
            case "defaultDuration":
                return 600;
            case "layoutDuringTransition":
                return 601;
            default:
                return -1;
        }
    }

    /** Returns the value type for a key id, or -1. */
    public static int fromKeyId(int internalId){
        // This is the inverse lookup keyed by the ids above, so both switches must change
        // together.
        switch (internalId) {
            case  600:
                return 2;
            case  601:
                return 1;
            default:
                return -1;
        }
    }
}
