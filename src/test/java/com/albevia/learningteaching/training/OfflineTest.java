/*
 * Covers an offline training screen. The first test grants fine location, enables GPS, opens the
 * screen and feeds it a fix. It then waits for three schedule rows, checks a done session and a
 * hidden check-in, reads the explanation dialog, checks in on today's session and confirms the
 * backend recorded it. The second test denies location, answers the permission request with a
 * denial by hand, and expects a toast and an empty list. Both reach the screen through
 * openOffline.
 */
package com.albevia.learningteaching.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.TeacherTrainingInfoOffline;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** An offline training's schedule after a location fix, its explanation, checking in. */
public class OfflineTest extends TrainingSteps {

    @Test
    public void scheduleExplanationAndCheckIn() {
        // Permission and provider are set before the screen opens, so any location request it
        // makes while starting finds both ready.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TeacherTrainingInfoOffline offline = openOffline();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.1935);
        here.setLongitude(121.4368);
        here.setTime(System.currentTimeMillis());
        // The fix is simulated after the screen is built, so it reaches the listeners the screen
        // registered while starting.
        shadowOf(lm).simulateLocation(here);
        final ListView list = offline.findViewById(R.id.xlistview);
        // The schedule loads only after the location reply, so the test polls until there are
        // exactly three rows instead of reading them at once.
        waitUntil("the schedule", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 3;
            }
        });
        View done = row(list, find(list, R.id.tilte, "课堂观摩与点评"));
        assertEquals("已打卡", text(done, R.id.text_xiazai));
        assertEquals("考勤：12", text(done, R.id.falg_zhengshu));
        assertEquals(View.GONE, row(list, find(list, R.id.tilte, "教具操作工作坊")).findViewById(R.id.text_xiazai).getVisibility());

        click(offline, R.id.tv_right);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("线下集训请按时到场，在培训中心范围内打卡签到。", ((TextView) explain.findViewById(R.id.message)).getText().toString());
        explain.findViewById(R.id.yes).performClick();

        View today = row(list, find(list, R.id.tilte, "数学游戏化教学"));
        assertEquals("打卡", text(today, R.id.text_xiazai));
        click(today, R.id.text_xiazai);
        // The toast wait is taken from UploadTest. After it the screen must be finishing, and the
        // backend's offline info for id 3 must show the first course with status "1" and one
        // attendance.
        UploadTest.waitFor("打卡成功");
        assertTrue(offline.isFinishing());
        com.alibaba.fastjson.JSONObject course = post("api/subject/mobile/offline/info", "token", token(), "id", "3")
                .getJSONObject("items").getJSONArray("course_list").getJSONObject(0);
        assertEquals("1", course.getString("status"));
        assertEquals(1, course.getIntValue("course_attendance_num"));
    }

    /** Refusing the location leaves the schedule empty and says so. */
    @Test
    public void locationRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TeacherTrainingInfoOffline offline = openOffline();
        // The screen must ask for fine location first. Robolectric records the request without
        // answering it, so the denial is delivered by calling onRequestPermissionsResult directly
        // with request code 100.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(offline).getLastRequestedPermission().requestedPermissions[0]);
        offline.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // idle lets posted work run before the toast and the empty list are read.
        idle();
        assertEquals("权限没获取！！！", toast());
        assertEquals(0, rows((ListView) offline.findViewById(R.id.xlistview)));
    }

    /** From the training tab, the principal's offline training. */
    static TeacherTrainingInfoOffline openOffline() {
        ListView list = trainingList();
        tapRow(list, find(list, R.id.new_title, "伊嘉儿数学线下集训"));
        return next(TeacherTrainingInfoOffline.class);
    }
}
