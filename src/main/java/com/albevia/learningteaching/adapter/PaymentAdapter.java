/*
 * Shows one bank account per row from the items in mDatas and reuses a row's views through a
 * holder kept in its tag. getView copies the bank name, account name, formatted account number,
 * opening bank and note into the row. setData or addData replace or extend the items and then
 * redraw.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.PaymentVo;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.List;

public class PaymentAdapter extends BaseRefrenceAdapter<PaymentVo.ItemsBean.ListBean> {

    private Context context;

    public PaymentAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookups happen only for a fresh row; a reused row takes its holder
        // back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_account_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bankName.setText(mDatas.get(position).getName());
        holder.name.setText(mDatas.get(position).getAccount_name());
        // The account number passes through FileUtil.addblankinmiddle before it is shown.
        holder.bandNumber.setText(FileUtil.addblankinmiddle(mDatas.get(position).getBank_account()));
        holder.bandNameInfo.setText(mDatas.get(position).getOpening_bank());
        // A null note appears as the label followed by null, because string concatenation writes
        // null as text.
        holder.bandBezhu.setText("备注: " + mDatas.get(position).getContent());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.bank_name)
        TextView bankName;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.band_number)
        TextView bandNumber;
        @BindView(R.id.band_name_info)
        TextView bandNameInfo;
        @BindView(R.id.band_bezhu)
        TextView bandBezhu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public void setData(List list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }
    /**
     * mDatas must be non-null and must accept addAll. After setData it is the caller's own list.
     */
    public void addData(List list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
