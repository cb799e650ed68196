// Stand-in for FJDropDownMenu (fj.dropdownmenu.lib.concat.DropdownI): callbacks of the drop-down columns.
package fj.dropdownmenu.lib.concat;

import fj.dropdownmenu.lib.pojo.DropdownItemObject;

/**
 * Callback holder.
 */
public interface DropdownI {

    /** Two-column drop-down: a pick in the first column, then one in the second. */
    interface DoubleRow {
        void onDoubleSingleChanged(DropdownItemObject item);

        void onDoubleChanged(DropdownItemObject item);
    }
}
