/*
 * Subclass of BaseTaskListener that adds no members and overrides nothing.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class DefaultTaskListener extends BaseTaskListener {}
