/*
 * Stateless predicate over Uri, where test forwards the input alone to IntentSanitizer.Builder.l
 * and returns the result unchanged. Lacking fields, all instances are interchangeable, and and, or
 * and negate delegate to PredicateCombinators.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input {@link Uri} with {@link IntentSanitizer.Builder#l}.
 */
public final class UriOnlyPredicate implements Predicate<Uri> {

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
    public boolean test(Uri t) {
        return IntentSanitizer.Builder.l(t);
    }
}
