package com.albevia.learningteaching;

/**
 * Types used by TXUGCPublish: the listener that hears about a publish, what to publish, and what
 * came of it.
 */
public class TXUGCPublishTypeDef {

    /**
     * Both callbacks arrive on the main thread.
     */
    public interface ITXVideoPublishListener {
        /**
         * 上传进度，totalBytes 为视频文件大小（大于 0 时才回调）
         */
        void onPublishProgress(long uploadBytes, long totalBytes);

        /**
         * 发布结果，retCode 为 0 表示成功
         */
        void onPublishComplete(TXPublishResult result);
    }

    /**
     * 发布参数
     */
    public static class TXPublishParam {
        /**
         * Upload signature handed out by the server (api/get_signature).
         */
        public String signature;
        /**
         * Path of the local video file to send.
         */
        public String videoPath;
        /**
         * Path of a cover image. It is not sent; the video alone is uploaded.
         */
        public String coverPath;
    }

    /**
     * 发布结果
     */
    public static class TXPublishResult {
        /**
         * 0 on success. Otherwise the server's non-zero status_code, or a negative code when the
         * upload did not get a usable reply.
         */
        public int retCode;
        /**
         * The server's message, or the reason of a failure.
         */
        public String descMsg;
        /**
         * Video id given by the server; "" when the publish failed.
         */
        public String videoId;
        /**
         * Address where the video can be played; "" when the publish failed.
         */
        public String videoURL;
    }
}
