// Stand-in for CartLayout (com.ocnyang.cartlayout): a RecyclerView adapter for a cart of groups and their children, with check logic.
package com.ocnyang.cartlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.listener.CartOnCheckChangeListener;
import com.ocnyang.cartlayout.viewholder.CartViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is flat: a group row owns the child rows after it, up to the next group or normal row.
 * Checking a group checks or unchecks all its children; checking a child checks its group when
 * every child of the group is checked, and unchecks it otherwise. Subclasses give the layouts and
 * holders of the three row types and call super.onBindViewHolder first.
 */
public abstract class CartAdapter<VH extends CartViewHolder> extends RecyclerView.Adapter<VH> {

    /** The list given to the constructor itself, so changes by the caller show here too. */
    protected List<ICartItem> mDatas;
    private CartOnCheckChangeListener onCheckChangeListener;

    @SuppressWarnings("unchecked")
    public CartAdapter(Context context, List datas) {
        this.mDatas = datas != null ? (List<ICartItem>) datas : new ArrayList<ICartItem>();
    }

    protected abstract VH getNormalViewHolder(View itemView);

    protected abstract VH getGroupViewHolder(View itemView);

    protected abstract VH getChildViewHolder(View itemView);

    protected abstract int getNormalItemLayout();

    protected abstract int getGroupItemLayout();

    protected abstract int getChildItemLayout();

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ICartItem.TYPE_GROUP:
                return getGroupViewHolder(inflater.inflate(getGroupItemLayout(), parent, false));
            case ICartItem.TYPE_CHILD:
                return getChildViewHolder(inflater.inflate(getChildItemLayout(), parent, false));
            default:
                return getNormalViewHolder(inflater.inflate(getNormalItemLayout(), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        ICartItem item = mDatas.get(position);
        holder.mICartItem = item;
        if (holder.mCheckBox != null) {
            holder.mCheckBox.setChecked(item.isChecked());
            // A click, not a checked-change listener, so that setChecked while binding does not
            // count as the user's choice.
            holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemChecked(pos, ((CheckBox) v).isChecked());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<ICartItem> getData() {
        return mDatas;
    }

    public void addData(List datas) {
        if (datas != null) {
            for (Object o : datas) {
                mDatas.add((ICartItem) o);
            }
            notifyDataSetChanged();
        }
    }

    public void setOnCheckChangeListener(CartOnCheckChangeListener listener) {
        this.onCheckChangeListener = listener;
    }

    /** Checks or unchecks every group and child row. */
    public void checkedAll(boolean checked) {
        for (ICartItem item : mDatas) {
            if (item.getItemType() == ICartItem.TYPE_GROUP || item.getItemType() == ICartItem.TYPE_CHILD) {
                item.setChecked(checked);
            }
        }
        changed(null);
    }

    /** Removes the checked children, and the groups left with no child. */
    public void removeChecked() {
        List<ICartItem> kept = new ArrayList<>();
        for (ICartItem item : mDatas) {
            if (!(item.getItemType() == ICartItem.TYPE_CHILD && item.isChecked())) {
                kept.add(item);
            }
        }
        List<ICartItem> result = new ArrayList<>();
        for (int i = 0; i < kept.size(); i++) {
            ICartItem item = kept.get(i);
            boolean hasChild = i + 1 < kept.size() && kept.get(i + 1).getItemType() == ICartItem.TYPE_CHILD;
            if (item.getItemType() == ICartItem.TYPE_GROUP && !hasChild) {
                continue;
            }
            result.add(item);
        }
        mDatas.clear();
        mDatas.addAll(result);
        changed(null);
    }

    private void onItemChecked(int position, boolean checked) {
        ICartItem item = mDatas.get(position);
        item.setChecked(checked);
        if (item.getItemType() == ICartItem.TYPE_GROUP) {
            for (int i = position + 1; i < mDatas.size() && mDatas.get(i).getItemType() == ICartItem.TYPE_CHILD; i++) {
                mDatas.get(i).setChecked(checked);
            }
        } else if (item.getItemType() == ICartItem.TYPE_CHILD) {
            int group = position - 1;
            while (group >= 0 && mDatas.get(group).getItemType() == ICartItem.TYPE_CHILD) {
                group--;
            }
            if (group >= 0 && mDatas.get(group).getItemType() == ICartItem.TYPE_GROUP) {
                boolean all = true;
                for (int i = group + 1; i < mDatas.size() && mDatas.get(i).getItemType() == ICartItem.TYPE_CHILD; i++) {
                    all &= mDatas.get(i).isChecked();
                }
                mDatas.get(group).setChecked(all);
            }
        }
        changed(item);
    }

    private void changed(ICartItem item) {
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCheckedChanged(item);
        } else {
            notifyDataSetChanged();
        }
    }
}
