/*
 * A ViewPager subclass that only passes its code and XML constructors to the parent, adding no
 * behaviour.
 */
package com.example.mylibrary.paper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 试卷的ViewPager：一页一道题，左右滑动切换题目。
 */
public class QuestionViewPager extends ViewPager {

    public QuestionViewPager(Context context) {
        super(context);
    }

    public QuestionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
