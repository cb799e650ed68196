// Stand-in for FJDropDownMenu (fj.dropdownmenu.lib.view.DropdownButton): the button that opens a drop-down column and shows its choice.
package fj.dropdownmenu.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the current choice with an arrow (down when closed, up when open). Bound to a
 * {@link DropdownColumnView} by {@link DropdownColumnView#setButton}.
 */
public class DropdownButton extends TextView {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_OPEN = 0xFF50CC94;

    CharSequence label;
    private boolean open;

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        label = getText();
        refresh();
    }

    void setLabel(CharSequence label) {
        this.label = label;
        refresh();
    }

    void setOpen(boolean open) {
        this.open = open;
        refresh();
    }

    private void refresh() {
        setText((label == null ? "" : label) + (open ? " ▲" : " ▼"));
        setTextColor(open ? COLOR_OPEN : COLOR_NORMAL);
    }
}
