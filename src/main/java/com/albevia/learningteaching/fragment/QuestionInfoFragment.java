/*
 * Renders one graded question from the Serializable bean in its arguments. It shows the title with
 * a drawn type badge, then the options, disabled and coloured, then rows for the given answer, the
 * right answer and the score. onCreate reads the bean and page index, and onCreateView builds
 * everything once through initView, so the page does not change while its view lives. Answers
 * arrive either as a list or as a "$"-joined string. indices() turns both into option numbers that
 * the radio, check box and answer-text code share.
 */
package com.albevia.learningteaching.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.mylibrary.paper.utils.DensityUtils;
import com.example.mylibrary.paper.utils.QuestionAnswerUtils;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.ExaminationInfoBeanVo;
import com.albevia.learningteaching.http.bean.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看试卷的题Fragment：题目、我的答案、正确答案和得分，只读。
 */
public class QuestionInfoFragment extends Fragment {

    /**
     * Argument keys for the question bean and its page index, both written by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";
    private ExaminationInfoBeanVo.ItemsBean.QuestionSubmitAnswerBean subDataBean;
    /**
     * Zero-based; the title shows position + 1.
     */
    private int position;

    private View view;

    private QuestionFragment.OnModifyQuestionListener modifyQuestionListener;

    public QuestionInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Kept for the same hand-over as QuestionFragment; a graded paper cannot be changed, so this
     * page never reports a modification.
     */
    public void setModifyQuestionListener(QuestionFragment.OnModifyQuestionListener modifyQuestionListener) {
        this.modifyQuestionListener = modifyQuestionListener;
    }

    /**
     * @param subDataBean one question of the submitted paper, with the answers given and expected
     * @param position    zero-based page number
     * @return A new instance of fragment QuestionInfoFragment.
     */
    public static QuestionInfoFragment newInstance(ExaminationInfoBeanVo.ItemsBean.QuestionSubmitAnswerBean subDataBean, int position) {
        QuestionInfoFragment fragment = new QuestionInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, subDataBean);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create this fragment through newInstance: initView reads subDataBean without a null
        // check.
        if (getArguments() != null) {
            subDataBean = (ExaminationInfoBeanVo.ItemsBean.QuestionSubmitAnswerBean) getArguments().getSerializable(ARG_PARAM1);
            position = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_question_info, container, false);
        initView();
        return view;
    }

    private void initView() {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // getType is expected to be a numeric string; Integer.valueOf throws NumberFormatException
        // on anything else.
        int type = Integer.valueOf(subDataBean.getType());

        // Same title as the exam page: the type label drawn on its badge, the number and the stem.
        String typeStr = QuestionInfo.getQuestionTypeStr(type);
        // For a label L at position 0 the title reads "L  1. " followed by the stem, and the span
        // below covers only the label's characters.
        String title = typeStr + "  " + (position + 1) + ". " + subDataBean.getTopic_dry();
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // The badge draws the label text first, in green at 11sp, 5dp right of x and 3dp above the
        // baseline. It then draws the drawable through super.draw with the bottom raised by 1dp.
        ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.text_background) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setColor(Color.parseColor("#50cc94"));
                paint.setTextSize(DensityUtils.sp2px(getContext(), 11));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(getContext(), 5), y - DensityUtils.dp2px(getContext(), 3), paint);
                super.draw(canvas, text, start, end, x, top, y, bottom - DensityUtils.dp2px(getContext(), 1), paint);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the span on exactly the characters from 0 up to the label's
        // length.
        builder.setSpan(imageSpan, 0, typeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);

        // 0 and 2 single choice, 1 multiple choice: the options with the given ones ticked.
        if (type == 0 || type == 2) {
            updateRadioView();
        } else if (type == 1) {
            updateCheckBoxView();
        }

        TextView text_answer = (TextView) view.findViewById(R.id.text_answer);
        TextView text_right = (TextView) view.findViewById(R.id.text_right);
        TextView text_score = (TextView) view.findViewById(R.id.text_score);
        // Both rows go through answerText with the same type. A question left blank shows 未作答
        // rather than an empty label.
        text_answer.setText("我的答案：" + answerText(type, subDataBean.getSubmit_answer_arr(), subDataBean.getSubmit_answer(), subDataBean.getSubmit_answer_str()));
        text_right.setText("正确答案：" + answerText(type, subDataBean.getAnswer_arr(), subDataBean.getAnswer(), subDataBean.getAnswer_str()));
        // An empty score means the question (a short answer) still waits for the teacher.
        String full = TextUtils.isEmpty(subDataBean.getTopic_dry_score()) ? "" : "（满分" + subDataBean.getTopic_dry_score() + "分）";
        // With score null and full score "5" this reads 得分：待批阅（满分5分）; with score "3" it reads
        // 得分：3分（满分5分）.
        if (TextUtils.isEmpty(subDataBean.getScore())) {
            text_score.setText("得分：待批阅" + full);
        } else {
            text_score.setText("得分：" + subDataBean.getScore() + "分" + full);
        }
    }

    /**
     * The option indices of an answer: the list sent, or else the raw answer split on "$" the way
     * a multiple choice is submitted ("0$2"). Entries that are not numbers are skipped.
     */
    private List<Integer> indices(List<String> arr, String raw) {
        List<Integer> result = new ArrayList<>();
        // A list that is present wins even when it is empty; the raw string is split only when the
        // list is null.
        if (arr == null) {
            arr = new ArrayList<>();
            if (!TextUtils.isEmpty(raw)) {
                // split takes a regex, hence the escaped "$". Trailing empties are dropped, so
                // "0$2$" gives two entries. "0$$2" gives an empty entry that the parse below
                // skips.
                for (String s : raw.split("\\$")) {
                    arr.add(s);
                }
            }
        }
        for (String s : arr) {
            try {
                // trim lets " 1" parse. Numbers outside the option range are kept and simply match
                // no button.
                result.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                // not an option index
            }
        }
        return result;
    }

    /**
     * An answer as shown: option letters for choices (e.g. "A、C"), the blanks joined with "，"
     * for fill-in, the text for a short answer; "未作答" when empty.
     */
    private String answerText(int type, List<String> arr, String raw, String str) {
        String text = "";
        if (type == 0 || type == 1 || type == 2) {
            // Indices [0, 2] give getAnswerStr(0) + "、" + getAnswerStr(2); the first entry has no
            // leading separator.
            for (int i : indices(arr, raw)) {
                text = text.length() == 0 ? QuestionAnswerUtils.getAnswerStr(i) : text + "、" + QuestionAnswerUtils.getAnswerStr(i);
            }
        } else if (!TextUtils.isEmpty(str)) {
            text = str;
        } else if (!TextUtils.isEmpty(raw)) {
            // For example, raw "red$blue" becomes "red，blue".
            text = raw.replace("$", "，");
        }
        // Text of only spaces also counts as no answer.
        return text.trim().length() == 0 ? "未作答" : text;
    }

    private void updateRadioView() {
        RadioGroup rg_options = (RadioGroup) view.findViewById(R.id.rg_options);
        rg_options.removeAllViews();
        List<Integer> given = indices(subDataBean.getSubmit_answer_arr(), subDataBean.getSubmit_answer());
        // question_select, when not -1, adds one more picked index to the submitted ones, unless
        // it is already among them.
        if (subDataBean.getQuestion_select() != -1 && !given.contains(subDataBean.getQuestion_select())) {
            given.add(subDataBean.getQuestion_select());
        }
        List<Integer> right = indices(subDataBean.getAnswer_arr(), subDataBean.getAnswer());
        // The size of option_new_arr, not the answers, sets how many buttons appear.
        for (int i = 0; i < subDataBean.getOption_new_arr().size(); i++) {
            // With a null root the true flag has no effect and the button comes back unattached;
            // its layout params are set by hand on the next line because the XML ones need a
            // parent.
            RadioButton view = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, null, true);
            view.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            view.setText(QuestionAnswerUtils.getAnswerStr(i) + subDataBean.getOption_new_arr().get(i));
            // Button ids 0 to n-1 equal the option indices, so the RadioGroup identifies the
            // checked button by its index.
            view.setId(i);
            view.setChecked(given.contains(i));
            markOption(view, i, given, right);
            rg_options.addView(view);
        }
    }

    private void updateCheckBoxView() {
        LinearLayout check_options = (LinearLayout) view.findViewById(R.id.check_options);
        check_options.removeAllViews();
        List<Integer> given = indices(subDataBean.getSubmit_answer_arr(), subDataBean.getSubmit_answer());
        List<Integer> right = indices(subDataBean.getAnswer_arr(), subDataBean.getAnswer());
        for (int i = 0; i < subDataBean.getOption_new_arr().size(); i++) {
            // Inflated without a parent, so the XML layout params are dropped and check_options
            // applies its own defaults when the box is added.
            CheckBox view = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_checkbox, null);
            view.setText(QuestionAnswerUtils.getAnswerStr(i) + subDataBean.getOption_new_arr().get(i));
            view.setChecked(given.contains(i));
            markOption(view, i, given, right);
            check_options.addView(view);
        }
    }

    /**
     * Read-only option: a right option is green, a wrong pick red, the rest stay dark grey.
     */
    private void markOption(TextView option, int i, List<Integer> given, List<Integer> right) {
        // Disabled so taps cannot change the shown answer. The right check comes first, so with
        // right [1] and given [0, 1], option 1 is green and option 0 is red.
        option.setEnabled(false);
        if (right.contains(i)) {
            option.setTextColor(getResources().getColor(R.color.color_1ea174));
        } else if (given.contains(i)) {
            option.setTextColor(getResources().getColor(R.color.color_ff3434));
        } else {
            option.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }
}
