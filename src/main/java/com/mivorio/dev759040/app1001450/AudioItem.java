/*
 * A Parcelable type that carries no data: writeToParcel writes nothing, and CREATOR rebuilds each
 * item through the private constructor, so all instances are alike.
 */
package com.mivorio.dev759040.app1001450;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR;

    static {
        CREATOR = new Creator<AudioItem>() {
            @Override
            public final AudioItem createFromParcel(Parcel in) {
                return new AudioItem();
            }

            @Override
            public final AudioItem[] newArray(int size) {
                return new AudioItem[size];
            }
        };
    }

    /**
     * Private, so outside code gets instances only through CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

}
