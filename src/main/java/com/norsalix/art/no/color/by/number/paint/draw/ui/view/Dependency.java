package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A component's dependency on an interface of type T; a {@link DependencyCycleException} lists
 * the ones that form a cycle.
 */
public interface Dependency<T> {
}
