package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Base of the file caches; {@link FileDiskCache} adds nothing to it.
 */
public class BaseFileCache {
}
