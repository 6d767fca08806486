/*
 * Tests a Uri by passing the stored string value and the input to IntentSanitizer.Builder.g and
 * returning the result unchanged. The value is set once at construction and never reassigned, and
 * and, or and negate build combined predicates through PredicateCombinators with this instance
 * first.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/** A predicate that checks the input {@link Uri} with {@link IntentSanitizer.Builder#g}. */
public final class UriStringPredicate implements Predicate<Uri> {

    public final String uriValue;

    public UriStringPredicate(String uriValue) {
        this.uriValue = uriValue;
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
    public boolean test(Uri t) {
        return IntentSanitizer.Builder.g(uriValue, t);
    }
}
