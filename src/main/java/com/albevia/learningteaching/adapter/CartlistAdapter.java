/*
 * Adapts a shopping cart of shop rows (ShopBean), goods rows (GoodBean) and normal rows to
 * CartAdapter, picking a view holder and a layout for each row kind. Binding marks shop and goods
 * rows checked, fills goods rows with name, price, quantity and specification, and passes delete
 * taps to an outside listener. Quantity changes in a goods row, from the plus and minus buttons or
 * from typing, update the GoodBean and then call UpdateShopCart, which posts the new number to the
 * server on an OkHttp background thread. On status 0 the result is posted back through the stored
 * view, and calculate rebuilds the piece count and total price in the two TextViews given to the
 * constructor.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v2.WaitDialog;
import com.ocnyang.cartlayout.CartAdapter;
import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.viewholder.CartViewHolder;
import com.shehuan.niv.NiceImageView;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.http.bean.GoodBean;
import com.albevia.learningteaching.http.bean.ShopBean;
import com.albevia.learningteaching.http.bean.ShopCartVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.http.viewholder.GroupViewHolder;
import com.albevia.learningteaching.http.viewholder.NormalViewHolder;
import com.albevia.learningteaching.utils.FileUtil;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车自定义适配器
 */
public class CartlistAdapter extends CartAdapter<CartViewHolder> {

    private Context context;
    /**
     * Running totals that calculate sets to zero and rebuilds on each call; totalPrice is the sum
     * of price times quantity over checked goods.
     */
    private double totalPrice;
    private int totalCount;
    /**
     * totalCheckedCount counts checked goods rows, while totalCountZo adds up their quantities, so
     * two rows of 3 and 1 give 2 and 4.
     */
    private int totalCheckedCount, totalCountZo;// 选中总数、总数量
    private OnDeleteClickLister mDeleteClickListener;
    private ShopCartVo shopCartVo;
    private boolean isEditing;
    /**
     * Network callbacks use View.post on this view to get back to the main thread before touching
     * dialogs, toasts or totals.
     */
    private View view;
    /**
     * calculate writes the piece count text into textNumber and the formatted total price into
     * orderNumberTwo.
     */
    private TextView textNumber, orderNumberTwo;
    /**
     * Starts as the constructor's list; setData points it at mDatas, and addData appends through
     * it.
     */
    private List datas;
    /**
     * m_strRespose holds the latest response body and is written on the OkHttp callback thread.
     * Each response reads its code and message into locals that the runnable posted to view uses.
     */
    private String m_strRespose, message;


    /**
     * The list is handed to CartAdapter and also kept in datas; the two TextViews are only written
     * by calculate.
     */
    public CartlistAdapter(View view, Context context, List list, TextView textNumber, TextView orderNumber) {
        super(context, list);
        this.context = context;
        this.view = view;
        this.textNumber = textNumber;
        this.orderNumberTwo = orderNumber;
        this.datas = list;
    }

    @Override
    protected CartViewHolder getNormalViewHolder(View view) {
        // Normal rows get -1 as their checkbox id, while shop and goods rows use R.id.checkbox.
        return new NormalViewHolder(view, -1);
    }

    @Override
    protected CartViewHolder getGroupViewHolder(View view) {
        return new GroupViewHolder(view, R.id.checkbox);
    }

    @Override
    protected CartViewHolder getChildViewHolder(View view) {
        return new ChildViewHolder(view, R.id.checkbox);
    }

    /**
     * @return xml展示的布局中的内容
     */
    @Override
    protected int getNormalItemLayout() {
        return R.layout.activity_main_item_normal;
    }

    /**
     * @return xml展示的布局中的内容， 商铺展示布局的内容
     */
    @Override
    protected int getGroupItemLayout() {
        return R.layout.cart_item;
    }

    /**
     * @return xml展示的布局中的内容， 商品展示布局的内容
     */
    @Override
    protected int getChildItemLayout() {
        return R.layout.cart_list_item;
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        // The base binding runs first, and each branch below then handles the row by its holder
        // type.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.textView.setText(((GoodBean) mDatas.get(position)).getGoods_name());
            // Prices always show two decimals, so 12.5 shows as 12.50 and 3 as 3.00.
            DecimalFormat df = new DecimalFormat("0.00");
            childViewHolder.textViewPrice.setText(df.format(((GoodBean) mDatas.get(position)).getGoods_price()));
            childViewHolder.textViewNum.setText(String.valueOf(((GoodBean) mDatas.get(position)).getNumber()));
            childViewHolder.brand_name.setText(((GoodBean) mDatas.get(position)).getName());
            childViewHolder.categories.setText(((GoodBean) mDatas.get(position)).getGoodsname_two());
            // order_nu shows the quantity with an x in front, so number 3 shows x3.
            childViewHolder.order_nu.setText("x" + ((GoodBean) mDatas.get(position)).getNumber());
            childViewHolder.textViewNum.setText(((GoodBean) mDatas.get(position)).getNumber());
            childViewHolder.order_unit.setText(((GoodBean) mDatas.get(position)).getSpecifications_name() + ":" + ((GoodBean) mDatas.get(position)).getSpecifications_attribute());
            // Every goods row is forced checked on each bind and its item type is set to child,
            // which is what calculate reads to count it and add it to the total.
            childViewHolder.mCheckBox.setChecked(true);
            ((GoodBean) mDatas.get(position)).setItemType(ICartItem.TYPE_CHILD);
            mDatas.get(position).setChecked(true);
            FileUtil.displayImageView(context, childViewHolder.image_icon, ((GoodBean) mDatas.get(position)).getPath(), 0);
            // The position is kept on the delete button's tag and read back on click, so a
            // recycled holder reports the position of its latest bind.
            childViewHolder.tv_delete.setTag(position);
            // Only the last row gets the rounded bottom shape; other rows get back the background
            // saved when the holder was built, so a recycled former last row loses the bottom
            // shape.
            if (position == mDatas.size() - 1) {
                childViewHolder.relte_cart.setBackgroundResource(R.drawable.shape_cart_botton);
            } else {
                childViewHolder.relte_cart.setBackground(childViewHolder.relteCartBackground);
            }

            // The listener is attached once per holder; because it reads the tag, it stays correct
            // after rebinding.
            if (!childViewHolder.tv_delete.hasOnClickListeners()) {
                childViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener registered, a delete tap does nothing.
                        if (mDeleteClickListener != null) {
                            mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                        }
                    }
                });
            }
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // Shop rows show the shop name and are forced checked on both the checkbox and the
            // item, like goods rows.
            groupViewHolder.textView.setText(((ShopBean) mDatas.get(position)).getShop_name());
            groupViewHolder.mCheckBox.setChecked(true);
            ((ShopBean) mDatas.get(position)).setChecked(true);
            mDatas.get(position).setChecked(true);
        } else if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            mDatas.get(position).setChecked(true);
            // Tapping close removes the row from the data and notifies the removal and the rows
            // after it.
            normalViewHolder.imgViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDatas.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, mDatas.size());
                }
            });
        }
    }


    /**
     * Goods row holder: it finds its views once, saves the first background of relte_cart for
     * later binds, and handles row, plus and minus taps itself. Its handlers act on mICartItem,
     * the cart item the base holder is bound to, cast to GoodBean.
     */
    class ChildViewHolder extends CartViewHolder implements View.OnClickListener {
        public TextView textView;
        public TextView textViewPrice;
        public TextView textViewAdd;
        public TextView textViewReduce;
        public EditText textViewNum;
        public NiceImageView image_icon;
        public TextView order_nu;
        public TextView order_unit;
        private LinearLayout lian;
        public TextView brand_name,categories;
        private TextView tv_delete;
        private RelativeLayout relte_cart;
        private Drawable relteCartBackground;

        public ChildViewHolder(View itemView, int mCheckBoxId) {
            super(itemView, mCheckBoxId);
            textView = itemView.findViewById(R.id.title);
            textViewPrice = itemView.findViewById(R.id.order_number);
            textViewReduce = itemView.findViewById(R.id.tv_reduce);
            textViewNum = itemView.findViewById(R.id.tv_num);
            textViewAdd = itemView.findViewById(R.id.tv_add);
            image_icon = itemView.findViewById(R.id.image_icon);
            order_unit = itemView.findViewById(R.id.order_unit);

            order_nu = itemView.findViewById(R.id.order_nu);

            lian = itemView.findViewById(R.id.lian);

            brand_name = itemView.findViewById(R.id.brand_name);

            categories = itemView.findViewById(R.id.categories);

            tv_delete = itemView.findViewById(R.id.tv_delete);

            relte_cart = itemView.findViewById(R.id.relte_cart);
            // Saved before any bind can change it, so onBindViewHolder can put it back on rows
            // that are not last.
            relteCartBackground = relte_cart.getBackground();

            itemView.setOnClickListener(this);

            textViewReduce.setOnClickListener(this);

            textViewAdd.setOnClickListener(this);

            // Typing a quantity goes through the same update path as the buttons; setText calls
            // from the buttons also fire this watcher.
            textViewNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field is left alone, so clearing the text to type a new number
                    // sends nothing.
                    if (s.toString().isEmpty()) {
                        return;
                    }

                    int numEditText = Integer.valueOf(s.toString());

                    ((GoodBean) mICartItem).setGoods_amount(numEditText);
                    order_nu.setText("x" + String.valueOf(numEditText));

                    // Below the minimum order the text is reset to the minimum, which fires this
                    // watcher again and sends the minimum instead: with minimum 5, typing 2 sets
                    // the text to 5, the second pass finds 5 is not below 5 and sends 5.
                    if (numEditText < Integer.valueOf(((GoodBean) mICartItem).getMinimum_order())) {
                        textViewNum.setText(String.valueOf(((GoodBean) mICartItem).getMinimum_order()));
                        order_nu.setText("x" + ((GoodBean) mICartItem).getMinimum_order());
                    } else {
                        ((GoodBean) mICartItem).setNumber(String.valueOf(numEditText));
                        ((GoodBean) mICartItem).setGoods_amount(Integer.valueOf(numEditText));
                        // Only quantities at or above the minimum reach the server, keyed by the
                        // item's group id.
                        UpdateShopCart(((GoodBean) mICartItem).getGroupId(), String.valueOf(numEditText));
                    }
                }
            });
        }

        /**
         * Handles taps on the row, plus and minus; a row tap only shows the goods name in a toast.
         */
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.item) {
                Toast.makeText(v.getContext(), ((GoodBean) mICartItem).getGoods_name(), Toast.LENGTH_SHORT).show();
            }
            if (i == R.id.tv_add) {
                // An empty field is first refilled from goods_amount so the parse below has a
                // number to work with.
                if (textViewNum.getText().toString().equals("") || textViewNum.getText().toString() == null) {
                    int number = ((GoodBean) mICartItem).getGoods_amount();
                    textViewNum.setText(String.valueOf(number));
                    ((GoodBean) mICartItem).setGoods_amount(number);
                }
                // Plus has no upper bound: 4 becomes 5, the label shows x5 and 5 is sent.
                int newNumEditText = Integer.valueOf(textViewNum.getText().toString()) + 1;
                textViewNum.setText(String.valueOf(newNumEditText));
                order_nu.setText("x" + String.valueOf(newNumEditText));
                ((GoodBean) mICartItem).setGoods_amount(newNumEditText);
                ((GoodBean) mICartItem).setNumber(String.valueOf(newNumEditText));
                ((GoodBean) mICartItem).setGoods_amount(Integer.valueOf(newNumEditText));
                UpdateShopCart(((GoodBean) mICartItem).getGroupId(), String.valueOf(newNumEditText));
            } else if (i == R.id.tv_reduce) {
                if (textViewNum.getText().toString().equals("") || textViewNum.getText().toString() == null) {
                    int number = ((GoodBean) mICartItem).getGoods_amount();
                    textViewNum.setText(String.valueOf(number));
                    ((GoodBean) mICartItem).setGoods_amount(number);
                }
                int newNumEditText = Integer.valueOf(textViewNum.getText().toString());
                // Minus steps down only while above the minimum: with minimum 2, 3 becomes 2 and
                // is sent, but at 2 a toast shows the minimum and nothing is sent.
                if (newNumEditText > Integer.valueOf(((GoodBean) mICartItem).getMinimum_order())) {
                    newNumEditText = newNumEditText - 1;
                    textViewNum.setText(String.valueOf(newNumEditText));
                    order_nu.setText("x" + String.valueOf(newNumEditText));
                    ((GoodBean) mICartItem).setGoods_amount(newNumEditText);
                    ((GoodBean) mICartItem).setNumber(String.valueOf(newNumEditText));
                    ((GoodBean) mICartItem).setGoods_amount(Integer.valueOf(newNumEditText));
                    UpdateShopCart(((GoodBean) mICartItem).getGroupId(), String.valueOf(newNumEditText));
                } else {
                    ToastUtil.showToast("最小起订量" + ((GoodBean) mICartItem).getMinimum_order());
                }
            }
        }
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View v, int position);
    }

    /**
     * 使用方法来自己实现回调接口
     *
     * @param onDeleteClickLister
     */
    public void setOnDeleteClickListener(OnDeleteClickLister onDeleteClickLister) {
        // Replaces any earlier listener; passing null turns delete taps into no-ops.
        this.mDeleteClickListener = onDeleteClickLister;
    }

    /**
     * 设置数据源
     */
    public void setData(List data) {
        // The items are copied into mDatas, which the binding reads, and datas follows mDatas.
        List items = new ArrayList(data);
        // The copy is taken before clearing, so passing mDatas itself as data does not leave the
        // list empty.
        mDatas.clear();
        mDatas.addAll(items);
        datas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * 添加更多数据源
     */
    @Override
    public void addData(List data) {
        // Appends to datas and then redraws all rows.
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * cartId is sent both as id and as a one-element shopcart_ids array. The second argument is the
     * new quantity, sent as number.
     */
    public void UpdateShopCart(int cartId, String number) {//修改购物车数量

        // A new OkHttp client is built for each update.
        OkHttpClient client = new OkHttpClient();
        List ids = new ArrayList();
        // For example, cartId 42 is serialised as ["42"].
        ids.add(String.valueOf(cartId));
        // The form carries the stored token along with the id, the new number and the JSON id
        // array.
        FormBody requs = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(MainApplication.getInstance(), "token", "token"))
                .add("id", String.valueOf(cartId))
                .add("number", number)
                .add("shopcart_ids", JSON.toJSONString(ids))
                .build();
        Request request = new Request.Builder().url(ApiUrl.GOODSNUM)
                .post(requs)
                .build();
        Call call = client.newCall(request);
        // The wait dialog opens before the call is queued; the failure, response and JSON-error
        // paths below each dismiss it.
        WaitDialog.show(context, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp runs this callback off the main thread, so UI work is posted through
                // view.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body text is turned back into ISO-8859-1 bytes and decoded as UTF-8
                    // before parsing.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JSONObject tpObject;
                try {
                    tpObject = new JSONObject(m_strRespose);
                    int code = tpObject.getInt("status_code");
                    String message = tpObject.getString("message");

                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Status 0 recomputes totals from the items already updated locally,
                            // 10105 opens LoginActivity, and any other status shows the server
                            // message.
                            if (code == 0) {
                                calculate();
                            } else if (code == 10105) {
                                Intent intent = new Intent();
                                // The intent is built against the application instance but started
                                // from the adapter's context.
                                intent.setClass(MainApplication.getInstance(), LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or lacks status_code or message, ends up here and
                    // shows the parser's message.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Recounts from scratch over getData(): each goods row adds to totalCount, and checked goods
     * add price times quantity to totalPrice and their quantity to totalCountZo. For example,
     * checked goods at 2.50 x 2 and 10 x 1 give 共3件 and 15.00. Both TextViews are rewritten at
     * each checked goods row and at each non-goods row, so a shop row still shows the current
     * totals even when no goods are checked.
     */
    public void calculate() {
        totalCount = totalCheckedCount = totalCountZo = 0;
        totalPrice = 0;
        if (getData() != null) {
            for (ICartItem data : getData()) {
                if (data.getItemType() == ICartItem.TYPE_CHILD) {
                    totalCount++;
                    if (data.isChecked()) {
                        totalCheckedCount++;
                        // The quantity is stored as a string and parsed here for both the price
                        // and the piece count.
                        totalPrice += ((GoodBean) data).getGoods_price() * Integer.valueOf(((GoodBean) data).getNumber());
                        totalCountZo += Integer.valueOf(((GoodBean) data).getNumber());
                        textNumber.setText("共" + totalCountZo + "件");
                        DecimalFormat df = new DecimalFormat("0.00");
                        orderNumberTwo.setText(df.format(totalPrice));
                    }
                } else {
                    textNumber.setText("共" + totalCountZo + "件");
                    DecimalFormat df = new DecimalFormat("0.00");
                    orderNumberTwo.setText(df.format(totalPrice));
                }
            }
        }
    }
}
