/*
 * Fills list rows for courses. Each row shows the course name, the first test paper with a status
 * label, and a nested list of course files. getView reuses recycled rows through the tagged
 * ViewHolder and sets the label in two passes: first by test paper result, then by course and exam
 * state, which can overwrite the first pass. It then attaches a click handler and gives the file
 * list and the row's state to a new ImgAdapter. Type and stats are adapter fields that every bound
 * row overwrites. Clicks read mDatas when they happen, so setData or addData between bind and
 * click changes what opens.
 */
package com.albevia.learningteaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.ExaminationActivity;
import com.albevia.learningteaching.activity.ExaminationInfoActivity;
import com.albevia.learningteaching.activity.PdfActivity;
import com.albevia.learningteaching.activity.VideoPlayTencentActivity;
import com.albevia.learningteaching.http.bean.CoursewareVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;

import java.util.List;

//课件
public class CoursewareAdapter extends BaseRefrenceAdapter<CoursewareVo.ItemsBean.SubjectCourseBean> {
    protected Context mContext;
    /**
     * participant_status holds a number as a string; each Integer.valueOf on it throws
     * NumberFormatException if it is not numeric.
     */
    private String participant_status;
    /**
     * Type and stats hold the first test paper's type and status for the row bound last; both
     * start at -1, and only Type is reset to -1 when a row has no test paper.
     */
    private int Type=-1;
    private int stats=-1;
    /**
     * course_status, Examination_status and Is_duration are scratch copies of the current row's
     * course values, filled just before its ImgAdapter is created.
     */
    private String course_status;
    private int Examination_status;
    private int Is_duration;
    public CoursewareAdapter(List data, Context mContext, String participant_status) {
        super(data);
        this.mContext=mContext;
    this.participant_status=participant_status;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and bound once; a recycled row reuses the holder stored as its
        // tag, so every view property set below must be set on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.courseware_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.title.setText(mDatas.get(position).getCourse().getName());
        //测试内容
        viewHolder.textXiazai.setText("查看");
        // Only entry 0 of testpaper_info is ever shown, styled or opened.
        if( mDatas.get(position).getCourse().getTestpaper_info().size()==0)
        {
            viewHolder.relateTwo.setVisibility(View.GONE);
            Type=-1;

        }else {
            viewHolder.relateTwo.setVisibility(View.VISIBLE);

            viewHolder.titleTile.setText( mDatas.get(position).getCourse().getTestpaper_info().get(0).getName());
            viewHolder.titleFlag.setText("测验");
      Type= mDatas.get(position).getCourse().getTestpaper_info().get(0).getType();
      stats= mDatas.get(position).getCourse().getTestpaper_info().get(0).getStatus();


            // Type 0 is labelled by participant_status: 5 gives "考试" and anything else "结束". Other
            // types are labelled by grading status: 0 gives "待判卷", 1 gives "不及格" and anything else
            // "及格". Example: type 1 with status 1 shows "不及格".
            if (mDatas.get(position).getCourse().getTestpaper_info().get(0).getType()==0)
            {
                viewHolder.textXiazai.setText("未考核");
                if (Integer.valueOf(participant_status)==5)
                {
                    viewHolder.textXiazai.setText("考试");
                }else {
                    viewHolder.textXiazai.setText("结束");
                }
            }else {
                if (mDatas.get(position).getCourse().getTestpaper_info().get(0).getStatus()==0){viewHolder.textXiazai.setText("待判卷");}else
                if (mDatas.get(position).getCourse().getTestpaper_info().get(0).getStatus()==1){viewHolder.textXiazai.setText("不及格");}else
                    {viewHolder.textXiazai.setText("及格");}
            }

        }
        // Second pass, by course state. course_status "0" greys the row. Otherwise,
        // examination_status 0 also greys it, and only an open exam with participant_status 5 gets
        // the orange "考试" button. Example: course_status "1", examination_status 1 and
        // participant_status "2" end as a grey "结束", even if the first pass wrote "及格".
        if (Integer.valueOf(mDatas.get(position).getCourse().getCourse_status())==0){
            viewHolder.titleFlag.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            viewHolder.titleTile.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_cccccc);
        }else {
            viewHolder.titleFlag.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            viewHolder.titleTile.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_flag_50cc94);
            if (mDatas.get(position).getCourse().getExamination_status()==0){
                viewHolder.titleFlag.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                viewHolder.titleTile.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_cccccc);
            }else {
                if (Integer.valueOf(participant_status)==5)
                {
                    viewHolder.textXiazai.setText("考试");
                        viewHolder.titleFlag.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        viewHolder.titleTile.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                        viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_ff4600_three);
                        viewHolder.textXiazai.setText("考试");

                }else {
                    viewHolder.textXiazai.setText("结束");
                    viewHolder.titleFlag.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                    viewHolder.titleTile.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                    viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_cccccc);
                }
            }
        }

        // The listener is replaced on every bind so that it captures this row's position; it looks
        // up mDatas at click time, not at bind time.
        viewHolder.textXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A closed course (course_status "0") or an Is_duration of 0 makes the click do
                // nothing.
                if ((Integer.valueOf(mDatas.get(position).getCourse().getCourse_status())==0)||
                        (mDatas.get(position).getCourse().getIs_duration()==0))
                {

                }else {
                    // examination_status 0 opens the exam info screen with the first test paper's
                    // examination_id. Any other value opens the exam itself, using ids from the
                    // test paper and the course plus values SharedPrefenceUtil reads under
                    // Training_id, subject_id, type and id. Both paths read testpaper_info entry
                    // 0, so a click reaching here needs a non-empty list.
                    if (mDatas.get(position).getCourse().getExamination_status()==0){
                        Intent intent=new Intent();
                        intent.setClass(mContext, ExaminationInfoActivity.class);
                        intent.putExtra("examination_id", mDatas.get(position).getCourse().getTestpaper_info().get(0).getExamination_id());
                        mContext.startActivity(intent);

                    }else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ExaminationActivity.class);
                        intent.putExtra("id", mDatas.get(position).getCourse().getTestpaper_info().get(0).getId());
                        intent.putExtra("training_id", SharedPrefenceUtil.read(mContext, "Training_id", "Training_id"));
                        intent.putExtra("subject_id", SharedPrefenceUtil.read(mContext, "subject_id", "subject_id"));
                        intent.putExtra("course_id", String.valueOf(mDatas.get(position).getCourse().getId()));
                        intent.putExtra("type", SharedPrefenceUtil.read(mContext, "type", "type"));
                        intent.putExtra("ids", SharedPrefenceUtil.read(mContext, "id", "id"));
                        // basic_test is fixed to "0" on this path.
                        intent.putExtra("basic_test","0");
                        mContext.startActivity(intent);
                    }
                }


            }
        });
        // The nested list receives the state captured at this point; Type and stats come from the
        // first pass above, so that pass must run before this.
        List<CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TencentFilesBean> tencent_files = mDatas.get(position).getCourse().getTencent_files();
        course_status=mDatas.get(position).getCourse().getCourse_status();
        Examination_status= mDatas.get(position).getCourse().getExamination_status();
        Is_duration= mDatas.get(position).getCourse().getIs_duration();
        RecyclerView reyImg = viewHolder.reyImg;
        // A new ImgAdapter is set on each bind, so a recycled row never keeps the previous row's
        // files; with no files, the nested list is hidden instead.
        if (tencent_files != null && tencent_files.size() > 0) {
            reyImg.setAdapter(new ImgAdapter(mDatas.get(position).getCourse().getTencent_files(), mDatas.get(position).getCourse().getId(),course_status,Examination_status,Is_duration,Type,stats));
            reyImg.setVisibility(View.VISIBLE);
        } else {
            reyImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Stores the caller's list object itself, so a later addData appends into that same list.
     */
    public void setData(List data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void addData(List data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views; ButterKnife.bind fills each field from the row view by id and fails
     * in the constructor if an id is missing.
     */
    static class ViewHolder {
        @BindView(R.id.rey_img)
        RecyclerView reyImg;
        @BindView(R.id.title_flag)
        TextView titleFlag;
        @BindView(R.id.title_tile)
        TextView titleTile;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.text_xiazai)
        TextView textXiazai;
        @BindView(R.id.relate_two)
        RelativeLayout relateTwo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Binds one courseware_listview_item row per TencentFilesBean. The constructor stores the
     * parent row's state, so every file row of one course is styled and opened under the same
     * values.
     */
    private class ImgAdapter extends BaseQuickAdapter<CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TencentFilesBean, BaseViewHolder> {
        private int id;
        private String course_status;
        private int Examination_status;
        private int Is_duration;
        private int Type;
        private int stats;
        public ImgAdapter(List<CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TencentFilesBean> data,int id,String course_status,int Examination_status,int Is_duration,int type,int stats) {

            super(R.layout.courseware_listview_item, data);
            this.id=id;
            this.course_status=course_status;
            this.Examination_status=Examination_status;
            this.Is_duration=Is_duration;
            this.Type=type;
            this.stats=stats;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CoursewareVo.ItemsBean.SubjectCourseBean.CourseBean.TencentFilesBean item) {
            TextView flag = helper.getView(R.id.title_flag);
            TextView title = helper.getView(R.id.title_tile);
            text_xiazai=helper.getView(R.id.text_xiazai);
            // The flag shows the raw content type string, for example application/pdf.
            flag.setText(item.getFile().getContent_type());
            title.setText(item.getFile().getName());
            // Colours depend only on course_status: "0" greys the row, and any other number styles
            // it as active.
            if (Integer.valueOf(course_status)==0){
                flag.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                title.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                text_xiazai.setBackgroundResource(R.drawable.shape_cccccc);
            }else {
                flag.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                text_xiazai.setBackgroundResource(R.drawable.shape_flag_50cc94);}
            text_xiazai.setText("查看");
            text_xiazai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks act only when course_status is above 0. JPEG and PNG do nothing. mp4,
                    // quicktime, x-mpeg and bare "mp4" open the video player. application/pdf
                    // opens the PDF screen. Any other type is ignored. Example: "video/quicktime"
                    // with course_status "2" starts VideoPlayTencentActivity with the file path,
                    // course id, name and Is_duration.
                    if (Integer.valueOf(course_status)>0)
                    {
                        if (!item.getFile().getContent_type().equals("image/jpeg")&&!item.getFile().getContent_type().equals("image/png")){
                            if (item.getFile().getContent_type().equals("video/mp4")||item.getFile().getContent_type().equals("video/quicktime")
                                    ||item.getFile().getContent_type().equals("audio/x-mpeg")||item.getFile().getContent_type().equals("mp4")){
                                Intent intent=new Intent();
                                intent.putExtra("localUri",item.getFile().getPath());
                                intent.putExtra("course_id",id);
                                intent.putExtra("name",item.getFile().getName());
                                // is_duration is sent as a string, so 1 becomes "1".
                                intent.putExtra("is_duration",""+Is_duration);
                                // The target component is built against the application instance,
                                // but the activity is started from mContext.
                                intent.setClass(MainApplication.getInstance(), VideoPlayTencentActivity.class);
                                mContext.startActivity(intent);
                            }
                            if (item.getFile().getContent_type().equals("application/pdf")){
                                Intent intent=new Intent();
                                intent.putExtra("localUri",item.getFile().getPath());
                                intent.putExtra("course_id",id);
                                intent.putExtra("name",item.getFile().getName());
                                intent.putExtra("is_duration",""+Is_duration);
                                intent.setClass(MainApplication.getInstance(), PdfActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    }

                }
            });
        }

        /**
         * Each convert call overwrites this, so it refers only to the row currently being bound;
         * the click listener does not use it.
         */
        private TextView text_xiazai;
    }
}
