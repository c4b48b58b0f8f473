package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

public interface TreeNode extends Hierarchical {
	public List<TreeItem> getChildren();

	public boolean isExpanded();

	public NodeParent getParent();

}
