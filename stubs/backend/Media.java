// Part of the replacement for the app's backend: makes the files its responses point to (PNG
// pictures in distinct colours, a small PDF, a stand-in video file, HTML pages).
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/** Generated media and small helpers for content types and URL paths. */
final class Media {

    private Media() {
    }

    /** A distinct colour for the n-th picture (hues spread by the golden ratio). */
    static Color colour(int n) {
        float hue = (float) ((n * 0.618033988749895) % 1.0);
        float sat = 0.55f + 0.3f * ((n % 3) / 2f);
        float bri = 0.75f + 0.2f * ((n % 2));
        return Color.getHSBColor(hue, sat, bri);
    }

    /**
     * A square PNG: a solid background in the n-th colour with a lighter disc and a darker bar, so
     * that pictures differ at a glance.
     */
    static byte[] png(int n, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color c = colour(n);
        g.setColor(c);
        g.fillRect(0, 0, size, size);
        g.setColor(c.brighter());
        int d = size * 3 / 5;
        g.fillOval((size - d) / 2, (size - d) / 2, d, d);
        g.setColor(c.darker());
        g.fillRect(0, size - size / 8, size, size / 8);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small valid PDF with one page per line of text (ASCII text, Helvetica). */
    static byte[] pdf(String title, List<String> pages) {
        int n = pages.size();
        // objects: 1 catalog, 2 pages, 3 font, then per page: page object, content stream
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        String[] objs = new String[3 + 2 * n];
        objs[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objs[1] = "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>";
        objs[2] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int i = 0; i < n; i++) {
            String text = "BT /F1 24 Tf 72 720 Td (" + pdfEscape(title) + ") Tj ET\n"
                    + "BT /F1 14 Tf 72 680 Td (" + pdfEscape(pages.get(i)) + ") Tj ET\n"
                    + "BT /F1 10 Tf 72 60 Td (Page " + (i + 1) + " of " + n + ") Tj ET\n";
            objs[3 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>";
            objs[4 + 2 * i] = "<< /Length " + text.getBytes(StandardCharsets.US_ASCII).length + " >>\nstream\n" + text + "endstream";
        }
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String pdfEscape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch >= 32 && ch < 127) {
                sb.append(ch);
            } else {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    /**
     * The stand-in "video": an MP4 file-type box followed by a free box holding the label. It has
     * the right content type and signature but no media tracks, so no player can decode it.
     */
    static byte[] video(String label) {
        byte[] text = ("stand-in video: " + label).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBox(out, "ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), new byte[]{0, 0, 2, 0},
                "isomiso2mp41".getBytes(StandardCharsets.US_ASCII)));
        writeBox(out, "free", text);
        return out.toByteArray();
    }

    private static void writeBox(ByteArrayOutputStream out, String type, byte[] payload) {
        int len = 8 + payload.length;
        out.write((len >>> 24) & 0xff);
        out.write((len >>> 16) & 0xff);
        out.write((len >>> 8) & 0xff);
        out.write(len & 0xff);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, t.length);
        out.write(payload, 0, payload.length);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** A small UTF-8 HTML page. */
    static byte[] html(String title, String... paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(escape(title)).append("</title></head>\n<body style=\"font-family:sans-serif;padding:12px\">\n<h2>")
                .append(escape(title)).append("</h2>\n");
        for (String p : paragraphs) {
            sb.append("<p>").append(escape(p)).append("</p>\n");
        }
        sb.append("</body></html>\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The content type: the one given (if any), else guessed from the name's extension. */
    static String contentType(String name, String given) {
        if (given != null && !given.isEmpty() && !given.startsWith("application/octet-stream")
                && !given.startsWith("application/x-www-form-urlencoded")) {
            return given;
        }
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        } else if (n.endsWith(".mov")) {
            return "video/quicktime";
        } else if (n.endsWith(".mp3")) {
            return "audio/x-mpeg";
        } else if (n.endsWith(".pdf")) {
            return "application/pdf";
        } else if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        return given != null && !given.isEmpty() ? given : "application/octet-stream";
    }

    /** Percent-encodes a path for a URL, keeping '/' and unreserved characters. */
    static String encodePath(String path) {
        StringBuilder sb = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~' || c == '/') {
                sb.append((char) c);
            } else {
                sb.append('%').append(String.format("%02X", c));
            }
        }
        return sb.toString();
    }
}
