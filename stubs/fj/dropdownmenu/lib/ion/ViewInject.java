// Stand-in for FJDropDownMenu (fj.dropdownmenu.lib.ion.ViewInject): marks a field to be filled with the view of this id.
package fj.dropdownmenu.lib.ion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read by {@link ViewUtils#injectFragmentViews}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
}
