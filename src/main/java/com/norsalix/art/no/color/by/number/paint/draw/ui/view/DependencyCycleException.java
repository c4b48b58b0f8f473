/*
 * An error carrying the dependencies that form a cycle, kept in the public cycle field and listed
 * in the message text.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Arrays;
import java.util.List;

/**
 * Exception thrown when a dependency cycle is detected.
 */
public class DependencyCycleException extends ErrorBase {

    public final List<Dependency<?>> cycle;

    public DependencyCycleException(List<Dependency<?>> cycle) {
        super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
        this.cycle = cycle;
    }

}
