/*
 * Checks StorageInitializer and UserManager against the app's local files. The first init seeds
 * the level catalogue and picture files and creates the createFilePath directory. A second init
 * leaves an edited catalogue alone. A user's level and experience survive a fresh init and load.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreDataStorageTest {

    @Test
    public void firstStartSeedsTheCatalogueAndASecondKeepsIt() throws Exception {
        File bigLevel = new File(MyApp.localFilePath, "level/big_level");
        // The catalogue file must not exist yet, so the first init is the one that writes it.
        assertFalse(bigLevel.exists());

        StorageInitializer.init(RuntimeEnvironment.getApplication());
        List<BigLevelBean> levels = BigLevelProvider.getBigLevelList();
        assertFalse(levels.isEmpty());
        // The first image of the first small level of the first big level must exist on disk as a
        // file.
        String firstPicture = levels.get(0).smallLevelList.get(0).imageList.get(0).getFilePath();
        assertTrue(new File(firstPicture).isFile());
        assertTrue(new File(MyApp.createFilePath).isDirectory());

        // A catalogue updated after the first start stays as it is.
        IoUtils.writeString("{\"list\":[]}", bigLevel);
        // A second init finds the catalogue present and keeps the edited version, and
        // getBigLevelList then reads the empty list.
        StorageInitializer.init(RuntimeEnvironment.getApplication());
        assertEquals("{\"list\":[]}", IoUtils.readFile(bigLevel));
        assertTrue(BigLevelProvider.getBigLevelList().isEmpty());
    }

    @Test
    public void userManagerStoresAndReloadsLevelAndExp() throws Exception {
        StorageInitializer.init(RuntimeEnvironment.getApplication());
        UserManager.init();
        UserManager.load();
        UserInfo user = UserManager.getUserInfo();
        assertEquals(1, user.smallLevelBean.level);
        assertEquals(0, user.currentExp);

        int mission = user.smallLevelBean.expMission;
        // Starting at level 1 with 0 exp, mission plus 5 passes the level-1 target and carries 5
        // over. With a mission of 30, that is 35 total exp, level 2 and 5 current exp.
        user.gainExp(mission + 5);

        // A later start: init keeps the stored user and load reads it back.
        UserManager.init();
        UserManager.load();
        UserInfo reloaded = UserManager.getUserInfo();
        assertEquals(2, reloaded.smallLevelBean.level);
        assertEquals(5, reloaded.currentExp);
        assertEquals(mission + 5, reloaded.totalExp);
        // Reaching level 2 still leaves the user in big level A1.
        assertEquals("A1", reloaded.bigLevelBean.id);
    }
}
