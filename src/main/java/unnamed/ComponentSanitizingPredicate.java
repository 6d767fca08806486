/*
 * Stateless predicate over ComponentName, where test forwards the input alone to
 * IntentSanitizer.Builder.j and returns its result unchanged. With no fields, any two instances
 * behave the same, and composition goes through PredicateCombinators.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input {@link ComponentName} with {@link IntentSanitizer.Builder#j}.
 */
public final class ComponentSanitizingPredicate implements Predicate<ComponentName> {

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
    public boolean test(ComponentName t) {
        return IntentSanitizer.Builder.j(t);
    }
}
