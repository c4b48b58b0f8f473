/*
 * JSON primitive that holds text taken from body.toString(), plus a flag saying whether the text
 * renders quoted. Equality and hashing use both parts. toString either quotes the text through
 * JsonStringUtilsKt.appendQuoted or returns it raw.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public final class LiteralValue extends JsonPrimitive {

   private final boolean quoted;
   private final String text;


   public LiteralValue(Object body, boolean isString) {
      super(null);
      // A null body is rejected, so text is never null.
      Intrinsics.checkNotNullParameter(body, "body");
      this.quoted = isString;
      this.text = body.toString();
   }

   @Override
   public String a() {
      return this.text;
   }


   public boolean isQuoted() {
      return this.quoted;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(LiteralValue.class), Reflection.getOrCreateKotlinClass(other.getClass()))) {
         LiteralValue that = (LiteralValue)other;
         // The same text with a different quoted flag is unequal; for example, 42 as a string is
         // not equal to 42 unquoted.
         return this.isQuoted() != that.isQuoted()?false:(!Intrinsics.areEqual(this.a(), that.a())?false:true);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so quoted text a hashes to
      // 1231*31+97 = 38258.
      return Boolean.hashCode(this.isQuoted()) * 31 + this.a().hashCode();
   }

   @Override
   public String toString() {
      String result;
      if(this.isQuoted()) {
         StringBuilder builder = new StringBuilder();
         JsonStringUtilsKt.appendQuoted(builder, this.a());
         String quoted = builder.toString();
         Intrinsics.checkNotNullExpressionValue(quoted, "StringBuilder().apply(builderAction).toString()");
         result = quoted;
      } else {
         result = this.a();
      }

      return result;
   }
}
