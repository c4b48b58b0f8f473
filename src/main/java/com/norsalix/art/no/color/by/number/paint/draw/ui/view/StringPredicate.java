/*
 * Predicate on strings that delegates each test to IntentSanitizer.Builder.h. Combining it with
 * and, or and negate is handled by PredicateDefaults.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringPredicate implements Predicate {
    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException and null is
        // passed through.
        return IntentSanitizer.Builder.h((String) obj);
    }
}
