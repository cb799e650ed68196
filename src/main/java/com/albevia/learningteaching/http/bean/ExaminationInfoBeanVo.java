/*
 * Models a response made of a status code, a message and one items record for a test paper, which
 * in turn holds a list of per-question records. Every field is private with a plain getter and
 * setter and no checks, so any value, including null, is stored as given. All three classes are
 * Serializable, so the whole tree can be passed as one object. Ids, scores and timestamps inside
 * items are kept as strings, not numbers.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

public class ExaminationInfoBeanVo implements Serializable {

    /**
     * Defaults to 0 until set.
     */
    private int status_code;
    private String message;
    /**
     * Null until setItems is called; the getter then returns that same object, not a copy.
     */
    private ItemsBean items;

    /**
     * Returned as stored; nothing here interprets the code's value.
     */
    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * One test-paper record. Apart from id, every scalar field is a String, so numeric values such
     * as total_score must be parsed by the caller, who must also handle null or non-numeric text.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The record's only int field; it defaults to 0 until set.
         */
        private int id;
        private String type;
        private String object_id;
        private String training_id;
        private String subject_id;
        private String testpaper_id;
        private String course_id;
        private String testpaper_type;
        private String total_score;
        private String score_report;
        private String report_data;
        private String report_result;
        private String essay_question;
        private String user_id;
        private String status;
        private String created_at;
        private String updated_at;
        /**
         * Null until set; the list keeps whatever order the setter was given.
         */
        private List<QuestionSubmitAnswerBean> question_submit_answer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getTraining_id() {
            return training_id;
        }

        public void setTraining_id(String training_id) {
            this.training_id = training_id;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getTestpaper_id() {
            return testpaper_id;
        }

        public void setTestpaper_id(String testpaper_id) {
            this.testpaper_id = testpaper_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getTestpaper_type() {
            return testpaper_type;
        }

        public void setTestpaper_type(String testpaper_type) {
            this.testpaper_type = testpaper_type;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getScore_report() {
            return score_report;
        }

        public void setScore_report(String score_report) {
            this.score_report = score_report;
        }

        public String getReport_data() {
            return report_data;
        }

        public void setReport_data(String report_data) {
            this.report_data = report_data;
        }

        public String getReport_result() {
            return report_result;
        }

        public void setReport_result(String report_result) {
            this.report_result = report_result;
        }

        public String getEssay_question() {
            return essay_question;
        }

        public void setEssay_question(String essay_question) {
            this.essay_question = essay_question;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public List<QuestionSubmitAnswerBean> getQuestion_submit_answer() {
            // Returns the stored list itself, so adding to or removing from it changes this bean.
            return question_submit_answer;
        }

        public void setQuestion_submit_answer(List<QuestionSubmitAnswerBean> question_submit_answer) {
            // Keeps the caller's list reference without copying, so later changes to that list
            // show here.
            this.question_submit_answer = question_submit_answer;
        }

        /**
         * One question within the paper, holding its text, its options, the correct answer and the
         * submitted answer, each in several separate fields.
         */
        public static class QuestionSubmitAnswerBean implements Serializable {

            private int id;
            private String testpaper_id;
            private String type;
            private String type_text;
            private String topic_dry;
            private String topic_dry_score;
            /**
             * option_value is a single string, while option_arr and option_new_arr are lists; each
             * is set on its own, and nothing here keeps them in step.
             */
            private String option_value;
            private String is_sequence;
            private String answer;
            private String created_at;
            private String updated_at;
            /**
             * submit_answer, submit_answer_str and submit_answer_arr are three independent fields,
             * and so are answer, answer_str and answer_arr; setting one leaves its siblings
             * unchanged.
             */
            private String submit_answer;
            private String submit_answer_str;
            private String answer_str;
            private List<String> option_arr;
            private List<String> option_new_arr;
            private List<String> submit_answer_arr;
            private List<String> answer_arr;
            private String score;//该题得分，待批阅时为空


            /**
             * Reads the selection value, which starts at -1 rather than the int default of 0.
             */
            public int getQuestion_select() {
                return question_select;
            }

            public void setQuestion_select(int question_select) {
                this.question_select = question_select;
            }

            /**
             * Initialised to -1, unlike the other ints here, so a value never set can be told
             * apart from a selection of 0.
             */
            private int question_select = -1;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTestpaper_id() {
                return testpaper_id;
            }

            public void setTestpaper_id(String testpaper_id) {
                this.testpaper_id = testpaper_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTopic_dry() {
                return topic_dry;
            }

            public void setTopic_dry(String topic_dry) {
                this.topic_dry = topic_dry;
            }

            public String getTopic_dry_score() {
                return topic_dry_score;
            }

            public void setTopic_dry_score(String topic_dry_score) {
                this.topic_dry_score = topic_dry_score;
            }

            public String getOption_value() {
                return option_value;
            }

            public void setOption_value(String option_value) {
                this.option_value = option_value;
            }

            public String getIs_sequence() {
                return is_sequence;
            }

            public void setIs_sequence(String is_sequence) {
                this.is_sequence = is_sequence;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getSubmit_answer() {
                return submit_answer;
            }

            public void setSubmit_answer(String submit_answer) {
                this.submit_answer = submit_answer;
            }

            public String getType_text() {
                return type_text;
            }

            public void setType_text(String type_text) {
                this.type_text = type_text;
            }

            public String getSubmit_answer_str() {
                return submit_answer_str;
            }

            public void setSubmit_answer_str(String submit_answer_str) {
                this.submit_answer_str = submit_answer_str;
            }

            public String getAnswer_str() {
                return answer_str;
            }

            public void setAnswer_str(String answer_str) {
                this.answer_str = answer_str;
            }

            public List<String> getOption_arr() {
                // Returns the stored list, not a copy.
                return option_arr;
            }

            public void setOption_arr(List<String> option_arr) {
                this.option_arr = option_arr;
            }

            public List<String> getOption_new_arr() {
                return option_new_arr;
            }

            public void setOption_new_arr(List<String> option_new_arr) {
                this.option_new_arr = option_new_arr;
            }

            public List<String> getSubmit_answer_arr() {
                return submit_answer_arr;
            }

            public void setSubmit_answer_arr(List<String> submit_answer_arr) {
                // Stores the given reference as is; a null argument clears the field.
                this.submit_answer_arr = submit_answer_arr;
            }

            public List<String> getAnswer_arr() {
                return answer_arr;
            }

            public void setAnswer_arr(List<String> answer_arr) {
                this.answer_arr = answer_arr;
            }

            /**
             * Callers that parse this text must cope with the empty value left while the question
             * is unmarked.
             */
            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
