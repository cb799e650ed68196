/*
 * Binds subject items into a quick-adapter list, showing each name with a completion label
 * coloured by its is_basic value.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.MessageInfoVo;

import java.util.List;

public class TeacherRegistAdapter extends BaseQuickAdapter<MessageInfoVo.ItemsBean.BasicSubjectBean, BaseViewHolder> {

    private Context context;

    public TeacherRegistAdapter(Context context,List<MessageInfoVo.ItemsBean.BasicSubjectBean> data) {
        super(R.layout.teacher_regist_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfoVo.ItemsBean.BasicSubjectBean item) {
        TextView title = helper.getView(R.id.title);
        TextView falgText = helper.getView(R.id.falg_text);

        title.setText(item.getName());

        // is_basic goes through Integer.valueOf and only 1 counts as done, giving 已完成 in
        // color_ff4600; any other value gives 未完成 in color_999999.
        if (Integer.valueOf(item.getIs_basic())==1){
            falgText.setText("已完成");
            falgText.setTextColor(context.getResources().getColor(R.color.color_ff4600));
        }else {
            falgText.setText("未完成");
            falgText.setTextColor(context.getResources().getColor(R.color.color_999999));
        }


    }
}
