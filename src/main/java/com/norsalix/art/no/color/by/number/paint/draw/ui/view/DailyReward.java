/*
 * Plain holder of one daily picture's path and the paths of its two reward pictures. Nothing is
 * set at construction, so each getter returns null until its setter runs.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A daily picture's path and the two reward pictures its sign-in gave.
 */
public class DailyReward {
    private String path;
    private String rewardPath1;
    private String rewardPath2;

    public String getPath() {
        return path;
    }

    /**
     * Sets the value getPath returns.
     */
    public void setFilePath(String path) {
        this.path = path;
    }

    public String getRewardPath1() {
        return rewardPath1;
    }

    public void setRewardPath1(String rewardPath1) {
        this.rewardPath1 = rewardPath1;
    }

    public String getRewardPath2() {
        return rewardPath2;
    }

    public void setRewardPath2(String rewardPath2) {
        this.rewardPath2 = rewardPath2;
    }
}
