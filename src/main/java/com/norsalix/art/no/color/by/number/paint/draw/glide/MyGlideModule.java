/*
 * Glide module for the app; all of its configuration comes from GlideConfigModule.
 */
package com.norsalix.art.no.color.by.number.paint.draw.glide;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.GlideConfigModule;

public class MyGlideModule extends GlideConfigModule {
}
