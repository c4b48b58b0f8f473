/*
 * Abstract callback base whose release hook does nothing, so subclasses override only what they
 * need.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

@Deprecated
public abstract class ResourceCallbackAdapter<ResourceT> implements ResourceCallback<ResourceT> {

    // Empty by default.
    public void onReleased(Object resourceT) {
    }
}
