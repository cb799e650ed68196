/*
 * Checks that a teacher's payment-account list, opened from the My tab, shows exactly the accounts
 * that the paymentaccount endpoint returns, row by row. The test asks the endpoint directly for
 * the expected list. It waits until the XListView adapter holds that many data rows, then builds
 * each row view and compares its text fields with the matching JSON entry.
 */
package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.PaymentAccountActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.view.xlistview.XListView;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The accounts to pay into, from the My tab. */
public class PaymentAccountsTest extends OrderSteps {

    @Test
    public void paymentAccountsFromMyTab() {
        MyFragment my = myTab(TEACHER);
        click(my.getView(), R.id.relat_payment_account);
        PaymentAccountActivity accounts = next(PaymentAccountActivity.class);
        final XListView list = (XListView) accounts.findViewById(R.id.xlistview);
        final JSONArray expected = api("api/teachingmaterial/paymentaccount").getJSONObject("items").getJSONArray("list");
        waitUntil("the accounts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count includes the list's header and footer views, so both are
                // subtracted. For example, 3 accounts with one header and one footer give a count
                // of 5, and the wait ends when 5 - 1 - 1 equals 3.
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == expected.size();
            }
        });
        for (int i = 0; i < expected.size(); i++) {
            JSONObject account = expected.getJSONObject(i);
            // The position is shifted past the header views because adapter index 0 belongs to a
            // header. Passing null as the convertView makes the adapter build a fresh row.
            View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            assertEquals(account.getString("name"), text(row, R.id.bank_name));
            assertEquals(account.getString("account_name"), text(row, R.id.name));
            assertEquals(account.getString("opening_bank"), text(row, R.id.band_name_info));
            assertEquals("备注: " + account.getString("content"), text(row, R.id.band_bezhu));
            // The displayed number may hold spaces that the API value lacks, so the spaces are
            // removed before comparing.
            assertEquals(account.getString("bank_account"), text(row, R.id.band_number).replace(" ", ""));
        }
    }
}
