/*
 * Tests a Uri by passing the stored UriMatcher and the input to UriMatcherCompat.a, whose result
 * is returned unchanged. The matcher object given to the constructor is kept as is rather than
 * copied, and composition goes through PredicateCombinators like the other predicates.
 */
package unnamed;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

/**
 * A predicate that checks the input Uri against a {@link UriMatcher}.
 */
public final class UriMatcherPredicate implements Predicate<Uri> {

    public final UriMatcher matcher;

    public UriMatcherPredicate(UriMatcher matcher) {
        this.matcher = matcher;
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
        return UriMatcherCompat.a(matcher, t);
    }
}
