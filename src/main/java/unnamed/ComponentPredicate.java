/*
 * Matches a ComponentName by equality with the one given at construction, while and, or and negate
 * hand this instance to PredicateCombinators.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

/**
 * A predicate implementation that returns true if the input {@link android.content.ComponentName}
 * equals an expected value.
 */
public final class ComponentPredicate implements Predicate<ComponentName> {

    public final ComponentName component;

    public ComponentPredicate(ComponentName component) {
        this.component = component;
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
        // The stored component must be non-null because equals is called on it, and a null input
        // simply gives false.
        return component.equals(t);
    }
}
