// Stand-in for FJDropDownMenu (fj.dropdownmenu.lib.pojo.DropdownItemObject): one entry of a drop-down column.
package fj.dropdownmenu.lib.pojo;

/**
 * An entry. In the second column of a two-column drop-down, {@link #parentId} is the {@link #id}
 * of the first-column entry it belongs to.
 */
public class DropdownItemObject {

    public int id;
    /** Id of the first-column entry this one is listed under; equal to id for the 3-argument form. */
    public int parentId;
    public String text;

    public DropdownItemObject(int id, String text, String value) {
        this(id, id, text, value);
    }

    public DropdownItemObject(int parentId, int id, String text, String value) {
        this.parentId = parentId;
        this.id = id;
        this.text = text;
    }
}
