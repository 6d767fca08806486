/*
 * Matches a string by equality with the value fixed in the constructor, and composes through
 * PredicateCombinators.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * A predicate implementation that returns true if the input string equals an expected value.
 */
public final class StringEqualsPredicate implements Predicate<String> {

    public final String expected;

    public StringEqualsPredicate(String expected) {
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
    public boolean test(String t) {
        // Equals is called on the stored value, so that value must be non-null. A null input gives
        // false, and case matters, so "Abc" does not match "abc".
        return expected.equals(t);
    }
}
