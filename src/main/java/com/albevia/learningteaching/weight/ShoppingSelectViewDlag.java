/*
 * A ShoppingSelectView subclass that adds setData, which walks a goods item's specification list
 * and hands each specification's name and attribute array to the inherited addSpecification, in
 * list order.
 */
package com.albevia.learningteaching.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.albevia.learningteaching.http.bean.GoodsVo;

import java.util.List;

/**
 * 商城列表"加入购物车"弹窗中的规格选择，数据为商品列表项中的规格列表，其余同 ShoppingSelectView
 */
public class ShoppingSelectViewDlag extends ShoppingSelectView {

    public ShoppingSelectViewDlag(Context context) {
        super(context);
    }

    public ShoppingSelectViewDlag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingSelectViewDlag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按商品的规格列表生成选择项（追加在已有内容之后）
     */
    public void setData(List<GoodsVo.ItemsBean.ListBean.SpecificationsBean> specifications) {
        // A null list returns without touching the view; an empty list likewise adds nothing.
        if (specifications == null) {
            return;
        }
        for (GoodsVo.ItemsBean.ListBean.SpecificationsBean specification : specifications) {
            // A null element in the list would throw a NullPointerException here.
            addSpecification(specification.getName(), specification.getAttribute_arr());
        }
    }
}
