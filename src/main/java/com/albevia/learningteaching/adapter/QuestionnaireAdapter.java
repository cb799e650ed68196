/*
 * Shows NianjiVo options, each with a checkbox; only the last position also shows a free-text
 * field. Selections live in static fields shared by every instance: checks per position, arrayList
 * of checked option texts, and list of QuestionidVo whose id is the position as a string and whose
 * content is that row's typed text. Callers read these through the static getters. A new adapter
 * resets checks and arrayList but leaves list as it was.
 */
package com.albevia.learningteaching.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.NianjiVo;
import com.albevia.learningteaching.http.bean.QuestionidVo;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireAdapter extends BaseRefrenceAdapter<NianjiVo> {
    private static ArrayList arrayList;

    /**
     * Indexed by position and sized from the list at construction, so positions must stay below
     * that length.
     */
    private static boolean[] checks; // 记录每个CheckBox的选择状态

    QuestionidVo questionidVo;
    /**
     * Reassigned on every bind, so it holds the field of the most recently bound row, which is not
     * always the last position.
     */
    private static EditText edtext_one;


    public static ArrayList getArrayList() {
        return arrayList;
    }

    public static EditText getEdtext_one() {
        return edtext_one;
    }

    public static void setEdtext_one(EditText edtext_one) {
        QuestionnaireAdapter.edtext_one = edtext_one;
    } private static List<QuestionidVo> list = new ArrayList<>();

    public static List<QuestionidVo> getList() {
        return list;
    }

    public static void setList(List<QuestionidVo> list) {
        QuestionnaireAdapter.list = list;
    }

    public static boolean[] getChecks() {
        return checks;
    }

    public static void setChecks(boolean[] checks) {
        QuestionnaireAdapter.checks = checks;
    }

    public QuestionnaireAdapter(List datas) {
        super(datas);

        checks = new boolean[datas.size()];
        // Clearing first also empties the old list for any caller still holding it from
        // getArrayList.
        if (arrayList != null) {
            arrayList.clear();

        }
        arrayList = new ArrayList<>();

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.question_listview_item, null);
            // The watcher is added once per inflated view, not per bind, so it reads its position
            // from the tag at change time.
            final EditText newEdit = ViewHolder.get(view, R.id.edtext_one);
            newEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Matches the tag against entry ids as strings. For example, typing "abc" in a
                    // row tagged 3 sets the content of the entry with id "3"; unchecked rows have
                    // no entry, so their text is not stored.
                    Object pos = newEdit.getTag(R.id.edtext_one);
                    for (QuestionidVo vo : list) {
                        if (String.valueOf(pos).equals(vo.getId())) {
                            vo.setContent(s.toString());
                        }
                    }
                }
            });
        }
        CheckBox checkBox = ViewHolder.get(view, R.id.checkbox);
        TextView nianji = ViewHolder.get(view, R.id.nianji);
        nianji.setText(mDatas.get(i).getContent());
         edtext_one = ViewHolder.get(view, R.id.edtext_one);
        final EditText rowEdit = edtext_one;
        // The tag is refreshed on each bind so a recycled field writes to its current position.
        rowEdit.setTag(R.id.edtext_one, i);
        if (i ==mDatas.size()-1){
            edtext_one.setVisibility(View.VISIBLE);
        } else {
            edtext_one.setVisibility(View.GONE);
        }

        // The listener is replaced before setChecked runs, so restoring the state cannot fire the
        // previous position's listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On check, the option text and a new entry are recorded, with the entry's content
                // taken from the field's current text.
                checks[i] = isChecked;
                if (checks[i]) {
                    arrayList.add(mDatas.get(i).getContent());
                    questionidVo = new QuestionidVo();
                    questionidVo.setId(i + "");
                    questionidVo.setContent(rowEdit.getText().toString());
                    list.add(questionidVo);
                } else {
                    // Removes the first equal option text, then removes the entries whose id
                    // equals this position.
                    arrayList.remove(mDatas.get(i).getContent());
                    for (int j = 0; j < list.size(); j++) {
                        if (Integer.valueOf(list.get(j).getId()) == i) {
                            list.remove(j);
                        }
                    }
                    // questionidVo holds the entry created last; it is blanked only if it belongs
                    // to this position.
                    if (questionidVo != null && (i + "").equals(questionidVo.getId())) {
                        questionidVo.setContent("");
                    }
                }
            }
        });
        checkBox.setChecked(checks[i]);

        return view;
    }


}
