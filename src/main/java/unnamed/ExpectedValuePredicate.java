/*
 * Holds one expected value fixed at construction and settles each input by passing both to
 * PredicateCombinators.isExpected, so the comparison rule lives in that helper. Composition also
 * goes through PredicateCombinators, with this instance passed first.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * A predicate implementation that checks the input against an expected value with
 * {@link PredicateCombinators#isExpected}.
 */
public final class ExpectedValuePredicate implements Predicate<Object> {

    public final Object expected;

    public ExpectedValuePredicate(Object expected) {
        this.expected = expected;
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
    public boolean test(Object t) {
        return PredicateCombinators.isExpected(expected, t);
    }
}
