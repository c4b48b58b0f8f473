/*
 * Experience and tool rewards attached to one image, mapped from JSON keys such as reward_bomb and
 * parcelled along with their ImageBean.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageLevelBean implements Parcelable{

    public String level;

    public int exp;

    @SerializedName("reward_bomb")
    public int rewardBomb;

    @SerializedName("reward_stick")
    public int rewardStick;

    @SerializedName("reward_bucket")
    public int rewardBucket;

    /**
     * Used through readParcelable in ImageBean to rebuild this object.
     */
    public static final Creator<ImageLevelBean> CREATOR = new Creator<ImageLevelBean>() {
        @Override
        public ImageLevelBean createFromParcel(Parcel source) {
            return new ImageLevelBean(source);
        }

        @Override
        public ImageLevelBean[] newArray(int size) {
            return new ImageLevelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as level, exp, bomb, stick, bucket, and the Parcel constructor must
        // read them in exactly this order or values shift between fields.
        dest.writeString(this.level);
        dest.writeInt(this.exp);
        dest.writeInt(this.rewardBomb);
        dest.writeInt(this.rewardStick);
        dest.writeInt(this.rewardBucket);
    }

    public ImageLevelBean(Parcel in) {
        this.level = in.readString();
        this.exp = in.readInt();
        this.rewardBomb = in.readInt();
        this.rewardStick = in.readInt();
        this.rewardBucket = in.readInt();
    }
}
