// Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library.remote): downloads a file on a background thread.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches a URL into a local file with a plain URLConnection on its own thread and reports
 * progress, success and failure to the listener on the main thread.
 */
public class DownloadFile {

    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    /**
     * Built directly here, whereas in the library DownloadFile is an interface, implemented by
     * DownloadFileUrlConnectionImpl, which also takes a Context and a Handler.
     */
    public DownloadFile(Listener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, new File(destinationPath));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, destinationPath);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }, "DownloadFile").start();
    }

    private void fetch(String url, File dest) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                ((HttpURLConnection) connection).disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
        }
        final int total = connection.getContentLength();
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File part = new File(dest.getPath() + ".part");
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            int done = 0;
            int reported = 0;
            int step = Math.max(total / 100, 16 * 1024);
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (done - reported >= step) {
                    reported = done;
                    progress(done, total);
                }
            }
            if (reported != done) {
                progress(done, total);
            }
        } finally {
            in.close();
            out.close();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        if (dest.exists() && !dest.delete() || !part.renameTo(dest)) {
            part.delete();
            throw new IOException("cannot write " + dest);
        }
    }

    private void progress(final int done, final int total) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(done, total);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
