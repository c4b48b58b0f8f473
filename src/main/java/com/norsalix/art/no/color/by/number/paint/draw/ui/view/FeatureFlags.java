/*
 * Holds one global mutable boolean flag, false until code sets it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class FeatureFlags {

    public static boolean enabled = false;

}
