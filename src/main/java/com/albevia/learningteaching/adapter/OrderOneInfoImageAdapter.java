/*
 * Shows one image for each attached file in a card layout, loading the file's path through
 * FileUtil.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.bean.OrderOneVo;
import com.albevia.learningteaching.utils.FileUtil;

import java.util.List;

public class OrderOneInfoImageAdapter extends BaseQuickAdapter<OrderOneVo.ItemsBean.GoodsListBean.TencentFilesBean, BaseViewHolder>{

    private Context context;

    public OrderOneInfoImageAdapter(Context context, List<OrderOneVo.ItemsBean.GoodsListBean.TencentFilesBean> datas) {
        super(R.layout.item_card_img, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderOneVo.ItemsBean.GoodsListBean.TencentFilesBean item) {
        // The card layout must contain an ImageView with the id iv_image.
        ImageView imageView = helper.getView(R.id.iv_image);

        // A null or empty path falls back to a bundled placeholder. Setting the placeholder here
        // also replaces any picture a reused card was still holding.
        if(!TextUtils.isEmpty(item.getFile().getPath())){
            FileUtil.displayImageView(context, imageView, item.getFile().getPath(), 0);
        }else{
            imageView.setImageResource(R.mipmap.xinwen);
        }
    }
}
