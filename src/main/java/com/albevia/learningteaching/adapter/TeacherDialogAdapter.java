/*
 * Backs a list of strings in which each row shows its text beside a checkbox and records which
 * rows are ticked. The selection lives in static fields shared by every instance. checks holds one
 * flag per position, arrayList holds the ticked row texts, and arrayList_two holds IdVo entries
 * whose id becomes the position as a string when the row is ticked. Building an adapter empties
 * and replaces both lists but keeps checks, so callers read results through the static getters
 * after the user ticks rows.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.IdVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeacherDialogAdapter extends BaseRefrenceAdapter<String> {
    public static ArrayList getArrayList() {
        return arrayList;
    }

    private static ArrayList<IdVo> arrayList_two;
    private IdVo idVo;
    private static ArrayList arrayList;

    public static ArrayList<IdVo> getArrayList_two() {
        return arrayList_two;
    }

    public static void setArrayList_two(ArrayList<IdVo> arrayList_two) {
        TeacherDialogAdapter.arrayList_two = arrayList_two;
    }

    //记录状态
    private static boolean[] checks;


    public static boolean[] getChecks() {
        return checks;
    }

    public static void setChecks(boolean[] checks) {
        TeacherDialogAdapter.checks = checks;
    }

    public TeacherDialogAdapter(List list) {
        super(list);
        // An existing checks array is reused, so earlier selections reappear. A new array sized to
        // this list is made when none exists, and a shorter one is extended to this list's size.
        if (checks == null) {
            checks = new boolean[list.size()];
        } else if (checks.length < list.size()) {
            checks = Arrays.copyOf(checks, list.size());
        }
        if (arrayList!=null){
            // The old list is emptied before it is replaced, so a reference taken earlier from
            // getArrayList also ends up empty.
            arrayList.clear();
        }
        arrayList = new ArrayList();
        if (arrayList_two!=null){
            arrayList_two.clear();
        }
        arrayList_two = new ArrayList();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CheckBox checkBox;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_dialog_listview_item,null);
        }
        checkBox = ViewHolder.get(convertView, R.id.checkbox);
        TextView nianji = ViewHolder.get(convertView,R.id.nianji);
        nianji.setText(mDatas.get(position));

        // Every call to getView appends one IdVo with an empty id, so the list's size counts
        // binds, including rebinds of the same row; the listener below reads the entry at index
        // position.
        idVo = new IdVo();
        idVo.setId("");
        arrayList_two.add(idVo);

        // A new listener replaces any earlier one on a recycled checkbox, so changes are recorded
        // against this row's position only.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checks[position] = isChecked;
                idVo = new IdVo();
                if (checks[position] == true){
                    // The contains check keeps the same text from being added twice.
                    if (!arrayList.contains(mDatas.get(position))) {
                        arrayList.add(mDatas.get(position));
                    }
                    if (arrayList_two.get(position).getId().equals("")){
                        // For position 3 the id becomes "3"; an id that is already set is left
                        // alone.
                        arrayList_two.get(position).setId(String.valueOf(position));
                    }
                }
                if (checks[position] == false){
                    arrayList.remove(mDatas.get(position));
                    arrayList_two.get(position).setId("");
                }
            }
        });
        // The listener is attached first, so a state change here calls it with the stored value.
        // For true, that adds the row text to arrayList unless it is already there.
        checkBox.setChecked(checks[position]);
        return convertView;
    }
}
