package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KTypeProjection;

import java.util.List;

public interface TreeNode extends KAnnotatedElement {
	public List<KTypeProjection> getChildren();

	public boolean isExpanded();

	public KClassifier getParent();

}
