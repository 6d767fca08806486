package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Builds unmodifiable lists from arrays. */
public final class UnmodifiableLists {

    /**
     * Copies the values to a standard list, then wraps it as unmodifiable.
     * Throws on a null value.
     */
    public static <T> List<T> fromArray(T[] values) {
        // Copying first means later writes to the source array cannot reach the returned list.
        List<T> copy = new ArrayList<>(values.length);
        for (T val : values) {
            // The first null aborts the whole copy with NullPointerException.
            copy.add(Objects.requireNonNull(val));
        }
        return Collections.unmodifiableList(copy);
    }
}
