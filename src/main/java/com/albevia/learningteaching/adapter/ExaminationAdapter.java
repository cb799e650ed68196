/*
 * Lists the courses of a subject, each row showing the course name above a nested RecyclerView of
 * its test papers. getView stamps each paper with its course id and hands the course's status
 * values to a fresh ImgAdapter, whose convert picks the result text and the button label and
 * colour for each paper. A click on that button opens either the result screen or the exam screen,
 * depending on the course status, the timeout flag and the exam status. participant_status is
 * given at construction and shared by every row, and it decides between the exam and ended labels.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.ExaminationInfoActivity;
import com.albevia.learningteaching.http.bean.CoursewareVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import java.util.List;

public class ExaminationAdapter extends BaseRefrenceAdapter<CoursewareVo.ItemsBean.SubjectCourseBean> {

    protected Context mContext;
    private String participant_status;
    private int course_id;//课程id

    public ExaminationAdapter(List datas, Context mContext, String participant_status) {
        super(datas);
        this.mContext = mContext;
        this.participant_status = participant_status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is held as CoursewareAdapter.ViewHolder, so the inflated layout must contain the
        // ids that class binds, and the tag cast on reuse expects that same class.
        CoursewareAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.examination_item_two, null);
            viewHolder = new CoursewareAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CoursewareAdapter.ViewHolder) convertView.getTag();
        }
        // A course with a null or empty paper list hides both its title and its nested list, so
        // the row shows nothing visible.
        if (mDatas.get(position).getCourse().getTestpaper_info() == null
                || mDatas.get(position).getCourse().getTestpaper_info().size() == 0) {//没有试卷时隐藏标题
            viewHolder.title.setVisibility(View.GONE);
        } else {
            viewHolder.title.setText(mDatas.get(position).getCourse().getName());
            viewHolder.title.setVisibility(View.VISIBLE);
        }
        List<CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TestpaperInfoBean> testpaper_info = mDatas.get(position).getCourse().getTestpaper_info();
        RecyclerView reyImg = viewHolder.reyImg;
        if (testpaper_info == null || testpaper_info.size() <= 0){
            reyImg.setVisibility(View.GONE);
        }else {
            // The course id is written into each paper so that the click handler, which sees only
            // the paper, can pass it to ExaminationActivity.
            for (int i = 0;i<testpaper_info.size();i++){
                testpaper_info.get(i).setCourse_id(mDatas.get(position).getCourse().getId());
            }
            // A new ImgAdapter is built on every getView call, so a recycled row drops the
            // previous course's papers and status values.
            reyImg.setAdapter(new ImgAdapter(mDatas.get(position).getCourse().getTestpaper_info(),
                    mDatas.get(position).getCourse().getCourse_status(),
                    mDatas.get(position).getCourse().getExamination_status(),
                    mDatas.get(position).getCourse().getIs_duration()));
            reyImg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Adapter for the paper list of one course; its three status values are fixed per course at
     * construction and read both when binding and on click.
     */
    private class ImgAdapter extends BaseQuickAdapter<CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TestpaperInfoBean, BaseViewHolder> {
        private TextView text_xiazai;
        private String Course_status;//课程状态
        private int examination_status;
        private int is_duration;//判断考试是否超时 0超时

        public ImgAdapter(List<CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TestpaperInfoBean> data, String course_status, int status, int is_duration) {
            super(R.layout.examination_item_three, data);
            this.Course_status = course_status;
            this.examination_status = status;
            this.is_duration = is_duration;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TestpaperInfoBean item) {
            TextView title_flag = helper.getView(R.id.title_flag);
            TextView text_tilte = helper.getView(R.id.text_tilte);
            TextView fshu = helper.getView(R.id.fshu);
            text_xiazai = helper.getView(R.id.text_xiazai);
            title_flag.setText("测验");
            text_tilte.setText(item.getName());
            // Type 0 papers only set the button text, from participant_status; other types take
            // the result and button text from the paper status: 0 is pending marking, 1 failed and
            // 2 passed, the last two with the score.
            if (item.getType() == 0) {//测验考试
                if (Integer.valueOf(participant_status) == 5) {
                    text_xiazai.setText("考试");
                }else {
                    text_xiazai.setText("结束");
                }
            } else {
                if (item.getStatus() == 0) {//待判卷
                    fshu.setText("待判卷");
                    text_xiazai.setText("待判卷");
                    text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
                } else if (item.getStatus() == 1) {//未通过
                    fshu.setText("未通过     得分" + item.getScore_report() + "分");
                    text_xiazai.setText("未通过");
                    text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
                } else if (item.getStatus() == 2) {//已通过
                    fshu.setText("已通过     得分" + item.getScore_report() + "分");
                    text_xiazai.setText("已通过");
                    text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
                }
            }
            //课程状态 0未开放
            if (Integer.valueOf(Course_status) == 0) {
                fshu.setText("未开放");
                text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
            } else {
                //课程通过显示通过
                if (examination_status == 0) {
                    if (item.getStatus() == 0) {//待判卷
                        fshu.setText("待判卷");
                        text_xiazai.setText("待判卷");
                        text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
                    } else if (item.getStatus() == 1) {//未通过
                        fshu.setText("未通过     得分" + item.getScore_report() + "分");
                        text_xiazai.setText("未通过");
                        text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
                    } else if (item.getStatus() == 2) {//已通过
                        fshu.setText("已通过     得分" + item.getScore_report() + "分");
                        text_xiazai.setText("已通过");
                        text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
                    }
                } else {
                    if (item.getStatus() == 0) {//待判卷
                        fshu.setText("待判卷");
                    } else if (item.getStatus() == 1) {//未通过
                        fshu.setText("未通过     得分" + item.getScore_report() + "分");
                    } else if (item.getStatus() == 2) {//已通过
                        fshu.setText("已通过     得分" + item.getScore_report() + "分");
                    }
                    // Example: Course_status "1", examination_status 1, participant_status "5",
                    // paper status 2 and score 80 show the passed text with 80 and an exam button
                    // on the orange shape.
                    if (Integer.valueOf(participant_status) == 5) {
                        text_xiazai.setText("考试");
                        text_xiazai.setBackgroundResource(R.drawable.shape_ff4600_three);
                    }else {
                        text_xiazai.setText("结束");
                        text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
                    }
                }
            }
            // A click does nothing when Course_status is 0 or is_duration is 0. Otherwise
            // examination_status 0 opens ExaminationInfoActivity with the paper's examination_id,
            // and any other value opens ExaminationActivity.
            text_xiazai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //课程状态 0未开放
                    if (Integer.valueOf(Course_status) == 0) {

                    } else {
                        //is_duration 判断考试是否超时 0超时
                        if (is_duration == 0) {

                        } else {
                            if (examination_status == 0) {//考试总状态判断课程是否通过 0通过
                                //去查看
                                Intent intent = new Intent();
                                intent.setClass(mContext, ExaminationInfoActivity.class);
                                intent.putExtra("examination_id", item.getExamination_id());
                                mContext.startActivity(intent);
                            } else {
                                //课程未通过
                                Intent intent = new Intent();
                                intent.setClass(mContext, ExaminationActivity.class);
                                intent.putExtra("course_id", String.valueOf(item.getCourse_id()));
                                // The training, subject, type and ids extras are read from
                                // SharedPrefenceUtil at click time rather than taken from the
                                // item; course_id and id come from the paper, and basic_test is
                                // always "0".
                                intent.putExtra("training_id", SharedPrefenceUtil.read(mContext, "Training_id", "Training_id"));
                                intent.putExtra("subject_id", SharedPrefenceUtil.read(mContext, "subject_id", "subject_id"));
                                intent.putExtra("id",  item.getId());
                                intent.putExtra("type", SharedPrefenceUtil.read(mContext, "type", "type"));
                                intent.putExtra("ids", SharedPrefenceUtil.read(mContext, "id", "id"));
                                intent.putExtra("basic_test", "0");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the row list reference and refreshes; addData then appends into whatever list this
     * last received.
     */
    public void setData(List mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addData(List data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Binds the title and the nested RecyclerView by id through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.rey_img)
        RecyclerView reyImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
