/*
 * Every row is a hellocharts ColumnChartView holding three bars of random height, each with a
 * value label and all sharing one fixed axis label. The row content does not depend on the list
 * item; the data passed in reaches only the base class. getView points the shared chart field at
 * the current row before generateDefaultData fills it.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.albevia.learningteaching.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class ProductIntroXListViewAdapter extends BaseRefrenceAdapter {

    public ProductIntroXListViewAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new ColumnChartView(viewGroup.getContext());
        }
        // The field must be set before generateDefaultData, which draws into whatever view it
        // currently references.
        columnChartView = (ColumnChartView) view;
        generateDefaultData(viewGroup.getContext());
        return view;
    }
    ColumnChartView columnChartView;
    private ColumnChartData data;

    private boolean hasAxes = true;

    private void generateDefaultData(Context context) {
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        int numColumns =3;

        for (int i = 0; i < numColumns; ++i) {
            ArrayList<SubcolumnValue> values = new ArrayList<>();
            // Math.random is in [0, 1), so each bar height is in [5, 55). For example, 0.4 gives
            // 0.4 × 50 + 5 = 25.
            SubcolumnValue value = new SubcolumnValue((float) Math.random() * 50f + 5f, ChartUtils.pickColor());
            values.add(value);
            axisValues.add(new AxisValue(i).setLabel("阿尔法金融"));
            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        data = new ColumnChartData(columns);
        // Axis labels are cut to at most 8 characters.
        Axis axis = new Axis(axisValues).setHasLines(false).setTextColor(context.getResources().getColor(R.color.color_c1c5c8)).setMaxLabelChars(8);
        data.setAxisXBottom(axis);
        // Each bar fills half of its slot's width.
        data.setFillRatio(0.5f);
        columnChartView.setColumnChartData(data);
        //关闭缩放
        columnChartView.setZoomEnabled(false);
        columnChartView.setViewportCalculationEnabled(false);
    }
}
