/*
 * A colouring image entry parsed from level JSON, shown as item type 1 in multi-type lists and
 * passed between components as a Parcelable. Its download URL and local file path are both built
 * from id under level, and subclasses override them to use other folders.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.google.gson.annotations.SerializedName;

public class ImageBean implements MultiItemEntity, Parcelable {

    public String id = "";

    /**
     * Filled from the JSON key exp_level.
     */
    @SerializedName("exp_level")
    public String expLevel = "";

    public ImageLevelBean imageLevelBean;

    /**
     * 是否是今天的每日艺术
     */
    public boolean isDailyToday = false;

    public boolean isArtWorkNoComplete = false;

    public ImageBean() {

    }

    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    public String getDownloadPath() {
        return MyApp.releaseUrl + "/level/" + id;
    }

    public String getFilePath() {
        return MyApp.localFilePath + "/level/" + id;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; the two boolean
        // flags are not written, so they come back false.
        dest.writeString(this.id);
        dest.writeString(this.expLevel);
        dest.writeParcelable(imageLevelBean, flags);
    }

    public ImageBean(Parcel parcel) {
        this.id = parcel.readString();
        this.expLevel = parcel.readString();
        // The class loader lets the nested ImageLevelBean be rebuilt from the parcel.
        this.imageLevelBean = parcel.readParcelable(ImageLevelBean.class.getClassLoader());
    }

}
