/*
 * Carries a video upload ticket whose id, address and auth can only be read, plus the local file
 * path, and an access key id, secret and expiry that can only be written here.
 */
package com.zenbevia.vo;

/**
 * 视频上传凭证（getToken 的回答）与待上传的文件
 */
public class VideoBean {
    private String videoId;
    private String uploadAddress;
    private String uploadAuth;
    private String videoPath;
    private String accessKeyId;
    private String accessKeySecret;
    private String expriedTime;

    public String getVideoId() { return videoId; }
    public String getUploadAddress() { return uploadAddress; }
    public String getUploadAuth() { return uploadAuth; }
    public String getVideoPath() { return videoPath; }
    /**
     * The only field with both a getter and a setter; the caller sets the local file to upload.
     */
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
    public void setExpriedTime(String expriedTime) { this.expriedTime = expriedTime; }
}
