/*
 * Checks what tapping a push notification opens. Messages are built in the push service's JSON
 * form and delivered through the push agent. The one new notification is found and its content
 * intent is sent. The intents started after the tap are the result. go_app pushes open the
 * launcher and then the main screen or the orders, while go_custom pushes open an order or the
 * message list directly; logged out, both lead to login. The custom-action test first changes an
 * order on the server so that the pushed ids refer to a real order and message.
 */
package com.albevia.learningteaching.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.GuideActivity;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.OrderAllActivity;
import com.albevia.learningteaching.activity.OrderTwoActivity;
import com.albevia.learningteaching.activity.XiaoXiListviewActivity;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A push notification, tapped, opens its screen (MainApplication's handlers: types 0, 1,
 * 2 and the custom actions 1, 2, 3), or the login screen when logged out.
 */
public class PushTest extends StartJob {

    @Test
    public void notificationOpensItsScreen() throws Exception {
        MainActivity main = login(PRINCIPAL);
        waitForFirstTab(main);
        clickTab(main, 1);

        // Type 0: the main screen, back on its first tab.
        List<Intent> opened = tap(push("go_app", "您有新的消息", "type", "0", "id", "1"));
        // Exactly two intents are started: the launcher and the main screen it forwards to.
        assertEquals(2, opened.size());
        assertEquals(GuideActivity.class.getName(), className(opened.get(0)));
        assertEquals(MainActivity.class.getName(), className(opened.get(1)));
        // The main screen, left on tab 1 above, is switched back to tab 0 by the push.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());

        // Type 1: the main screen, told the type.
        opened = tap(push("go_app", "您有新的消息", "type", "1", "id", "2"));
        // The last started intent is checked, since the launcher may start first.
        assertEquals(MainActivity.class.getName(), className(opened.get(opened.size() - 1)));
        assertEquals("1", opened.get(opened.size() - 1).getStringExtra("type"));

        // Type 2: the orders.
        opened = tap(push("go_app", "订单有更新", "type", "2", "id", "3"));
        // The intent is actually opened to confirm it lands on the order list.
        OrderAllActivity orders = open(OrderAllActivity.class, opened.get(opened.size() - 1));
        assertTrue(screen(orders).toString(), screen(orders).contains("我的订单"));
    }

    @Test
    public void customActionOpensOrderOrMessages() throws Exception {
        login(PRINCIPAL);
        String token = SharedPrefenceUtil.read(RuntimeEnvironment.getApplication(), "token", "");
        // The back office confirms an order of the principal's; the push tells of it.
        JSONObject waiting = post("api/teachingmaterial/order", "token", token, "status", "0")
                .getJSONObject("items").getJSONArray("list").getJSONObject(0);
        // Moves the waiting order to status 1 through the admin endpoint. The reply's message_id
        // is the message the push then refers to.
        JSONObject moved = post("admin/order/status", "id", waiting.getString("id"), "status", "1").getJSONObject("items");

        List<Intent> opened = tap(push("go_custom", "订单已确认", "type", "3",
                "object_id", waiting.getString("id"), "message_id", moved.getString("message_id")));
        // A custom action starts only the target screen, not the launcher.
        assertEquals(1, opened.size());
        final OrderTwoActivity order = open(OrderTwoActivity.class, opened.get(0));
        waitUntil("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order screen loads by the pushed object_id, so the order number appears only
                // after its reply arrives.
                return screen(order).toString().contains(waiting.getString("order_number"));
            }
        });

        // Both types open the message list. The list is expected to contain the message created by
        // the status change above, which is why the order number is checked.
        for (String type : new String[]{"1", "2"}) {
            opened = tap(push("go_custom", "报名审核", "type", type, "object_id", "1", "message_id", "1"));
            assertEquals(1, opened.size());
            final XiaoXiListviewActivity messages = open(XiaoXiListviewActivity.class, opened.get(0));
            waitUntil("the messages", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen(messages).toString().contains(waiting.getString("order_number"));
                }
            });
        }
        // a message push need not name an object
        assertEquals(1, tap(push("go_custom", "报名审核", "type", "1")).size());
    }

    @Test
    public void loggedOutPushOpensLogin() throws Exception {
        MainActivity main = login(TEACHER);
        waitForFirstTab(main);
        clickTab(main, 1);
        final MyFragment my = tab(main, 1, MyFragment.class);
        waitUntil("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李老师".contentEquals(((TextView) my.getView().findViewById(R.id.name)).getText());
            }
        });
        my.getView().findViewById(R.id.logout).performClick();
        settle();
        next(LoginActivity.class);

        // Logged out, a go_app tap for the orders ends at login instead.
        List<Intent> opened = tap(push("go_app", "订单有更新", "type", "2", "id", "3"));
        assertEquals(LoginActivity.class.getName(), className(opened.get(opened.size() - 1)));
        opened = tap(push("go_custom", "报名审核", "type", "1", "object_id", "1", "message_id", "1"));
        assertEquals(1, opened.size());
        assertEquals(LoginActivity.class.getName(), className(opened.get(0)));
    }

    /** A notification message as the push service sends it. */
    private static UMessage push(String afterOpen, String title, String... extra) throws JSONException {
        // The title and text carry the same string, and after_open selects how a tap is handled.
        org.json.JSONObject body = new org.json.JSONObject().put("title", title).put("text", title)
                .put("after_open", afterOpen);
        org.json.JSONObject extras = new org.json.JSONObject();
        // Extras come as key, value pairs, so an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException. For example, ("type","2","id","3") gives {type: "2", id:
        // "3"}.
        for (int i = 0; i < extra.length; i += 2) {
            extras.put(extra[i], extra[i + 1]);
        }
        // nanoTime in msg_id gives each built message its own id.
        return new UMessage(new org.json.JSONObject().put("msg_id", "m" + System.nanoTime())
                .put("display_type", "notification").put("body", body).put("extra", extras));
    }

    /** The push service delivers the message; the person taps its notification. */
    private static List<Intent> tap(UMessage message) throws Exception {
        // Clears the record of started intents so the returned list holds only what this tap
        // started.
        clearStarted();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications already posted are removed from the later list, so the new one can be
        // found even when earlier ones remain.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        PushAgent.getInstance(app).deliver(message);
        idle();
        List<Notification> all = new ArrayList<>(shadowOf(manager).getAllNotifications());
        all.removeAll(before);
        // Exactly one new notification must appear, titled with the message's title.
        assertEquals(1, all.size());
        Notification shown = all.get(0);
        assertEquals(message.title, shown.extras.getString(Notification.EXTRA_TITLE));
        PendingIntent tapped = shown.contentIntent;
        // Sending the content intent does what a tap on the notification would do.
        tapped.send();
        return started();
    }
}
