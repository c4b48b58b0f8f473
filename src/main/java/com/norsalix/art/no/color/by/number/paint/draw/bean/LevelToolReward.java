/*
 * Bomb and stick counts granted for a level, plus whether a big level was completed.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

public class LevelToolReward {

    public int mBomb;

    public int mStick;

    public boolean mIsBigLevelUp;

    public LevelToolReward(int bomb, int stick, boolean isBigLevelUp){
        mBomb = bomb;
        mStick = stick;
        mIsBigLevelUp = isBigLevelUp;
    }

}
