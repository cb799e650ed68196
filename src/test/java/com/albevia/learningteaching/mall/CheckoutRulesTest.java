/*
 * Checks the rules that stop or redirect checkout: goods changed on the server, a page checked out
 * before its goods arrive, and a missing address or delivery method. Server data is changed
 * through post and api calls, and the results are read back from totals, toasts, the order count
 * and cart(). One test holds the lock of the backend's private store field, read by reflection, to
 * control when replies arrive. clickText and find search a view tree for the TextView with a given
 * text.
 */
package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.AddressNew;
import com.albevia.learningteaching.activity.CartActivity;
import com.albevia.learningteaching.activity.SubmitOrders;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;

/** The rules checkout rests on: goods changed on the server, nothing chosen, address and delivery method required. */
public class CheckoutRulesTest extends MallJobTest {

    @Test
    public void goodsChangedOnTheServer() {
        final CartActivity cart = CartTest.openCart(PRINCIPAL);
        final View page = CartTest.page(cart, "1").getView();
        waitUntil("the brand's goods", () -> text(page, R.id.order_number_two).equals("169.50"));

        // The price changed after the cart was shown: the cart reloads with the message.
        post("admin/goods/update", "id", "1", "price", "20.00");
        // The first 结算 after the change is refused and reloads the cart. Only the second one opens
        // the order.
        click(page, R.id.confirm_receipt);
        waitUntil("the reloaded cart", () -> text(page, R.id.order_number_two).equals("174.50"));
        assertEquals("商品价格有变动，请重新确认", toast());
        click(page, R.id.confirm_receipt);
        final SubmitOrders submit = nextController(SubmitOrders.class).get();
        final View bar = (View) submit.findViewById(R.id.confirm_receipt).getParent();
        waitUntil("the order data", () -> text(bar, R.id.order_number_two).equals("174.50"));
        // The count of status 0 orders is taken before the attempt, to show afterwards that none
        // was added.
        int orders = ((JSONObject) api("api/teachingmaterial/order", "status", "0")).getIntValue("total");

        // Goods went off sale while the order was being confirmed: no order, the message, the screen stays.
        CheckoutTest.chooseDelivery(submit, "顺丰速运");
        // Goods 4, the 拓展篇, goes off sale after the order screen has loaded.
        post("admin/goods/update", "id", "4", "status", "0");
        final RecyclerView goods = (RecyclerView) submit.findViewById(R.id.xlistview);
        // A reload installs a new adapter, and that change is what the wait below watches for.
        final RecyclerView.Adapter before = goods.getAdapter();
        click(submit, R.id.confirm_receipt);
        waitUntil("the order data again", () -> goods.getAdapter() != before);
        assertEquals("商品“爱达阅读绘本·拓展篇”已下架", toast());
        assertFalse(submit.isFinishing());
        assertEquals(orders, ((JSONObject) api("api/teachingmaterial/order", "status", "0")).getIntValue("total"));
        // The cart keeps its three entries: the refused order removed nothing.
        assertEquals(3, cart().size());
        assertEquals("174.50", text(bar, R.id.order_number_two));
    }

    @Test
    public void nothingChosenBeforeTheGoodsCome() throws Exception {
        InvestFragment mall = openMall(PRINCIPAL);
        mall.getView().findViewById(R.id.iamge_cai).performClick();
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is built by hand from the recorded intent and not made visible, so its
        // brand pages are not attached yet.
        ActivityController<CartActivity> screen = Robolectric.buildActivity(CartActivity.class, intent)
                .create().start().postCreate(null).resume();
        final CartActivity cart = screen.get();
        final TabLayout tabs = (TabLayout) cart.findViewById(R.id.nav_layout);
        waitUntil("the brand tabs", () -> tabs.getTabCount() == 2);
        assertFalse(CartTest.find(cart, "1") != null || CartTest.find(cart, "2") != null);

        // A slow server: the brand pages show while their goods are on the way.
        Object server = serverState();
        // While the lock is held, the pages become visible and can only show 共0件.
        synchronized (server) {
            screen.visible();
            idle();
            assertEquals("共0件", text(CartTest.page(cart, "1").getView(), R.id.text_number));
            assertEquals("共0件", text(CartTest.page(cart, "2").getView(), R.id.text_number));
        }
        // One page's goods come and close the shared wait dialog; the other page has none yet:
        // its 结算 finds nothing chosen.
        long end = System.currentTimeMillis() + 15000;
        while (!loaded(cart, "1") && !loaded(cart, "2")) {
            assertTrue("a page's goods", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        Dialog wait = ShadowDialog.getLatestDialog();
        // The shared wait dialog is closed even though the other page is still waiting.
        assertFalse(wait != null && wait.isShowing());
        String other = loaded(cart, "1") ? "2" : "1";
        // Tab index is the brand id minus 1, so brand 1 is tab 0.
        tabs.getTabAt(Integer.parseInt(other) - 1).select();
        View page = CartTest.page(cart, other).getView();
        assertEquals("共0件", text(page, R.id.text_number));
        page.findViewById(R.id.confirm_receipt).performClick();
        assertEquals("你还没有选择任何商品", toast());
        // Nothing was chosen, so no screen opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Lets the other page finish loading before the test ends.
        waitUntil("the page's goods", () -> loaded(cart, other));
    }

    private static boolean loaded(CartActivity cart, String brandId) {
        // A page counts as loaded once its count is no longer 共0件.
        return !text(CartTest.page(cart, brandId).getView(), R.id.text_number).equals("共0件");
    }

    /** The backend's state: while the test holds its lock, the backend answers no call. */
    private static Object serverState() throws Exception {
        // Reads the private store field of the shared backend instance by reflection.
        Field field = Backend.class.getDeclaredField("store");
        field.setAccessible(true);
        return field.get(backend);
    }

    @Test
    public void addressAndDeliveryMethodRequired() {
        InvestFragment mall = openMall(PRINCIPAL);
        // The school has no address (its two are deleted).
        api("api/school/address/delete", "id", "1");
        api("api/school/address/delete", "id", "2");
        final CartActivity cart = CartTest.openCart(mall);
        final View page = CartTest.page(cart, "1").getView();
        waitUntil("the brand's goods", () -> text(page, R.id.text_number).equals("共7件"));
        click(page, R.id.confirm_receipt);
        ActivityController<SubmitOrders> screen = nextController(SubmitOrders.class);
        final SubmitOrders submit = screen.get();
        final View bar = (View) submit.findViewById(R.id.confirm_receipt).getParent();
        waitUntil("the order data", () -> text(bar, R.id.order_number_two).equals("169.50"));
        // The add-address view is shown and the address block is hidden.
        assertTrue(submit.findViewById(R.id.adree_two).isShown());
        assertFalse(submit.findViewById(R.id.relate_adress).isShown());
        click(submit, R.id.confirm_receipt);
        assertEquals("地址不能为空", toast());

        // Add one: it comes back as the order's address.
        click(submit, R.id.adree_two);
        // The order screen is paused and stopped as on leaving it, so restart().resume() later
        // runs its return path and shows the new address.
        screen.pause().stop();
        final AddressNew add = nextController(AddressNew.class).get();
        type(add, R.id.text_order, "刘老师");
        type(add, R.id.text_phone, "13900000009");
        click(add, R.id.text_adree);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Accepts the region picker's current choice with 完成.
        clickText(picker.getWindow().getDecorView(), "完成");
        type(add, R.id.text_adree_info, "学府路1号");
        click(add, R.id.tv_sxuan);
        // The address counts as saved once the screen is finishing.
        waitUntil("the address saved", add::isFinishing);
        screen.restart().resume();
        waitUntil("the new address", () -> text(submit.getWindow().getDecorView(), R.id.name).equals("刘老师"));
        assertTrue(submit.findViewById(R.id.relate_adress).isShown());
        assertTrue(text(submit.getWindow().getDecorView(), R.id.adress).endsWith("学府路1号"));

        // No delivery method yet; the dialog wants one too.
        click(submit, R.id.confirm_receipt);
        assertEquals("请选择配送方式", toast());
        click(submit, R.id.relate_delivery);
        Dialog methods = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        // Tapping ok with no method chosen repeats the toast and leaves the dialog open.
        click(methods.findViewById(R.id.ok), R.id.ok);
        assertEquals("请选择配送方式", toast());
        assertTrue(methods.isShowing());
        assertFalse(submit.isFinishing());
    }

    /** Clicks the view showing the text under root. */
    static void clickText(View root, String text) {
        // Unlike a click by id, this finds the view by its shown text.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
        // Idles so the click's effects run before the caller goes on.
        idle();
    }

    private static View find(View root, String text) {
        // Depth-first in child order: the first TextView whose text exactly equals the given text
        // is returned, or null if none does.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
