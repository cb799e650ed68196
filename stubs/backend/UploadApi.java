// Part of the replacement for the app's backend: temporary upload credentials, the upload
// signature, and registering uploaded objects (stored by PUT <server>/cos/<key>) as files.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

final class UploadApi {

    private static final String SECRET_ID = "AKIDbackendreplacement";
    private static final String SECRET_KEY = "backend-replacement-secret";

    private final Backend b;

    UploadApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.open("api/get_coststkeys", this::credentials);
        b.open("api/get_signature", this::signature);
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

    /** An upload signature: Base64(HMAC-SHA1(key, text) + text), valid 2 hours. */
    private Object signature(Backend.Req r) throws Backend.ApiException {
        long now = System.currentTimeMillis() / 1000;
        String text = "secretId=" + SECRET_ID + "&currentTimeStamp=" + now + "&expireTime=" + (now + 7200)
                + "&random=" + b.store.random.nextInt(Integer.MAX_VALUE);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sig = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] t = text.getBytes(StandardCharsets.UTF_8);
            byte[] all = new byte[sig.length + t.length];
            System.arraycopy(sig, 0, all, 0, sig.length);
            System.arraycopy(t, 0, all, sig.length, t.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new Backend.ApiException(500, "签名失败");
        }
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
        Store.FileRec f = r.s.addFile(type == 1 ? 1 : 2, key, name, path);
        if (f.contentType.startsWith("video") || type == 1) {
            f.coverFileId = r.s.generatedImage("cover-file-" + f.id, f.id * 7 + 3);
        }
        r.message = "上传成功";
        return obj("id", f.id, "path", r.s.fileUrl(f.id));
    }
}
