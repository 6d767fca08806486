/*
 * Tests a ComponentName by passing the stored package name and the component to
 * IntentSanitizer.Builder.c and returning its answer. The package name is set once in the
 * constructor and never changed, and and, or and negate each wrap this instance through
 * PredicateCombinators.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input {@link android.content.ComponentName} with
 * {@link IntentSanitizer.Builder#c}.
 */
public final class ComponentPackagePredicate implements Predicate<ComponentName> {

    public final String packageName;

    public ComponentPackagePredicate(String packageName) {
        this.packageName = packageName;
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
    public boolean test(ComponentName t) {
        return IntentSanitizer.Builder.c(packageName, t);
    }
}
