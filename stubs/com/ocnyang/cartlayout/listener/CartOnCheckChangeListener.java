// Stand-in for CartLayout (com.ocnyang.cartlayout.listener): hears check changes of a CartAdapter.
package com.ocnyang.cartlayout.listener;

import android.support.v7.widget.RecyclerView;

import com.ocnyang.cartlayout.CartAdapter;
import com.ocnyang.cartlayout.bean.ICartItem;

/**
 * Set on a CartAdapter: after a row's check changed (and its group or children followed), the
 * rows are redrawn and onCalculateChanged is called with the row the user checked, or null when
 * all rows changed at once (checkedAll, removeChecked), so totals can be worked out again.
 */
public abstract class CartOnCheckChangeListener {

    private final RecyclerView recyclerView;
    private final CartAdapter adapter;

    public CartOnCheckChangeListener(RecyclerView recyclerView, CartAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /** Called by the adapter after it changed the checks. */
    public void onCheckedChanged(ICartItem item) {
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        onCalculateChanged(item);
    }

    public abstract void onCalculateChanged(ICartItem bean);
}
