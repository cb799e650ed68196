// Part of the replacement for the app's backend: users, staff, roles, schools and brands,
// messages, passwords and phone codes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.BAD_STATE;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

final class UserApi {

    private final Backend b;

    UserApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.api("api/user/show", this::show);
        b.api("api/user/update/headimage", this::headImage);
        b.open("api/password", this::password);
        b.api("api/user/mobile/edit", this::edit);
        b.api("api/user/cache", this::cache);
        b.api("api/user/mobile/list", this::staffList);
        b.api("api/user/mobile/delete", this::staffDelete);
        b.api("api/user/mobile/info", this::staffInfo);
        b.api("api/user/create", this::staffCreate);
        b.api("api/roles/mobile/list", this::roles);
        b.api("api/school/mobile/list", this::schools);
        b.api("api/brand/change/school", this::schoolBrands);
        b.api("api/message", this::messages);
        b.open("api/phone/code", this::phoneCode);
        b.open("admin/phone/code", this::adminPhoneCode);
    }

    static JSONObject brandJson(Store s, int brandId) {
        Store.Brand br = s.brands.get(brandId);
        return obj("id", brandId, "name", br == null ? "" : br.name);
    }

    static String headUrl(Store s, Store.User u) {
        return s.fileUrl(u.headFileId);
    }

    static String date(long unixSeconds) {
        return unixSeconds <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(unixSeconds * 1000));
    }

    /** Unix seconds from "1700000000" or "yyyy-MM-dd"; -1 when neither. */
    static long parseTime(String v) {
        if (v.matches("\\d{9,11}")) {
            return Long.parseLong(v);
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(v).getTime() / 1000;
        } catch (Exception e) {
            return -1;
        }
    }

    private Object show(Backend.Req r) throws Backend.ApiException {
        Store s = r.s;
        Store.User u = r.user();
        Store.School school = s.schools.get(u.cacheSchool);
        int brand = s.currentBrand(u);
        JSONArray userSchool = new JSONArray();
        for (String code : u.schools) {
            Store.School sc = s.schools.get(code);
            if (sc != null) {
                userSchool.add(obj("id", sc.id, "school_code", sc.code, "name", sc.name));
            }
        }
        JSONArray brandList = new JSONArray();
        if (school != null) {
            for (int id : school.brandIds) {
                brandList.add(brandJson(s, id));
            }
        }
        return obj("id", u.id, "name", u.name, "token", r.str("token"), "phone", u.phone, "email", u.email,
                "head_img", headUrl(s, u), "message_number", s.unreadMessages(u), "role_id", u.roleId,
                "roles_text", s.roleName(u.roleId), "user_school", userSchool, "cache_school_code", u.cacheSchool,
                "cache_brand_id", String.valueOf(brand), "cache_brand_info", brandJson(s, brand),
                "cache_school_info", obj("school_code", u.cacheSchool, "name", school == null ? "" : school.name),
                "brand_list", brandList);
    }

    private Object headImage(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        int fileId = r.id("file_id", "请先上传头像");
        Store.FileRec f = r.s.files.get(fileId);
        if (f == null) {
            throw new Backend.ApiException(NOT_FOUND, "文件不存在");
        }
        u.headFileId = fileId;
        r.message = "头像修改成功";
        return obj();
    }

    private Object password(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.s.userByPhone(r.need("phone", "请输入手机号"));
        if (u == null) {
            throw new Backend.ApiException(NOT_FOUND, "该账号不存在");
        }
        String password = r.need("password", "请输入新密码");
        if (!password.equals(r.str("re_password"))) {
            throw new Backend.ApiException(BAD_PARAM, "两次输入的密码不一致");
        }
        if (password.length() < 6) {
            throw new Backend.ApiException(BAD_PARAM, "密码不能少于6位");
        }
        if ("update".equals(r.str("type")) || r.has("old_password")) {
            if (!u.password.equals(r.str("old_password"))) {
                throw new Backend.ApiException(BAD_PARAM, "原密码错误");
            }
        } else {
            String code = r.s.phoneCodes.get(u.phone);
            if (code == null || !code.equals(r.str("code"))) {
                throw new Backend.ApiException(BAD_PARAM, "验证码错误");
            }
            r.s.phoneCodes.remove(u.phone);
        }
        u.password = password;
        r.message = "密码修改成功";
        return obj();
    }

    /** Partial update of a user: only the fields sent change. */
    private Object edit(Backend.Req r) throws Backend.ApiException {
        r.user();
        Store.User target = r.s.users.get(r.id("user_id", "缺少用户"));
        if (target == null || target.deleted) {
            throw new Backend.ApiException(NOT_FOUND, "用户不存在");
        }
        if (r.has("email")) {
            String email = r.str("email");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Backend.ApiException(BAD_PARAM, "邮箱格式不正确");
            }
            target.email = email;
        }
        if (r.has("is_quit")) {
            target.isQuit = "1".equals(r.str("is_quit")) ? "1" : "0";
        }
        if (r.has("entry_time") && !r.str("entry_time").isEmpty()) {
            long t = parseTime(r.str("entry_time"));
            if (t < 0) {
                throw new Backend.ApiException(BAD_PARAM, "入职时间格式不正确");
            }
            target.entryTime = t;
        }
        if (r.has("name") && !r.str("name").isEmpty()) {
            target.name = r.str("name");
        }
        r.message = "修改成功";
        return obj();
    }

    private Object cache(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        String code = r.need("school_code", "请选择校区");
        Store.School sc = r.s.schools.get(code);
        if (sc == null || !u.schools.contains(code)) {
            throw new Backend.ApiException(NOT_FOUND, "校区不存在");
        }
        int brand = r.num("brand_id", 0);
        if (brand != 0 && !sc.brandIds.contains(brand)) {
            throw new Backend.ApiException(BAD_PARAM, "该校区没有此品牌");
        }
        u.cacheSchool = code;
        u.cacheBrand = brand;
        r.message = "切换成功";
        return obj();
    }

    private JSONObject person(Store s, Store.User u) {
        return obj("id", u.id, "name", u.name, "phone", u.phone, "email", u.email, "head_img", headUrl(s, u),
                "role_id", u.roleId, "roleinfo", obj("id", u.roleId, "name", s.roleName(u.roleId)),
                "status", u.isQuit, "is_quit", u.isQuit, "entry_time", date(u.entryTime));
    }

    /** The people of the caller's school, one page (page, page_size) at a time. */
    private Object staffList(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        JSONArray list = new JSONArray();
        for (Store.User u : r.s.users.values()) {
            if (!u.deleted && u.schools.contains(sc.code)) {
                list.add(person(r.s, u));
            }
        }
        return Backend.page(r, list).getJSONArray("list");
    }

    /** Removes a person from the caller's current school (from the system when no school is left). */
    private Object staffDelete(Backend.Req r) throws Backend.ApiException {
        Store.User me = r.user();
        Store.User target = r.s.users.get(r.id("user_id", "缺少用户"));
        if (target == null || target.deleted) {
            throw new Backend.ApiException(NOT_FOUND, "用户不存在");
        }
        if (target.id == me.id) {
            throw new Backend.ApiException(BAD_STATE, "不能删除自己");
        }
        String code = r.str("school_code").isEmpty() ? me.cacheSchool : r.str("school_code");
        if (!target.schools.remove(code)) {
            throw new Backend.ApiException(NOT_FOUND, "该人员不在本校区");
        }
        if (target.schools.isEmpty()) {
            target.deleted = true;
        } else if (target.cacheSchool.equals(code)) {
            target.cacheSchool = target.schools.get(0);
        }
        r.message = "删除成功";
        return obj();
    }

    private Object staffInfo(Backend.Req r) throws Backend.ApiException {
        r.user();
        Store.User u = r.s.users.get(r.id("user_id", "缺少用户"));
        if (u == null || u.deleted) {
            throw new Backend.ApiException(NOT_FOUND, "用户不存在");
        }
        return person(r.s, u);
    }

    private Object staffCreate(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        String name = r.need("name", "请输入姓名");
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.ApiException(BAD_PARAM, "手机号格式不正确");
        }
        int roleId = r.num("role_id", 0);
        if (!r.s.roles.containsKey(roleId)) {
            throw new Backend.ApiException(BAD_PARAM, "请选择职务");
        }
        String email = r.str("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Backend.ApiException(BAD_PARAM, "邮箱格式不正确");
        }
        long entry = r.str("entry_time").isEmpty() ? 0 : parseTime(r.str("entry_time"));
        if (entry < 0) {
            throw new Backend.ApiException(BAD_PARAM, "入职时间格式不正确");
        }
        Store.User u = r.s.userByPhone(phone);
        if (u != null) {
            if (u.schools.contains(sc.code)) {
                throw new Backend.ApiException(BAD_STATE, "该手机号已存在");
            }
            u.schools.add(sc.code);
        } else {
            u = new Store.User();
            u.id = r.s.nextId("user");
            u.phone = phone;
            u.password = "123456";
            u.name = name;
            u.email = email;
            u.roleId = roleId;
            u.schools.add(sc.code);
            u.cacheSchool = sc.code;
            u.cacheBrand = sc.brandIds.isEmpty() ? 0 : sc.brandIds.get(0);
            u.entryTime = entry;
            u.headFileId = r.s.generatedImage("head-" + u.id, u.id * 13);
            r.s.users.put(u.id, u);
        }
        r.message = "添加成功";
        return obj("id", u.id);
    }

    private Object roles(Backend.Req r) {
        JSONArray list = new JSONArray();
        for (Store.Role role : r.s.roles.values()) {
            list.add(obj("id", role.id, "name", role.name));
        }
        return list;
    }

    private Object schools(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        JSONArray list = new JSONArray();
        for (String code : u.schools) {
            Store.School sc = r.s.schools.get(code);
            if (sc == null) {
                continue;
            }
            JSONArray brands = new JSONArray();
            for (int id : sc.brandIds) {
                brands.add(obj("school_code", sc.code, "brand_id", String.valueOf(id), "brand", brandJson(r.s, id)));
            }
            list.add(obj("id", sc.id, "school_code", sc.code,
                    "school", obj("id", sc.id, "name", sc.name, "school_brand", brands)));
        }
        return list;
    }

    private Object schoolBrands(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        JSONArray list = new JSONArray();
        for (int id : sc.brandIds) {
            list.add(brandJson(r.s, id));
        }
        return list;
    }

    private Object messages(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message m : r.s.messages.values()) {
            if (m.userId == u.id) {
                mine.add(m);
            }
        }
        Collections.sort(mine, (x, y) -> {
            int c = y.createdAt.compareTo(x.createdAt);
            return c != 0 ? c : y.id - x.id;
        });
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Message m : mine) {
            rows.add(messageJson(m));
        }
        return Backend.page(r, rows);
    }

    static JSONObject messageJson(Store.Message m) {
        return obj("id", m.id, "type", String.valueOf(m.type), "object_id", String.valueOf(m.objectId),
                "message", m.text, "is_audit", String.valueOf(m.isAudit), "is_examine", m.read ? "1" : "0",
                "created_at", m.createdAt);
    }

    private Object phoneCode(Backend.Req r) throws Backend.ApiException {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.ApiException(BAD_PARAM, "手机号格式不正确");
        }
        r.s.phoneCodes.put(phone, String.format("%06d", r.s.random.nextInt(1000000)));
        r.message = "验证码已发送";
        return obj();
    }

    /** Admin: the last code sent to a phone. */
    private Object adminPhoneCode(Backend.Req r) throws Backend.ApiException {
        String code = r.s.phoneCodes.get(r.need("phone", "缺少手机号"));
        if (code == null) {
            throw new Backend.ApiException(NOT_FOUND, "没有发送过验证码");
        }
        return obj("phone", r.str("phone"), "code", code);
    }
}
