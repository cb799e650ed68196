/*
 * Shows a list of schools, each with a nested list of brands, lets the user tick one school and
 * one brand, and posts the choice to the server when the title bar's right button is pressed. The
 * outer adapter and the inner ImgAdapter share their selection state through fields. flag and type
 * track the ticked school row, flag_two and type_two track the ticked brand row, and school_code
 * and brand_id hold the values GetSchoolSubit sends. Until the user taps, both levels pre-select
 * the entries that match the codes passed in (school_codes, cache_brand_infoID); a tap switches
 * that level to manual choice and redraws. When the status is 0, the chosen school code is saved
 * to preferences and the activity closes.
 */
package com.albevia.learningteaching.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.http.bean.SchoolVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.ApiUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolTwoAdapter extends BaseQuickAdapter<SchoolVo.ItemsBean, BaseViewHolder> {
    private Activity activity;
    private BaseTitle baseActivity;
    private int ff = -1;
    private ImgAdapter imgAdapter;
    private RecyclerView rey_img;
    /**
     * Brand list of the item most recently passed to convert, which runs inside
     * super.onBindViewHolder; onBindViewHolder hands it to the ImgAdapter it creates right after
     * that call.
     */
    private List<SchoolVo.ItemsBean.SchoolBean.SchoolBrandBean> school_beand;
    private ImageView jiant;
    /**
     * Position of the ticked school row, or -1 when there is none; only the row at this position
     * shows its brand list and the ticked icon.
     */
    private  int flag=-1;
    protected Context mContext;
    //是否改变position
    private  int type=-1;
    /**
     * Code of the school row last drawn as ticked; it is null until such a row is bound, and
     * GetSchoolSubit refuses to post while it is null.
     */
    private String school_code;
    private String school_codes;
    /**
     * Position of the ticked brand in the nested list; it is reset to -1 whenever a school row is
     * tapped.
     */
    private  int flag_two=-1;
    /**
     * Stays -1 until a brand is tapped; while it is -1, every nested bind re-derives flag_two from
     * school_codes and cache_brand_infoID.
     */
    private  int type_two=-1;
    /**
     * Id of the brand last drawn as ticked, sent as brand_id; it becomes "0" when a school is
     * tapped, and "0" is sent in its place while it is null.
     */
    private String brand_id;
    private  String m_strRespose;
    /**
     * The status and message of the last response; they are written on the OkHttp callback thread
     * and read in the runnable posted to the UI thread.
     */
    private  int codes;
    private String cache_brand_infoID;
    private  String message;

    /**
     * school_codes and cache_brand_infoID are the previously saved school code and brand id used
     * for pre-selection; school_codes must be non-null, since equals is called on it at every
     * bind.
     */
    public SchoolTwoAdapter(BaseTitle baseActivity, Activity activity, List data, Context mContext, String cache_brand_infoID, String school_codes) {
        super(R.layout.school_list_item, data);
        this.mContext = mContext;
        this.activity=activity;
        this.cache_brand_infoID=cache_brand_infoID;
        this.school_codes=school_codes;
        this.baseActivity=baseActivity;
    }

    /**
     * Fills in the school name and keeps that school's brand list in school_beand for
     * onBindViewHolder to pass to the nested adapter.
     */
    @Override
    protected void convert(BaseViewHolder holder, SchoolVo.ItemsBean item) {
        holder.setText(R.id.text_password, item.getSchool().getName());
        school_beand=item.getSchool().getSchool_brand();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
       rey_img = (RecyclerView) holder.getView(R.id.rey_img);
       RelativeLayout relat_password=(RelativeLayout)holder.getView(R.id.relat_password);
        imgAdapter=new ImgAdapter(school_beand);
         // The position is stored as the row's tag so that the click listener can tell which row
         // was tapped.
         relat_password.setTag(position);
        rey_img.setAdapter(imgAdapter);
         jiant=(ImageView) holder.getView(R.id.jiant);
        // Automatic pre-selection: while no tap has happened, the row whose code equals
        // school_codes becomes flag. For example, with school_codes "A2" and rows A1 and A2,
        // binding row 1 sets flag to 1.
        if(type==-1){
            if(school_codes.equals(mData.get(position).getSchool_code())){
                flag=position;
            }}
       // With flag at -1, every brand list is hidden. Otherwise only the row at flag is expanded
       // and ticked, and its code becomes school_code.
       if(flag==-1){
            rey_img.setVisibility(View.GONE);
           jiant.setImageResource(R.mipmap.weigouxuan);
        }else if(flag==position){
            rey_img.setVisibility(View.VISIBLE);
           jiant.setImageResource(R.mipmap.gouxuan);
           school_code=mData.get(position).getSchool_code();
       }else {
            rey_img.setVisibility(View.GONE);
           jiant.setImageResource(R.mipmap.weigouxuan);
       }

        relat_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag=(int) v.getTag();
                // A tap makes this school the only ticked one, turns off school pre-selection,
                // resets flag_two to -1 and brand_id to "0", and redraws all rows so that the
                // previously ticked row collapses.
                flag=tag;
                type=1;
                flag_two=-1;
                brand_id=String.valueOf(0);
                notifyDataSetChanged();
            }
        });
        // The listener is replaced on every bind; each version calls GetSchoolSubit, which reads
        // the shared fields at click time.
        baseActivity.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetSchoolSubit();
            }
        });
    }

    /**
     *选择学校提交接口
     */
    private  void GetSchoolSubit(){
        Request request;
        FormBody body;
        OkHttpClient httpClient = new OkHttpClient();
        // When no school is ticked, nothing is posted and a toast asks the user to choose one.
        if(school_code==null){
            ToastUtil.showToast("请选择学校");
            return;
        }
        // Both branches post the token, the user id and school_code to ApiUrl.USERCACHE. They
        // differ only in brand_id: it is the selected brand (or "0" if null) when a school is
        // ticked, and always "0" otherwise.
        if(flag!=-1){
            body = new FormBody.Builder()
                    .add("token", SharedPrefenceUtil.read(mContext, "token", "token"))
                    .add("id", SharedPrefenceUtil.read(mContext, "userId", "userId"))
                    .add("school_code",school_code)
                    .add("brand_id",brand_id!=null?brand_id:String.valueOf(0) )
                    .build();
            request = new Request.Builder()
                    .url(ApiUrl.USERCACHE)
                    .post(body)
                    .build();}else {
            body = new FormBody.Builder()
                    .add("token", SharedPrefenceUtil.read(mContext, "token", "token"))
                    .add("id", SharedPrefenceUtil.read(mContext, "userId", "userId"))
                    .add("school_code",school_code)
                    .add("brand_id", String.valueOf(0))
                    .build();
            request = new Request.Builder()
                    .url(ApiUrl.USERCACHE)
                    .post(body)
                    .build();

        }
        Call call = httpClient.newCall(request);
        // The dialog is shown before the request is enqueued; the failure, status and JSON-error
        // paths below each dismiss it on the UI thread.
        WaitDialog.show(activity, "请稍候...");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                activity.runOnUiThread(new Runnable() {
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
                    // Takes the bytes of the body text in ISO-8859-1 and reads them again as
                    // UTF-8.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(m_strRespose);
                    // Both status_code and message are required; if either key is missing, the
                    // JSONException branch shows the error instead.
                    codes = jsonObject.getInt("status_code");
                    message=jsonObject.getString("message");

                    if (codes ==0) {
                        // The preference is written here, on the callback thread and before
                        // switching to the UI thread, and only for status 0.
                        SharedPrefenceUtil.write(MainApplication.getInstance(),"school_code",school_code);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          WaitDialog.dismiss();
                            // Status 0 closes the screen; status 10105 opens LoginActivity and
                            // then closes it; any other status only shows the server message and
                            // keeps the screen open.
                            if (codes ==0) {
                                ToastUtil.showToast(message);
                                activity.finish();
                            }else if (codes ==10105) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ToastUtil.showToast(message);
                                activity.finish();
                            }else {
                                ToastUtil.showToast(message);
                            }


                        }

                    });


                } catch (
                        final JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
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



    static class ViewHolder {
        @BindView(R.id.jiant)
    ImageView jiant; @BindView(R.id.relat_password)
    RelativeLayout relat_password;
        @BindView(R.id.rey_img)
    RecyclerView reyImg;
        @BindView(R.id.text_password)
    TextView text_password;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Nested adapter that lists one school's brands with a tick; it reads and writes the outer
     * adapter's fields, so its selection state is shared by every school row.
     */
    private class  ImgAdapter extends BaseQuickAdapter<SchoolVo.ItemsBean.SchoolBean.SchoolBrandBean, BaseViewHolder> {


        public ImgAdapter(List<SchoolVo.ItemsBean.SchoolBean.SchoolBrandBean> data) {
            super(R.layout.school_list_recycler_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolVo.ItemsBean.SchoolBean.SchoolBrandBean item) {
            helper.setText(R.id.name, item.getBrand().getName());
            RelativeLayout one_xin=(RelativeLayout) helper.getView(R.id.one);
            // The row background is chosen by exact brand name: two names have their own images,
            // and any other name uses a third image.
            if(item.getBrand().getName().equals("快乐魔方")){
                one_xin.setBackgroundResource(R.mipmap.kuailemofang_one);
            }else if(item.getBrand().getName().equals("伊嘉儿数学")){
                one_xin.setBackgroundResource(R.mipmap.yijiaershuxue_one);
            }else {
                one_xin.setBackgroundResource(R.mipmap.aidayuedu_one);
            }

        }
        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int positionss) {
            super.onBindViewHolder(holder, positionss);
            final  RelativeLayout one_xins=(RelativeLayout) holder.getView(R.id.one);
            ImageView imag_one=(ImageView) holder.getView(R.id.image_one);
            one_xins.setTag(positionss);
            // Brand pre-selection: while no brand has been tapped, a brand whose school code
            // equals school_codes and whose id equals cache_brand_infoID becomes flag_two, and a
            // brand of another school resets flag_two to -1.
            if(type_two==-1){
                if(school_codes.equals(mData.get(positionss).getSchool_code())){
                    if(cache_brand_infoID.equals(mData.get(positionss).getBrand_id()))
                        flag_two=positionss;

                }else {
                    flag_two=-1;
                }
            }
            //课程是否点击
            if(flag_two==positionss){
                imag_one.setImageResource(R.mipmap.gouxuan);
                // Each time the ticked brand's row is bound, its id is copied into brand_id, which
                // GetSchoolSubit later sends.
                brand_id=mData.get(positionss).getBrand_id();
             }else {
                imag_one.setImageResource(R.mipmap.weigouxuan);
            }
            one_xins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag=(int) v.getTag();
                    // A tap records the position and ends brand pre-selection in every nested
                    // list, since type_two is shared; then only this inner list is redrawn.
                    flag_two=tag;
                    type_two=1;
                    Log.i("logins",tag+"点击率");
                    ImgAdapter.this.notifyDataSetChanged();
                }
            });
        }

    }

}
