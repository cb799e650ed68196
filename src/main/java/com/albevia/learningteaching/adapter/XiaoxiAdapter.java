/*
 * Lists messages, showing each message's text, an optional audit status label, and a text color
 * that marks whether the message has been examined. getView recycles rows through the ViewHolder
 * in the tag. It sets label visibility and text color on every call, so a reused row does not keep
 * the previous item's look. setData replaces the backing list and addData appends to it, and both
 * refresh.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.MessageVo;

import java.util.List;

public class XiaoxiAdapter extends BaseRefrenceAdapter<MessageVo.ItemsBean.ListBean> {
    private Context context;

    public XiaoxiAdapter(Context context, List listInfos) {
        super(listInfos);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xiaoxi_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textSex.setText(mDatas.get(position).getMessage());
        // Only a positive audit value shows the label; zero or less hides it.
        if (Integer.valueOf(mDatas.get(position).getIs_audit())>0){
            viewHolder.sex.setVisibility(View.VISIBLE);
            if (Integer.valueOf(mDatas.get(position).getIs_audit())==0){
                viewHolder.sex.setText("不审核");
            }else if (Integer.valueOf(mDatas.get(position).getIs_audit())==1){
                viewHolder.sex.setText("未审核");
            }else if (Integer.valueOf(mDatas.get(position).getIs_audit())==2){
                viewHolder.sex.setText("已通过");
            }else if (Integer.valueOf(mDatas.get(position).getIs_audit())==3){
                viewHolder.sex.setText("未通过");
            }

        }else {
            viewHolder.sex.setVisibility(View.GONE);
        }
        // An is_examine of 0 draws the text in the theme color; any other value uses color_cccccc.
        if (Integer.valueOf(mDatas.get(position).getIs_examine())==0){
            viewHolder.textSex.setTextColor(context.getResources().getColor(R.color.versionchecklib_theme_color));
        }else {
            viewHolder.textSex.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        }

        return convertView;
    }

    public void setData(List<MessageVo.ItemsBean.ListBean> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }
    /**
     * Appends to the list mDatas currently refers to, so the caller's list from setData or the
     * constructor grows too.
     */
    public void addData(List<MessageVo.ItemsBean.ListBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.text_sex)
        TextView textSex;
        @BindView(R.id.image_one)
        ImageView imageOne;
        @BindView(R.id.relat_sex)
        RelativeLayout relatSex;
        @BindView(R.id.sex)
        TextView sex;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
