/*
 * Carries a tiny inline preview image with its size and decodes it to a Bitmap on demand. It
 * crosses Android Parcels by writing width, height and data in that order, and the Parcel
 * constructor must read them back in the same order.
 */
package com.zy.openchat.core.model.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.apache.commons.lang3.StringUtils;

/**
 * 压缩预览图（TDLib minithumbnail），data 为 base64 的 jpeg
 */
public class MinithumbnailInfo implements Parcelable {
    public int width;
    public int height;
    public String data;

    /**
     * 解码成位图，没有数据或解码失败时为 null
     */
    public Bitmap toBitmap() {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input, and the
            // catch below turns that into null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not a decodable
            // image, so null can also come from here.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.data);
    }

    public MinithumbnailInfo() {
    }

    protected MinithumbnailInfo(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<MinithumbnailInfo> CREATOR = new Parcelable.Creator<MinithumbnailInfo>() {
        @Override
        public MinithumbnailInfo createFromParcel(Parcel source) {
            return new MinithumbnailInfo(source);
        }

        @Override
        public MinithumbnailInfo[] newArray(int size) {
            return new MinithumbnailInfo[size];
        }
    };
}
