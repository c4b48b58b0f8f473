/*
 * Player progress: experience in the current small level, lifetime experience, and the current big
 * and small level. gainExp records the starting progress step, adds the experience, then lets
 * checkIfLevelUp recurse through every level the experience covers. Each pass carries leftover
 * experience forward and collects rewards, unlocked images and progress steps into a LevelUpBean,
 * and the user info is then saved through UserManager. checkIfLevelUp also changes
 * isLastOfBigLevel on beans taken from the shared big-level list.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BigLevelProvider;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo {

    @SerializedName("current_exp")
    public int currentExp;

    @SerializedName("total_exp")
    public int totalExp;

    @SerializedName("big_level")
    public BigLevelBean bigLevelBean;

    @SerializedName("small_level")
    public SmallLevelBean smallLevelBean;

    /**
     * 将@expAdd个经验值累加到当前经验值中
     *
     * @param expAdd 累加经验个数
     */
    public LevelUpBean gainExp(int expAdd) {
        LevelUpBean bean = new LevelUpBean();
        // The first step is built from the old currentExp before adding; 80 in a 100 level plus 50
        // gives a step from 80 to 100 with 30 remaining.
        addLevelUpDetail(bean, smallLevelBean, currentExp, expAdd);
        totalExp += expAdd;
        currentExp += expAdd;
        checkIfLevelUp(bean, BigLevelProvider.getBigLevelList());
        UserManager.saveUserInfo(this);
        return bean;
    }

    private void checkIfLevelUp(LevelUpBean bean, List<BigLevelBean> bigLevelList) {
        // Repeats once for each level passed, through recursion, and stops when the carried
        // experience no longer reaches the current requirement; smallLevelBean must be non-null.
        if (currentExp >= smallLevelBean.expMission) {
            bean.isLevelUp = true;
            // The leftover becomes the starting experience of the next level, so 130 against 100
            // leaves 30.
            currentExp = currentExp - smallLevelBean.expMission;
            // The big level is found by id through BigLevelBean.equals, and the small level is
            // then found by level number.
            int bigLevelIndex = bigLevelList.indexOf(bigLevelBean);
            if (bigLevelIndex != -1) {
                BigLevelBean currentBigLevel = bigLevelList.get(bigLevelIndex);
                int smallLevelIndex = currentBigLevel.smallLevelList.indexOf(smallLevelBean);
                if (smallLevelIndex != -1) {
                    SmallLevelBean currentSmallLevel = currentBigLevel.smallLevelList.get(smallLevelIndex);
                    // Rewards come from the list's bean at the same level, not from the stored
                    // copy.
                    bean.rewardBomb += currentSmallLevel.rewardBomb;
                    bean.rewardStick += currentSmallLevel.rewardStick;
                    bean.rewardBucket += currentSmallLevel.rewardBucket;
                    // True when the current small level is the last one of its big level.
                    boolean upgradedBigLevel = smallLevelIndex + 1 >= currentBigLevel.smallLevelList.size();
                    if (upgradedBigLevel) {
                        int nextBigLevelIndex = bigLevelIndex + 1;
                        if (nextBigLevelIndex < bigLevelList.size()) {
                            BigLevelBean nextBigLevelBean = bigLevelList.get(nextBigLevelIndex);
                            if (!nextBigLevelBean.smallLevelList.isEmpty()) {
                                SmallLevelBean nextSmallLevelBean = nextBigLevelBean.smallLevelList.get(0);
                                // True only when the next big level has a single small level.
                                nextSmallLevelBean.isLastOfBigLevel = nextBigLevelBean.smallLevelList.size() - 1 == 0;
                                bigLevelBean = nextBigLevelBean;
                                smallLevelBean = nextSmallLevelBean;
                                bean.bigLevelBean = nextBigLevelBean;
                                bean.smallLevelBean = smallLevelBean;
                                bean.unlockImageList.addAll(smallLevelBean.imageList);
                                addLevelUpDetail(bean, smallLevelBean, 0, currentExp);

                                checkIfLevelUp(bean, bigLevelList);
                                return;
                            }
                        }
                    } else {
                        SmallLevelBean nextSmallLevelBean = currentBigLevel.smallLevelList.get(smallLevelIndex + 1);
                        nextSmallLevelBean.isLastOfBigLevel = smallLevelIndex + 1 == currentBigLevel.smallLevelList.size() - 1;
                        smallLevelBean = nextSmallLevelBean;
                        bean.smallLevelBean = nextSmallLevelBean;
                        bean.unlockImageList.addAll(smallLevelBean.imageList);
                        addLevelUpDetail(bean, smallLevelBean, 0, currentExp);

                        checkIfLevelUp(bean, bigLevelList);
                        return;
                    }
                } else {
                    bean.rewardBomb += smallLevelBean.rewardBomb;
                    bean.rewardStick += smallLevelBean.rewardStick;
                    bean.rewardBucket += smallLevelBean.rewardBucket;

                }
            } else {
                bean.rewardBomb += smallLevelBean.rewardBomb;
                bean.rewardStick += smallLevelBean.rewardStick;
                bean.rewardBucket += smallLevelBean.rewardBucket;
            }
            // Reached when the level is not in the list, or when it was the last small level and
            // no non-empty next big level exists; UserManager then supplies the following small
            // level.
            smallLevelBean = UserManager.createNextSmallLevel(smallLevelBean);
            bean.smallLevelBean = smallLevelBean;
            bean.unlockImageList.addAll(smallLevelBean.imageList);
            addLevelUpDetail(bean, smallLevelBean, 0, currentExp);

            checkIfLevelUp(bean, bigLevelList);
        }


    }

    private void addLevelUpDetail(LevelUpBean bean, SmallLevelBean smallLevelBean, int mFromExp, int mExp) {
        int toExp = mFromExp + mExp;
        int allToExp = Math.min(toExp, smallLevelBean.expMission);
        int perToExp = smallLevelBean.expMission;
        int remainExp = Math.max(toExp - smallLevelBean.expMission, 0);
        bean.levelUpList.add(new LevelUpDetailBean(smallLevelBean.level, mFromExp, allToExp, perToExp, remainExp));
    }

}
