/*
 * Inflates the same layout for every row, attaches one click listener to each new holder, and
 * passes the element at each position to onBindData. The row count comes from getCount, which
 * subclasses may override. onBindViewHolder still indexes mData directly, so any count returned
 * must be a valid index range of mData.
 */
package com.albevia.learningteaching.view.xlistview.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的RecyclerView通用Adapter：子类只需绑定数据（onBindData），整行点击通过OnItemClickListener回调
 *
 * @param <T> 每行的数据类型
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    private int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param context  上下文
     * @param data     数据（与调用者共用同一个列表）
     * @param layoutId 每行的布局
     */
    public BaseRecyclerViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root's layout params come from the
        // parent without attaching it yet.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击时再取位置，复用的行回调的是当前位置
                int position = holder.getAdapterPosition();
                // NO_POSITION, for example on a row being removed, produces no callback.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseRecyclerViewAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // mData.get throws if position is outside the list, including when mData is null while
        // getCount returns more than 0.
        onBindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Routed through getCount so a subclass override also changes what RecyclerView sees.
        return getCount();
    }

    /**
     * 行数，默认为数据的条数
     */
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 把一条数据绑定到一行上
     */
    protected abstract void onBindData(RecyclerViewHolder holder, T bean, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 整行点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
