/*
 * Shows the courses of one teacher training as list rows with title, start and end times,
 * attendance count and a check-in button, and posts a check-in to the server when that button is
 * tapped. getView uses each course's status and is_attendance to decide whether the button reads
 * 打卡, reads 已打卡 or is hidden. SubmitAttendance sends the training id given to the constructor, the
 * course id and the stored coordinates, then handles the reply on the UI thread of the activity
 * passed in. code, message and m_strRespose are instance fields written on the OkHttp thread and
 * read in the posted runnables.
 */
package com.albevia.learningteaching.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v2.WaitDialog;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.activity.LoginActivity;
import com.albevia.learningteaching.http.bean.TeacherTrainingInfoOfflineVo;
import com.albevia.learningteaching.http.util.SharedPrefenceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;
import com.albevia.learningteaching.utils.TimeUtil;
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

public class TeacherTrainingInfoOfflineAdapter extends BaseRefrenceAdapter<TeacherTrainingInfoOfflineVo.ItemsBean.CourseListBean> {

    private Context context;
    /**
     * Training id, sent as the id form field with every check-in.
     */
    private int id;
    private double Longitude; //经度
    private double Latitude; //纬度

    /**
     * Set by the network callback and read on the UI thread when the reply is handled.
     */
    private int code;
    private String message;
    private String m_strRespose;
    private Activity activity;

    public TeacherTrainingInfoOfflineAdapter(Activity activity, Context context, List list, int id, double Longitude, double Latitude) {
        super(list);
        this.context = context;
        this.id = id;
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        this.activity = activity;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_training_info_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tilte.setText(mDatas.get(position).getCourse_name());


        // This range text is replaced below by the formatted start and end times.
        viewHolder.name.setText(mDatas.get(position).getCourse_start_time() + "至" + mDatas.get(position).getCourse_end_time());

        Log.i("logins", TimeUtil.toLongPHP(mDatas.get(position).getCourse_start_time(), "yyyy-MM-dd HH:mm:ss"));
        Log.i("logins", TimeUtil.MonthDay(String.valueOf(TimeUtil.toLongPHP(mDatas.get(position).getCourse_start_time(), "yyyy-MM-dd HH:mm:ss"))));
        Log.i("logins", TimeUtil.Hourmin(String.valueOf(TimeUtil.toLongPHP(mDatas.get(position).getCourse_start_time(), "yyyy-MM-dd HH:mm:ss"))));

        // Each time string is parsed with the pattern yyyy-MM-dd HH:mm:ss into a timestamp and
        // then shown as month-day and hour-minute; the text reads start date, two spaces, start
        // time, a dash, then the same two parts for the end.
        viewHolder.name.setText(TimeUtil.MonthDay(String.valueOf(TimeUtil.toLongPHP(mDatas.get(position).getCourse_start_time(), "yyyy-MM-dd HH:mm:ss"))) + "  " + TimeUtil.Hourmin(String.valueOf(TimeUtil.toLongPHP(mDatas.get(position).getCourse_start_time(), "yyyy-MM-dd HH:mm:ss"))) + "-" + TimeUtil.MonthDay(String.valueOf(TimeUtil.toLongPHP(mDatas.get(position).getCourse_end_time(), "yyyy-MM-dd HH:mm:ss"))) + "  " + TimeUtil.Hourmin(String.valueOf(TimeUtil.toLongPHP(mDatas.get(position).getCourse_end_time(), "yyyy-MM-dd HH:mm:ss"))));

        viewHolder.falgZhengshu.setText("考勤：" + mDatas.get(position).getCourse_attendance_num());
        // Visibility is reset first because a recycled row may have been hidden by the GONE branch
        // below.
        viewHolder.textXiazai.setVisibility(View.VISIBLE);
        // Status 0 with is_attendance 1 shows 打卡 on shape_flag_50cc94, status 0 with any other
        // flag hides the button, and any other status shows 已打卡 on shape_cccccc.
        if (Integer.valueOf(mDatas.get(position).getStatus()) == 0) {
            if (Integer.valueOf(mDatas.get(position).getIs_attendance()) == 1) {
                viewHolder.textXiazai.setText("打卡");
                viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_flag_50cc94);
            } else {
                viewHolder.textXiazai.setVisibility(View.GONE);
            }

        } else {
            viewHolder.textXiazai.setText("已打卡");
            viewHolder.textXiazai.setBackgroundResource(R.drawable.shape_cccccc);
        }

        // The click checks both status and is_attendance. Only a row with status 0 whose flag is 1
        // submits when tapped.
        viewHolder.textXiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.valueOf(mDatas.get(position).getStatus()) == 0
                        && Integer.valueOf(mDatas.get(position).getIs_attendance()) == 1) {
                    SubmitAttendance(id, mDatas.get(position).getId());
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces the list reference and redraws; addData instead appends to whatever list is
     * current.
     */
    public void setData(List datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void addData(List datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.tilte)
        TextView tilte;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.falg_zhengshu)
        TextView falgZhengshu;
        @BindView(R.id.text_xiazai)
        TextView textXiazai;
        @BindView(R.id.cechi)
        RelativeLayout cechi;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 提交教师培训考勤打卡
     */
    private void SubmitAttendance(int id, int course_id) {
        // A new client is built for each submission. The form sends the stored token, the training
        // id, the course id and a latitude field holding latitude then longitude joined by a
        // comma, so 31.2 and 121.5 give "31.2,121.5".
        OkHttpClient client = new OkHttpClient();
        //参数补充在这里
        FormBody body = new FormBody.Builder()
                .add("token", SharedPrefenceUtil.read(context, "token", "token"))
                .add("id", String.valueOf(id))
                .add("course_id", String.valueOf(course_id))
                .add("latitude", Latitude + "," + Longitude)
                .build();

        Request request = new Request.Builder()
                .url(ApiUrl.ATTENDANCE)
                .post(body)
                .build();

        final Call call = client.newCall(request);
        // The wait dialog is shown before the call is queued, and every callback path dismisses it
        // on the UI thread.
        WaitDialog.show(activity, "请稍候...");
        // enqueue runs the request off the main thread, so the callbacks post their UI work
        // through activity.runOnUiThread.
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
                    // The body text is turned back into ISO-8859-1 bytes and decoded again as
                    // UTF-8; if that throws, m_strRespose keeps its earlier value.
                    m_strRespose = new String(response.body().string().getBytes("iso-8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject object = new JSONObject(m_strRespose);
                    // getInt and getString throw JSONException when status_code or message is
                    // missing, which leads to the catch below.
                    code = object.getInt("status_code");
                    message = object.getString("message");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // Code 0 shows the message and closes the activity, 10105 shows it,
                            // opens LoginActivity and closes the activity, and any other code only
                            // shows the message.
                            if (code == 0) {

                                ToastUtil.showToast(message);
                                activity.finish();
                            } else if (code == 10105) {

                                ToastUtil.showToast(message);
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                context.startActivity(intent);
                                activity.finish();

                            } else {

                                ToastUtil.showToast(message);
                            }
                        }
                    });

                } catch (final JSONException e) {
                    // On a parse error the stack trace is printed, the wait dialog is closed and
                    // the error is shown.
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

}
