package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The settings {@link ConfigHelper#configure} is given.
 */
public interface ConfigModel {
}
