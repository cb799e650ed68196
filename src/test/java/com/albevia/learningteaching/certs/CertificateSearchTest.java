/*
 * Walks the principal from the My tab through the certificate search to one certificate's detail
 * screen. JobTest helpers log in, switch tabs and pick up each started screen, and Rows reads and
 * taps the list's data rows. The list starts with no rows, stays empty for a query with no match,
 * and fills again once the query is cleared.
 */
package com.albevia.learningteaching.certs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.CertificateInquiry;
import com.albevia.learningteaching.activity.CertificateInquiryInfoActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;

/** My tab → 证书: each keystroke searches the diplomas; a row opens the diploma's details. */
public class CertificateSearchTest extends JobTest {

    @Test
    public void searchAndOpenCertificate() {
        MyFragment my = tab(login(PRINCIPAL), 3, MyFragment.class);
        click(my.getView(), R.id.relat_certificate);
        CertificateInquiry search = next(CertificateInquiry.class);
        final ListView list = (ListView) search.findViewById(R.id.xlistview);
        assertEquals(0, Rows.texts(list).size());

        type(search, R.id.et_search, "李");
        // Waits for the adapter rather than a row count, because zero rows is also what the list
        // shows before any answer arrives.
        waitUntil("the search for 李", () -> list.getAdapter() != null);
        assertEquals(0, Rows.texts(list).size());

        type(search, R.id.et_search, "");
        // With an empty query every certificate comes back, and the seed yields exactly one row.
        waitUntil("every certificate", () -> Rows.texts(list).size() == 1);
        String row = Rows.texts(list).get(0);
        assertTrue(row, row.matches("编号：BY\\d{10} \\| 名称：爱达阅读 \\| 参训人：赵老师"));

        Rows.click(list, 0);
        final CertificateInquiryInfoActivity info = next(CertificateInquiryInfoActivity.class);
        // The expected text begins with the four-character prefix "参训人：", so a length over four
        // means the loaded name has replaced the bare label.
        waitUntil("the certificate", () -> ((TextView) info.findViewById(R.id.text_name)).length() > 4);
        // The detail's number must equal the row's first part, which is the text before the first
        // space of "编号：… | 名称：…".
        assertEquals(row.substring(0, row.indexOf(' ')), text(info, R.id.text_number));
        assertEquals("名称：爱达阅读", text(info, R.id.text_brand));
        assertEquals("参训人：赵老师", text(info, R.id.text_name));
        assertTrue(text(info, R.id.text_time).matches("发证时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
