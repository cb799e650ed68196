/*
 * Shows one exam question and records the user's answer in a static list that every instance
 * shares. newInstance packs the question bean and its position into the arguments, onCreate reads
 * them back, and onCreateView builds the title and the choice views for the question's type;
 * fill-in-the-blank rows are built in onResume instead. Each input handler notifies
 * OnModifyQuestionListener and rewrites this question's ReportDateVo in list_onfo_item by removing
 * the entry with the same question id and appending a new one. Text inputs wait 800 ms after the
 * last edit before saving, through handler and delayRun. The listener must be set before the view
 * is created, because the handlers call it directly.
 */
package com.albevia.learningteaching.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.mylibrary.paper.utils.DensityUtils;
import com.example.mylibrary.paper.utils.QuestionAnswerUtils;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.ExaminationItemInfoVo;
import com.albevia.learningteaching.http.bean.OneVo;
import com.albevia.learningteaching.http.bean.QuestionInfo;
import com.albevia.learningteaching.http.bean.ReportDateVo;
import com.albevia.learningteaching.http.bean.Song;
import com.albevia.learningteaching.http.bean.SongVo;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 题的Fragement
 */
public class QuestionFragment extends Fragment {


    /**
     * Bundle key for the serialized question bean.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Bundle key for the zero-based position; newInstance stores it with putSerializable as a
     * boxed Integer, and onCreate reads it with getInt.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * The question being shown; its type, options and answer slots decide which views the builders
     * below create.
     */
    private QuestionInfo.ItemsBean.QuestionBean subDataBean;
    /**
     * Zero-based index of this question, shown as position + 1 in the title and passed to the
     * listener with every change.
     */
    private int position;
    private ExaminationItemInfoVo itemInfoVo;


    //控制多选框的存储与显示
    private ArrayList<SongVo> list = new ArrayList<>();
    /**
     * Saved short-answer entries; ShortAnswer restores its EditText from the entry whose getB
     * equals the field index.
     */
    private ArrayList<Song> arrayListtwo = new ArrayList<>();


    /**
     * Root of the inflated layout, where the builders look up their containers, so onCreateView
     * must set it before initView runs.
     */
    private View view;

    //存储用户答案的list
    private static List<ReportDateVo> list_onfo_item = new ArrayList<>();
    //当前题目的答案
    private static ReportDateVo infoVo;

    /**
     * Receives (option or blank index, position) on every answer change.
     */
    private OnModifyQuestionListener modifyQuestionListener;

    /**
     * Index of the checkbox last toggled, read from the tag set in updateCheckBoxView.
     */
    private int op;

    /**
     * Returns the shared answer list: one entry per question id, with choice indices or blank
     * texts joined by "$".
     */
    public static List<ReportDateVo> getList_onfo_item() {
        return list_onfo_item;
    }

    /**
     * Replaces the shared list; every instance then reads and writes the new one, because all
     * handlers go through the static field.
     */
    public static void setList_onfo_item(List<ReportDateVo> list_onfo) {
        list_onfo_item = list_onfo;
    }

    /**
     * Returns the answer entry built most recently by any instance's handler.
     */
    public static ReportDateVo getInfoVo() {
        return infoVo;
    }

    public static void setInfoVo(ReportDateVo oneVo) {
        infoVo = oneVo;
    }

    public QuestionFragment() {
        // Required empty public constructor
    }

    public void setModifyQuestionListener(OnModifyQuestionListener modifyQuestionListener) {
        this.modifyQuestionListener = modifyQuestionListener;
    }

    /**
     * @param subDataBean
     * @param position
     * @return A new instance of fragment QuestionFragment.
     */
    public static QuestionFragment newInstance(QuestionInfo.ItemsBean.QuestionBean subDataBean, int position) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, subDataBean);
        // The position is boxed to Integer here; getInt in onCreate still reads it because the
        // stored value is an Integer.
        args.putSerializable(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments subDataBean stays null and initView cannot read it, so instances must
        // be created through newInstance.
        if (getArguments() != null) {
            subDataBean = (QuestionInfo.ItemsBean.QuestionBean) getArguments().getSerializable(ARG_PARAM1);
            position = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_question, container, false);
        // initView looks up its views in the view field, so the layout is assigned first.
        initView();
        return view;
    }

    private void initView() {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        //显示题目的图片
        ImageView image_timu = (ImageView) view.findViewById(R.id.image_timu);
        // With no image path the ImageView is hidden, so it takes no space.
        if (TextUtils.isEmpty(subDataBean.getTopic_dry_image())) {
            image_timu.setVisibility(View.GONE);
        } else {
            FileUtil.displayImageView(getActivity(), image_timu, subDataBean.getTopic_dry_image(), 0);
            image_timu.setVisibility(View.VISIBLE);
        }

        // For position 0 the title reads "<type label>  1. <topic text>".
        String title = QuestionInfo.getQuestionTypeStr(Integer.valueOf(subDataBean.getType())) + "  " + (position + 1) + ". " + subDataBean.getTopic_dry();
        SpannableStringBuilder builder = new SpannableStringBuilder(title);

        // Draws the span's own characters (the type label) in green at 11sp, 5dp right of x and
        // 3dp above the baseline, then lets ImageSpan draw its background drawable with the bottom
        // raised by 1dp.
        ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.text_background) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setColor(Color.parseColor("#50cc94"));
                paint.setTextSize(DensityUtils.sp2px(getContext(), 11));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(getContext(), 5), y - DensityUtils.dp2px(getContext(), 3), paint);
                super.draw(canvas, text, start, end, x, top, y, bottom - DensityUtils.dp2px(getContext(), 1), paint);
            }
        };
        // The span covers only characters 0 to the label's length, so the number and topic draw as
        // plain text.
        builder.setSpan(imageSpan, 0, QuestionInfo.getQuestionTypeStr(Integer.valueOf(subDataBean.getType())).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);
        // Type 1 gets checkboxes, type 4 a text field, and types 0 and 2 radio buttons; type 3 is
        // built in onResume.
        if (Integer.valueOf(subDataBean.getType()) == 1) {
            updateCheckBoxView();
        } else if (Integer.valueOf(subDataBean.getType()) == 4) {
            ShortAnswer();
        } else if (Integer.valueOf(subDataBean.getType()) == 0) {
            updateRadioView();
        } else if (Integer.valueOf(subDataBean.getType()) == 2) {
            updateRadioView();
        }
    }

    /**
     * Each "Answered" flag turns 1 once this instance has put an entry for the question in the
     * shared list, so later rebuilds add no second placeholder.
     */
    private int fillBlanksAnswered = 0;
    private int shortAnswerAnswered = 0;  //是否保存过简答的
    //填空题的
    private int shortAnswerFilled = 0;

    private int checkBoxAnswered = 0;

    private int radioAnswered = 0;
    private TextView textView;
    private EditText editext_one;
    /**
     * Scratch string in which the handlers compose the answer before storing it.
     */
    String answer = "";

    /**
     * Tells delayRun which input scheduled it: 4 means a blank was edited, and any other value is
     * handled as a short-answer save.
     */
    private int pendingAction = 0;
    /**
     * Index of the blank edited last, taken from the row's tag.
     */
    private int editedIndex = 0;
    /**
     * Set to 1 in onStop.
     */
    private int stopped = 0;
    /**
     * Last OneVo built; delayRun puts it into list_onf.
     */
    private OneVo oneVo;


    /**
     * Builds one labelled EditText per expected blank and refills it from list_onf; onResume calls
     * this each time the fragment resumes, so the container is cleared first.
     */
    private void FillInBlanks() {
        LinearLayout check_options = (LinearLayout) view.findViewById(R.id.check_options);
        check_options.removeAllViews();

        //添加一次就好
        if (fillBlanksAnswered != 1) {
            // Placeholder entry with an empty answer, so the question is listed before anything is
            // typed.
            infoVo = new ReportDateVo();
            infoVo.setQuestion_id("" + subDataBean.getId());
            infoVo.setAnswer("");
            fillBlanksAnswered = 1;
            list_onfo_item.add(infoVo);
        }
        for (int b = 0; b < subDataBean.getAnswer_arr().size(); b++) {
            // The local row shadows the view field; the lookups below search only this row.
            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.edtext_two, null);
            final LinearLayout lian = (LinearLayout) view.findViewById(R.id.lian);
            lian.setTag(b);
            textView = (TextView) view.findViewById(R.id.text0zi);
            editext_one = (EditText) view.findViewById(R.id.editext_one);

            // On the first build this adds one empty OneVo per blank, with id b. On later rebuilds
            // the sizes already match, so the typed content is kept.
            if (list_onf == null || list_onf.size() < subDataBean.getAnswer_arr().size()) {
                oneVo = new OneVo();
                oneVo.setContent("");
                oneVo.setId(b);
                list_onf.add(oneVo);
            }

            //控制展示从ABC
            textView.setText(QuestionAnswerUtils.getAnswerStr(b));
            // Text is restored before the watcher is attached, so refilling the field does not
            // schedule a save.
            if ((int) lian.getTag() == b) {
                editext_one.setText(list_onf.get(b).getContent());
            }
            //如果点击了EXit试着停掉定时器
            editext_one.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    //填空题的id
                    editedIndex = (int) lian.getTag();
                    // The index comes from the row's tag. The blank's content is stored at once,
                    // while the answer entry is rebuilt later by delayRun.
                    list_onf.get(editedIndex).setContent(s.toString());
                    // The listener is told on every keystroke, not only when the save runs.
                    modifyQuestionListener.modifyQuestion(editedIndex, position);
                    pendingAction = 4;
                    // Cancelling the pending save before posting a new one means typing "abc"
                    // quickly saves once, 800 ms after the last key.
                    if (null != delayRun) {
                        //移除Runnable对象
                        handler.removeCallbacks(delayRun);
                    }
                    // delayRun stores this text as the edited blank's content.
                    text = s.toString();
                    //修改
                    handler.postDelayed(delayRun, 800);
                }
            });
            check_options.addView(view);
        }
    }


    /**
     * Builds one EditText (the loop runs only for b = 0) whose text is saved as the whole answer.
     * option_new_arr must hold at least one element, because get(0) is read here.
     */
    private void ShortAnswer() {
        LinearLayout check_options = (LinearLayout) view.findViewById(R.id.check_options);
        //添加一次就好
        if (shortAnswerAnswered != 1) {
            infoVo = new ReportDateVo();
            infoVo.setQuestion_id("" + subDataBean.getId());
            infoVo.setAnswer("");
            shortAnswerAnswered = 1;
            list_onfo_item.add(infoVo);
        }
        for (int b = 0; b < 1; b++) {

            String entity = subDataBean.getOption_new_arr().get(b);
            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fill_blanks, null);
            editext_one = (EditText) view.findViewById(R.id.editext_one);
            // Refills the field from the saved entry for index 0, if any.
            for (int n = 0; n < arrayListtwo.size(); n++) {
                if (arrayListtwo.get(n).getB() == b) {
                    editext_one.setText(arrayListtwo.get(n).getContent());
                    shortAnswerFilled = 1;
                }
            }
            // Copied into a final local so the watcher can use it as the OneVo id.
            final int key = b;
            //如果点击了EXit试着停掉定时器
            editext_one.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.i("logins", s.toString() + "===================1111111111");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A value other than 4 sends delayRun to its short-answer branch.
                    pendingAction = 3;
                    if (null != delayRun) {
                        //移除Runnable对象
                        handler.removeCallbacks(delayRun);
                    }
                    // delayRun stores text_two unchanged as this question's answer.
                    text_two = s.toString();

                    // delayRun appends this OneVo to list_onf when it runs.
                    oneVo = new OneVo();
                    oneVo.setContent(text);
                    oneVo.setId(key);
                    //修改

                    handler.postDelayed(delayRun, 800);

                }
            });
            check_options.addView(view);
        }
    }

    /**
     * Builds one CheckBox per option, checks those whose index is saved in list, and rebuilds this
     * question's "$"-joined answer on every toggle.
     */
    private void updateCheckBoxView() {
        LinearLayout check_options = (LinearLayout) view.findViewById(R.id.check_options);

        //添加一次就好
        if (checkBoxAnswered != 1) {
            infoVo = new ReportDateVo();
            infoVo.setQuestion_id("" + subDataBean.getId());
            infoVo.setAnswer("");
            checkBoxAnswered = 1;
            list_onfo_item.add(infoVo);
        }
        for (int i = 0; i < subDataBean.getOption_new_arr().size(); i++) {

            String entity = subDataBean.getOption_new_arr().get(i);
            CheckBox view = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_checkbox, null);

            // Label is the option letter from getAnswerStr(i) followed by the option text.
            view.setText(QuestionAnswerUtils.getAnswerStr(i) + subDataBean.getOption_new_arr().get(i));
            view.setTag(i);
            //给多选框做标识
            if (list != null && list.size() != 0) {
                if (list.size() == 1) {
                    if (i == list.get(0).getB()) {
                        view.setChecked(true);
                    }
                }
                if (list.size() == 2) {
                    if (i == list.get(0).getB() || i == list.get(1).getB()) {
                        view.setChecked(true);
                    }
                }
                if (list.size() == 3) {
                    if (i == list.get(0).getB() || i == list.get(1).getB() || i == list.get(2).getB()) {
                        view.setChecked(true);
                    }
                }
                if (list.size() == 4) {
                    if (i == list.get(0).getB() || i == list.get(1).getB() || i == list.get(2).getB() || i == list.get(3).getB()) {
                        view.setChecked(true);
                    }
                }
                if (list.size() > 4) {
                    for (int k = 0; k < list.size(); k++) {
                        if (i == list.get(k).getB()) {
                            view.setChecked(true);
                        }
                    }
                }
            } else {
                view.setChecked(false);
            }
            //每一个view点击的情况
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tag holds the option index set when the box was built.
                    op = (Integer) buttonView.getTag();
                    if (isChecked) {
                        // Keeps the checked index so a rebuild can restore the box.
                        SongVo songVo = new SongVo();
                        songVo.setB(op);
                        list.add(songVo);
                        modifyQuestionListener.modifyQuestion(op, position);
                        // With an empty shared list, a fresh entry is built here and appended
                        // below.
                        if (list_onfo_item.size() == 0) {
                            infoVo = new ReportDateVo();
                            infoVo.setQuestion_id("" + subDataBean.getId());
                            infoVo.setAnswer(op + "");
                            checkBoxAnswered = 1;
                        } else {
                            for (int m = 0; m < list_onfo_item.size(); m++) {
                                // An entry for this question exists: the new index is appended to
                                // its answer and the old entry is dropped.
                                if (list_onfo_item.get(m).getQuestion_id().equals(String.valueOf(subDataBean.getId()))) {
                                    infoVo = new ReportDateVo();
                                    checkBoxAnswered = 1;
                                    infoVo.setQuestion_id("" + subDataBean.getId());
                                    answer = list_onfo_item.get(m).getAnswer();
                                    if (answer.equals("")) {
                                        answer = op + "";
                                    } else {
                                        // Old answer "0" and op 2 give "0$", then "0$2$", and
                                        // trimming the last character leaves "0$2".
                                        answer = answer + "$";
                                        answer = answer + op + "$";
                                        answer = answer.substring(0, answer.length() - 1);
                                    }

                                    list_onfo_item.remove(list_onfo_item.get(m));

                                } else {
                                    // Entries for other questions create a fresh entry only if
                                    // none was made for this question before.
                                    if (checkBoxAnswered == 0) {
                                        infoVo = new ReportDateVo();
                                        infoVo.setQuestion_id("" + subDataBean.getId());
                                        infoVo.setAnswer(op + "");
                                        checkBoxAnswered = 1;
                                    }
                                }
                            }
                        }
                        infoVo.setAnswer(answer);
                        // The rebuilt entry is appended, replacing the one removed above.
                        list_onfo_item.add(infoVo);
                    } else {
                        // Unchecking removes that index from the saved selection.
                        for (int k = 0; k < list.size(); k++) {
                            if (op == list.get(k).getB()) {
                                list.remove(k);
                            }
                        }
                        infoVo = new ReportDateVo();
                        checkBoxAnswered = 1;
                        infoVo.setQuestion_id("" + subDataBean.getId());
                        answer = "";
                        // Rebuilds the answer from what remains: [2] gives "2", and [0, 3] gives
                        // "0$3$", trimmed to "0$3".
                        for (int k = 0; k < list.size(); k++) {
                            if (list.size() == 1) {
                                answer = list.get(k).getB() + "";
                            } else {
                                answer = answer + list.get(k).getB() + "$";
                            }
                            // only the "$"-joined form has a trailing separator to strip
                            if (list.size() > 1 && k == list.size() - 1) {
                                answer = answer.substring(0, answer.length() - 1);
                            }

                        }
                        infoVo.setAnswer(answer);
                        // Drops this question's old entry before appending the rebuilt one.
                        for (int m = 0; m < list_onfo_item.size(); m++) {
                            if (list_onfo_item.get(m).getQuestion_id().equals(String.valueOf(subDataBean.getId()))) {
                                list_onfo_item.remove(m);

                            }
                        }
                        list_onfo_item.add(infoVo);
                    }
                }
            });
            check_options.addView(view);
        }
    }

    /**
     * Builds one RadioButton per option inside rg_options and records the index of the chosen
     * option as the answer.
     */
    private void updateRadioView() {

        // -1 means no option is preselected.
        int checkedIndex = -1;
        RadioGroup rg_options = (RadioGroup) view.findViewById(R.id.rg_options);
        // Cleared so a rebuild does not add the buttons twice.
        rg_options.removeAllViews();
        if (radioAnswered != 1) {
            infoVo = new ReportDateVo();
            infoVo.setQuestion_id("" + subDataBean.getId());
            infoVo.setAnswer("");
            radioAnswered = 1;
            list_onfo_item.add(infoVo);
        }
        for (int i = 0; i < subDataBean.getOption_new_arr().size(); i++) {

            String entity = subDataBean.getOption_new_arr().get(i);
            RadioButton view = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, null, true);
            view.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            view.setText(QuestionAnswerUtils.getAnswerStr(i) + subDataBean.getOption_new_arr().get(i));
            view.setTag(i);
            // The id equals the option index, so rg_options.check(index) below can select the
            // button, because RadioGroup selects buttons by id.
            view.setId(i);
            // Preselects the option that the question bean marks as selected.
            if (subDataBean.getQuestion_select() == i) {
                checkedIndex = i;
            }
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked button is handled; the event for the button
                    // RadioGroup unchecks is ignored.
                    if (isChecked) {
                        int index = (Integer) buttonView.getTag();
                        modifyQuestionListener.modifyQuestion(index, position);
                        if (list_onfo_item.size() == 0) {
                            infoVo = new ReportDateVo();
                            infoVo.setQuestion_id("" + subDataBean.getId());
                            infoVo.setAnswer(index + "");
                            radioAnswered = 1;
                        } else {
                            for (int m = 0; m < list_onfo_item.size(); m++) {
                                if (list_onfo_item.get(m).getQuestion_id().equals(String.valueOf(subDataBean.getId()))) {
                                    infoVo = new ReportDateVo();
                                    radioAnswered = 1;
                                    infoVo.setQuestion_id("" + subDataBean.getId());
                                    // The answer is the option index as text, for example "2".
                                    answer = index + "";
                                    infoVo.setAnswer(answer);
                                    list_onfo_item.remove(list_onfo_item.get(m));

                                } else {
                                    if (radioAnswered == 0) {
                                        infoVo = new ReportDateVo();
                                        infoVo.setQuestion_id("" + subDataBean.getId());
                                        infoVo.setAnswer(index + "");
                                        radioAnswered = 1;
                                    }
                                }
                            }
                        }
                        // Appends the new entry after any old entry for this question has been
                        // removed.
                        list_onfo_item.add(infoVo);
                    }
                }
            });
            rg_options.addView(view);
        }

        // check runs after the listeners are attached, so it fires the handler: the preselected
        // answer is recorded and modifyQuestion is called.
        if (checkedIndex != -1) {
            rg_options.check(checkedIndex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("logins", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("logins", "onStop");
        stopped = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fill-in-the-blank rows are built here, not in initView, so they are rebuilt from
        // list_onf on every resume.
        if (Integer.valueOf(subDataBean.getType()) == 3) {
            FillInBlanks();
            pendingAction = 1;
        }
    }

    /**
     * Implemented by the host to learn which option or blank changed on the question at a given
     * position.
     */
    public interface OnModifyQuestionListener {
        void modifyQuestion(int index, int position);
    }

    /**
     * Blank contents in order, with each OneVo's id equal to its position; FillInBlanks seeds it
     * and delayRun replaces the edited element.
     */
    private List<OneVo> list_onf = new ArrayList<>();
    /**
     * Latest short-answer text, saved by delayRun.
     */
    private String text_two;
    /**
     * Latest text of the edited blank, saved by delayRun.
     */
    private String text;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment,
     * and delayRun runs there.
     */
    private Handler handler = new Handler();
    /**
     * Runs 800 ms after the last edit and writes the current text into list_onf and the shared
     * answer list.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // 4 means a blank was edited; every other value takes the short-answer branch below.
            if (pendingAction == 4) {
                //填空题的
                for (int n = 0; n < list_onf.size(); n++) {
                    // With blanks ["x", "y"] and blank 1 edited to "z", element 1 is removed and a
                    // new OneVo(1, "z") is inserted at index 1, giving ["x", "z"].
                    if (list_onf.get(n).getId() == editedIndex) {
                        oneVo = new OneVo();
                        oneVo.setContent(text);
                        oneVo.setId(editedIndex);
                        list_onf.remove(editedIndex);
                    }
                }
                list_onf.add(editedIndex, oneVo);
                //填空题的答案
                if (list_onfo_item.size() == 0) {
                    infoVo = new ReportDateVo();
                    infoVo.setQuestion_id("" + subDataBean.getId());
                    infoVo.setAnswer(text);
                    fillBlanksAnswered = 1;
                } else {
                    for (int m = 0; m < list_onfo_item.size(); m++) {
                        // The existing entry is replaced by one whose answer joins all blanks.
                        if (list_onfo_item.get(m).getQuestion_id().equals(String.valueOf(subDataBean.getId()))) {
                            infoVo = new ReportDateVo();
                            fillBlanksAnswered = 1;
                            infoVo.setQuestion_id("" + subDataBean.getId());
                            answer = "";
                            for (int a = 0; a < list_onf.size(); a++) {
                                // Contents "a", "" and "c" give "a$$c$", and trimming the last
                                // character leaves "a$$c", keeping empty blanks in place.
                                answer = answer + list_onf.get(a).getContent() + "$";
                            }
                            answer = answer.substring(0, answer.length() - 1);
                            infoVo.setAnswer(answer);
                            list_onfo_item.remove(list_onfo_item.get(m));

                        } else {
                            if (fillBlanksAnswered == 0) {
                                infoVo = new ReportDateVo();
                                infoVo.setQuestion_id("" + subDataBean.getId());
                                answer = "";
                                for (int a = 0; a < list_onf.size(); a++) {
                                    answer = answer + list_onf.get(a).getContent() + "$";
                                }
                                answer = answer.substring(0, answer.length() - 1);
                                infoVo.setAnswer(answer);
                                fillBlanksAnswered = 1;
                            }
                        }
                    }
                }
                // The rebuilt entry is appended after the old one has been removed.
                list_onfo_item.add(infoVo);

            } else {
                // Short-answer save: the pending OneVo is added to list_onf.
                list_onf.add(oneVo);

                //save到list中去
                if (list_onfo_item.size() == 0) {
                    infoVo = new ReportDateVo();
                    infoVo.setQuestion_id("" + subDataBean.getId());
                    infoVo.setAnswer(text_two);
                    shortAnswerAnswered = 1;
                } else {
                    for (int m = 0; m < list_onfo_item.size(); m++) {
                        if (list_onfo_item.get(m).getQuestion_id().equals(String.valueOf(subDataBean.getId()))) {
                            infoVo = new ReportDateVo();
                            shortAnswerAnswered = 1;
                            infoVo.setQuestion_id("" + subDataBean.getId());
                            // The whole field text is the answer, stored as typed.
                            infoVo.setAnswer(text_two);
                            list_onfo_item.remove(list_onfo_item.get(m));

                        } else {
                            if (shortAnswerAnswered == 0) {
                                infoVo = new ReportDateVo();
                                infoVo.setQuestion_id("" + subDataBean.getId());
                                infoVo.setAnswer(text_two);
                                shortAnswerAnswered = 1;
                            }
                        }
                    }
                }
                list_onfo_item.add(infoVo);

            }

        }
    };
}
