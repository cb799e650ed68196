/*
 * Shows certificates in a list adapter, one row per item with its number, brand name and
 * participant name. Row views are reused through a ViewHolder kept as the view's tag, and
 * ButterKnife fills its fields. setData and addData replace or extend mDatas and redraw.
 */
package com.albevia.learningteaching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.RelatCertifcateVo;

import java.util.List;

/**
 * 证书适配器
 */
public class CertificateAdapter extends BaseRefrenceAdapter<RelatCertifcateVo.ItemsBean> {

    public CertificateAdapter(List data) {
        super(data);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows are inflated without a parent and get a holder stored as their tag; recycled
        // rows read that tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.certificate_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.biaohaoName.setText("编号："+mDatas.get(i).getNumber());
        // Each item needs participants with a brand, because the chained getters use them
        // directly.
        viewHolder.title.setText("名称："+mDatas.get(i).getParticipants().getBrand().getName());
        viewHolder.name.setText("参训人："+mDatas.get(i).getParticipants().getName());
        return convertView;
    }

    /**
     * 设置数据源
     */
    public void setData(List data) {
        // Keeps the passed list itself and not a copy, so later addData calls append into the
        // caller's list.
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * 添加更多数据源
     */
    public void addData(List data) {
        // Appends to the current mDatas in place and redraws.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.biaohao_name)
        TextView biaohaoName;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.name)
        TextView name;

        ViewHolder(View view) {
            // ButterKnife fills the three @BindView fields from this row view.
            ButterKnife.bind(this, view);
        }
    }
}
