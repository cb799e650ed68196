/*
 * Holds the parsed courseware reply as nested beans: items holds the participant's status and the
 * subject's courses, and each course brings its files and test papers. Data is reached only
 * downward: items, then subject_course, then course, then tencent_files (one file each) and
 * testpaper_info. Status fields come in mixed forms: some are numeric strings and some are ints. A
 * list or object missing from the reply stays null.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/subject/mobile/info for the courseware tab: the subject's courses with their files
 * and test papers.
 */
public class CoursewareVo implements Serializable {

    /**
     * Null until set from a reply; every course is reached through it.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * participant_status is a numeric string; only 5 lets the participant take exams.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Kept as text, so it is compared as a string, for example "5".
         */
        private String participant_status;
        /**
         * One entry per course, in the order the reply lists them.
         */
        private List<SubjectCourseBean> subject_course;

        public String getParticipant_status() {
            return participant_status;
        }

        public void setParticipant_status(String participant_status) {
            this.participant_status = participant_status;
        }

        public List<SubjectCourseBean> getSubject_course() {
            return subject_course;
        }

        public void setSubject_course(List<SubjectCourseBean> subject_course) {
            this.subject_course = subject_course;
        }

        /**
         * One course of the subject.
         */
        public static class SubjectCourseBean implements Serializable {

            /**
             * The course itself; the wrapper holds nothing else.
             */
            private CourseBean course;

            public CourseBean getCourse() {
                return course;
            }

            public void setCourse(CourseBean course) {
                this.course = course;
            }

            /**
             * course_status is a numeric string (0 = not open yet). examination_status 0 means the
             * exam was passed; is_duration 0 means no study time is recorded.
             */
            public static class CourseBean implements Serializable {

                /**
                 * The course id; this is the value the adapters copy into each test paper's
                 * course_id.
                 */
                private int id;
                private String name;
                /**
                 * Text, unlike the int status fields that follow.
                 */
                private String course_status;
                /**
                 * Stored as an int; a reply without it leaves Java's default of 0.
                 */
                private int examination_status;
                private int is_duration;
                /**
                 * Test papers of this course; null when the reply leaves the list out.
                 */
                private List<TestpaperInfoBean> testpaper_info;
                /**
                 * Files of this course; null when the reply leaves the list out.
                 */
                private List<TencentFilesBean> tencent_files;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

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

                public int getExamination_status() {
                    return examination_status;
                }

                public void setExamination_status(int examination_status) {
                    this.examination_status = examination_status;
                }

                public int getIs_duration() {
                    return is_duration;
                }

                public void setIs_duration(int is_duration) {
                    this.is_duration = is_duration;
                }

                public List<TestpaperInfoBean> getTestpaper_info() {
                    return testpaper_info;
                }

                public void setTestpaper_info(List<TestpaperInfoBean> testpaper_info) {
                    this.testpaper_info = testpaper_info;
                }

                public List<TencentFilesBean> getTencent_files() {
                    return tencent_files;
                }

                public void setTencent_files(List<TencentFilesBean> tencent_files) {
                    this.tencent_files = tencent_files;
                }

                /**
                 * A course file: a video, audio or PDF, told apart by content_type.
                 */
                public static class TencentFilesBean implements Serializable {

                    /**
                     * Each wrapper holds exactly one file.
                     */
                    private FileBean file;

                    public FileBean getFile() {
                        return file;
                    }

                    public void setFile(FileBean file) {
                        this.file = file;
                    }

                    /**
                     * content_type is the MIME type (or "mp4"); path is the address played or
                     * shown.
                     */
                    public static class FileBean implements Serializable {

                        /**
                         * Stored exactly as sent; a video may arrive as "mp4" instead of a full
                         * MIME type.
                         */
                        private String content_type;
                        /**
                         * Display name of the file, separate from its path.
                         */
                        private String name;
                        private String path;

                        public String getContent_type() {
                            return content_type;
                        }

                        public void setContent_type(String content_type) {
                            this.content_type = content_type;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getPath() {
                            return path;
                        }

                        public void setPath(String path) {
                            this.path = path;
                        }
                    }
                }

                /**
                 * A test paper of the course. status: 0 awaiting marking, 1 failed, 2 passed.
                 * course_id is not sent by the server; the adapters copy the course id into it.
                 */
                public static class TestpaperInfoBean implements Serializable {

                    /**
                     * Id of the paper itself, separate from examination_id.
                     */
                    private int id;
                    private String name;
                    /**
                     * Sent as an int and stored unchanged.
                     */
                    private int type;
                    /**
                     * If the reply leaves status out, it reads as 0, the same value as awaiting
                     * marking.
                     */
                    private int status;
                    /**
                     * A second id that the reply sends with the paper, apart from its own id.
                     */
                    private int examination_id;
                    /**
                     * Score report text; null when the reply has none.
                     */
                    private String score_report;
                    /**
                     * Reads 0 until an adapter sets it from the enclosing CourseBean's id.
                     */
                    private int course_id;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public int getExamination_id() {
                        return examination_id;
                    }

                    public void setExamination_id(int examination_id) {
                        this.examination_id = examination_id;
                    }

                    public String getScore_report() {
                        return score_report;
                    }

                    public void setScore_report(String score_report) {
                        this.score_report = score_report;
                    }

                    public int getCourse_id() {
                        return course_id;
                    }

                    public void setCourse_id(int course_id) {
                        this.course_id = course_id;
                    }
                }
            }
        }
    }
}
