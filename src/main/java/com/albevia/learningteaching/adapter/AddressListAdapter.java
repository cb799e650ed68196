/*
 * Fills address rows with name, phone, a default badge and the joined address text. Delete taps
 * are handed to an OnDeleteClickLister with the row position, while edit taps open AddressNew
 * prefilled with every field of the address. The list passed to the constructor is kept by
 * reference, so this adapter and its caller share it.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.AddressNew;
import com.albevia.learningteaching.http.bean.AdressVo;
import com.albevia.learningteaching.view.xlistview.list.BaseRecyclerViewAdapter;
import com.albevia.learningteaching.view.xlistview.list.RecyclerViewHolder;

import java.util.List;

public class AddressListAdapter extends BaseRecyclerViewAdapter<AdressVo.ItemsBean> {
    private Context context;
    private List<AdressVo.ItemsBean> data;
    private OnDeleteClickLister mDeleteClickListener;

    @Override
    protected void onBindData(RecyclerViewHolder holder, final AdressVo.ItemsBean bean, int position) {
        View delete = holder.getView(R.id.tv_delete);
        // The position is stored on the view and read at click time, so a reused row reports the
        // position it currently shows.
        delete.setTag(position);

        // Only the first bind of a view attaches a listener; later binds just refresh the tag.
        if (!delete.hasOnClickListeners()) {
            delete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteClickListener != null) {
                            mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                        }
                    }
                });
        }



        ((TextView)holder.getView(R.id.name)).setText(bean.getName());
        ((TextView)holder.getView(R.id.phone)).setText(bean.getPhone());
        TextView flag = ((TextView) holder.getView(R.id.flag));


        //0不是默认1为默认的
        if ( bean.getIs_default().equals("1")) {
            flag.setText("默认");
            flag.setVisibility(View.VISIBLE);
        } else {
            flag.setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.adress)).setText(bean.getProvince_name() + bean.getCity_name() + bean.getArea_name() + bean.getAddress());
        ((TextView) holder.getView(R.id.edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, AddressNew.class);
                // flag "1", the id as a string and each address field, ids and names alike, are
                // passed to AddressNew.
                intent.putExtra("flag", "1");
                intent.putExtra("id", String.valueOf(bean.getId()));
                intent.putExtra("name", bean.getName());
                intent.putExtra("phone", bean.getPhone());
                intent.putExtra("province_id", bean.getProvince_id());
                intent.putExtra("province_name", bean.getProvince_name());
                intent.putExtra("city_id", bean.getCity_id());
                intent.putExtra("city_name", bean.getCity_name());
                intent.putExtra("area_id", bean.getArea_id());
                intent.putExtra("area_name", bean.getArea_name());
                intent.putExtra("address", bean.getAddress());
                intent.putExtra("is_default", bean.getIs_default());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        // data is the same list given to the constructor, so changes made by the caller show up in
        // the count.
        return data.size();
    }

    public AddressListAdapter(Context context, List<AdressVo.ItemsBean> mData) {
        super(context, mData, R.layout.adress_item);
        this.context = context;
        this.data = mData;
    }

    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        this.mDeleteClickListener = listener;
    }
    //删除监听器
    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }
    /**
     * The argument is not read; the call only re-notifies, so the list this adapter holds must
     * already be updated.
     */
    public void setData(List list) {
        notifyDataSetChanged();
    }

    public void addData(List list) {
        // Appends to the shared list, which also changes the caller's list.
        data.addAll(list);
        notifyDataSetChanged();
    }

}
