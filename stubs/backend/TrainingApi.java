// Part of the replacement for the app's backend: trainings and sign-ups (with the principal's
// audit), courses with their files, study time, practical tasks, offline check-in, grades,
// diplomas and the principal's score report.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.BAD_STATE;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.arr;
import static backend.Backend.obj;

final class TrainingApi {

    /** Participant status: awaiting audit, not passed, open, ended, passed (diploma). */
    static final int AWAITING = 1, REJECTED = 2, OPEN = 5, ENDED = 6, PASSED = 7;

    private final Backend b;

    TrainingApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.api("api/training/params/list", this::params);
        b.api("api/training/create/participants", this::signUp);
        b.api("api/training/principal/audit/info", this::auditInfo);
        b.api("api/training/principal/audit/submit", this::auditSubmit);
        b.api("api/subject/mobile/course/list", this::courseList);
        b.api("api/subject/mobile/info", this::subjectInfo);
        b.api("api/subject/mobile/offline/info", this::offlineInfo);
        b.api("api/training/create/attendance", this::attendance);
        b.api("api/course/mobile/add/duration", this::duration);
        b.api("api/course/mobile/add/practical/operation", this::practical);
        b.api("api/training/apply/diploma", this::applyDiploma);
        b.api("api/training/diploma/list", this::diplomaList);
        b.api("api/training/diploma/info", this::diplomaInfo);
        b.api("api/training/participants/info", this::participantInfo);
        b.api("api/training/save/participants/subject", this::saveGrade);
        b.api("api/subject/mobile/score/reporting", this::reporting);
        b.api("api/subject/mobile/score/reporting/detail", this::reportingDetail);
        b.open("admin/practical/review", this::adminReview);
    }

    // ------------------------------------------------------------------ learner context

    /** Where a course call happens: inside a sign-up (participant) or on a base subject (user). */
    static final class Ctx {
        Store.Participant participant;
        Store.Training training;
        Store.Subject subject;
        Store.User user;

        String key(int courseId) {
            return participant != null ? Store.participantKey(participant.id, courseId)
                    : Store.userKey(user.id, courseId);
        }

        int status() {
            return participant != null ? participant.status : OPEN;
        }
    }

    /** The caller's sign-up with this id, or a 404. */
    static Store.Participant mine(Backend.Req r, int id) throws Backend.ApiException {
        Store.Participant p = r.s.participants.get(id);
        if (p == null || p.userId != r.user().id) {
            throw new Backend.ApiException(NOT_FOUND, "报名信息不存在");
        }
        return p;
    }

    /** A sign-up the caller may see: their own, or one of a school they belong to. */
    static Store.Participant visible(Backend.Req r, int id) throws Backend.ApiException {
        Store.Participant p = r.s.participants.get(id);
        Store.User u = r.user();
        if (p == null || (p.userId != u.id && !u.schools.contains(p.school))) {
            throw new Backend.ApiException(NOT_FOUND, "报名信息不存在");
        }
        return p;
    }

    /** Context from {@code id} (a sign-up, sent when the app's type is "1") or {@code subject_id}. */
    static Ctx ctx(Backend.Req r) throws Backend.ApiException {
        Ctx c = new Ctx();
        c.user = r.user();
        int id = r.num("id", 0);
        if (id > 0 && (r.str("type").equals("1") || !r.has("type"))) {
            c.participant = mine(r, id);
            c.training = r.s.trainings.get(c.participant.trainingId);
            c.subject = r.s.subjects.get(c.training.subjectId);
        } else {
            c.subject = r.s.subjects.get(r.num("subject_id", 0));
            if (c.subject == null) {
                throw new Backend.ApiException(NOT_FOUND, "课程不存在");
            }
        }
        return c;
    }

    static Store.Course courseIn(Backend.Req r, Ctx c) throws Backend.ApiException {
        Store.Course course = r.s.courses.get(r.num("course_id", 0));
        if (course == null || course.subjectId != c.subject.id) {
            throw new Backend.ApiException(NOT_FOUND, "课程不存在");
        }
        return course;
    }

    // ------------------------------------------------------------------ course state

    static Store.Progress peek(Store s, String key) {
        Store.Progress p = s.progress.get(key);
        return p == null ? new Store.Progress() : p;
    }

    /** Every paper of the course submitted (passed or awaiting marking). */
    static boolean examined(Store.Course c, Store.Progress p) {
        for (int tp : c.testpaperIds) {
            Integer st = p.paperStatus.get(tp);
            if (st == null || (st != 0 && st != 2)) {
                return false;
            }
        }
        return true;
    }

    /** Course done: studied, every paper passed, practical (if any) passed. */
    static boolean passed(Store.Course c, Store.Progress p) {
        for (int tp : c.testpaperIds) {
            Integer st = p.paperStatus.get(tp);
            if (st == null || st != 2) {
                return false;
            }
        }
        return p.durationDone && (!c.practical || p.practicalResult == 1);
    }

    static boolean subjectPassed(Store s, Store.Subject sub, Ctx c) {
        for (int id : sub.courseIds) {
            if (!passed(s.courses.get(id), peek(s, c.key(id)))) {
                return false;
            }
        }
        return true;
    }

    static JSONObject courseJson(Store s, Store.Course c, String key) {
        Store.Progress p = peek(s, key);
        JSONArray papers = new JSONArray();
        for (int id : c.testpaperIds) {
            Store.Testpaper tp = s.testpapers.get(id);
            Integer st = p.paperStatus.get(id);
            papers.add(obj("id", tp.id, "name", tp.name, "type", tp.type, "status", st == null ? -1 : st,
                    "examination_id", p.examinationId, "score_report", p.paperScore.containsKey(id) ? p.paperScore.get(id) : "",
                    "course_id", c.id));
        }
        JSONArray practicals = new JSONArray();
        for (int id : p.practicalIds) {
            Store.Practical pt = s.practicals.get(id);
            practicals.add(obj("id", pt.id, "is_review", pt.reviewed ? "1" : "0", "review", pt.review, "score", pt.score,
                    "created_at", pt.createdAt, "tencent_files", MallApi.filesJson(s, pt.fileIds)));
        }
        return obj("id", c.id, "name", c.name, "subject_id", c.subjectId, "course_status", String.valueOf(c.status),
                "examination_status", examined(c, p) ? 0 : 1, "examination_id", p.examinationId,
                "is_duration", p.durationDone ? 1 : 0, "duration", minutes(p),
                "testpaper_info", papers, "tencent_files", MallApi.filesJson(s, c.fileIds),
                "is_practical_operation", c.practical ? "1" : "0",
                "practical_operation_result", String.valueOf(p.practicalResult),
                "practical_operation_content", c.practicalContent, "practical_operation", practicals);
    }

    // ------------------------------------------------------------------ sign-up and audit

    private Object params(Backend.Req r) throws Backend.ApiException {
        JSONArray basic = new JSONArray();
        for (Store.Subject sub : r.s.subjects.values()) {
            if (sub.basic) {
                basic.add(obj("id", sub.id, "name", sub.name));
            }
        }
        return obj("sex", arr("男", "女"), "position", arr("校长", "教学主管", "主班老师", "配班老师", "保育员"),
                "education", arr("高中及以下", "大专", "本科", "硕士及以上"),
                "grade", arr("小班", "中班", "大班", "学前班"),
                "teaching_age", arr("1年以下", "1-3年", "3-5年", "5-10年", "10年以上"),
                "basic_subject", basic, "school_name", r.school().name,
                "take", arr("独立带班", "配班", "未带班"), "fraction", arr("优秀", "良好", "合格", "不合格"));
    }

    private Object signUp(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        int tid = r.num("training_id", r.num("id", 0));
        Store.Training t = r.s.trainings.get(tid);
        if (t == null) {
            throw new Backend.ApiException(NOT_FOUND, "培训不存在");
        }
        if (t.status != 1) {
            throw new Backend.ApiException(BAD_STATE, "该培训已停止报名");
        }
        Store.School sc = r.school();
        if (!sc.brandIds.contains(t.brandId) || (!t.schools.isEmpty() && !t.schools.contains(sc.code))) {
            throw new Backend.ApiException(BAD_STATE, "本校区不能报名该培训");
        }
        String name = r.need("name", "请输入姓名");
        String phone = r.str("phone").isEmpty() ? u.phone : r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.ApiException(BAD_PARAM, "手机号格式不正确");
        }
        String idCard = r.str("id_card");
        if (!idCard.isEmpty() && !idCard.matches("\\d{17}[0-9Xx]")) {
            throw new Backend.ApiException(BAD_PARAM, "身份证号格式不正确");
        }
        for (Store.Participant p : r.s.participants.values()) {
            if (p.trainingId == t.id && p.phone.equals(phone) && p.status != REJECTED) {
                throw new Backend.ApiException(BAD_STATE, "该手机号已报名此培训");
            }
        }
        Store.User who = r.s.userByPhone(phone);
        Store.Participant p = new Store.Participant();
        p.id = r.s.nextId("participant");
        p.trainingId = t.id;
        p.userId = who == null ? 0 : who.id;
        p.school = sc.code;
        p.name = name;
        p.phone = phone;
        p.status = AWAITING;
        p.createdAt = Store.now();
        for (String k : r.form.keySet()) {
            if (!k.equals("token")) {
                p.info.put(k, r.str(k));
            }
        }
        p.info.put("name", name);
        p.info.put("phone", phone);
        r.s.participants.put(p.id, p);
        for (Store.User principal : r.s.users.values()) {
            if (!principal.deleted && principal.roleId == 1 && principal.schools.contains(sc.code)) {
                r.s.addMessage(principal.id, 1, p.id, name + "报名参加《" + t.name + "》，请审核", 1);
            }
        }
        r.message = "报名成功，请等待审核";
        return obj("id", p.id, "participants_status", p.status);
    }

    /** The sign-up behind {@code id}: a message id of the caller (type 1), else a sign-up id. */
    private Store.Participant auditTarget(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        int id = r.id("id", "缺少报名信息");
        Store.Message m = r.s.messages.get(id);
        if (m != null && m.userId == u.id && (m.type == 1 || m.type == 2)) {
            m.read = true;
            Store.Participant p = r.s.participants.get(m.objectId);
            if (p != null) {
                return p;
            }
        }
        return visible(r, id);
    }

    private Object auditInfo(Backend.Req r) throws Backend.ApiException {
        Store.Participant p = auditTarget(r);
        Store.Training t = r.s.trainings.get(p.trainingId);
        Store.School sc = r.s.schools.get(p.school);
        Store.User who = r.s.users.get(p.userId);
        JSONArray basic = new JSONArray();
        for (Store.Subject sub : r.s.subjects.values()) {
            if (sub.basic) {
                Ctx c = new Ctx();
                c.user = who == null ? new Store.User() : who;
                c.subject = sub;
                basic.add(obj("id", sub.id, "name", sub.name,
                        "is_basic", who != null && subjectPassed(r.s, sub, c) ? "1" : "0"));
            }
        }
        JSONObject o = obj("id", p.id, "participants_id", p.id, "training_id", t.id,
                "training", obj("id", t.id, "name", t.name, "type", t.type), "training_name", t.name,
                "school", obj("school_code", sc.code, "name", sc.name, "phone", sc.phone), "school_name", sc.name,
                "status", p.status, "is_audit", String.valueOf(auditOf(p)), "content", p.auditContent,
                "created_at", p.createdAt, "basic_subject", basic);
        for (String k : p.info.keySet()) {
            if (!o.containsKey(k)) {
                o.put(k, p.info.get(k));
            }
        }
        if (!o.containsKey("teacher_age")) {
            o.put("teacher_age", p.info.containsKey("teaching_age") ? p.info.get("teaching_age") : "");
        }
        return o;
    }

    /** 1 awaiting audit, 2 passed, 3 not passed. */
    static int auditOf(Store.Participant p) {
        return p.status == AWAITING ? 1 : p.status == REJECTED ? 3 : 2;
    }

    private Object auditSubmit(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.Participant p = auditTarget(r);
        if (u.roleId != 1 || !u.schools.contains(p.school)) {
            throw new Backend.ApiException(BAD_STATE, "只有本校区校长可以审核");
        }
        if (p.status != AWAITING) {
            throw new Backend.ApiException(BAD_STATE, "该报名已审核");
        }
        String v = r.str("status");
        if (v.isEmpty()) {
            v = r.str("is_audit");
        }
        if (v.isEmpty()) {
            v = r.str("audit_status");
        }
        boolean pass;
        if (v.equals("2") || v.equals("1")) {
            pass = true;
        } else if (v.equals("3") || v.equals("0")) {
            pass = false;
        } else {
            throw new Backend.ApiException(BAD_PARAM, "请选择审核结果");
        }
        p.status = pass ? OPEN : REJECTED;
        p.auditContent = r.str("content");
        for (Store.Message m : r.s.messages.values()) {
            if (m.type == 1 && m.objectId == p.id) {
                m.isAudit = pass ? 2 : 3;
            }
        }
        Store.Training t = r.s.trainings.get(p.trainingId);
        if (p.userId > 0) {
            r.s.addMessage(p.userId, 2, p.id, "您报名的《" + t.name + "》" + (pass ? "已审核通过" : "未通过审核")
                    + (p.auditContent.isEmpty() ? "" : "：" + p.auditContent), pass ? 2 : 3);
        }
        r.message = pass ? "审核通过" : "已驳回";
        return obj("id", p.id, "status", p.status);
    }

    // ------------------------------------------------------------------ my courses

    private Object courseList(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        List<JSONObject> list = new ArrayList<>();
        boolean first = true;
        for (Store.Subject sub : r.s.subjects.values()) {
            if (!sub.basic) {
                continue;
            }
            Ctx c = new Ctx();
            c.user = u;
            c.subject = sub;
            boolean done = subjectPassed(r.s, sub, c);
            list.add(obj("id", 0, "type", 0, "is_offline", "0", "subject_id", String.valueOf(sub.id), "training_id", "0",
                    "subject", obj("id", sub.id, "name", sub.name, "cover_img", r.s.fileUrl(sub.coverFileId)),
                    "status", done ? PASSED : OPEN, "is_first", first ? 1 : 0, "is_learning_time", learned(r.s, sub, c) ? 1 : 0,
                    "graduation_card_id", "0", "completion_time", "", "is_qualified", done ? "1" : "0",
                    "trainees_content", ""));
            first = false;
        }
        first = true;
        for (Store.Participant p : r.s.participants.values()) {
            if (p.userId != u.id) {
                continue;
            }
            Store.Training t = r.s.trainings.get(p.trainingId);
            Store.Subject sub = r.s.subjects.get(t.subjectId);
            Ctx c = new Ctx();
            c.user = u;
            c.participant = p;
            c.subject = sub;
            list.add(obj("id", p.id, "type", t.type, "is_offline", t.type == 2 ? "1" : "0", "subject_id", String.valueOf(sub.id),
                    "training_id", String.valueOf(t.id), "training", obj("id", t.id, "name", t.name),
                    "subject", obj("id", sub.id, "name", sub.name, "cover_img", r.s.fileUrl(sub.coverFileId)),
                    "status", p.status, "is_first", first ? 1 : 0, "is_learning_time", learned(r.s, sub, c) ? 1 : 0,
                    "graduation_card_id", String.valueOf(p.diplomaId), "completion_time", p.completionTime,
                    "is_qualified", p.status == PASSED ? "1" : "0",
                    "trainees_content", p.auditContent.isEmpty() ? t.explain : p.auditContent,
                    "start_time", t.startTime, "end_time", t.endTime));
            first = false;
        }
        JSONObject page = Backend.page(r, list);
        return obj("total", page.get("total"), "course_list", page.get("list"));
    }

    /** Study time recorded on every course of the subject. */
    static boolean learned(Store s, Store.Subject sub, Ctx c) {
        for (int id : sub.courseIds) {
            if (!peek(s, c.key(id)).durationDone) {
                return false;
            }
        }
        return true;
    }

    private Object subjectInfo(Backend.Req r) throws Backend.ApiException {
        Ctx c = ctx(r);
        JSONArray courses = new JSONArray();
        for (int id : c.subject.courseIds) {
            Store.Course course = r.s.courses.get(id);
            courses.add(obj("subject_id", String.valueOf(c.subject.id), "course_id", String.valueOf(id),
                    "course", courseJson(r.s, course, c.key(id))));
        }
        String isDiploma = "0";
        String diplomaContent;
        if (c.participant == null) {
            diplomaContent = "";
        } else if (c.participant.diplomaId > 0) {
            diplomaContent = "已获得毕业证书，证书编号：" + r.s.diplomas.get(c.participant.diplomaId).number;
        } else if (c.participant.status == OPEN && subjectPassed(r.s, c.subject, c)) {
            isDiploma = "1";
            diplomaContent = "您已完成全部课程，可申请毕业证书";
        } else {
            diplomaContent = "完成全部课程的学习、考试和实操后可申请毕业证书";
        }
        JSONObject o = obj("participant_status", String.valueOf(c.status()), "is_diploma", isDiploma,
                "diploma_content", diplomaContent,
                "practical_operation_text", "请按各课程的实操要求上传课堂实操视频，审核通过后计入成绩。",
                "subject", obj("id", c.subject.id, "name", c.subject.name, "cover_img", r.s.fileUrl(c.subject.coverFileId)),
                "subject_course", courses);
        if (c.training != null) {
            o.put("training", obj("id", c.training.id, "name", c.training.name));
        }
        return o;
    }

    /** The study time stored, in minutes as the app reports them (two decimals at most). */
    private static String minutes(Store.Progress p) {
        return BigDecimal.valueOf(p.minutes).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private Object duration(Backend.Req r) throws Backend.ApiException {
        Ctx c = ctx(r);
        Store.Course course = courseIn(r, c);
        if (course.status == 0) {
            throw new Backend.ApiException(BAD_STATE, "课程未开放");
        }
        double minutes;
        try {
            minutes = Math.max(0, Double.parseDouble(r.str("duration").replaceAll("[^0-9.]", "")));
        } catch (NumberFormatException e) {
            minutes = 0;
        }
        Store.Progress p = r.s.progress(c.key(course.id));
        p.minutes += minutes;
        p.durationDone = true;
        r.message = "学习时长已记录";
        return obj("course_id", course.id, "duration", minutes(p), "is_duration", 1);
    }

    private Object practical(Backend.Req r) throws Backend.ApiException {
        Ctx c = ctx(r);
        Store.Course course = courseIn(r, c);
        if (!course.practical) {
            throw new Backend.ApiException(BAD_STATE, "该课程没有实操任务");
        }
        if (c.status() != OPEN || course.status == 0) {
            throw new Backend.ApiException(BAD_STATE, "当前不能提交实操");
        }
        List<Integer> files = MallApi.ids(r.str("file_id"));
        if (files.isEmpty()) {
            throw new Backend.ApiException(BAD_PARAM, "请先上传实操视频");
        }
        for (int id : files) {
            if (!r.s.files.containsKey(id)) {
                throw new Backend.ApiException(NOT_FOUND, "视频文件不存在");
            }
        }
        Store.Progress p = r.s.progress(c.key(course.id));
        if (p.practicalResult == 2) {
            throw new Backend.ApiException(BAD_STATE, "实操已提交，请等待审核");
        }
        if (p.practicalResult == 1) {
            throw new Backend.ApiException(BAD_STATE, "实操已通过");
        }
        Store.Practical pt = new Store.Practical();
        pt.id = r.s.nextId("practical");
        pt.progressKey = c.key(course.id);
        pt.courseId = course.id;
        pt.userId = c.user.id;
        pt.fileIds.addAll(files);
        pt.createdAt = Store.now();
        r.s.practicals.put(pt.id, pt);
        p.practicalIds.add(pt.id);
        p.practicalResult = 2;
        r.message = "提交成功，请等待审核";
        return obj("id", pt.id);
    }

    /** Admin: review a practical submission (id; score; review; pass=1/0, else score ≥ 60 passes). */
    private Object adminReview(Backend.Req r) throws Backend.ApiException {
        Store.Practical pt = r.s.practicals.get(r.id("id", "缺少实操"));
        if (pt == null) {
            throw new Backend.ApiException(NOT_FOUND, "实操不存在");
        }
        int score = r.num("score", -1);
        boolean pass = r.has("pass") ? "1".equals(r.str("pass")) : score >= 60;
        pt.reviewed = true;
        pt.score = score < 0 ? "" : String.valueOf(score);
        pt.review = r.str("review").isEmpty() ? (pass ? "实操合格" : "实操不合格，请重新提交") : r.str("review");
        Store.Progress p = r.s.progress(pt.progressKey);
        p.practicalResult = pass ? 1 : 0;
        r.message = "已审核";
        return obj("id", pt.id, "practical_operation_result", p.practicalResult);
    }

    // ------------------------------------------------------------------ offline trainings

    private static boolean today(String dateTime) {
        return dateTime.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    private Object offlineInfo(Backend.Req r) throws Backend.ApiException {
        Store.Participant p = mine(r, r.id("id", "缺少报名信息"));
        Store.Training t = r.s.trainings.get(p.trainingId);
        if (t.type != 2) {
            throw new Backend.ApiException(BAD_STATE, "该培训不是线下培训");
        }
        JSONArray list = new JSONArray();
        for (Store.OfflineCourse c : t.offlineCourses) {
            boolean done = p.attendance.containsKey(c.id);
            list.add(obj("id", c.id, "course_name", c.name, "course_start_time", c.start, "course_end_time", c.end,
                    "course_attendance_num", c.attendance, "status", done ? "1" : "0",
                    "is_attendance", !done && p.status == OPEN && today(c.start) ? "1" : "0",
                    "attendance_time", done ? p.attendance.get(c.id) : ""));
        }
        return obj("id", p.id, "training_id", t.id, "name", t.name, "address", t.address,
                "training_explain", t.explain, "course_list", list);
    }

    private Object attendance(Backend.Req r) throws Backend.ApiException {
        Store.Participant p = mine(r, r.id("id", "缺少报名信息"));
        Store.Training t = r.s.trainings.get(p.trainingId);
        Store.OfflineCourse course = null;
        for (Store.OfflineCourse c : t.offlineCourses) {
            if (c.id == r.num("course_id", 0)) {
                course = c;
            }
        }
        if (course == null) {
            throw new Backend.ApiException(NOT_FOUND, "课程不存在");
        }
        if (!r.str("latitude").matches("\\s*-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?\\s*")) {
            throw new Backend.ApiException(BAD_PARAM, "定位信息不正确");
        }
        if (p.attendance.containsKey(course.id)) {
            throw new Backend.ApiException(BAD_STATE, "已打卡");
        }
        if (p.status != OPEN || !today(course.start)) {
            throw new Backend.ApiException(BAD_STATE, "不在打卡时间内");
        }
        p.attendance.put(course.id, Store.now());
        course.attendance++;
        r.message = "打卡成功";
        return obj("course_id", course.id, "course_attendance_num", course.attendance);
    }

    // ------------------------------------------------------------------ diplomas

    private Object applyDiploma(Backend.Req r) throws Backend.ApiException {
        Store.Participant p = mine(r, r.id("id", "缺少报名信息"));
        if (p.diplomaId > 0) {
            throw new Backend.ApiException(BAD_STATE, "已申请过毕业证书");
        }
        Ctx c = new Ctx();
        c.user = r.user();
        c.participant = p;
        c.training = r.s.trainings.get(p.trainingId);
        c.subject = r.s.subjects.get(c.training.subjectId);
        if (p.status != OPEN || !subjectPassed(r.s, c.subject, c)) {
            throw new Backend.ApiException(BAD_STATE, "尚未完成全部课程，不能申请毕业证书");
        }
        Store.Diploma d = new Store.Diploma();
        d.id = r.s.nextId("diploma");
        d.createdAt = Store.now();
        d.number = "BY" + d.createdAt.substring(0, 4) + String.format("%06d", 100000 + d.id);
        d.participantId = p.id;
        r.s.diplomas.put(d.id, d);
        p.diplomaId = d.id;
        p.status = PASSED;
        p.completionTime = d.createdAt;
        r.message = "申请成功，证书编号：" + d.number;
        return obj("id", d.id, "number", d.number);
    }

    private JSONObject participantJson(Store s, Store.Participant p) {
        Store.Training t = s.trainings.get(p.trainingId);
        Store.School sc = s.schools.get(p.school);
        return obj("id", p.id, "name", p.name, "phone", p.phone, "brand", UserApi.brandJson(s, t.brandId),
                "school", obj("school_code", sc.code, "name", sc.name),
                "training", obj("id", t.id, "name", t.name), "subject", obj("id", t.subjectId,
                        "name", s.subjects.get(t.subjectId).name));
    }

    private Object diplomaList(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        String keyword = r.str("keyword");
        JSONArray list = new JSONArray();
        for (Store.Diploma d : r.s.diplomas.values()) {
            Store.Participant p = r.s.participants.get(d.participantId);
            if (p.userId != u.id && !u.schools.contains(p.school)) {
                continue;
            }
            if (!keyword.isEmpty() && !d.number.contains(keyword) && !p.name.contains(keyword)
                    && !p.phone.contains(keyword)) {
                continue;
            }
            list.add(obj("id", d.id, "number", d.number, "created_at", d.createdAt,
                    "participants", participantJson(r.s, p)));
        }
        return list;
    }

    private Object diplomaInfo(Backend.Req r) throws Backend.ApiException {
        Store.Diploma d = r.s.diplomas.get(r.id("id", "缺少证书"));
        if (d == null) {
            throw new Backend.ApiException(NOT_FOUND, "证书不存在");
        }
        Store.Participant p = visible(r, d.participantId);
        String path = "files/img/diploma-" + d.id + ".png";
        if (!r.s.blobs.containsKey(path)) {
            r.s.putBlob(path, "image/png", Media.png(d.id * 5 + 11, 320));
        }
        Store.Grade g = grade(r.s, p);
        return obj("id", d.id, "number", d.number, "created_at", d.createdAt, "image_url", r.url(path),
                "grade", g == null ? obj("id", 0, "name", "") : obj("id", g.id, "name", g.name),
                "participants", participantJson(r.s, p));
    }

    // ------------------------------------------------------------------ grades

    static Store.Grade grade(Store s, Store.Participant p) {
        for (Store.Grade g : s.trainings.get(p.trainingId).grades) {
            if (g.id == p.gradeId) {
                return g;
            }
        }
        return null;
    }

    /** Grades the sign-up's base-test score allows (none before the test). */
    static JSONArray gradesFor(Store s, Store.Participant p) {
        JSONArray a = new JSONArray();
        if (p.testScore < 0) {
            return a;
        }
        for (Store.Grade g : s.trainings.get(p.trainingId).grades) {
            if (p.testScore >= g.minScore) {
                a.add(obj("id", String.valueOf(g.id), "name", g.name));
            }
        }
        return a;
    }

    static String gradeText(Store.Participant p) {
        return p.testScore < 0 ? "" : "您的基本功测试成绩为" + p.testScore + "分，请选择培训等级";
    }

    private Object participantInfo(Backend.Req r) throws Backend.ApiException {
        Store.Participant p = visible(r, r.id("id", "缺少报名信息"));
        Store.Grade g = grade(r.s, p);
        return obj("id", p.id, "total_score", String.valueOf(p.testTotal > 0 ? p.testTotal : 100),
                "test_scores", String.valueOf(Math.max(0, p.testScore)), "grandlist", gradesFor(r.s, p),
                "content", gradeText(p), "subject_grade", p.gradeId, "grade_name", g == null ? "" : g.name);
    }

    private Object saveGrade(Backend.Req r) throws Backend.ApiException {
        Store.Participant p = mine(r, r.id("id", "缺少报名信息"));
        int gradeId = r.id("subject_grade", "请选择培训等级");
        for (Object o : gradesFor(r.s, p)) {
            if (((JSONObject) o).getString("id").equals(String.valueOf(gradeId))) {
                p.gradeId = gradeId;
                r.message = "选择成功";
                return obj("id", p.id, "subject_grade", gradeId);
            }
        }
        throw new Backend.ApiException(BAD_PARAM, "请选择可选的培训等级");
    }

    // ------------------------------------------------------------------ principal's report

    private Object reporting(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        if (!r.user().schools.contains(sc.code)) {
            throw new Backend.ApiException(NOT_FOUND, "校区不存在");
        }
        JSONArray list = new JSONArray();
        for (Store.Participant p : r.s.participants.values()) {
            if (!p.school.equals(sc.code)) {
                continue;
            }
            Store.Training t = r.s.trainings.get(p.trainingId);
            JSONObject o = participantJson(r.s, p);
            o.put("training_id", t.id);
            o.put("status", p.status);
            o.put("completion_start_time", t.startTime);
            o.put("completion_time", p.completionTime);
            o.put("graduation_card_id", String.valueOf(p.diplomaId));
            o.put("is_qualified", p.status == PASSED ? "1" : "0");
            putScores(r.s, p, o);
            list.add(o);
        }
        return list;
    }

    /** Each course's paper score ({@code score_list}, "" before a paper) and their sum ({@code total_score}). */
    private static void putScores(Store s, Store.Participant p, JSONObject o) {
        JSONArray scores = new JSONArray();
        int total = 0;
        for (int id : s.subjects.get(s.trainings.get(p.trainingId).subjectId).courseIds) {
            Store.Course c = s.courses.get(id);
            Store.Progress pr = peek(s, Store.participantKey(p.id, id));
            String score = "";
            for (int tp : c.testpaperIds) {
                if (pr.paperScore.containsKey(tp)) {
                    score = pr.paperScore.get(tp);
                    total += Integer.parseInt(score);
                }
            }
            scores.add(obj("name", c.name, "score", score));
        }
        o.put("total_score", String.valueOf(total));
        o.put("score_list", scores);
    }

    private Object reportingDetail(Backend.Req r) throws Backend.ApiException {
        Store.Participant p = visible(r, r.id("id", "缺少报名信息"));
        Store.Training t = r.s.trainings.get(p.trainingId);
        Store.Grade g = grade(r.s, p);
        JSONObject o = participantJson(r.s, p);
        o.put("status", p.status);
        o.put("test_scores", String.valueOf(Math.max(0, p.testScore)));
        o.put("grade", g == null ? obj("id", 0, "name", "") : obj("id", g.id, "name", g.name));
        o.put("is_qualified", p.status == PASSED ? "1" : "0");
        o.put("graduation_card_id", String.valueOf(p.diplomaId));
        o.put("completion_start_time", t.startTime);
        o.put("completion_time", p.completionTime);
        putScores(r.s, p, o);
        return o;
    }
}
