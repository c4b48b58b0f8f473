/*
 * Named group of child shape models with a hidden flag; toContent turns it into a ContentGroup for
 * the given drawable and layer.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ContentModel {
    public final String name;
    public final List<ContentModel> shapes;
    public final boolean hidden;

    public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
        this.name = name;
        // Stores the list reference as given, so later changes made by the caller show through
        // getShapes.
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(
            LottieDrawable drawable, BaseLayer layer) {
        return new ContentGroup(drawable, layer, this);
    }

    public List<ContentModel> getShapes() {
        return shapes;
    }

    public String getGroupName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        // Prints each child model through its own toString via Arrays.toString.
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
