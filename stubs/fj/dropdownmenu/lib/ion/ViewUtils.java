// Stand-in for FJDropDownMenu (fj.dropdownmenu.lib.ion.ViewUtils): fills @ViewInject fields of a fragment.
package fj.dropdownmenu.lib.ion;

import android.view.View;

import java.lang.reflect.Field;

import fj.dropdownmenu.lib.view.DropdownColumnView;

/**
 * View injection for the drop-down views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets every {@link ViewInject} field of the fragment (and its superclasses) to the view with
     * that id under root; drop-down columns found this way dim/undim the mask while open.
     */
    public static void injectFragmentViews(Object fragment, View root, View mask) {
        for (Class<?> c = fragment.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(fragment, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
                if (view instanceof DropdownColumnView) {
                    ((DropdownColumnView) view).setMask(mask);
                }
            }
        }
    }
}
