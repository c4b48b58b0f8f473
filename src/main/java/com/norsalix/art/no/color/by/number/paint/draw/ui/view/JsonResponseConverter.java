/*
 * Turns an HTTP response body into a value of the type described by kType, decoding the body text
 * with one json instance shared by the whole class. A null body, or a null string, yields null.
 * CloseableKt.a is called with the body on every exit: with the thrown error when reading or
 * decoding fails, and with null otherwise. In the failure case the error is rethrown.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class JsonResponseConverter<E> implements Converter<ResponseBody, E> {
   public static final Companion Companion = new Companion();
   /**
    * Built once when the class loads, from JsonConfigurer.INSTANCE, and shared by every converter
    * whatever its target type.
    */
   private static final Json json = JsonKt.b(null, JsonConfigurer.INSTANCE, 1, null);
   private final TreeNode kType;

   public JsonResponseConverter(TreeNode kType) {
      super();
      // A null kType is rejected at construction rather than at conversion time.
      Intrinsics.checkNotNullParameter(kType, "kType");
      this.kType = kType;
   }

   @Override
   public E convert(ResponseBody value) throws IOException {
      label20: {
         if (value != null) {
            Object result;
            try {
               // OkHttp's string() reads the whole body into memory and can be consumed only once
               // per body.
               String str = value.string();
               if (str == null) {
                  break label20;
               }
               // The serializer for kType is looked up again on each call, then applied to the
               // text.
               result = json.b(SerializersKt.b(Json.d.a(), this.kType), str);
            } catch (Throwable e) {
               // The original throwable propagates unchanged after CloseableKt.a has received it.
               try {
                  throw e;
               } finally {
                  CloseableKt.a(value, e);
               }
            }
            CloseableKt.a(value, null);
            // The cast is unchecked, so the decoded value is returned as E without verification.
            return (E) result;
         }
      }

      CloseableKt.a(value, (Throwable)null);
      return null;
   }

   public static final class Companion {
      private Companion() {
      }

   }
}
