/*
 * Stateless predicate whose test passes each value alone to IntentSanitizer.Builder.i and returns
 * the result unchanged. With no fields, all instances behave alike, and and, or and negate
 * delegate to PredicateCombinators with this instance.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input value with {@link IntentSanitizer.Builder#i}.
 */
public final class ObjectSanitizingPredicate implements Predicate<Object> {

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
    public boolean test(Object t) {
        return IntentSanitizer.Builder.i(t);
    }
}
