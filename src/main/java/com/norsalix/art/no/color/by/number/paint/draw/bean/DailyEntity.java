/*
 * A daily-art image that reuses ImageBean's parcel format but downloads from and is stored under
 * the daily paths instead of the level paths.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.os.Parcel;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

public class DailyEntity extends ImageBean {

    public long time;

    public DailyHeadEntity parent;

    public static final Creator<DailyEntity> CREATOR = new Creator<DailyEntity>() {
        public DailyEntity createFromParcel(Parcel source) {
            return new DailyEntity(source);
        }

        public DailyEntity[] newArray(int size) {
            return new DailyEntity[size];
        }
    };

    public DailyEntity(String id) {
        this.id = id;
    }

    /**
     * Restores only the fields that ImageBean parcels, so time and parent keep their defaults.
     */
    public DailyEntity(Parcel parcel) {
        super(parcel);
    }

    /**
     * For id d1 this gives <releaseUrl>/daily/d1.
     */
    @Override
    public String getDownloadPath() {
        return MyApp.releaseUrl + "/daily/" + id;
    }

    @Override
    public String getFilePath() {
        return MyApp.localFilePath + "/daily/" + id;
    }
}
