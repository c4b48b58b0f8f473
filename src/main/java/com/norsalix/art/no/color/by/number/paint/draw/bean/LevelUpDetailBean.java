/*
 * One progress step of an experience gain within a single small level: where the bar starts, where
 * it stops, the level's full requirement, and the experience left over for the next level.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

public class LevelUpDetailBean {

    private int level;

    private int fromExp;

    private int toExp;

    private int maxExp;

    private int remainExp;

    /**
     * Leaves toExp and remainExp at 0.
     */
    public LevelUpDetailBean(int level,int fromExp,int maxExp){
        this.level = level;
        this.fromExp = fromExp;
        this.maxExp = maxExp;
    }

    /**
     * UserInfo passes toExp capped at maxExp and remainExp as the overflow, so 80 + 50 against 100
     * gives toExp 100 and remainExp 30.
     */
    public LevelUpDetailBean(int level, int fromExp, int toExp, int maxExp,int remainExp){
        this.level = level;
        this.fromExp = fromExp;
        this.toExp = toExp;
        this.maxExp = maxExp;
        this.remainExp = remainExp;
    }

    public int getFromExp() {
        return fromExp;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public int getRemainExp() {
        return remainExp;
    }

    public int getToExp() {
        return toExp;
    }

    public void setFromExp(int fromExp) {
        this.fromExp = fromExp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    public void setRemainExp(int remainExp) {
        this.remainExp = remainExp;
    }

    public void setToExp(int toExp) {
        this.toExp = toExp;
    }
}
