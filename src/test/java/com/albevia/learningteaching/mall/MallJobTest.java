package com.albevia.learningteaching.mall;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the mall job tests: the mall tab, screens come back to, the rows of a list as they
 * show, gestures, and what the backend holds.
 */
abstract class MallJobTest extends JobTest {

    /** Logs in and shows the mall tab (position 2 for the principal, 0 for others). */
    static InvestFragment openMall(String phone) {
        MainActivity main = login(phone);
        return tab(main, PRINCIPAL.equals(phone) ? 2 : 0, InvestFragment.class);
    }

    /** Picks the entry with the text in a list of plain text rows (the drop-down columns). */
    static void pick(ListView list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /**
     * A call as the app makes it: a form POST to the path with the signed-in user's token and
     * school (and the fields given as name, value, ...); returns the reply's items.
     */
    static Object api(String path, String... fields) {
        return appCall(path, fields).get("items");
    }

    /** The signed-in user's cart entries in the school as "goods id spec:attribute xnumber". */
    static List<String> cart() {
        List<String> out = new ArrayList<>();
        JSONArray list = ((JSONObject) api("api/teachingmaterial/shopcart")).getJSONArray("shopcart_list");
        for (int i = 0; i < list.size(); i++) {
            JSONObject e = list.getJSONObject(i);
            out.add(e.getIntValue("goods_id") + " " + e.getString("specifications_name") + ":"
                    + e.getString("specifications_attribute") + " x" + e.getString("number"));
        }
        return out;
    }

    static ListView goodsList(InvestFragment mall) {
        return (ListView) mall.getView().findViewById(R.id.xlistview);
    }
}
