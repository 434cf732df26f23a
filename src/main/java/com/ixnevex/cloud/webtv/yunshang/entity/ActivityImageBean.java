/*
 * Holds one image (id, url, width and height) that can travel both as an Android Parcel and
 * through Java serialization. writeToParcel writes the four fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An image of a campaign album or a player's work, with its size in px (0 when unknown).
 */
public class ActivityImageBean implements Parcelable, Serializable {
    private int id;
    private String url;
    private int imageWidth;
    private int imageHeight;

    public ActivityImageBean() {
    }

    /**
     * Must read id, url, width and height in the exact order writeToParcel writes them; reordering
     * either side shifts every later value.
     */
    protected ActivityImageBean(Parcel in) {
        id = in.readInt();
        url = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * returns a typed array of the requested size with every slot null.
     */
    public static final Creator<ActivityImageBean> CREATOR = new Creator<ActivityImageBean>() {
        @Override
        public ActivityImageBean createFromParcel(Parcel in) {
            return new ActivityImageBean(in);
        }

        @Override
        public ActivityImageBean[] newArray(int size) {
            return new ActivityImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
}
