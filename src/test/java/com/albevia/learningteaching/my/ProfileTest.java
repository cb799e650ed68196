package com.albevia.learningteaching.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.adapter.ImagePickerAdapterToxiang;
import com.albevia.learningteaching.fragment.MyFragment;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.utils.PointImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;

/** Jobs 1 and 2: the profile on the My tab and changing the avatar. */
public class ProfileTest extends MySteps {

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void profileShowsTheUserAndRefreshesTheStoredSession() throws Exception {
        MainActivity main = login(PRINCIPAL);
        for (String key : new String[]{"userId", "school_code", "brand", "cache_brand_info"}) {
            SharedPrefenceUtil.write(MainApplication.getInstance(), key, "");
        }
        MyFragment my = tab(main, 3, MyFragment.class);
        View v = my.getView();
        waitUntil("the profile", () -> !text(v, R.id.name).isEmpty());
        assertEquals("王校长", text(v, R.id.name));
        assertEquals("校长", text(v, R.id.name_zhiwei));
        assertEquals("阳光校区", text(v, R.id.name_school));
        // the school's brands, the current one first and in its colour
        TextView brands = v.findViewById(R.id.name_school_two);
        assertEquals("爱达阅读  /  快乐魔方  ", brands.getText().toString());
        ForegroundColorSpan[] spans = ((Spanned) brands.getText()).getSpans(0, brands.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("爱达阅读".length(), ((Spanned) brands.getText()).getSpanEnd(spans[0]));
        assertEquals(my.getResources().getColor(R.color.color_9cd1ec), spans[0].getForegroundColor());
        assertEquals(PRINCIPAL, text(v, R.id.phone));
        assertEquals("wangxz@example.com", text(v, R.id.emial));
        // unread messages as a number on the badge
        PointImageView badge = v.findViewById(R.id.xiaoxi);
        assertEquals(PointImageView.POINT_MODE_NUMBER, field(badge, "mPointMode"));
        assertEquals(11, field(badge, "mMessageNum"));
        // the reply refreshed the stored session
        assertEquals("1", pref("userId"));
        assertEquals("1001", pref("school_code"));
        assertEquals("1", pref("brand"));
        assertEquals("爱达阅读", pref("cache_brand_info"));
        assertTrue(pref("token").length() > 8);
    }

    @Test
    public void newAvatarIsUploadedAndShown() throws Exception {
        MyFragment my = myTab(PRINCIPAL);
        RecyclerView avatar = my.getView().findViewById(R.id.recyclerView);
        final ImagePickerAdapterToxiang adapter = (ImagePickerAdapterToxiang) avatar.getAdapter();
        final String oldHead = adapter.getImages().get(0).path;
        // the tab fetched the object store's keys when it came up
        waitUntil("the upload keys", () -> field(my, "transferManager") != null);

        // avatar → 相册 in the select dialog → the picker
        avatar.getChildAt(0).performClick();
        idle();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_list);
        shadowOf(choices).performItemClick(1);
        idle();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());

        // the picker returns one picture copied into the cache, as the stand-in does
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] picture = png.toByteArray();
        File file = new File(my.getActivity().getCacheDir(), "imagepicker/IMG_1_2.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.mimeType = "image/png";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(my.getActivity()).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        // uploaded, registered, set as head image; the reloaded profile shows the stored object
        waitUntil("the new avatar", () -> {
            String path = adapter.getImages().get(0).path;
            return !path.equals(oldHead) && path.startsWith("http");
        });
        String head = adapter.getImages().get(0).path;
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(head, head.endsWith("cos/public/mobile/" + day + "/IMG_1_2.png"));
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }
    }
}
