// Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library.util): file-name helper.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /**
     * The last path segment of a URL, without query or fragment, e.g.
     * "http://host/files/a.pdf?x=1" gives "a.pdf".
     */
    public static String extractFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
