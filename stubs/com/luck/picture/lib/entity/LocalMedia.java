// Stand-in for the picture-selector library's LocalMedia: one picked or attached file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Keeps only a path, media id, duration and picture type, far fewer fields than the library's
 * LocalMedia.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String mediaId;
    private long duration;
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
    }

    public String getPath() { return path; }
    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public long getDuration() { return duration; }
    public String getPictureType() { return pictureType; }
    public void setPictureType(String pictureType) { this.pictureType = pictureType; }
}
