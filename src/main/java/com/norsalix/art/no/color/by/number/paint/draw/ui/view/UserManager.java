package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;

import java.util.List;

/**
 * The player's level and exp: one UserInfo, kept as JSON in PrefsHelper under "user_info".
 */
public class UserManager {
    private static final String KEY = "user_info";
    private static UserInfo userInfo;

    /** On the first start, stores a user at the catalogue's first small level with no exp. */
    public static synchronized void init() {
        if (!TextUtils.isEmpty(PrefsHelper.getString(MyApp.getContext(), KEY, null))) {
            return;
        }
        UserInfo info = new UserInfo();
        List<BigLevelBean> bigLevels = BigLevelProvider.getBigLevelList();
        if (!bigLevels.isEmpty() && !bigLevels.get(0).smallLevelList.isEmpty()) {
            info.bigLevelBean = bigLevels.get(0);
            info.smallLevelBean = info.bigLevelBean.smallLevelList.get(0);
        } else {
            info.bigLevelBean = new BigLevelBean();
            info.smallLevelBean = new SmallLevelBean();
            info.smallLevelBean.level = 1;
            info.smallLevelBean.expMission = 100;
        }
        saveUserInfo(info);
    }

    /** Reads the stored user into memory. */
    public static synchronized void load() {
        String json = PrefsHelper.getString(MyApp.getContext(), KEY, null);
        userInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfo.class);
    }

    public static synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            init();
            load();
        }
        return userInfo;
    }

    public static synchronized void saveUserInfo(UserInfo info) {
        userInfo = info;
        PrefsHelper.putString(MyApp.getContext(), KEY, new Gson().toJson(info));
    }

    /**
     * The small level after the last one of the catalogue: one level higher, with the same exp
     * mission and rewards and no pictures.
     */
    public static SmallLevelBean createNextSmallLevel(SmallLevelBean current) {
        SmallLevelBean next = new SmallLevelBean();
        next.level = current.level + 1;
        next.expMission = current.expMission;
        next.rewardBomb = current.rewardBomb;
        next.rewardStick = current.rewardStick;
        next.rewardBucket = current.rewardBucket;
        return next;
    }

    /**
     * True when the user has reached the catalogue's last small level with pictures and every
     * picture of the given levels is completed. The level is then kept as ACCOMPLISHED_LEVEL, so
     * that pictures of levels added later are announced as new.
     */
    public static boolean isAllCompleted(List<MultiItemEntity> data) {
        int lastLevel = 0;
        for (BigLevelBean bigLevel : BigLevelProvider.getBigLevelList()) {
            for (SmallLevelBean smallLevel : bigLevel.smallLevelList) {
                if (!smallLevel.imageList.isEmpty()) {
                    lastLevel = Math.max(lastLevel, smallLevel.level);
                }
            }
        }
        int userLevel = getUserInfo().smallLevelBean.level;
        if (lastLevel == 0 || userLevel < lastLevel) {
            return false;
        }
        for (MultiItemEntity item : data) {
            if (item instanceof SmallLevelBean) {
                for (ImageBean image : ((SmallLevelBean) item).imageList) {
                    if (!ArtworkDatabase.hasCompletedPath(image.getFilePath())) {
                        return false;
                    }
                }
            }
        }
        PrefsHelper.putInt(MyApp.getContext(), "ACCOMPLISHED_LEVEL", userLevel);
        return true;
    }
}
