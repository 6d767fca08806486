/*
 * Test forwards each ClipData.Item straight to the wrapped predicate and returns its answer. The
 * and, or and negate methods are built through PredicateCombinators, not the wrapped predicate's
 * own default methods, and the delegate is fixed in the constructor.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

/** Adapts {@code java.util.function.Predicate} to AndroidX Predicate. */
public final class JavaPredicateAdapter implements Predicate<ClipData.Item> {
    public final java.util.function.Predicate<ClipData.Item> delegate;

    public JavaPredicateAdapter(java.util.function.Predicate<ClipData.Item> predicate) {
        delegate = predicate;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateCombinators.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateCombinators.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateCombinators.or(this, predicate);
    }

    @Override
    public boolean test(ClipData.Item item) {
        return delegate.test(item);
    }
}
