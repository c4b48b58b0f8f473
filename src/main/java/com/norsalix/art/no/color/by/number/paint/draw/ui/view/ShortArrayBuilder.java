/*
 * Growable buffer of shorts that appends one element at a time and returns a trimmed copy. data
 * may have spare slots past size. b grows data when needed, add writes at index size and then
 * advances it, and toShortArray copies the first size elements.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
   public short[] data;
   public int size;

   public ShortArrayBuilder(short[] bufferWithData) {
      this.data = bufferWithData;
      // size starts at UShortArray.k of the supplied array. b(10) is then applied, so the array
      // grows when k reports fewer than 10.
      this.size = UShortArray.k(this.data);
      this.b(10);
   }

   @Override
   public void b(int requiredCapacity) {
      // Growth copies the existing elements into an array whose length is RangesKt.b of the
      // required capacity and twice the current UShortArray.k value.
      if(UShortArray.k(this.data) < requiredCapacity) {
         short[] current = this.data;
         short[] copy = Arrays.copyOf(current, RangesKt.b(requiredCapacity, UShortArray.k(this.data) * 2));
         Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
         this.data = UShortArray.d(copy);
      }
      
   }

   public final void add(short element) {
      PrimitiveArrayBuilder.c(this, 0, 1, null);
      short[] current = this.data;
      int index = this.d();
      // size is advanced before the store, but the element lands at the old size; for example,
      // size 3 stores at index 3 and becomes 4.
      this.size = index + 1;
      UShortArray.o(current, index, element);
   }

   @Override
   public Object a() {
      // The result is built from a copy trimmed to size.
      return UShortArray.a(this.toShortArray());
   }

   @Override
   public int d() {
      return this.size;
   }

   public short[] toShortArray() {
      // Arrays.copyOf truncates to size, so spare capacity is dropped; for example, data of length
      // 10 with size 3 yields a 3-element array.
      short[] copy = Arrays.copyOf(this.data, this.d());
      Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
      return UShortArray.d(copy);
   }
}
