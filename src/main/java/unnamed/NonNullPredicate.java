/*
 * Stateless predicate whose test hands each object to PredicateCombinators.isNonNull and returns
 * that verdict. Because it holds no fields, every instance is interchangeable, and and, or and
 * negate wrap it through PredicateCombinators.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * A predicate implementation that checks a single input with
 * {@link PredicateCombinators#isNonNull}.
 */
public final class NonNullPredicate implements Predicate<Object> {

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
        return PredicateCombinators.isNonNull(t);
    }
}
