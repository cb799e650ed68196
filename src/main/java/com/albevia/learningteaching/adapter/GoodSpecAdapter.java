/*
 * Shows a goods item's spec groups, each a name above a flow-laid-out list of values from which
 * one can be picked. For each group, convert builds a fresh inner adapter over that group's
 * values. The inner adapter highlights the value equal to the group's stored value. On a tap it
 * moves the highlight, writes the pick into the spec bean and the outer name field, and forwards
 * the click to the outer adapter's listener when one is set.
 */
package com.albevia.learningteaching.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.GoodsBean;
import com.albevia.learningteaching.view.FlowLayoutManager;
import com.albevia.learningteaching.view.NestedRecyclerView;

public class GoodSpecAdapter extends BaseQuickAdapter<GoodsBean.SpecBean, BaseViewHolder> {
    /**
     * Last value picked in any group; stays null until the first tap.
     */
    private String name;

    public String getName() {
        return name;
    }

    public GoodSpecAdapter() {
        super(R.layout.item_good_spec);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.SpecBean item) {
        helper.setText(R.id.tv_name, item.getName());
        NestedRecyclerView rvValue = (NestedRecyclerView) helper.getView(R.id.rv_value);
        rvValue.setLayoutManager(new FlowLayoutManager());

        // A new inner adapter on every bind means the highlighted value comes only from
        // item.value, never from a previous row's view state.
        GoodSpecValueAdapter valueAdapter = new GoodSpecValueAdapter(item);
        rvValue.setAdapter(valueAdapter);
        // A group whose values list is null is shown with its name and no choices.
        if (item.values != null) {
            for (String value : item.values
                    ) {
                valueAdapter.addData(value);
            }
        }

    }

    private class GoodSpecValueAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements OnItemClickListener {
        private GoodsBean.SpecBean mSpecBean;

        /**
         * The item view currently highlighted; convert points it at the row matching the stored
         * value, and a tap replaces it.
         */
        private View lastView;

        public GoodSpecValueAdapter(GoodsBean.SpecBean specBean) {
            super(R.layout.item_good_spec_value);
            this.mSpecBean = specBean;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvText = helper.getView(R.id.tv_text);
            tvText.setText(item);
            helper.itemView.setSelected(TextUtils.equals(item, mSpecBean.value));

            if (helper.itemView.isSelected()) {
                lastView = helper.itemView;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            // Tapping the already selected value clears it here and selects it again below, so the
            // pick is rewritten and the listener fires again.
            if (lastView != null && lastView.isSelected()) {
                lastView.setSelected(false);
            }
            if (!view.isSelected()) {
                view.setSelected(true);
                lastView = view;

                // The pick is written to the spec's value field and to the outer name.
                mSpecBean.value = (String) adapter.getItem(position);
                name = mSpecBean.value;
                Log.i("logins", position + "position" + name);

                // The forwarded position is the index within this group's values, not the group's
                // position in the outer list.
                OnItemClickListener listener = GoodSpecAdapter.this.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(adapter, view, position);
                }
            }

        }
    }

}
