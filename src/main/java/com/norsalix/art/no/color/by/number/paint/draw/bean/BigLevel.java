/*
 * Root of the big-level JSON, holding a level count, a version and the list of big levels.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import java.util.List;

public class BigLevel {

    public int newLevel;

    public String version;

    public List<BigLevelBean> list;

}
