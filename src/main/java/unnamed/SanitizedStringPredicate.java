/*
 * Stateless predicate over strings, where test gives each input alone to IntentSanitizer.Builder.p
 * and returns that result unchanged. Having no fields means all instances act alike, and
 * PredicateCombinators builds and, or and negate around this instance.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input string with {@link IntentSanitizer.Builder#p}.
 */
public final class SanitizedStringPredicate implements Predicate<String> {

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
        return IntentSanitizer.Builder.p(t);
    }
}
