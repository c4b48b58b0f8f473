/*
 * Shared one-argument Kotlin function object, reached through INSTANCE, that rejects a null
 * argument, treats the argument as a ProductInfo and returns its toSignedString result.
 */
package app.vip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.billing.StringDecoder;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;

public final class SingletonFunction extends Lambda implements Function1 {

  public static final SingletonFunction INSTANCE;

  static {
    SingletonFunction singletonFunction = new SingletonFunction();
    INSTANCE = singletonFunction;
  }

  public SingletonFunction() {
    // Passing 1 to Lambda declares an arity of one, matching Function1.
    super(1);
  }

  @Override
  public Object invoke(Object object) {
    // An argument that is not a ProductInfo fails here with ClassCastException before the null
    // check runs.
    ProductInfo input = (ProductInfo) object;
    byte[] encoded = {};
    byte[] key = {};
    Intrinsics.checkNotNullParameter(input, StringDecoder.decoder.decode(encoded, key));
    return input.toSignedString();
  }
}
