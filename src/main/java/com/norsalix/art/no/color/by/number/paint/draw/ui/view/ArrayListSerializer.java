package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.ArrayList;
import java.util.List;

public final class ArrayListSerializer<E> extends st<E, List<? extends E>, ArrayList<E>> {
  public final hr2 descriptor;

  @Override
  public hr2 getDescriptor() {
    return this.descriptor;
  }

  // Creates an empty builder.
  @Override
  public ArrayList<E> a() {
    return new ArrayList<>();
  }

  // Size of the builder.
  @Override
  public int b(ArrayList<E> builder) {
    return builder.size();
  }

  // Ensures the builder can hold the given number of elements.
  @Override
  public void c(ArrayList<E> builder, int size) {
    builder.ensureCapacity(size);
  }

  // Inserts an element at the given index.
  @Override
  public void n(ArrayList<E> builder, int index, E element) {
    builder.add(index, element);
  }

  // Turns the builder into the result list.
  @Override
  public List<E> l(ArrayList<E> builder) {
    return builder;
  }

  // Turns a list into a builder, reusing it when it already is an ArrayList.
  @Override
  public ArrayList<E> k(List<? extends E> list) {
    ArrayList<E> builder;
    if (list instanceof ArrayList) {
      builder = (ArrayList<E>) list;
    } else {
      builder = null;
    }

    return builder != null ? builder : new ArrayList<>(list);
  }

  public ArrayListSerializer(xb1<E> element) {
    super(element);
    descriptor = new ag(element.getDescriptor());
  }
}
