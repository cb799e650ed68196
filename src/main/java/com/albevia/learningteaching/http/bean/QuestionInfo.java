package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/testpaper/info: a test paper with its questions.
 */
public class QuestionInfo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * The label of a question type: 0 单选题, 1 多选题, 2 判断题, 3 填空题, 4 简答题; any other type gives
     * an empty label.
     */
    public static String getQuestionTypeStr(int type) {
        switch (type) {
            case 0:
                return "单选题";
            case 1:
                return "多选题";
            case 2:
                return "判断题";
            case 3:
                return "填空题";
            case 4:
                return "简答题";
            default:
                return "";
        }
    }

    /**
     * examination_time is the time allowed, as text ("" or "0" for untimed).
     */
    public static class ItemsBean implements Serializable {

        private String name;
        private String examination_time;
        private List<QuestionBean> question;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExamination_time() {
            return examination_time;
        }

        public void setExamination_time(String examination_time) {
            this.examination_time = examination_time;
        }

        public List<QuestionBean> getQuestion() {
            return question;
        }

        public void setQuestion(List<QuestionBean> question) {
            this.question = question;
        }

        /**
         * One question. type is a numeric string (see getQuestionTypeStr). answer_arr has one entry
         * per blank of a fill-in question; option_new_arr holds the options shown.
         */
        public static class QuestionBean implements Serializable {

            private int id;
            private String type;
            private String topic_dry;
            private String topic_dry_image;
            private List<String> option_new_arr;
            private List<String> answer_arr;

            /**
             * The option index chosen before; starts at -1 so that no option is checked when the
             * server sends none.
             */
            private int question_select = -1;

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

            public String getTopic_dry() {
                return topic_dry;
            }

            public void setTopic_dry(String topic_dry) {
                this.topic_dry = topic_dry;
            }

            public String getTopic_dry_image() {
                return topic_dry_image;
            }

            public void setTopic_dry_image(String topic_dry_image) {
                this.topic_dry_image = topic_dry_image;
            }

            public List<String> getOption_new_arr() {
                return option_new_arr;
            }

            public void setOption_new_arr(List<String> option_new_arr) {
                this.option_new_arr = option_new_arr;
            }

            public List<String> getAnswer_arr() {
                return answer_arr;
            }

            public void setAnswer_arr(List<String> answer_arr) {
                this.answer_arr = answer_arr;
            }

            public int getQuestion_select() {
                return question_select;
            }

            public void setQuestion_select(int question_select) {
                this.question_select = question_select;
            }
        }
    }
}
