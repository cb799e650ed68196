// Stand-in for FJDropDownMenu (fj.dropdownmenu.lib.view.DropdownColumnView): a two-column drop-down list opened by a DropdownButton.
package fj.dropdownmenu.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fj.dropdownmenu.lib.concat.DropdownI;
import fj.dropdownmenu.lib.pojo.DropdownItemObject;

/**
 * Left column: the single-row list; right column: the entries of the double-row list whose
 * parentId is the id of the left entry picked. A left pick reports
 * {@link DropdownI.DoubleRow#onDoubleSingleChanged}, a right pick
 * {@link DropdownI.DoubleRow#onDoubleChanged} and closes the drop-down. Hidden until its button
 * is tapped; {@link #show()} applies the lists set before it.
 */
public class DropdownColumnView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF50CC94;
    private static final int COLOR_TEXT = 0xFF333333;

    private final ListView leftList;
    private final ListView rightList;
    private final ItemAdapter leftAdapter = new ItemAdapter(true);
    private final ItemAdapter rightAdapter = new ItemAdapter(false);

    private DropdownI.DoubleRow doubleRow;
    private List<DropdownItemObject> singleItems = new ArrayList<>();
    private List<DropdownItemObject> doubleItems = new ArrayList<>();
    private int selectedSingleId;
    private int selectedDoubleId;
    private int selectedDoubleParentId;
    private DropdownButton button;
    private View mask;

    public DropdownColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        leftList = new ListView(context);
        leftList.setBackgroundColor(0xFFF5F5F5);
        leftList.setAdapter(leftAdapter);
        rightList = new ListView(context);
        rightList.setAdapter(rightAdapter);
        addView(leftList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(rightList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DropdownItemObject item = leftAdapter.items.get(position);
                selectedSingleId = item.id;
                refreshRight();
                if (button != null) {
                    button.setLabel(item.text);
                }
                if (doubleRow != null) {
                    doubleRow.onDoubleSingleChanged(item);
                }
                if (rightAdapter.items.isEmpty()) {
                    hide();
                }
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DropdownItemObject item = rightAdapter.items.get(position);
                selectedDoubleId = item.id;
                selectedDoubleParentId = item.parentId;
                rightAdapter.notifyDataSetChanged();
                if (button != null) {
                    button.setLabel(item.text);
                }
                if (doubleRow != null) {
                    doubleRow.onDoubleChanged(item);
                }
                hide();
            }
        });
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At most half the screen high unless the layout fixes the height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int max = getResources().getDisplayMetrics().heightPixels / 2;
            int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? max : Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public DropdownColumnView setDoubleRow(DropdownI.DoubleRow doubleRow) {
        this.doubleRow = doubleRow;
        return this;
    }

    /** Left column entries; the one with id selectedId is picked (else the first). */
    public DropdownColumnView setSingleRowList(List<DropdownItemObject> list, int selectedId) {
        this.singleItems = list == null ? new ArrayList<DropdownItemObject>() : list;
        this.selectedSingleId = selectedId;
        return this;
    }

    /** Right column entries of every left entry; the one with id selectedId under the picked left entry is picked. */
    public DropdownColumnView setDoubleRowList(List<DropdownItemObject> list, int selectedId) {
        this.doubleItems = list == null ? new ArrayList<DropdownItemObject>() : list;
        this.selectedDoubleId = selectedId;
        return this;
    }

    /** The button that opens and closes this drop-down and shows the choice. */
    public DropdownColumnView setButton(DropdownButton button) {
        this.button = button;
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVisibility() == VISIBLE) {
                    hide();
                } else {
                    open();
                }
            }
        });
        return this;
    }

    /** Applies the lists and selections set before; the drop-down itself stays as it is. */
    public void show() {
        DropdownItemObject left = null;
        for (DropdownItemObject item : singleItems) {
            if (item.id == selectedSingleId) {
                left = item;
                break;
            }
        }
        if (left == null && !singleItems.isEmpty()) {
            left = singleItems.get(0);
            selectedSingleId = left.id;
        }
        selectedDoubleParentId = selectedSingleId;
        leftAdapter.setItems(singleItems);
        refreshRight();
        if (button != null) {
            CharSequence label = left == null ? button.label : left.text;
            for (DropdownItemObject item : rightAdapter.items) {
                if (isRightSelected(item)) {
                    label = item.text;
                }
            }
            button.setLabel(label);
        }
    }

    /** Dims the screen behind this drop-down while it is open. */
    public void setMask(View mask) {
        this.mask = mask;
    }

    private void open() {
        setVisibility(VISIBLE);
        if (mask != null) {
            mask.setVisibility(VISIBLE);
        }
        if (button != null) {
            button.setOpen(true);
        }
    }

    public void hide() {
        setVisibility(GONE);
        if (mask != null) {
            mask.setVisibility(GONE);
        }
        if (button != null) {
            button.setOpen(false);
        }
    }

    private void refreshRight() {
        List<DropdownItemObject> visible = new ArrayList<>();
        for (DropdownItemObject item : doubleItems) {
            if (item.parentId == selectedSingleId) {
                visible.add(item);
            }
        }
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setItems(visible);
    }

    private boolean isRightSelected(DropdownItemObject item) {
        return item.id == selectedDoubleId && item.parentId == selectedDoubleParentId;
    }

    private class ItemAdapter extends BaseAdapter {
        private final boolean left;
        private List<DropdownItemObject> items = new ArrayList<>();

        ItemAdapter(boolean left) {
            this.left = left;
        }

        void setItems(List<DropdownItemObject> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        getResources().getDisplayMetrics());
                view.setPadding(pad, pad, pad, pad);
                view.setTextSize(14);
            }
            DropdownItemObject item = items.get(position);
            boolean selected = left ? item.id == selectedSingleId : isRightSelected(item);
            view.setText(item.text);
            view.setTextColor(selected ? COLOR_SELECTED : COLOR_TEXT);
            view.setBackgroundColor(left && selected ? Color.WHITE : Color.TRANSPARENT);
            return view;
        }
    }
}
