/*
 * Drives a principal's unpaid order through its detail screen until it is paid, checking each
 * refusal on the way: first no picture, then no pay date. A picture is handed in as if the image
 * picker had returned it, after being written to the cache dir so the screen can upload it. The
 * test then waits until the screen's private list holds one registered upload. Once the date
 * dialog sets today, sending closes the screen. The server record must then show status 2, that
 * date and the same picture bytes.
 */
package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** A 待付款 order gets its payment evidence (pictures and pay date) and moves to 已付款. */
public class PaymentEvidenceTest extends OrderSteps {

    @Test
    public void uploadEvidenceMovesOrderToPaid() throws Exception {
        OrderAllActivity orders = openOrders(PRINCIPAL);
        tapTab(orders, 1);
        Fragment unpaid = page(orders, 1);
        waitRows(unpaid, 3);
        // Row 0 of the tab and entry 0 of orders(1) are taken to be the same order. Its id is used
        // at the end to fetch the saved record.
        int id = orders(1).getJSONObject(0).getIntValue("id");
        click(row(unpaid, 0), R.id.upload_certificate);
        final OrderTwoActivity detail = next(OrderTwoActivity.class);
        waitUntil("the 待付款 bar", visible(detail, R.id.relte_two));

        click(detail, R.id.go_play);
        // Sending with no picture is refused before the date is looked at.
        assertEquals("请上传付款凭证", toast());

        // the add tile → 相册 → the picker, answered the way the picker returns its pictures
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x11, 0x22, 0x33, (byte) 0xFF, (byte) 0xD9};
        RecyclerView pictures = (RecyclerView) header(detail).findViewById(R.id.recyclerView);
        // Before any picture is chosen, the grid holds only the add tile, so child 0 is that tile.
        assertEquals(1, pictures.getAdapter().getItemCount());
        pictures.getChildAt(0).performClick();
        idle();
        Dialog choose = ShadowDialog.getLatestDialog();
        ((ListView) choose.findViewById(R.id.select_dialog_list)).performItemClick(null, 1, 1);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The screen sets a limit of 5 on the shared picker instance before launching it.
        assertEquals(5, ImagePicker.getInstance().getSelectLimit());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture(detail, "evidence-" + id + ".jpg", picture));
        // The result is delivered for the same intent, with the picker's result code and items
        // extra, so the screen handles it as a real pick.
        shadowOf(detail).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        idle();
        // There are two items now: the picked picture plus the add tile.
        assertEquals(2, pictures.getAdapter().getItemCount());
        // the picture goes to the object store and is registered before it can be sent
        waitUntil("the picture's upload", uploaded(detail, 1));

        click(detail, R.id.go_play);
        // With a picture present, the next refusal is for the missing pay date.
        assertEquals("请选择付款时间", toast());

        click(header(detail), R.id.order_numbering);
        // tv_finish confirms the date dialog's current choice, which the next assertions show is
        // today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        idle();
        // yyyy-MM-dd is the form that both the header field and the server's pay_time are compared
        // in.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(header(detail), R.id.order_numbering));

        click(detail, R.id.go_play);
        // The screen closes once the send succeeds, so the toast is read only after that.
        waitUntil("the detail to close", finished(detail));
        assertEquals("操作成功", toast());

        JSONObject paid = order(id);
        assertEquals(2, paid.getIntValue("status"));
        assertEquals(today, paid.getString("pay_time"));
        JSONArray files = paid.getJSONArray("tencent_files");
        assertEquals(1, files.size());
        // The stored file is downloaded by its path and must match the picked bytes exactly.
        assertArrayEquals(picture, download(files.getJSONObject(0).getJSONObject("file").getString("path")));
    }

    /**
     * Writes the bytes into the activity's cache dir and returns an ImageItem pointing at that
     * file, shaped like a picker result. The stream is closed before the item is returned, and the
     * order id in the name keeps files for different orders apart.
     */
    private static ImageItem picture(OrderTwoActivity activity, String name, byte[] bytes) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        ImageItem item = new ImageItem();
        item.name = name;
        item.path = file.getAbsolutePath();
        item.mimeType = "image/jpeg";
        return item;
    }

    /** True once the screen holds the ids of that many registered uploads (what it will send). */
    static Callable<Boolean> uploaded(final OrderTwoActivity detail, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reads OrderTwoActivity's private field named list by reflection. If that field
                // is renamed, call() throws NoSuchFieldException.
                java.lang.reflect.Field f = OrderTwoActivity.class.getDeclaredField("list");
                f.setAccessible(true);
                return ((List<?>) f.get(detail)).size() == n;
            }
        };
    }
}
