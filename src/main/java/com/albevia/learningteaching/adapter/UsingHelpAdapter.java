/*
 * Fills a list of help topics with one row per item and opens a web page screen when a row is
 * tapped. getView reuses a recycled row through the ViewHolder kept in its tag and shows the
 * item's name. It also attaches a click handler that passes the item's url and name to H5Activity.
 * setData swaps the backing list and addData appends to it, and both refresh the list.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.H5Activity;
import com.albevia.learningteaching.http.bean.UsignHelpVo;

import java.util.List;

public class UsingHelpAdapter extends BaseRefrenceAdapter<UsignHelpVo.ItemsBean.ListBean> {
    private Context context;

    public UsingHelpAdapter(Context context, List listInfos) {
        super(listInfos);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored in the tag. Otherwise the holder saved earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usinghelp_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textSex.setText(mDatas.get(position).getName());

        // The listener is replaced on every call, so a recycled row opens the item now at this
        // position and not the one it first showed.
        viewHolder.relatSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the application instance but started with the adapter's
                // own context.
                Intent intent = new Intent(MainApplication.getInstance(), H5Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_h5_url", mDatas.get(position).getUrl());
                bundle.putString("key_h5_title", mDatas.get(position).getName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setData(List<UsignHelpVo.ItemsBean.ListBean> datas){
        mDatas = datas;
        notifyDataSetChanged();
    }
    /**
     * Appends to whichever list mDatas currently refers to, so a list handed to setData or the
     * constructor grows too.
     */
    public void addData(List<UsignHelpVo.ItemsBean.ListBean> datas){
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
