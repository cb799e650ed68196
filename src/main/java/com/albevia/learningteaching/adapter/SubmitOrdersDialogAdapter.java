/*
 * Lists express options, each with a name and a description, and lets the user pick one by tapping
 * its row. The chosen position is kept in mposition. A tap also stores the option's id as the only
 * entry of arrayList and its name in name_kdi, which callers read through the getters.
 * onBindViewHolder then draws the check image from mposition, so after the redraw only the chosen
 * row shows as selected.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.ExpressVo;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrdersDialogAdapter extends RecyclerView.Adapter<SubmitOrdersDialogAdapter.ViewHolder> {
    private Context context;
    /**
     * The selected row position; it stays -1 until the first tap, so no row starts out selected.
     */
    private  int mposition = -1;
    public  String name_kdi;
    /**
     * Holds at most one id, that of the selected option, because each tap clears the list before
     * adding.
     */
    public  ArrayList<String> arrayList=new ArrayList<>();
    private List<ExpressVo.ItemsBean.ListBean> mList;

    public String getName_kdi() {
        return name_kdi;
    }

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public SubmitOrdersDialogAdapter(Context context, List<ExpressVo.ItemsBean.ListBean> list) {
        this.mList = list;
        this.context=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.submit_orders_listview, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is set once per holder and calls getAdapterPosition when tapped, so it
        // follows the holder when the holder is reused for another row.
        viewHolder.rel_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mposition =viewHolder.getAdapterPosition();
                // The tapped box changes at once; notifyDataSetChanged then redraws every row, so
                // the previous choice goes back to the unselected image.
                viewHolder. checkbox.setBackground(context.getResources().getDrawable(R.drawable.yixuanze));
                arrayList.clear();
                arrayList.add(String.valueOf(mList.get(mposition).getId()));
                name_kdi=mList.get(mposition).getName();
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.name.setText(mList.get(position).getName());
        viewHolder.text_name.setText(mList.get(position).getContent());
        // The selection is shown by the box's background, not its checked state: yixuanze for the
        // row at mposition, weigouxuan for every other row.
        if (position== mposition) {
            viewHolder.checkbox.setBackground(context.getResources().getDrawable(R.drawable.yixuanze));
        }else {
            viewHolder.checkbox.setBackground(context.getResources().getDrawable(R.drawable.weigouxuan));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView text_name;
        CheckBox checkbox;
        RelativeLayout rel_one;

        public ViewHolder(View view) {
            super(view);
            name = (TextView)view.findViewById(R.id.name);
            text_name = (TextView)view.findViewById(R.id.text_name);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            rel_one=(RelativeLayout) view.findViewById(R.id.rel_one);
        }
    }
}
