/*
 * One small level, with its experience requirement, tool rewards and images, acting as an
 * expandable header over its ImageBean children. Equality, hashing and ordering all use level
 * alone, so lookups by indexOf and sorting ignore id and images.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SmallLevelBean extends AbstractExpandableItem<ImageBean> implements MultiItemEntity, Comparable<SmallLevelBean>{

    public int level;

    /**
     * Experience needed to pass this level, from the JSON key exp_mission.
     */
    @SerializedName("exp_mission")
    public int expMission;

    @SerializedName("reward_bomb")
    public int rewardBomb;

    @SerializedName("reward_stick")
    public int rewardStick;

    @SerializedName("reward_bucket")
    public int rewardBucket;

    /**
     * 小关卡的id
     */
    public String id = "";

    /**
     * Set by UserInfo when this level becomes current; it is true when this is the final small
     * level of its big level.
     */
    public boolean isLastOfBigLevel;

    @SerializedName("image")
    public List<ImageBean> imageList = new ArrayList<>();

    public List<String> imagePathList = new ArrayList<>();

    public SmallLevelBean() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SmallLevelBean) {
            SmallLevelBean cview = (SmallLevelBean) obj;
            return level == cview.level;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return level;
    }

    @Override
    public int compareTo(@NonNull SmallLevelBean o) {
        return Integer.compare(level,o.level);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        // Depth 0 in the expandable hierarchy, matching getItemType 0 for headers.
        return 0;
    }

    @Override
    public String toString() {
        return "SmallLevelBean{" +
                "id='" + id + '\'' +
                ", level=" + level +
                '}';
    }

}
