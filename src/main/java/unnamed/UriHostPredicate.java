/*
 * Tests a Uri by handing the stored host string and the input to IntentSanitizer.Builder.h and
 * returning that result unchanged. The host is fixed at construction, and and, or and negate wrap
 * this instance through PredicateCombinators.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input {@link Uri} with {@link IntentSanitizer.Builder#h}.
 */
public final class UriHostPredicate implements Predicate<Uri> {

    public final String host;

    public UriHostPredicate(String host) {
        this.host = host;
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
        return IntentSanitizer.Builder.h(host, t);
    }
}
