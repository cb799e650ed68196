// Part of the replacement for the app's backend: test papers, grading submitted answers (option
// indices, or texts joined with "$"), submitted papers, and the questionnaire.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.BAD_STATE;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

final class ExamApi {

    static final String[] TYPE_TEXT = {"单选题", "多选题", "判断题", "填空题", "简答题"};

    private final Backend b;

    ExamApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.api("api/testpaper/info", this::paper);
        b.api("api/testpaper/submit", this::submit);
        b.api("api/testpaper/submit/info", this::submitted);
        b.api("api/question/params", this::questionnaire);
        b.api("api/question/create", this::questionnaireAnswer);
        b.open("admin/testpaper/grade", this::adminGrade);
        b.open("admin/questionnaire/answers", this::adminQuestionnaireAnswers);
    }

    static int total(Store.Testpaper tp) {
        int t = 0;
        for (Store.Question q : tp.questions) {
            t += q.score;
        }
        return t;
    }

    private Object paper(Backend.Req r) throws Backend.ApiException {
        r.user();
        Store.Testpaper tp = r.s.testpapers.get(r.id("id", "缺少试卷"));
        if (tp == null) {
            throw new Backend.ApiException(NOT_FOUND, "试卷不存在");
        }
        JSONArray qs = new JSONArray();
        for (Store.Question q : tp.questions) {
            // The app only counts answer_arr (one box per blank); the answers stay on the server.
            JSONArray blanks = new JSONArray();
            for (int i = 0; i < Math.max(1, q.answers.size()); i++) {
                blanks.add("");
            }
            qs.add(obj("id", q.id, "type", String.valueOf(q.type), "type_text", TYPE_TEXT[q.type],
                    "topic_dry", q.stem, "topic_dry_image", q.imageFileId == 0 ? "" : r.s.fileUrl(q.imageFileId),
                    "topic_dry_score", String.valueOf(q.score), "option_new_arr", new JSONArray(new ArrayList<Object>(q.options)),
                    "answer_arr", blanks, "question_select", -1));
        }
        return obj("id", tp.id, "name", tp.name, "type", tp.type, "examination_time", tp.examinationTime,
                "total_score", String.valueOf(total(tp)), "pass_score", String.valueOf(tp.passScore), "question", qs);
    }

    /** Marks for one answer; -1 = a short answer that waits for a teacher. */
    static int mark(Store.Question q, String answer) {
        String a = answer == null ? "" : answer.trim();
        switch (q.type) {
            case 0:
            case 2:
                return !a.isEmpty() && q.answers.size() > 0 && a.equals(q.answers.get(0)) ? q.score : 0;
            case 1: {
                Set<String> given = new HashSet<>();
                for (String p : a.split("\\$")) {
                    if (!p.trim().isEmpty()) {
                        given.add(p.trim());
                    }
                }
                return given.equals(new HashSet<>(q.answers)) ? q.score : 0;
            }
            case 3: {
                String[] blanks = answer == null ? new String[0] : answer.split("\\$", -1);
                if (blanks.length < q.answers.size()) {
                    return 0;
                }
                for (int i = 0; i < q.answers.size(); i++) {
                    if (!blanks[i].trim().equals(q.answers.get(i).trim())) {
                        return 0;
                    }
                }
                return q.score;
            }
            default:
                return a.isEmpty() ? 0 : -1;
        }
    }

    private Object submit(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.Testpaper tp = r.s.testpapers.get(r.id("testpaper_id", "缺少试卷"));
        if (tp == null) {
            throw new Backend.ApiException(NOT_FOUND, "试卷不存在");
        }
        Store.Course course = r.s.courses.get(tp.courseId);
        Map<Integer, String> answers = new LinkedHashMap<>();
        try {
            JSONArray data = JSON.parseArray(r.need("report_data", "请作答后再提交"));
            for (Object o : data) {
                JSONObject a = (JSONObject) o;
                answers.put(Integer.parseInt(a.getString("question_id").trim()),
                        a.getString("answer") == null ? "" : a.getString("answer"));
            }
        } catch (RuntimeException e) {
            throw new Backend.ApiException(BAD_PARAM, "答题数据格式不正确");
        }
        Store.Submission sub = new Store.Submission();
        sub.testpaperType = r.num("testpaper_type", 1);
        Store.Participant p = null;
        if (sub.testpaperType == 0) {
            p = TrainingApi.mine(r, r.id("id", "缺少报名信息"));
            Store.Training t = r.s.trainings.get(p.trainingId);
            if (course.subjectId != t.subjectId) {
                throw new Backend.ApiException(BAD_PARAM, "试卷不属于该培训");
            }
            if (p.status != TrainingApi.OPEN) {
                throw new Backend.ApiException(BAD_STATE, "培训未开放，不能考试");
            }
            sub.participantId = p.id;
            sub.trainingId = t.id;
            sub.type = tp.type == 0 ? 0 : 2;
            sub.progressKey = Store.participantKey(p.id, course.id);
        } else {
            int courseId = r.num("course_id", course.id);
            if (courseId != course.id) {
                throw new Backend.ApiException(BAD_PARAM, "试卷不属于该课程");
            }
            sub.type = 1;
            sub.progressKey = Store.userKey(u.id, course.id);
        }
        if (course.status == 0) {
            throw new Backend.ApiException(BAD_STATE, "课程未开放");
        }
        Store.Progress pr = r.s.progress(sub.progressKey);
        if (!pr.durationDone) {
            throw new Backend.ApiException(BAD_STATE, "请先完成课程学习再参加考试");
        }
        Integer before = pr.paperStatus.get(tp.id);
        if (before != null && before == 0) {
            throw new Backend.ApiException(BAD_STATE, "试卷正在批阅中");
        }
        if (before != null && before == 2 && tp.type != 0) {
            throw new Backend.ApiException(BAD_STATE, "已通过该考试");
        }
        sub.id = r.s.nextId("submission");
        sub.userId = u.id;
        sub.testpaperId = tp.id;
        sub.subjectId = course.subjectId;
        sub.courseId = course.id;
        sub.reportData = r.str("report_data");
        int score = 0;
        for (Store.Question q : tp.questions) {
            String a = answers.containsKey(q.id) ? answers.get(q.id) : "";
            sub.answers.put(q.id, a);
            int m = mark(q, a);
            if (m < 0) {
                sub.essay = true;
            } else {
                sub.marks.put(q.id, m);
                score += m;
            }
        }
        sub.score = score;
        sub.total = total(tp);
        sub.status = sub.essay ? 0 : (tp.type == 0 || score >= tp.passScore ? 2 : 1);
        sub.createdAt = Store.now();
        sub.updatedAt = sub.createdAt;
        r.s.submissions.put(sub.id, sub);
        record(r.s, sub);
        JSONArray grades = new JSONArray();
        String gradeText = "";
        String objectId = String.valueOf(sub.id);
        if (p != null && tp.type == 0) {
            p.testScore = score;
            p.testTotal = sub.total;
            grades = TrainingApi.gradesFor(r.s, p);
            gradeText = TrainingApi.gradeText(p);
            objectId = String.valueOf(p.id);
        }
        r.message = sub.essay ? "提交成功，主观题待老师批阅" : "提交成功";
        return obj("id", sub.id, "essay_question", sub.essay ? "1" : "0", "score_report", String.valueOf(score),
                "total_score", String.valueOf(sub.total), "testpaper_type", String.valueOf(sub.testpaperType),
                "status", sub.status, "grade_list", grades, "grade_text", gradeText, "object_id", objectId);
    }

    /** Writes a submission's result into the learner's course progress. */
    static void record(Store s, Store.Submission sub) {
        Store.Progress pr = s.progress(sub.progressKey);
        pr.paperStatus.put(sub.testpaperId, sub.status);
        pr.paperScore.put(sub.testpaperId, String.valueOf(sub.score));
        pr.examinationId = sub.id;
    }

    private static String joined(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(sb.length() == 0 ? "" : "$").append(p);
        }
        return sb.toString();
    }

    /** "0$2" → "A、C" for choices; the text itself otherwise. */
    private static String readable(Store.Question q, String answer) {
        if (q.type > 2) {
            return answer.replace("$", "，");
        }
        StringBuilder sb = new StringBuilder();
        for (String p : answer.split("\\$")) {
            try {
                int i = Integer.parseInt(p.trim());
                sb.append(sb.length() == 0 ? "" : "、").append((char) ('A' + i));
            } catch (NumberFormatException ignored) {
                // not an option index
            }
        }
        return sb.toString();
    }

    private Object submitted(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.Submission sub = r.s.submissions.get(r.id("id", "缺少考试记录"));
        if (sub == null || sub.userId != u.id) {
            throw new Backend.ApiException(NOT_FOUND, "考试记录不存在");
        }
        Store.Testpaper tp = r.s.testpapers.get(sub.testpaperId);
        JSONArray qs = new JSONArray();
        for (Store.Question q : tp.questions) {
            String given = sub.answers.containsKey(q.id) ? sub.answers.get(q.id) : "";
            String right = joined(q.answers);
            int select = -1;
            if (q.type == 0 || q.type == 2) {
                try {
                    select = Integer.parseInt(given.trim());
                } catch (NumberFormatException ignored) {
                    // unanswered
                }
            }
            JSONArray options = new JSONArray(new ArrayList<Object>(q.options));
            qs.add(obj("id", q.id, "testpaper_id", String.valueOf(tp.id), "type", String.valueOf(q.type),
                    "type_text", TYPE_TEXT[q.type], "topic_dry", q.stem, "topic_dry_score", String.valueOf(q.score),
                    "option_value", JSON.toJSONString(q.options), "is_sequence", "0", "answer", right,
                    "created_at", sub.createdAt, "updated_at", sub.updatedAt, "submit_answer", given,
                    "submit_answer_str", readable(q, given), "answer_str", readable(q, right),
                    "option_arr", options, "option_new_arr", options,
                    "submit_answer_arr", new JSONArray(new ArrayList<Object>(Arrays.asList(given.split("\\$", -1)))),
                    "answer_arr", new JSONArray(new ArrayList<Object>(q.answers)), "question_select", select,
                    "score", sub.marks.containsKey(q.id) ? String.valueOf(sub.marks.get(q.id)) : ""));
        }
        JSONObject items = obj("id", sub.id, "type", String.valueOf(sub.type), "object_id",
                String.valueOf(sub.participantId > 0 ? sub.participantId : sub.courseId),
                "training_id", String.valueOf(sub.trainingId), "subject_id", String.valueOf(sub.subjectId),
                "testpaper_id", String.valueOf(sub.testpaperId), "course_id", String.valueOf(sub.courseId),
                "testpaper_type", String.valueOf(sub.testpaperType), "total_score", String.valueOf(sub.total),
                "score_report", String.valueOf(sub.score), "report_data", sub.reportData,
                "report_result", sub.status == 2 ? "及格" : sub.status == 1 ? "不及格" : "待批阅",
                "essay_question", sub.essay ? "1" : "0", "user_id", String.valueOf(sub.userId),
                "status", String.valueOf(sub.status), "created_at", sub.createdAt, "updated_at", sub.updatedAt,
                "name", tp.name);
        items.put("question_submit_answer", qs);
        return items;
    }

    /**
     * Admin: mark the short answers of a submission awaiting marking. {@code score} is the points
     * given to them together (capped at their full marks); the paper then passes or fails.
     */
    private Object adminGrade(Backend.Req r) throws Backend.ApiException {
        Store.Submission sub = r.s.submissions.get(r.id("id", "缺少考试记录"));
        if (sub == null) {
            throw new Backend.ApiException(NOT_FOUND, "考试记录不存在");
        }
        if (sub.status != 0) {
            throw new Backend.ApiException(BAD_STATE, "该试卷不需要批阅");
        }
        Store.Testpaper tp = r.s.testpapers.get(sub.testpaperId);
        int left = Math.max(0, r.id("score", "缺少分数"));
        for (Store.Question q : tp.questions) {
            if (!sub.marks.containsKey(q.id)) {
                int m = Math.min(left, q.score);
                sub.marks.put(q.id, m);
                sub.score += m;
                left -= m;
            }
        }
        sub.status = sub.score >= tp.passScore ? 2 : 1;
        sub.updatedAt = Store.now();
        record(r.s, sub);
        r.message = "批阅完成";
        return obj("id", sub.id, "score_report", String.valueOf(sub.score), "status", sub.status);
    }

    // ------------------------------------------------------------------ questionnaire

    private Object questionnaire(Backend.Req r) {
        JSONArray list = new JSONArray();
        int i = 0;
        for (String c : r.s.questionnaire) {
            list.add(obj("id", i++, "content", c));
        }
        return obj("title", r.s.questionnaireTitle, "list", list);
    }

    /** Stores the questionnaire answer as sent (every field but the token). */
    private Object questionnaireAnswer(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Map<String, String> answer = new LinkedHashMap<>();
        boolean any = false;
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            if (!e.getKey().equals("token")) {
                answer.put(e.getKey(), e.getValue());
                any |= !e.getValue().trim().isEmpty() && !e.getValue().trim().equals("[]");
            }
        }
        if (!any) {
            throw new Backend.ApiException(BAD_PARAM, "请选择或填写内容");
        }
        answer.put("user_id", String.valueOf(u.id));
        answer.put("created_at", Store.now());
        r.s.questionnaireAnswers.add(answer);
        r.message = "提交成功，感谢您的反馈";
        return obj("id", r.s.questionnaireAnswers.size());
    }

    /** Admin: every questionnaire answer stored, oldest first. */
    private Object adminQuestionnaireAnswers(Backend.Req r) {
        return new JSONArray(new ArrayList<Object>(r.s.questionnaireAnswers));
    }
}
