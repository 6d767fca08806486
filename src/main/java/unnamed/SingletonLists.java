package unnamed;

import java.util.List;

/** Builds an unmodifiable list holding a single non-null element. */
public final class SingletonLists {

    public static <T> List<T> singletonList(T obj) {
        // A null element makes fromArray throw NullPointerException.
        return UnmodifiableLists.fromArray((T[]) new Object[]{obj});
    }
}
