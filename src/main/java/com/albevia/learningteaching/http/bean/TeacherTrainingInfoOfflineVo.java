/*
 * Holds the offline-training reply. ItemsBean carries the training's id and explanation together
 * with its sessions, and each CourseListBean is one session with its times and check-in fields.
 * Most values stay as the server's text, so the reader parses the times and compares the flags as
 * strings. Both nested classes are static and Serializable, so a whole training serializes as one
 * graph.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/subject/mobile/offline/info: an offline training with its sessions.
 */
public class TeacherTrainingInfoOfflineVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * id is the training's id, sent again when checking in.
     */
    public static class ItemsBean implements Serializable {

        private int id;
        private String training_explain;
        /**
         * Sessions in the reply's order. The list is null until set and may be empty, so loops
         * over it need a null check first.
         */
        private List<CourseListBean> course_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTraining_explain() {
            return training_explain;
        }

        public void setTraining_explain(String training_explain) {
            this.training_explain = training_explain;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<CourseListBean> course_list) {
            this.course_list = course_list;
        }

        /**
         * One session. The times are "yyyy-MM-dd HH:mm:ss" text; status (0 = not checked in) and
         * is_attendance (1 = check-in allowed) are numeric strings.
         */
        public static class CourseListBean implements Serializable {

            /**
             * Session id, a separate value from the training id held in ItemsBean.
             */
            private int id;
            private String course_name;
            /**
             * Parsing with SimpleDateFormat("yyyy-MM-dd HH:mm:ss") gives a Date that can be
             * compared with the current time. Because every field of the pattern is zero-padded,
             * two such strings also sort correctly as plain text.
             */
            private String course_start_time;
            private String course_end_time;
            private String course_attendance_num;
            /**
             * Both flags are compared as text: "0".equals(status) tests for not checked in without
             * any parsing, and it gives false rather than throwing when the field is null.
             */
            private String status;
            private String is_attendance;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getCourse_start_time() {
                return course_start_time;
            }

            public void setCourse_start_time(String course_start_time) {
                this.course_start_time = course_start_time;
            }

            public String getCourse_end_time() {
                return course_end_time;
            }

            public void setCourse_end_time(String course_end_time) {
                this.course_end_time = course_end_time;
            }

            public String getCourse_attendance_num() {
                return course_attendance_num;
            }

            public void setCourse_attendance_num(String course_attendance_num) {
                this.course_attendance_num = course_attendance_num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIs_attendance() {
                return is_attendance;
            }

            public void setIs_attendance(String is_attendance) {
                this.is_attendance = is_attendance;
            }
        }
    }
}
