package com.albevia.learningteaching.certs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.activity.MainActivity;
import com.albevia.learningteaching.activity.TeacherRegistrationBaomingActivity;
import com.albevia.learningteaching.activity.XiaoXiListviewActivity;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * My tab → 消息 → a sign-up message: the principal sees the teacher's registration and fails it
 * with a reason; the teacher's messages then tell the result.
 */
public class RegistrationAuditTest extends JobTest {

    private static final String SIGN_UP = "李老师报名参加《快乐魔方教学法培训》，请审核";

    @Test
    public void failRegistrationFromMessage() {
        MainActivity main = login(PRINCIPAL);
        MyFragment my = tab(main, 3, MyFragment.class);
        final ListView messages = messages(my);
        waitUntil("the sign-up message", () -> Rows.find(messages, "未审核", SIGN_UP) >= 0);
        Rows.click(messages, Rows.find(messages, "未审核", SIGN_UP));

        final TeacherRegistrationBaomingActivity audit = next(TeacherRegistrationBaomingActivity.class);
        waitUntil("the registration", () -> text(audit, R.id.text_name).equals("李老师"));
        assertEquals("快乐魔方教学法培训", text(audit, R.id.text_training));
        assertEquals("阳光校区", text(audit, R.id.text_xiaoqu));
        assertEquals("13800000002", text(audit, R.id.text_phone));
        assertEquals("未审核", text(audit, R.id.text_status));
        assertEquals("必修：师德与安全 | 未完成 | 必修：课堂管理 | 未完成", Rows.text(audit.findViewById(R.id.recycler)));

        click(audit, R.id.no_ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = (ListView) dialog.findViewById(R.id.listview);
        assertEquals("报名资料填写不完整", Rows.texts(reasons).get(0));
        reasons.getChildAt(0).findViewById(R.id.checkbox).performClick();
        click(dialog.findViewById(android.R.id.content), R.id.text_ok);
        waitUntil("the decision to be sent", audit::isFinishing);
        assertEquals("已驳回", toast());

        // log out from the My tab and in again as the teacher
        click(my.getView(), R.id.logout);
        LoginActivity login = next(LoginActivity.class);
        // the home tab opens a second login screen on the same logout; the finished main screen's
        // window goes away as on a phone (its pager would follow the next role's tab count)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(main.isFinishing());
        main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        type(login, R.id.et_phone, TEACHER);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        final ListView teachers = messages(tab(next(MainActivity.class), 1, MyFragment.class));
        waitUntil("the teacher's messages", () -> !Rows.texts(teachers).isEmpty());
        assertTrue(Rows.texts(teachers).toString(),
                Rows.find(teachers, "未通过", "您报名的《快乐魔方教学法培训》未通过审核：报名资料填写不完整") >= 0);
    }

    private static ListView messages(MyFragment my) {
        click(my.getView(), R.id.xiaoxi);
        return (ListView) next(XiaoXiListviewActivity.class).findViewById(R.id.xlistview);
    }
}
