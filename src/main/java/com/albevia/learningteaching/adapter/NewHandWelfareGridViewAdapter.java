/*
 * Fills each grid cell of the new-user welfare list from a Res1020Bean in mDatas: the icon, the
 * name, up to two reward lines and a status button. Cells are recycled through the view tag, which
 * holds a ViewHolder whose fields ButterKnife fills. The status button's click reads the item's
 * action code at click time. Code 1 opens RegisterActivity, code 2 posts a ToInvestEvent on the
 * event bus, and any other code does nothing.
 */
package com.albevia.learningteaching.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.RegisterActivity;
import com.albevia.learningteaching.event.ToInvestEvent;
import com.albevia.learningteaching.http.bean.Res1020Bean;
import com.albevia.learningteaching.utils.EventBusUtil;

import java.util.List;

/**
 * 新手福利GridView Adapter
 */

public class NewHandWelfareGridViewAdapter extends BaseRefrenceAdapter<Res1020Bean> {
	public NewHandWelfareGridViewAdapter(List<Res1020Bean> datas) {
        super(datas);
    }
	
	
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when there is none to recycle. Its holder is stored as the
        // tag, so later calls fetch the holder instead of looking the views up again.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_gridview, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mDatas.get(position).icon_url, holder.mIvImg);
        holder.mTvName.setText(mDatas.get(position).name);
        // A finished task gets a disabled button. Both branches set the text and the enabled
        // state, because a recycled cell keeps whatever state the previous item left.
        if (mDatas.get(position).accomplish) {
            holder.mTvStatus.setText("已完成");
            holder.mTvStatus.setEnabled(false);
        } else {
            holder.mTvStatus.setText("去完成");
            holder.mTvStatus.setEnabled(true);
        }
        // Each slot falls back to empty text. For example, a reward array of length 1 fills the
        // first line and clears the second, and a null array clears both.
        if (mDatas.get(position).reward != null && mDatas.get(position).reward.length > 0){
            holder.mTvReward1.setText(mDatas.get(position).reward[0]);
        } else {
            holder.mTvReward1.setText("");
        }
        if (mDatas.get(position).reward != null && mDatas.get(position).reward.length > 1){
            holder.mTvReward2.setText(mDatas.get(position).reward[1]);
        } else {
            holder.mTvReward2.setText("");
        }
        // A new listener replaces the previous one on every bind. The captured position is looked
        // up in mDatas only when the user clicks.
        holder.mTvStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (mDatas.get(position).action) {
				case 1:
					v.getContext().startActivity(new Intent(v.getContext(), RegisterActivity.class));
					break;
				case 2:
					EventBusUtil.post(new ToInvestEvent());
					break;
				default:
					break;
				}
			}
		});
        return convertView;
    }

    /**
     * Holds the cell's views, which ButterKnife.bind fills in the constructor from the view ids in
     * the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView mIvImg;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_reward_1)
        TextView mTvReward1;
        @BindView(R.id.tv_reward_2)
        TextView mTvReward2;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    
}
