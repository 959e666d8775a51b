/*
 * Opens the photo detail screen for a grid item index.
 */
package com.mivorio.dev759040.app1001450;

public interface PhotoClickListener {
    void openPhotoDetail(int itemIndex);
}
