/*
 * From the My tab, opens SchoolActivity, expands a school that is not the current one, chooses one
 * of its brands and submits. The finished screen is followed by a resume of the main screen, and
 * the test checks that the My tab shows the new school with the chosen brand first. It then
 * switches to the mall and checks that the mall's brand filter lists the chosen school's brands.
 * The rows are read through MySteps' RecyclerView helpers, which see only the rows that are laid
 * out.
 */
package com.albevia.learningteaching.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.SchoolActivity;
import com.albevia.learningteaching.fragment.InvestFragment;
import com.albevia.learningteaching.fragment.MyFragment;

import org.junit.Test;


/** Switching campus and brand; the My tab and the mall then show the chosen school. */
public class SchoolTest extends MySteps {

    @Test
    public void switchSchoolAndBrand() {
        MyFragment my = myTab(PRINCIPAL);
        click(my.getView(), R.id.relat_school);
        SchoolActivity school = next(SchoolActivity.class);
        final RecyclerView schools = school.findViewById(R.id.xlistview);
        // getChildCount counts laid-out rows, so the wait ends once both schools are shown.
        waitUntil("the schools", () -> schools.getChildCount() == 2);
        assertEquals("[阳光校区, 明德校区]", rowTexts(schools, R.id.text_password).toString());

        // the current school is open with its brands; tapping another opens that one's
        View mingde = row(schools, R.id.text_password, "明德校区");
        // Before the tap, the other school's brand list is gone.
        assertEquals(View.GONE, mingde.findViewById(R.id.rey_img).getVisibility());
        mingde.findViewById(R.id.relat_password).performClick();
        idle();
        // The row is looked up again after the tap, so the checks read whichever view shows 明德校区
        // now.
        mingde = row(schools, R.id.text_password, "明德校区");
        final RecyclerView brands = mingde.findViewById(R.id.rey_img);
        assertEquals(View.VISIBLE, brands.getVisibility());
        waitUntil("its brands", () -> brands.getChildCount() == 2);
        assertEquals("[爱达阅读, 伊嘉儿数学]", rowTexts(brands, R.id.name).toString());
        // The brand is chosen by tapping its "one" view, inside the row and not on the row itself.
        row(brands, R.id.name, "伊嘉儿数学").findViewById(R.id.one).performClick();
        idle();

        // submit taps the title's right text and returns the new toast.
        assertEquals("切换成功", submit(school));
        assertTrue(school.isFinishing());
        // The My tab reloads when its screen resumes, and the wait covers the reply.
        backTo(my.getActivity());
        waitUntil("the new school on the My tab",
                () -> text(my.getView(), R.id.name_school).equals("明德校区"));
        // The chosen brand now comes first. Brands are joined by a slash with two spaces on each
        // side, and two spaces trail the last one.
        assertEquals("伊嘉儿数学  /  爱达阅读  ", text(my.getView(), R.id.name_school_two));

        // the mall offers the chosen school's brands
        InvestFragment mall = tab(my.getActivity(), 2, InvestFragment.class);
        final ListView goods = mall.getView().findViewById(R.id.xlistview);
        // The mall's first page of goods holds 15 rows.
        waitUntil("the school's goods", () -> rowTexts(goods, R.id.title).size() == 15);
        click(mall.getView(), R.id.btnAnimal);
        ListView brandColumn = (ListView) ((LinearLayout) mall.getView().findViewById(R.id.lvAnimal)).getChildAt(0);
        // The heading comes first, then the two brands of the chosen school.
        assertEquals("[品牌分类, 爱达阅读, 伊嘉儿数学]", rowTexts(brandColumn, 0).toString());
    }
}
