package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Base of the task listeners; {@link DefaultTaskListener} is the one with no overrides.
 */
public class BaseTaskListener {
}
