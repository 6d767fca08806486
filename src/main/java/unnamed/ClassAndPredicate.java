/*
 * Keeps a type and a delegate predicate fixed at construction and hands both, with each tested
 * value, to IntentSanitizer.Builder.e. The and, or and negate methods pass this instance first to
 * PredicateCombinators instead of building combinations here.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input against a class and a delegate predicate with
 * {@link IntentSanitizer.Builder#e}.
 */
public final class ClassAndPredicate implements Predicate<Object> {

    public final Class type;
    public final Predicate predicate;

    public ClassAndPredicate(Class type, Predicate predicate) {
        this.type = type;
        this.predicate = predicate;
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
        // The helper's answer is returned as is, with no check on the input beforehand.
        return IntentSanitizer.Builder.e(type, predicate, t);
    }
}
