/*
 * androidx Predicate whose test result depends only on the object tested, via
 * PredicateSupport.matches. Its and, or and negate combinators are also built by PredicateSupport.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
  @Override
  public Predicate and(Predicate predicate) {
    return PredicateSupport.and(this, predicate);
  }

  @Override
  public Predicate negate() {
    return PredicateSupport.negate(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return PredicateSupport.or(this, predicate);
  }

  @Override
  public final boolean test(Object o) {
    // No instance state is used; only o is passed on.
    return PredicateSupport.matches(o);
  }
}
