/*
 * Pages through a list of images full screen. It reads a start index and a serialized ImgPathM
 * list from the intent, then extracts each image path. A fragment pager creates one
 * ImageDetailFragment per path, sized to the screen. A text indicator shows the 1-based current
 * page and the total, refreshed from the pager's selection callback.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.ImgPathM;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.view.image.HackyViewPager;
import com.albevia.learningteaching.view.image.ImageDetailFragment;
import com.albevia.learningteaching.view.image.LoopViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BigPicActivity extends BaseActivity {


    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    /**
     * Captured in initData before the adapter creates any page, since getItem passes both to each
     * fragment.
     */
    private int screenWidth;
    private int screenHeight;
    @BindView(R.id.page)
    HackyViewPager page;
    @BindView(R.id.tv_count_total)
    TextView tvCountTotal;
    private int position;
    /**
     * Paths kept in the same order as mList, so a pager index matches a list index.
     */
    private ArrayList<String> strPath = new ArrayList<>();
    private List<ImgPathM> mList;
    private LoopViewPagerAdapter mLoopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        baseTitle.setTitle("查看大图");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Display currentDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = currentDisplay.getWidth();
        screenHeight = currentDisplay.getHeight();

        // Both extras are required; missing extras or a missing list throws here. The list is
        // copied into a new ArrayList before its paths are read.
        position = getIntent().getExtras().getInt("position");
        mList = new ArrayList<>((List<ImgPathM>) getIntent().getSerializableExtra("strLst"));
        for (int i = 0; i < mList.size(); i++) {
            String imgPath = mList.get(i).getImgPath();
            strPath.add(imgPath);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), strPath);
        page.setAdapter(adapter);

        // The indicator starts at page 1 because the pager opens at index 0; with 5 paths, for
        // example, the arguments are 1 and 5.
        String text = getString(R.string.viewpager_indicator, 1, page.getAdapter().getCount());
        tvCountTotal.setText(text);
        page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // arg0 is 0-based, so selecting index 2 of 5 shows 3 and 5.
                String text = getString(R.string.viewpager_indicator, arg0 + 1, page.getAdapter().getCount());
                tvCountTotal.setText(text);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // Set after the listener is attached, so moving to a nonzero start fires onPageSelected
        // and updates the indicator; a start of 0 keeps the initial text.
        page.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mList.size() != 0 || mList != null) {
            mList.clear();
            System.gc();
        }
    }

    /**
     * FragmentStatePagerAdapter destroys page fragments that leave its retained range and keeps
     * only their saved state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            // Each call builds a new fragment from the path and the stored screen height and
            // width.
            return ImageDetailFragment.newInstance(url, screenHeight, screenWidth);
        }

    }
}
