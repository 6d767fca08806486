/*
 * Stores two predicates and forwards both, with the tested object, to
 * PredicateCombinators.testPaired. It matches CombinedPredicate field for field and differs only
 * in calling testPaired instead of testCombined, so any change to how the pair is evaluated
 * belongs in those helpers.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * A predicate implementation that combines two predicates and tests a single object.
 */
public final class PairedPredicate implements Predicate<Object> {

    public final Predicate first;
    public final Predicate second;

    public PairedPredicate(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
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
        return PredicateCombinators.testPaired(first, second, t);
    }
}
