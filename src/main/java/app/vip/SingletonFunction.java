package app.vip;

import app.billing.StringDecoder;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Lambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.OneArgFunction;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;

public final class SingletonFunction extends Lambda implements OneArgFunction {

  public static final SingletonFunction INSTANCE;

  static {
    SingletonFunction singletonFunction = new SingletonFunction();
    INSTANCE = singletonFunction;
  }

  public SingletonFunction() {
    super(1);
  }

  @Override
  public Object invoke(Object object) {
    ProductInfo input = (ProductInfo) object;
    byte[] encoded = {};
    byte[] key = {};
    Intrinsics.checkNotNullParameter(input, StringDecoder.decoder.decode(encoded, key));
    return input.toSignedString();
  }
}
