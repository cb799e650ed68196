// Part of the replacement for the app's backend: temporary upload credentials, the upload
// signature, the video upload (POST vod/upload, checked against that signature), and registering
// uploaded objects (stored by PUT <server>/cos/<key>, videos under cos/vod/<id>) as files.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

final class UploadApi {

    private static final String SECRET_ID = "AKIDbackendreplacement";
    private static final String SECRET_KEY = "backend-replacement-secret";

    private final Backend b;
    /** The file name each uploaded video was sent with, by video id. */
    private final Map<String, String> vodNames = new ConcurrentHashMap<>();

    UploadApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.open("api/get_coststkeys", this::credentials);
        b.open("api/get_signature", this::signature);
        b.upload("vod/upload", this::vodUpload);
        b.open("api/tencent/file/upload", this::register);
    }

    private String random(int bytes) {
        byte[] x = new byte[bytes];
        b.store.random.nextBytes(x);
        StringBuilder sb = new StringBuilder();
        for (byte v : x) {
            sb.append(String.format("%02x", v));
        }
        return sb.toString();
    }

    /** Short-lived credentials for the object store (valid 30 minutes). */
    private Object credentials(Backend.Req r) {
        long now = System.currentTimeMillis() / 1000;
        return obj("credentials", obj("tmpSecretId", "AKID" + random(12), "tmpSecretKey", random(16),
                "sessionToken", random(32)), "startTime", now, "expiredTime", now + 1800,
                "bucket", "examplebucket-1250000000", "region", "ap-shanghai", "host", r.url("cos/"));
    }

    private static byte[] hmac(byte[] text) throws Backend.ApiException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text);
        } catch (Exception e) {
            throw new Backend.ApiException(500, "签名失败");
        }
    }

    /** An upload signature: Base64(HMAC-SHA1(key, text) + text), valid 2 hours. */
    private Object signature(Backend.Req r) throws Backend.ApiException {
        long now = System.currentTimeMillis() / 1000;
        String text = "secretId=" + SECRET_ID + "&currentTimeStamp=" + now + "&expireTime=" + (now + 7200)
                + "&random=" + b.store.random.nextInt(Integer.MAX_VALUE);
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        byte[] sig = hmac(t);
        byte[] all = new byte[sig.length + t.length];
        System.arraycopy(sig, 0, all, 0, sig.length);
        System.arraycopy(t, 0, all, sig.length, t.length);
        return Base64.getEncoder().encodeToString(all);
    }

    /** True when the signature is one of ours (its HMAC matches) and has not expired. */
    private static boolean validSignature(String signature) throws Backend.ApiException {
        byte[] all;
        try {
            all = Base64.getDecoder().decode(signature);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (all.length <= 20) {
            return false;
        }
        byte[] sig = Arrays.copyOfRange(all, 0, 20);
        byte[] t = Arrays.copyOfRange(all, 20, all.length);
        if (!MessageDigest.isEqual(sig, hmac(t))) {
            return false;
        }
        for (String kv : new String(t, StandardCharsets.UTF_8).split("&")) {
            if (kv.startsWith("expireTime=")) {
                try {
                    return Long.parseLong(kv.substring(11)) >= System.currentTimeMillis() / 1000;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * A video upload: the body is the file, the query has {@code signature}, {@code file_name}
     * and {@code custom_key}. Stored at cos/vod/&lt;video id&gt; for {@code api/tencent/file/upload}.
     */
    private Object vodUpload(Backend.Req r) throws Backend.ApiException {
        if (!validSignature(r.str("signature"))) {
            throw new Backend.ApiException(BAD_PARAM, "上传签名无效或已过期");
        }
        if (r.body.length == 0) {
            throw new Backend.ApiException(BAD_PARAM, "缺少视频文件");
        }
        String name = r.str("file_name");
        String videoId = random(10);
        String path = "cos/vod/" + videoId;
        String type = Media.contentType(name, null);
        r.s.putBlob(path, type.startsWith("video/") || type.startsWith("audio/") ? type : "video/mp4", r.body);
        if (!name.isEmpty()) {
            vodNames.put(videoId, name);
        }
        r.message = "上传成功";
        return obj("video_id", videoId, "video_url", r.url(path));
    }

    /**
     * Registers an uploaded object as a file: type 2 with {@code tencent_key} (an object PUT to
     * cos/&lt;key&gt;), type 1 with {@code tencent_fileid} (a video id: the object at that key, or
     * at vod/&lt;id&gt;).
     */
    private Object register(Backend.Req r) throws Backend.ApiException {
        int type = r.num("type", 2);
        String key = type == 1 ? r.str("tencent_fileid") : r.str("tencent_key");
        if (key.isEmpty()) {
            key = r.str("tencent_key").isEmpty() ? r.str("tencent_fileid") : r.str("tencent_key");
        }
        if (key.isEmpty()) {
            throw new Backend.ApiException(BAD_PARAM, "缺少文件");
        }
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        String path = "cos/" + key;
        if (!r.s.blobs.containsKey(path) && r.s.blobs.containsKey("cos/vod/" + key)) {
            path = "cos/vod/" + key;
        }
        if (!r.s.blobs.containsKey(path)) {
            throw new Backend.ApiException(NOT_FOUND, "文件不存在，请重新上传");
        }
        String name = key.substring(key.lastIndexOf('/') + 1);
        if (path.startsWith("cos/vod/") && vodNames.containsKey(name)) {
            name = vodNames.get(name);
        }
        Store.FileRec f = r.s.addFile(type == 1 ? 1 : 2, key, name, path);
        if (f.contentType.startsWith("video") || type == 1) {
            f.coverFileId = r.s.generatedImage("cover-file-" + f.id, f.id * 7 + 3);
        }
        r.message = "上传成功";
        return obj("id", f.id, "path", r.s.fileUrl(f.id));
    }
}
