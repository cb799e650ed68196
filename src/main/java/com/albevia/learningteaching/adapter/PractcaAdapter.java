/*
 * Renders a list of SubjectCourseBean rows, each showing a course name, requirement text, a nested
 * list of practical-operation entries and one action button. getView reuses rows through a
 * ViewHolder kept in the view tag. It then decides visibility from is_practical_operation,
 * participant_status, course_status and practical_operation_result, all read as strings and
 * several parsed with Integer.valueOf. Each nested operation row builds its own ImgAdapterTwo for
 * that entry's uploaded files. Clicking the button re-checks the same fields and opens
 * VideoUploadActivity with the row's subject and course ids only when every condition holds.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.VideoUploadActivity;
import com.albevia.learningteaching.http.bean.PractcalVo;
import com.albevia.learningteaching.utils.FileUtil;
import com.albevia.learningteaching.utils.VideoUtil;

import java.util.List;

/**
 * The list holds SubjectCourseBean items; the base class keeps them in mDatas, which getView,
 * setData and addData all use.
 */
public class PractcaAdapter extends BaseRefrenceAdapter<PractcalVo.ItemsBean.SubjectCourseBean> {
    protected Context mContext;
    ImgAdapter imgAdapter;
    ImgAdapterTwo imgAdapterTwo;
    List<PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean.TencentFilesBean> filesBeans;
    String Review;
    String Score;
    /**
     * Kept as a string and parsed on every bind and click, so it must hold an integer; a null or
     * non-numeric value throws NumberFormatException.
     */
    private String participant_status;


    public PractcaAdapter(List datas, Context context,String participant_status) {
        super(datas);
        this.mContext = context;
        this.participant_status = participant_status;

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Rows are inflated without a parent, and the holder is stored in the tag so a
            // recycled view skips the id lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.procation_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // When the flag is "0" the row's content widgets are collapsed; the view and view1 fields
        // are left as they are.
        if (mDatas.get(i).getCourse().getIs_practical_operation().equals("0")) {
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.linearThree.setVisibility(View.GONE);
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.textYaoqiu.setVisibility(View.GONE);
            viewHolder.reyImg.setVisibility(View.GONE);
            viewHolder.textXiazai.setVisibility(View.GONE);
        } else {
            viewHolder.title.setText(mDatas.get(i).getCourse().getName());
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.linearThree.setVisibility(View.VISIBLE);
            // The button shows only for participant_status 5. For example, course_status 0 shows
            // it with shape_cccccc, course_status 1 or 2 hides it when the result is 1 and
            // otherwise shows it with shape_flag_50cc94, and any other status hides it.
            if (Integer.valueOf(participant_status) == 5){
                viewHolder.title.setText(mDatas.get(i).getCourse().getName());
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.linearThree.setVisibility(View.VISIBLE);
                if (Integer.valueOf(mDatas.get(i).getCourse().getCourse_status()) == 0) {
                  viewHolder.textXiazai.setVisibility(View.VISIBLE);
                    viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_cccccc);
                } else if (Integer.valueOf(mDatas.get(i).getCourse().getCourse_status()) == 1||Integer.valueOf(mDatas.get(i).getCourse().getCourse_status()) == 2) {
                    if (Integer.valueOf(mDatas.get(i).getCourse().getPractical_operation_result()) == 1) {
                        viewHolder.textXiazai.setVisibility(View.GONE);
                    } else {
                        viewHolder.textXiazai.setVisibility(View.VISIBLE);
                        viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_flag_50cc94);
                    }

                } else {
                    viewHolder.textXiazai.setVisibility(View.GONE);
                }
            } else {
                viewHolder.textXiazai.setVisibility(View.GONE);
            }
            // Both branches set the same text; the visibility chosen here is overridden by the
            // list-size check below, so an empty list also ends hidden.
            if (mDatas.get(i).getCourse().getPractical_operation() == null) {
                viewHolder.textYaoqiu.setText(mDatas.get(i).getCourse().getPractical_operation_content());
                viewHolder.reyImg.setVisibility(View.GONE);
            } else {
                viewHolder.textYaoqiu.setText(mDatas.get(i).getCourse().getPractical_operation_content());
                viewHolder.reyImg.setVisibility(View.VISIBLE);
            }
            List<PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean> practical_operation = mDatas.get(i).getCourse().getPractical_operation();
            RecyclerView reyImg = viewHolder.reyImg;
            // A new ImgAdapter is built on every bind, so a recycled row always shows the current
            // position's operations.
            if (practical_operation != null && practical_operation.size() > 0) {
                imgAdapter = new ImgAdapter(practical_operation);
                reyImg.setAdapter(imgAdapter);
                reyImg.setVisibility(View.VISIBLE);
            } else {
                reyImg.setVisibility(View.GONE);
            }

        }

        // The listener is replaced on every bind and captures i, so a recycled view acts on the
        // position it now shows. A visible button with course_status 0 does not navigate, because
        // the click needs status 1 or 2 and result 0.
        viewHolder.textXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDatas.get(i).getCourse().getIs_practical_operation().equals("1")) {
                    if (Integer.valueOf(participant_status) == 5){

                        if (Integer.valueOf(mDatas.get(i).getCourse().getCourse_status()) == 1||Integer.valueOf(mDatas.get(i).getCourse().getCourse_status()) == 2) {
                            if (Integer.valueOf(mDatas.get(i).getCourse().getPractical_operation_result()) == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("subject_id", mDatas.get(i).getSubject_id());
                                intent.putExtra("course_id", mDatas.get(i).getCourse_id());
                                intent.setClass(mContext, VideoUploadActivity.class);
                                mContext.startActivity(intent);
                            }


                        }

                    }


                }

            }
        });

        return view;
    }

    /**
     * Fields are filled by PractcaAdapter$ViewHolder_ViewBinding through ButterKnife.bind, using
     * the ids in the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.text_yaoqiu)
        TextView textYaoqiu;
        @BindView(R.id.rey_img)
        RecyclerView reyImg;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.text_xiazai)
        TextView textXiazai;
        @BindView(R.id.linear_three)
        LinearLayout linearThree;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the list reference, so later addData calls append to this new list.
     */
    public void setData(List datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which must be mutable.
     */
    public void addData(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    //有视频
    private class ImgAdapter extends BaseQuickAdapter<PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean, BaseViewHolder> {


        public ImgAdapter(List<PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean> data) {
            super(R.layout.shicao_video_listview_item_two, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean item) {
            TextView textDianp = helper.getView(R.id.text_dianp);
            TextView textFshu = helper.getView(R.id.text_fshu);
            RecyclerView reyImg = helper.getView(R.id.rey_img1);
            View view = helper.getView(R.id.view3);

            // is_review "0" hides review, score and divider, but their text is still set. For
            // example, is_review "1" and score "85" shows "得分：85".
            if (Integer.valueOf(item.getIs_review()) == 0) {
                textDianp.setVisibility(View.GONE);
                textFshu.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else {
                textDianp.setVisibility(View.VISIBLE);
                textFshu.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
            textDianp.setText(item.getReview());
            textFshu.setText("得分：" + item.getScore());
            // Each operation row gets its own file adapter; the shared imgAdapterTwo field is
            // overwritten each time and ends up holding the last one built.
            imgAdapterTwo = new ImgAdapterTwo(item.getTencent_files());
            reyImg.setAdapter(imgAdapterTwo);


        }
    }

    /**
     * Lists TencentFilesBean entries, showing a cover image, name, formatted size and upload time
     * for each.
     */
    private class ImgAdapterTwo extends BaseQuickAdapter<PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean.TencentFilesBean, BaseViewHolder> {
        public ImgAdapterTwo(List<PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean.TencentFilesBean> datetwo) {
            super(R.layout.shicao_video_listview_item, datetwo);
        }

        @Override
        protected void convert(BaseViewHolder helper, PractcalVo.ItemsBean.SubjectCourseBean.CourseBean.PracticalOperationBean.TencentFilesBean item) {
            ImageView iamgeAll = helper.getView(R.id.video);
            TextView textName = helper.getView(R.id.video_name);
            TextView textSize = helper.getView(R.id.video_size);
            TextView textTime = helper.getView(R.id.video_time);
            // TextUtils.isEmpty is true for null or "", so the alias is used only when it has
            // text; otherwise the plain file name is shown.
            if (!TextUtils.isEmpty(item.getFile().getAlias_name())) {
                textName.setText(item.getFile().getAlias_name());
            } else {
                textName.setText(item.getFile().getName());
            }
            // Passes the file's cover URL, the image view and 0 to FileUtil.displayImageView.
            FileUtil.displayImageView(mContext, iamgeAll, item.getFile().getCover_url(), 0);
            // filesize arrives as a string and is parsed to int before formatting, so a
            // non-numeric value throws NumberFormatException.
            textSize.setText(VideoUtil.FormetFileSize(Integer.valueOf(item.getFile().getFilesize())));
            textTime.setText("上传时间：" + item.getCreated_at());


        }
    }
}
