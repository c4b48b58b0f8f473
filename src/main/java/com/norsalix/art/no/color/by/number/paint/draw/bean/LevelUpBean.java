/*
 * Result of UserInfo.gainExp: whether any level was passed, the new levels, the images unlocked,
 * the progress steps, and the tool rewards summed across every level passed.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import java.util.ArrayList;
import java.util.List;

public class LevelUpBean {

    public boolean isLevelUp;

    public BigLevelBean bigLevelBean;

    public SmallLevelBean smallLevelBean;

    public List<ImageBean> unlockImageList = new ArrayList<>();

    public List<LevelUpDetailBean> levelUpList = new ArrayList<>();

    public int rewardBomb;

    public int rewardStick;

    public int rewardBucket;
}
