// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.CustomListener): hands the app its custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the root of the layout given to {@code setLayoutRes}, to find its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
