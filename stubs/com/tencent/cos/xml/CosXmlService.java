// Stand-in for the Tencent COS SDK (com.tencent.cos.xml): object storage client that stores objects on the app's backend.
package com.tencent.cos.xml;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The cloud storage itself cannot be reached, so an object is stored on the app's backend:
 * PUT {server}/cos/{key} with the file bytes, where {server} is the system property
 * "learningteaching.server" (default http://127.0.0.1/) and each segment of the key is
 * percent-encoded (UTF-8, space as %20). The session token of the credentials, if any, goes in
 * the header x-cos-security-token. The backend answers 2xx with an ETag header.
 */
public class CosXmlService {

    private static final String SERVER_PROPERTY = "learningteaching.server";

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Uploads the file under the key and returns the ETag the server gave. Blocks. */
    public String putObject(String bucket, String cosPath, String srcPath)
            throws CosXmlClientException, CosXmlServiceException {
        if (cosPath == null || cosPath.isEmpty() || srcPath == null) {
            throw new CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "no object key or source path", null);
        }
        File file = new File(srcPath);
        if (!file.isFile()) {
            throw new CosXmlClientException(CosXmlClientException.INVALID_ARGUMENT, "no such file: " + srcPath, null);
        }
        String token = null;
        if (credentialProvider != null) {
            try {
                QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
                if (credentials instanceof SessionQCloudCredentials) {
                    token = ((SessionQCloudCredentials) credentials).getToken();
                }
            } catch (QCloudClientException e) {
                throw new CosXmlClientException(CosXmlClientException.INVALID_CREDENTIALS, e.getMessage(), e);
            }
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(objectUrl(cosPath));
            if (config != null && config.isDebuggable()) {
                Log.d("CosXmlService", "PUT " + url + " (" + file.length() + " bytes, bucket " + bucket + ")");
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Not streamed: a PUT that meets a kept-alive connection the server has closed is sent again.
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (token != null && !token.isEmpty()) {
                connection.setRequestProperty("x-cos-security-token", token);
            }
            InputStream in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new CosXmlServiceException("HTTP " + code + ": " + readAll(connection.getErrorStream()));
            }
            return connection.getHeaderField("ETag");
        } catch (IOException e) {
            throw new CosXmlClientException(CosXmlClientException.IO_ERROR, String.valueOf(e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String objectUrl(String cosPath) throws UnsupportedEncodingException {
        String server = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1/");
        StringBuilder sb = new StringBuilder(server);
        if (!server.endsWith("/")) {
            sb.append('/');
        }
        sb.append("cos");
        for (String segment : cosPath.split("/")) {
            if (!segment.isEmpty()) {
                sb.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
