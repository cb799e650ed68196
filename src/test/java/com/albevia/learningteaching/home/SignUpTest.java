/*
 * Drives the home screen's sign-up flow end to end. It taps a row of the home fragment's
 * horizontal strip and fills every field of the registration form that opens, using both text
 * input and pickers. It then submits, returns to the main screen and checks the same strip row
 * again.
 */
package com.albevia.learningteaching.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.TeacherRegistrationActivity;
import com.albevia.learningteaching.fragment.HomeFragment;
import com.albevia.learningteaching.view.HorizontalListView;

import org.junit.Test;

public class SignUpTest extends HomeJob {

    /** The principal signs up for the open training from the home strip; it then shows as signed up. */
    @Test
    public void signUpForAnOpenTraining() {
        HomeFragment home = home();
        final HorizontalListView strip = home.getView().findViewById(R.id.hlvSimpleList);
        // Row 1 is the open training. The same index is read again after coming back, so both
        // reads must point at the same training.
        tapRow(strip, 1);
        final TeacherRegistrationActivity form = next(TeacherRegistrationActivity.class);
        // The school name fills in after the form opens, so the test waits for it instead of
        // reading it at once.
        waitUntil("the school name", () -> "阳光校区".equals(((TextView) form.findViewById(R.id.xiaoqu_name)).getText().toString()));
        assertEquals(PRINCIPAL, text(form.getWindow().getDecorView(), R.id.xiaoqu_phone));
        type(form, R.id.text_name, "周老师");
        click(form, R.id.relat_sex);
        pick("女");
        type(form, R.id.text_id_card, "310101199001011234");
        click(form, R.id.relat_position);
        pick("主班老师");
        click(form, R.id.relat_education);
        pick("本科");
        type(form, R.id.text_age, "3");
        type(form, R.id.text_grade, "中班");
        click(form, R.id.relat_take);
        pick("独立带班");
        click(form, R.id.relat_fraction);
        pick("良好");
        // The position chosen earlier must still be shown after the later pickers have run.
        assertEquals("主班老师", text(form.getWindow().getDecorView(), R.id.text_position));
        click(form, R.id.ok);
        // The toast is checked only once the form is finishing, which happens after the submission
        // is accepted.
        waitUntil("the form to close", () -> form.isFinishing());
        assertEquals("报名成功，请等待审核", toast());

        comeBack(main);
        // The status changes only after coming back to the main screen, so it is polled rather
        // than read once.
        waitUntil("the training to show as signed up", () -> "已报名".equals(text(strip, 1, R.id.status)));
        assertEquals("新教师入职培训", text(strip, 1, R.id.title));
    }
}
