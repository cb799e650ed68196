package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.lzy.imagepicker.ui.ImageGridActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/** The profile on the My tab and changing the avatar. */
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

    /**
     * The avatar from the album and from the camera, as a phone runs it: the main screen pauses
     * for the picker, the result comes back, the screen resumes (and reloads the profile while the
     * upload's own replies come in). Each picture goes up cropped to the picker's 1000×1000 output.
     */
    @Test
    public void newAvatarIsCroppedUploadedAndShown() throws Exception {
        MyFragment my = myTab(PRINCIPAL);
        RecyclerView avatar = my.getView().findViewById(R.id.recyclerView);
        final ImagePickerAdapterToxiang adapter = (ImagePickerAdapterToxiang) avatar.getAdapter();
        // the tab fetched the object store's keys when it came up
        waitUntil("the upload keys", () -> field(my, "transferManager") != null);

        // 相册: the system picker hands back a 1600×1200 photo
        File photo = new File(my.getActivity().getFilesDir(), "album.jpg");
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ImageGridActivity picker = openPicker(my, avatar, 1);
        Intent album = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        BufferedImage head = newAvatar(my, picker, adapter);
        assertEquals("1000x1000", head.getWidth() + "x" + head.getHeight());

        // 拍照: the camera writes a 1200×1600 photo where the picker asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        picker = openPicker(my, avatar, 0);
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(new File(picker.getCacheDir(), "imagepicker"), output.getLastPathSegment()));
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        head = newAvatar(my, picker, adapter);
        assertEquals("1000x1000", head.getWidth() + "x" + head.getHeight());
    }

    /** Avatar → the choice of the select dialog (0 拍照, 1 相册): the main screen pauses for the picker. */
    private static ImageGridActivity openPicker(MyFragment my, RecyclerView avatar, int choice) {
        avatar.getChildAt(0).performClick();
        idle();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_list);
        shadowOf(choices).performItemClick(choice);
        idle();
        Intent pick = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(my.getActivity());
        return Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
    }

    /**
     * The picker's result goes back to the paused main screen, which resumes; once uploaded and set,
     * the avatar the reloaded profile shows, as the object store holds it.
     */
    private static BufferedImage newAvatar(MyFragment my, ImageGridActivity picker, ImagePickerAdapterToxiang adapter)
            throws Exception {
        assertTrue(picker.isFinishing());
        String old = adapter.getImages().get(0).path;
        shadowOf(my.getActivity()).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(my.getActivity());
        waitUntil("the new avatar", () -> {
            String path = adapter.getImages().get(0).path;
            return !path.equals(old) && path.startsWith("http") && !text(my.getView(), R.id.name_school).isEmpty();
        });
        String head = adapter.getImages().get(0).path;
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(head, head.contains("cos/public/mobile/" + day + "/IMG_"));
        try (InputStream in = new URL(head).openStream()) {
            return ImageIO.read(in);
        }
    }
}
