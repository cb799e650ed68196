/*
 * Opens a goods' detail screen from the teacher's mall list and checks what it shows: title,
 * brand, classify, price, minimum, gift list, description page and specification choice. A banner
 * photo is then opened in the full-screen viewer and closed again with a single tap. The helper at
 * the end walks a view tree depth first to find the first image that has a click listener.
 */
package com.albevia.learningteaching.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.CommodityInfo;
import com.albevia.learningteaching.activity.PhotoViewActivity;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.albevia.learningteaching.view.banner.Banner;

import org.junit.Test;

import java.time.Duration;

/** A goods' detail screen from the mall list, its photos and its specification choice. */
public class GoodsDetailTest extends MallJobTest {

    @Test
    public void detailShowsTheGoodsPhotosAndSpecifications() {
        // A teacher: the mall is the first tab.
        InvestFragment mall = openMall(TEACHER);
        final ListView list = goodsList(mall);
        waitUntil("the goods", () -> rowTexts(list, R.id.title).size() == 15);
        // The fourth goods (row 4 after the list's refresh header): five to order, with a gift.
        assertEquals("爱达阅读绘本·拓展篇", rowTexts(list, R.id.title).get(3));
        // Row index 4 is the fourth goods because the header takes index 0; the same 4 is passed
        // as both position and id.
        list.performItemClick(row(list, 4), 4, 4);
        final CommodityInfo info = next(CommodityInfo.class);
        waitUntil("the detail", () -> text(info.getWindow().getDecorView(), R.id.text_tile).length() > 0);
        View root = info.getWindow().getDecorView();
        assertEquals("爱达阅读绘本·拓展篇", text(root, R.id.text_tile));
        assertEquals("爱达阅读", text(root, R.id.brand_name));
        assertEquals("绘本", text(root, R.id.categories));
        assertEquals("26.90", text(root, R.id.order_number));
        assertEquals("/5件起订", text(root, R.id.min_number));
        RecyclerView gifts = (RecyclerView) root.findViewById(R.id.zengpin_revylerview);
        assertEquals(1, gifts.getAdapter().getItemCount());
        // The gift row is created and bound by hand through the adapter, so its texts can be read
        // whether or not the list has laid it out.
        RecyclerView.ViewHolder gift = gifts.getAdapter().createViewHolder(gifts, 0);
        gifts.getAdapter().bindViewHolder(gift, 0);
        assertEquals("精美书签随机款", text(gift.itemView, R.id.zengpin_name));
        assertEquals("¥0.00x1", text(gift.itemView, R.id.zengpin_number));
        WebView page = (WebView) root.findViewById(R.id.web_view);
        // The description is a web page on the test backend, named after the goods id.
        assertEquals(backend.url() + "pages/goods-4.html", shadowOf(page).getLastLoadedUrl());

        // The specification: the first value is chosen; another one can be.
        ViewGroup select = (ViewGroup) root.findViewById(R.id.shopping_select);
        assertEquals("册别", ((TextView) select.getChildAt(0)).getText().toString());
        ViewGroup values = (ViewGroup) select.getChildAt(1);
        assertEquals(3, values.getChildCount());
        // The first value starts selected, and clicking another value moves the selection, so only
        // one value is selected at a time.
        assertTrue(values.getChildAt(0).isSelected());
        values.getChildAt(2).performClick();
        assertEquals("全套", ((TextView) values.getChildAt(2)).getText().toString());
        assertTrue(values.getChildAt(2).isSelected() && !values.getChildAt(0).isSelected());

        // A photo opens full screen.
        ImageView photo = firstClickableImage((Banner) root.findViewById(R.id.banner));
        assertNotNull(photo);
        photo.performClick();
        final PhotoViewActivity big = next(PhotoViewActivity.class);
        // The viewer gets the photo's full backend URL in its Path extra.
        assertEquals(backend.url() + "files/img/goods-4-1.png", big.getIntent().getStringExtra("Path"));
        final ImageView shown = (ImageView) big.findViewById(R.id.photoview);
        waitUntil("the photo", () -> shown.getDrawable() != null);
        // A tap on the photo closes it.
        float x = shown.getWidth() / 2f;
        float y = shown.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's tasks that fall due within one second, so a tap the viewer
        // handles after a delay has time to finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(big.isFinishing());
    }

    /**
     * Returns the view itself if it is a clickable ImageView, otherwise the first match found in
     * its children in order, or null when there is none.
     */
    private static ImageView firstClickableImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstClickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
