/*
 * The back office moves the newest 待发货 order to status 4. The test then opens the message list
 * from My and taps the top message, expecting the detail of that same order. It checks through the
 * API that the message is now marked read. Tapping the first payment photo and the first delivery
 * photo must each start the full-screen viewer with exactly that file's path. The payment viewer
 * is recreated to show that it still displays the photo.
 */
package com.albevia.learningteaching.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.BigPicActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.activity.XiaoXiListviewActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.bean.ImgPathM;
import com.albevia.learningteaching.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The back office ships an order; its message opens the detail, whose payment and
 * delivery photos open full screen.
 */
public class OrderPhotosTest extends OrderSteps {

    @Test
    public void photosOfShippedOrderFullScreen() {
        MyFragment my = myTab(PRINCIPAL);
        // Tab 3 is 待发货, so this order is ready to ship.
        int id = orders(3).getJSONObject(0).getIntValue("id");
        // Moving the order to status 4 ships it; the test expects the top message to be about this
        // order.
        admin(id, 4);
        JSONObject o = order(id);

        click(my.getView(), R.id.xiaoxi);
        XiaoXiListviewActivity messages = next(XiaoXiListviewActivity.class);
        final XListView list = (XListView) messages.findViewById(R.id.xlistview);
        waitUntil("the messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the first load completes.
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
        // The position skips any header views, so the click lands on the first message; the view
        // passed is null and the id is 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        final OrderTwoActivity detail = next(OrderTwoActivity.class);
        waitUntil("the 待收货 bar", visible(detail, R.id.relte_three));
        assertEquals("单号:  " + o.getString("order_number"), text(header(detail), R.id.order_number_info));
        // the message is read now
        assertEquals("1", api("api/message").getJSONObject("items").getJSONArray("list").getJSONObject(0)
                .getString("is_examine"));

        ((RecyclerView) header(detail).findViewById(R.id.rey_img_four)).getChildAt(0).performClick();
        ActivityController<BigPicActivity> payment = shows(o.getJSONArray("tencent_files").getJSONObject(0));
        // turned, the screen is made again from the same intent and still shows the photo
        payment.recreate();
        // The counter reads one of one, because the intent carried a single path.
        assertEquals("1/1", ((TextView) payment.get().findViewById(R.id.tv_count_total)).getText().toString());

        ((RecyclerView) header(detail).findViewById(R.id.rey_img_two_four)).getChildAt(0).performClick();
        // The delivery photo opens the same viewer with its own file.
        shows(o.getJSONArray("deliver_tencent_files").getJSONObject(0));
    }

    /** The next screen is the full-screen photo of that file. */
    @SuppressWarnings("unchecked")
    private static ActivityController<BigPicActivity> shows(JSONObject file) {
        // Peeking reads the started intent without taking it off the queue, so the same start is
        // still there for nextController.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The viewer receives the photos as a serialized list of ImgPathM under "strLst"; the
        // unchecked cast is why the method suppresses warnings.
        List<ImgPathM> paths = (List<ImgPathM>) intent.getSerializableExtra("strLst");
        assertEquals(1, paths.size());
        // The path must match the file's own stored path.
        assertEquals(file.getJSONObject("file").getString("path"), paths.get(0).getImgPath());
        return nextController(BigPicActivity.class);
    }
}
