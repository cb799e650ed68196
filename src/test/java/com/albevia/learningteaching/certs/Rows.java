package com.albevia.learningteaching.certs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The data rows of a list (its header and footer rows left out), read and tapped as a person would. */
final class Rows {

    private Rows() {
    }

    /** The texts of each data row, joined with " | "; empty while the list has no adapter. */
    static List<String> texts(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        if (a == null) {
            return rows;
        }
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(text(a.getView(i, null, list)));
        }
        return rows;
    }

    /** The index of the first data row whose texts contain every part, or -1. */
    static int find(ListView list, String... parts) {
        List<String> rows = texts(list);
        next:
        for (int i = 0; i < rows.size(); i++) {
            for (String p : parts) {
                if (!rows.get(i).contains(p)) {
                    continue next;
                }
            }
            return i;
        }
        return -1;
    }

    /** Taps the data row at the index. */
    static void click(ListView list, int index) {
        int pos = list.getHeaderViewsCount() + index;
        ListAdapter a = list.getAdapter();
        list.performItemClick(a.getView(pos, null, list), pos, a.getItemId(pos));
    }

    /** Every visible text of the view and its children, joined with " | ". */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
