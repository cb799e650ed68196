/*
 * Models the practical-operation reply as a tree read from the top down. The single ItemsBean
 * carries the subject-level flags and a list of SubjectCourseBean; each of those wraps a
 * CourseBean. Each CourseBean holds a list of PracticalOperationBean entries, each entry holds a
 * review and a list of TencentFilesBean, and each of those points at one FileBean. To reach a
 * video, a reader walks items, subject_course, course, practical_operation, tencent_files and file
 * in that order, and any step may be null because nothing here fills defaults. Every value other
 * than the lists and nested beans is a String, so numbers and flags stay as text until a caller
 * parses or compares them.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/subject/mobile/info for the practical-operation tab: the subject's courses with the
 * practical videos uploaded for them.
 */
public class PractcalVo implements Serializable {

    /**
     * One object rather than a list, unlike PersonBean's items; null until setItems runs.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * participant_status is a numeric string; is_diploma is "1" when a diploma can be applied for.
     */
    public static class ItemsBean implements Serializable {

        private String participant_status;
        /**
         * Comparing as text with the constant first, "1".equals(is_diploma), gives false rather
         * than a NullPointerException when the field was never set.
         */
        private String is_diploma;
        private String diploma_content;
        private String practical_operation_text;
        /**
         * Stays null when never set, which is not the same as an empty list; getSubject_course
         * returns this list itself, not a copy.
         */
        private List<SubjectCourseBean> subject_course;

        public String getParticipant_status() {
            return participant_status;
        }

        public void setParticipant_status(String participant_status) {
            this.participant_status = participant_status;
        }

        public String getIs_diploma() {
            return is_diploma;
        }

        public void setIs_diploma(String is_diploma) {
            this.is_diploma = is_diploma;
        }

        public String getDiploma_content() {
            return diploma_content;
        }

        public void setDiploma_content(String diploma_content) {
            this.diploma_content = diploma_content;
        }

        public String getPractical_operation_text() {
            return practical_operation_text;
        }

        public void setPractical_operation_text(String practical_operation_text) {
            this.practical_operation_text = practical_operation_text;
        }

        public List<SubjectCourseBean> getSubject_course() {
            return subject_course;
        }

        public void setSubject_course(List<SubjectCourseBean> subject_course) {
            this.subject_course = subject_course;
        }

        /**
         * One course of the subject; the ids go to the upload screen as text.
         */
        public static class SubjectCourseBean implements Serializable {

            /**
             * Both ids are strings even when they hold digits, so they can be passed on as text
             * with no conversion. Using one as a number needs a parse such as Integer.parseInt,
             * which throws NumberFormatException on null or non-digit text.
             */
            private String subject_id;
            private String course_id;
            /**
             * Null when absent, so a chain like getCourse().getName() needs a check first.
             */
            private CourseBean course;

            public String getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(String subject_id) {
                this.subject_id = subject_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public CourseBean getCourse() {
                return course;
            }

            public void setCourse(CourseBean course) {
                this.course = course;
            }

            /**
             * course_status and practical_operation_result are numeric strings;
             * is_practical_operation is "1" when the course asks for a practical video.
             */
            public static class CourseBean implements Serializable {

                private String name;
                private String course_status;
                /**
                 * Compare these flags as text: "1".equals(is_practical_operation) is true only for
                 * the text "1", and with the constant first it gives false instead of throwing
                 * when the field is null.
                 */
                private String is_practical_operation;
                private String practical_operation_result;
                private String practical_operation_content;
                /**
                 * One course may hold several submissions, each with its own review, score and
                 * videos; they keep the order in which they were set, and the field is null until
                 * set.
                 */
                private List<PracticalOperationBean> practical_operation;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCourse_status() {
                    return course_status;
                }

                public void setCourse_status(String course_status) {
                    this.course_status = course_status;
                }

                public String getIs_practical_operation() {
                    return is_practical_operation;
                }

                public void setIs_practical_operation(String is_practical_operation) {
                    this.is_practical_operation = is_practical_operation;
                }

                public String getPractical_operation_result() {
                    return practical_operation_result;
                }

                public void setPractical_operation_result(String practical_operation_result) {
                    this.practical_operation_result = practical_operation_result;
                }

                public String getPractical_operation_content() {
                    return practical_operation_content;
                }

                public void setPractical_operation_content(String practical_operation_content) {
                    this.practical_operation_content = practical_operation_content;
                }

                public List<PracticalOperationBean> getPractical_operation() {
                    return practical_operation;
                }

                public void setPractical_operation(List<PracticalOperationBean> practical_operation) {
                    this.practical_operation = practical_operation;
                }

                /**
                 * One practical submission with its review; is_review is a numeric string.
                 */
                public static class PracticalOperationBean implements Serializable {

                    /**
                     * Held as text, so checking it means comparing strings or parsing them;
                     * is_review.equals("0") would throw when the field was never set.
                     */
                    private String is_review;
                    private String review;
                    /**
                     * Kept as text, so a score of "85" must be parsed before any arithmetic, and
                     * no range is checked here.
                     */
                    private String score;
                    /**
                     * Every video uploaded for this one submission; null until set.
                     */
                    private List<TencentFilesBean> tencent_files;

                    public String getIs_review() {
                        return is_review;
                    }

                    public void setIs_review(String is_review) {
                        this.is_review = is_review;
                    }

                    public String getReview() {
                        return review;
                    }

                    public void setReview(String review) {
                        this.review = review;
                    }

                    public String getScore() {
                        return score;
                    }

                    public void setScore(String score) {
                        this.score = score;
                    }

                    public List<TencentFilesBean> getTencent_files() {
                        return tencent_files;
                    }

                    public void setTencent_files(List<TencentFilesBean> tencent_files) {
                        this.tencent_files = tencent_files;
                    }

                    /**
                     * An uploaded practical video.
                     */
                    public static class TencentFilesBean implements Serializable {

                        /**
                         * Null when the upload has no file object, so getFile().getCover_url()
                         * needs a guard.
                         */
                        private FileBean file;
                        /**
                         * Stored as received; no date parsing or time zone handling happens in
                         * this class.
                         */
                        private String created_at;

                        public FileBean getFile() {
                            return file;
                        }

                        public void setFile(FileBean file) {
                            this.file = file;
                        }

                        public String getCreated_at() {
                            return created_at;
                        }

                        public void setCreated_at(String created_at) {
                            this.created_at = created_at;
                        }

                        /**
                         * The video file; filesize is a numeric string in bytes.
                         */
                        public static class FileBean implements Serializable {

                            private String name;
                            private String alias_name;
                            /**
                             * cover_url is held as plain text; nothing here checks that it is
                             * usable.
                             */
                            private String cover_url;
                            /**
                             * Showing the size needs a parse first: Long.parseLong("5242880")
                             * gives 5242880 bytes, and dividing by 1024 twice gives 5 MB. A long
                             * is used because an int overflows above about 2 GB.
                             */
                            private String filesize;

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }

                            public String getAlias_name() {
                                return alias_name;
                            }

                            public void setAlias_name(String alias_name) {
                                this.alias_name = alias_name;
                            }

                            public String getCover_url() {
                                return cover_url;
                            }

                            public void setCover_url(String cover_url) {
                                this.cover_url = cover_url;
                            }

                            public String getFilesize() {
                                return filesize;
                            }

                            public void setFilesize(String filesize) {
                                this.filesize = filesize;
                            }
                        }
                    }
                }
            }
        }
    }
}
