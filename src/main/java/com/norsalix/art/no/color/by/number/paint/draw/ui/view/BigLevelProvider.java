package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;

import java.util.List;

/**
 * The level tree of the catalogue, read fresh from <localFilePath>/level/big_level on each call.
 */
public class BigLevelProvider {

    public static List<BigLevelBean> getBigLevelList() {
        return BigLevelBean.getBigLevelListFromLocalJson();
    }
}
