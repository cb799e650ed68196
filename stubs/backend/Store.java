// Part of the replacement for the app's backend: the in-memory state (users, tokens, schools,
// goods, carts, orders, messages, trainings, exams, files) and its small shared operations.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the replacement knows. All access happens while holding the Store's lock (the
 * dispatcher takes it around each call).
 */
final class Store {

    // ------------------------------------------------------------------ records

    static final class Role {
        int id;
        String name;
    }

    static final class Brand {
        int id;
        String name;
    }

    static final class Classify {
        int id;
        int brandId;
        String name;
    }

    static final class School {
        String code;
        int id;
        String name;
        String phone;
        final List<Integer> brandIds = new ArrayList<>();
    }

    static final class User {
        int id;
        String phone;
        String password;
        String name;
        String email = "";
        int roleId;
        final List<String> schools = new ArrayList<>();
        String cacheSchool = "";
        int cacheBrand;
        /** File id of the head image, 0 = the default picture. */
        int headFileId;
        String defaultHead = "";
        /** Unix seconds, 0 = not set. */
        long entryTime;
        String isQuit = "0";
        boolean deleted;
    }

    static final class Goods {
        int id;
        String name;
        int brandId;
        int classifyId;
        BigDecimal price;
        int minimumOrder = 1;
        int status = 1;
        /** Spec name → its attributes, in order. */
        final LinkedHashMap<String, List<String>> specs = new LinkedHashMap<>();
        final List<Integer> imageFileIds = new ArrayList<>();
        final List<Gift> gifts = new ArrayList<>();
        String detailPage;
    }

    static final class Gift {
        String goodsName;
        String spec;
        BigDecimal price;
        int number;
    }

    static final class CartEntry {
        int id;
        int userId;
        String school;
        int goodsId;
        String specName;
        String specAttr;
        int number;
    }

    static final class Region {
        String id;
        String name;
        int level;
        String parentId;
    }

    static final class Address {
        int id;
        String school;
        String name;
        String phone;
        String provinceId, provinceName, cityId, cityName, areaId, areaName;
        String address;
        boolean isDefault;
    }

    static final class Express {
        int id;
        String name;
        String content;
        BigDecimal price;
    }

    static final class PayAccount {
        int id;
        String name;
        String accountName;
        String bankAccount;
        String openingBank;
        String content;
    }

    static final class OrderLine {
        int goodsId;
        String name;
        String classifyName;
        String specName;
        String specAttr;
        BigDecimal price;
        int number;
        List<Integer> imageFileIds = new ArrayList<>();
    }

    static final class Order {
        int id;
        String orderNumber;
        int userId;
        String school;
        int brandId;
        final List<OrderLine> lines = new ArrayList<>();
        BigDecimal money;
        int expressId;
        String expressName;
        BigDecimal expressPrice;
        BigDecimal totalMoney;
        String content = "";
        Address address;
        int status;
        String createdAt;
        String payTime = "";
        String deliverGoodsTime = "";
        String affirmTime = "";
        String cancelTime = "";
        final List<Integer> payFileIds = new ArrayList<>();
        String trackingNumber = "";
        String deliverExpressName = "";
        final List<Integer> deliverFileIds = new ArrayList<>();
    }

    static final class Message {
        int id;
        int userId;
        /** 1 sign-up to audit, 2 audit result, 3 order. */
        int type;
        int objectId;
        String text;
        /** 0 none, 1 awaiting audit, 2 passed, 3 not passed. */
        int isAudit;
        boolean read;
        String createdAt;
    }

    static final class News {
        int id;
        String name;
        String label;
        String createdAt;
        int imageFileId;
        String page;
    }

    static final class Help {
        int id;
        String name;
        String page;
    }

    static final class FileRec {
        int id;
        /** 1 video (VOD id), 2 object key. */
        int type;
        String key = "";
        String name;
        String aliasName = "";
        String contentType;
        long size;
        /** Path of the blob on this server (relative, e.g. "files/x.png"). */
        String blobPath;
        int coverFileId;
        String createdAt;
    }

    static final class Blob {
        String contentType;
        byte[] bytes;
        String md5;
    }

    // ---- learning

    static final class Subject {
        int id;
        String name;
        /** A required base subject (必修基础课程) every teacher takes. */
        boolean basic;
        int coverFileId;
        final List<Integer> courseIds = new ArrayList<>();
    }

    static final class Course {
        int id;
        int subjectId;
        String name;
        /** 0 not open, 1 open, 2 ended. */
        int status = 1;
        final List<Integer> fileIds = new ArrayList<>();
        final List<Integer> testpaperIds = new ArrayList<>();
        boolean practical;
        String practicalContent = "";
    }

    static final class Training {
        int id;
        String name;
        /** 1 online, 2 offline. */
        int type;
        int subjectId;
        int brandId;
        /** Schools that see it; empty = all. */
        final List<String> schools = new ArrayList<>();
        int status = 1;
        String startTime;
        String endTime;
        String address = "";
        String explain = "";
        int coverFileId;
        final List<Grade> grades = new ArrayList<>();
        final List<OfflineCourse> offlineCourses = new ArrayList<>();
    }

    static final class Grade {
        int id;
        String name;
        /** Lowest basic-test score that offers this grade. */
        int minScore;
    }

    static final class OfflineCourse {
        int id;
        String name;
        String start;
        String end;
        int attendance;
    }

    static final class Participant {
        int id;
        int trainingId;
        int userId;
        String school;
        String name;
        String phone;
        /** 1 awaiting audit, 2 not passed, 5 open, 6 ended, 7 passed. */
        int status;
        /** The sign-up form as sent. */
        final Map<String, String> info = new LinkedHashMap<>();
        String auditContent = "";
        int testScore = -1;
        int testTotal;
        int gradeId;
        int diplomaId;
        String createdAt;
        String completionTime = "";
        final Map<Integer, String> attendance = new HashMap<>();
    }

    /** One learner's state on one course (participant or, for base subjects, the user). */
    static final class Progress {
        double minutes;
        boolean durationDone;
        int examinationId;
        /** Per testpaper: -1 not taken, 0 awaiting marking, 1 failed, 2 passed. */
        final Map<Integer, Integer> paperStatus = new HashMap<>();
        final Map<Integer, String> paperScore = new HashMap<>();
        /** 0 may upload, 1 passed, 2 awaiting review. */
        int practicalResult;
        final List<Integer> practicalIds = new ArrayList<>();
    }

    static final class Practical {
        int id;
        String progressKey;
        int courseId;
        int userId;
        final List<Integer> fileIds = new ArrayList<>();
        boolean reviewed;
        String review = "";
        String score = "";
        String createdAt;
    }

    static final class Testpaper {
        int id;
        String name;
        /** 0 base test that leads to a grade choice, 1 graded course exam. */
        int type;
        int courseId;
        String examinationTime = "30";
        int passScore;
        final List<Question> questions = new ArrayList<>();
    }

    static final class Question {
        int id;
        /** 0/2 single choice, 1 multiple choice, 3 fill-in, 4 short answer. */
        int type;
        String stem;
        int imageFileId;
        final List<String> options = new ArrayList<>();
        /** Option indices (choice) or blank texts (fill-in). */
        final List<String> answers = new ArrayList<>();
        int score;
    }

    static final class Submission {
        int id;
        int userId;
        int testpaperId;
        /** 0 base test, 1 base-subject course exam, 2 training course exam. */
        int type;
        int testpaperType;
        int participantId;
        int trainingId;
        int subjectId;
        int courseId;
        String progressKey;
        final Map<Integer, String> answers = new LinkedHashMap<>();
        final Map<Integer, Integer> marks = new LinkedHashMap<>();
        String reportData;
        int score;
        int total;
        boolean essay;
        /** 0 awaiting marking, 1 failed, 2 passed. */
        int status;
        String createdAt;
        String updatedAt;
    }

    static final class Diploma {
        int id;
        String number;
        int participantId;
        String createdAt;
    }

    // ---- content host

    static final class Module {
        int id;
        /** 1 teaching, 2 training, 3 operation. */
        int moduleId;
        /** The tab within the module, 1-based. */
        int tab;
        String title;
        String className;
        String seasonName;
        int imageFileId;
        int fileId;
        int browse;
        int down;
        String content;
        final List<Integer> commentIds = new ArrayList<>();
    }

    static final class Comment {
        int id;
        int moduleId;
        String username;
        String face;
        String content;
        int score;
        long addtime;
        final List<String> images = new ArrayList<>();
    }

    // ------------------------------------------------------------------ state

    final Map<Integer, Role> roles = new LinkedHashMap<>();
    final Map<Integer, Brand> brands = new LinkedHashMap<>();
    final Map<Integer, Classify> classifies = new LinkedHashMap<>();
    final Map<String, School> schools = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, CartEntry> cart = new LinkedHashMap<>();
    final Map<String, Region> regions = new LinkedHashMap<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Express> expresses = new LinkedHashMap<>();
    final Map<Integer, PayAccount> payAccounts = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final List<Integer> bannerFileIds = new ArrayList<>();
    final List<String> announcements = new ArrayList<>();
    final Map<Integer, News> news = new LinkedHashMap<>();
    final Map<Integer, Help> helps = new LinkedHashMap<>();
    final Map<Integer, String> about = new HashMap<>();
    final Map<Integer, FileRec> files = new LinkedHashMap<>();
    final Map<String, Blob> blobs = new HashMap<>();
    final Map<Integer, Subject> subjects = new LinkedHashMap<>();
    final Map<Integer, Course> courses = new LinkedHashMap<>();
    final Map<Integer, Training> trainings = new LinkedHashMap<>();
    final Map<Integer, Participant> participants = new LinkedHashMap<>();
    final Map<String, Progress> progress = new HashMap<>();
    final Map<Integer, Practical> practicals = new LinkedHashMap<>();
    final Map<Integer, Testpaper> testpapers = new LinkedHashMap<>();
    final Map<Integer, Question> questions = new LinkedHashMap<>();
    final Map<Integer, Submission> submissions = new LinkedHashMap<>();
    final Map<Integer, Diploma> diplomas = new LinkedHashMap<>();
    final Map<Integer, Module> modules = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** The questionnaire's question and the choices offered (api/question/params). */
    String questionnaireTitle = "";
    final List<String> questionnaire = new ArrayList<>();
    /** Questionnaire answers as sent (api/question/create). */
    final List<Map<String, String>> questionnaireAnswers = new ArrayList<>();
    /** Phone → last verification code sent (api/phone/code). */
    final Map<String, String> phoneCodes = new HashMap<>();
    /** Server URL with trailing slash, set by the seed. */
    String url = "";

    private final Map<String, Integer> counters = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    /** The next id of a kind, starting at {@code start}. */
    int nextId(String kind, int start) {
        Integer n = counters.get(kind);
        int id = n == null ? start : n + 1;
        counters.put(kind, id);
        return id;
    }

    int nextId(String kind) {
        return nextId(kind, 1);
    }

    // ------------------------------------------------------------------ shared operations

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty() || token.equals("0") || token.equals("token")) {
            return null;
        }
        Integer id = tokens.get(token);
        User u = id == null ? null : users.get(id);
        return u == null || u.deleted ? null : u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!u.deleted && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A fresh token for the user; earlier tokens stay valid. */
    String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String t = sb.toString();
        tokens.put(t, u.id);
        return t;
    }

    /** The user's current brand: the cached one if the current school has it, else its first. */
    int currentBrand(User u) {
        School s = schools.get(u.cacheSchool);
        if (s == null || s.brandIds.isEmpty()) {
            return u.cacheBrand;
        }
        return s.brandIds.contains(u.cacheBrand) ? u.cacheBrand : s.brandIds.get(0);
    }

    String roleName(int roleId) {
        Role r = roles.get(roleId);
        return r == null ? "" : r.name;
    }

    /** Stores a blob (replacing one at the same path) and returns it. */
    Blob putBlob(String path, String contentType, byte[] bytes) {
        Blob b = new Blob();
        b.contentType = contentType;
        b.bytes = bytes;
        b.md5 = md5(bytes);
        blobs.put(path, b);
        return b;
    }

    /** Registers a file over a blob at {@code blobPath}. */
    FileRec addFile(int type, String key, String name, String blobPath) {
        Blob b = blobs.get(blobPath);
        FileRec f = new FileRec();
        f.id = nextId("file", 1);
        f.type = type;
        f.key = key;
        f.name = name;
        f.blobPath = blobPath;
        f.contentType = b == null ? Media.contentType(name, null) : b.contentType;
        f.size = b == null ? 0 : b.bytes.length;
        f.createdAt = now();
        files.put(f.id, f);
        return f;
    }

    /** A generated PNG (colour n) stored under files/img/ and registered as a file; returns its id. */
    int generatedImage(String name, int n) {
        String path = "files/img/" + name + ".png";
        putBlob(path, "image/png", Media.png(n, 240));
        return addFile(2, "img/" + name + ".png", name + ".png", path).id;
    }

    /** The absolute URL of a file, or "" for none. */
    String fileUrl(int fileId) {
        FileRec f = files.get(fileId);
        return f == null ? "" : url + Media.encodePath(f.blobPath);
    }

    Message addMessage(int userId, int type, int objectId, String text, int isAudit) {
        Message m = new Message();
        m.id = nextId("message", 1);
        m.userId = userId;
        m.type = type;
        m.objectId = objectId;
        m.text = text;
        m.isAudit = isAudit;
        m.createdAt = now();
        messages.put(m.id, m);
        return m;
    }

    int unreadMessages(User u) {
        int n = 0;
        for (Message m : messages.values()) {
            if (m.userId == u.id && !m.read) {
                n++;
            }
        }
        return n;
    }

    Progress progress(String key) {
        Progress p = progress.get(key);
        if (p == null) {
            p = new Progress();
            progress.put(key, p);
        }
        return p;
    }

    /** Progress key of a course taken inside a training sign-up. */
    static String participantKey(int participantId, int courseId) {
        return "p" + participantId + ":c" + courseId;
    }

    /** Progress key of a course of a base subject taken by a user. */
    static String userKey(int userId, int courseId) {
        return "u" + userId + ":c" + courseId;
    }

    static String md5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
