/*
 * Tests UserInfo.gainExp against the level table from BigLevelProvider. Before each test, storage
 * is initialized and the user is loaded, in that order. The tests feed exactly the experience that
 * levels require and check the resulting big level, small level and leftover experience, together
 * with the rewards and unlocks that the LevelUpBean reports.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BigLevelProvider;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StorageInitializer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreDataLevelTest {
    private List<BigLevelBean> levels;

    @Before
    public void seed() throws Exception {
        // Storage is initialized first, because UserManager.init and load come after it.
        StorageInitializer.init(RuntimeEnvironment.getApplication());
        UserManager.init();
        UserManager.load();
        levels = BigLevelProvider.getBigLevelList();
    }

    @Test
    public void expGainAcrossTheBigLevelBoundaryMovesToTheNextBigLevel() {
        UserInfo user = UserManager.getUserInfo();
        BigLevelBean firstBig = levels.get(0);
        int all = 0;
        for (SmallLevelBean small : firstBig.smallLevelList) {
            all += small.expMission;
        }
        // Exactly the experience of the first big level's small levels, plus 3, should carry the
        // user into the second big level with 3 experience left over.
        LevelUpBean result = user.gainExp(all + 3);

        assertTrue(result.isLevelUp);
        BigLevelBean secondBig = levels.get(1);
        assertEquals(secondBig.id, user.bigLevelBean.id);
        assertEquals(secondBig.smallLevelList.get(0).level, user.smallLevelBean.level);
        assertEquals(3, user.currentExp);
        // One detail per level passed plus the one reached, and the pictures of every level
        // reached unlocked.
        assertEquals(firstBig.smallLevelList.size() + 1, result.levelUpList.size());
        // The expected bomb reward is the sum over every small level of the first big level.
        int rewardBomb = 0;
        for (SmallLevelBean small : firstBig.smallLevelList) {
            rewardBomb += small.rewardBomb;
        }
        assertEquals(rewardBomb, result.rewardBomb);
        // The expected unlocks are the pictures of small levels 1 and 2 of the first big level and
        // of the first small level of the second big level.
        assertEquals(secondBig.smallLevelList.get(0).imageList.size()
                        + firstBig.smallLevelList.get(1).imageList.size()
                        + firstBig.smallLevelList.get(2).imageList.size(),
                result.unlockImageList.size());
    }

    @Test
    public void expGainPastTheLastLevelCreatesTheNextSmallLevel() {
        UserInfo user = UserManager.getUserInfo();
        int all = 0;
        int lastLevel = 0;
        for (BigLevelBean big : levels) {
            for (SmallLevelBean small : big.smallLevelList) {
                all += small.expMission;
                lastLevel = small.level;
            }
        }
        // Experience equal to the whole table should move the user to a small level numbered one
        // past the last, with 0 left over.
        user.gainExp(all);
        assertEquals(lastLevel + 1, user.smallLevelBean.level);
        assertEquals(0, user.currentExp);
        // That created level carries no pictures.
        assertTrue(user.smallLevelBean.imageList.isEmpty());
    }
}
