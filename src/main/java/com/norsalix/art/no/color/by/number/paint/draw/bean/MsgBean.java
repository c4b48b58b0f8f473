/*
 * Message carrying a string tag and an arbitrary payload; the constants are the tags for
 * theme-gender changes, level ups, new or deleted artworks, and dialog dismissal.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

public class MsgBean {

    /**
     * 切换了男女头像
     */
    public static final String CHANGE_THEME_GENDER = "CHANGE_THEME_GENDER";

    public static final String LEVEL_UP = "LEVEL_UP";

    /**
     * 画了一副新的作品
     */
    public static final String DRAW_NEW_ARTWORK = "DRAW_NEW_ARTWORK";

    /**
     * 删除了一副作品
     */
    public static final String DELETE_ARTWORK = "DELETE_ARTWORK";

    public static final String DIALOG_DISMISS = "msg_miss";

    public String msg;

    public Object obj;

    public MsgBean(String msg, Object obj) {
        this.msg = msg;
        this.obj = obj;
    }
}
