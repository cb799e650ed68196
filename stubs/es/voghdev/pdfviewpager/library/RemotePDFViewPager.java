// Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library): a ViewPager that first downloads its remote PDF.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * Starts downloading the URL into the cache directory (under the URL's file name) as soon as it
 * is built; the listener hears progress and the result, and then sets a PDFPagerAdapter on it.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        File dest = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl));
        new DownloadFile(listener).download(pdfUrl, dest.getAbsolutePath());
    }
}
