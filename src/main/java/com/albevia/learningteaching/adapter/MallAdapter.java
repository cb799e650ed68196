/*
 * Builds mall goods rows from GoodsVo.ItemsBean.ListBean items. getView reuses an offered row and
 * its tagged ViewHolder, or else inflates mall_list_item. It then fills the image, name, brand,
 * category and price, and attaches a click handler to the cart icon. A cart click goes to the
 * listener set through setOnItemClickListener, which is typed with OrderOneAdapter's listener
 * interface, and context is kept for image loading. setData replaces the list and addData extends
 * it, each followed by notifyDataSetChanged.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shehuan.niv.NiceImageView;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.GoodsVo;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.List;

/**
 * 商城列表的适配器
 */

public class MallAdapter extends BaseRefrenceAdapter<GoodsVo.ItemsBean.ListBean> {
    private Context context;
    /**
     * This field is public and may stay null. The cart click checks for null before calling it.
     */
    public OrderOneAdapter.OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OrderOneAdapter.OnRecyclerViewItemClickListener listeners) {
        this.listener = listeners;
    }


    public MallAdapter(Context context, List datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the first file's path is shown; an item without files shows no image. The next
        // lines need a non-null brand and classify.
        if (mDatas.get(position).getTencent_files().isEmpty()) {
            // Clearing the drawable matters for recycled rows, which would otherwise keep the
            // image of the item they showed before.
            viewHolder.imageIcon.setImageDrawable(null);
        } else {
            FileUtil.displayImageView(context, viewHolder.imageIcon, mDatas.get(position).getTencent_files().get(0).getFile().getPath(), 0);
        }
        viewHolder.title.setText(mDatas.get(position).getName());
        viewHolder.brandName.setText(mDatas.get(position).getBrand().getName());
        viewHolder.categories.setText(mDatas.get(position).getClassify().getName());
        viewHolder.orderNumber.setText(mDatas.get(position).getPrice());
        // Every bind sets a new listener that replaces the old one, so a recycled row reports the
        // position it shows now. position is final so the anonymous class can capture it.
        viewHolder.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setData(List datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.image_icon)
        NiceImageView imageIcon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.cart)
        ImageView cart;
        @BindView(R.id.brand_name)
        TextView brandName;
        @BindView(R.id.categories)
        TextView categories;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
