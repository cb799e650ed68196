/*
 * Adapter that takes its items from BaseRefrenceAdapter's mDatas. For each row it sets the
 * training name, then chooses the status label and background from participants_status, so a
 * status of 0 gets the open style and any other value gets the done style.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.RegistrationVo;

import java.util.List;

/**
 * 首页横向的培训报名列表：每项显示培训名称和报名状态。
 * 点击由 HomeFragment 的 hlvSimpleList 处理（只有 participants_status 为 0 的才进报名页）。
 */
public class RegistrationAdapter extends BaseRefrenceAdapter<RegistrationVo.ItemsBean.ListBean> {

    private Context context;

    public RegistrationAdapter(Context context, List<RegistrationVo.ItemsBean.ListBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated views and only gets new text and background. A new row
        // is inflated without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_registration, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView status = ViewHolder.get(convertView, R.id.status);
        title.setText(mDatas.get(position).getName());
        //报名状态：0 未报名，其他为已报名
        if (mDatas.get(position).getParticipants_status() == 0) {
            status.setText("立即报名");
            status.setBackgroundResource(R.drawable.home_status_open);
        } else {
            status.setText("已报名");
            status.setBackgroundResource(R.drawable.home_status_done);
        }
        return convertView;
    }
}
