/*
 * Binds people into rows of a base recycler adapter. onBindData fills the avatar, name, role name
 * and phone for one item, and wires a delete view and a phone view that opens the dialer on tap.
 * The item list goes to the base class and is also kept in the data field. getCount, setData and
 * addData work on the data field. Delete taps report the row position to the listener set through
 * setOnDeleteClickListener.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.PersonBean;
import com.albevia.learningteaching.view.xlistview.list.BaseRecyclerViewAdapter;
import com.albevia.learningteaching.view.xlistview.list.RecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonAdapter extends BaseRecyclerViewAdapter<PersonBean.ItemsBean> {
    private List<PersonBean.ItemsBean> data;
    private Context context;

    public PersonAdapter(Context context, List<PersonBean.ItemsBean> data) {
        super(context, data, R.layout.item_my_invite_xlistview_two);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final PersonBean.ItemsBean bean, int position) {
        View deleteView = holder.getView(R.id.tv_delete);
        // The position in the tag is refreshed on every bind because the click listener below is
        // attached only once per view and reads the position from the tag at tap time.
        deleteView.setTag(position);
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(view, (int) view.getTag());
                    }
                }
            });
        }
        CircleImageView avatar = (CircleImageView) holder.getView(R.id.iamge);
        // Universal Image Loader loads the avatar URL into the circle view asynchronously.
        ImageLoader.getInstance().displayImage(bean.getHead_img(), avatar);
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(bean.getName());
        TextView flag = (TextView) holder.getView(R.id.name_flag);
        // getRoleinfo must not return null here.
        flag.setText(bean.getRoleinfo().getName());
        TextView phone = (TextView) holder.getView(R.id.name_phone);
        phone.setText(bean.getPhone());
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getCount() {
        return data.size();
    }

    private OnDeleteClickLister mDeleteClickListener;

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister onDeleteClickListener) {
        mDeleteClickListener = onDeleteClickListener;
    }

    public void setData(List list) {
        // When the held list itself is passed, the clear is skipped, since clearing would empty it
        // before the copy. Any other list is copied into data.
        if (data != list) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

}
