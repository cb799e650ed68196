// Part of the replacement for the app's backend: the home tab (banners, announcements, the
// training sign-up strip, news), help pages and the about text.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

final class HomeApi {

    private final Backend b;

    HomeApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.api("api/banner", this::banner);
        b.api("api/announcement/mobile", this::announcements);
        b.api("api/training", this::trainings);
        b.api("api/news", this::news);
        b.api("api/usehelp", this::help);
        b.api("api/question/aboutus", this::about);
        b.open("thirdparty/privacy/policy", this::privacy);
    }

    private Object banner(Backend.Req r) {
        JSONArray list = new JSONArray();
        int i = 0;
        for (int fileId : r.s.bannerFileIds) {
            list.add(obj("id", ++i, "image_url", r.s.fileUrl(fileId), "url", ""));
        }
        return obj("list", list);
    }

    private Object announcements(Backend.Req r) {
        JSONArray list = new JSONArray();
        int i = 0;
        for (String title : r.s.announcements) {
            list.add(obj("id", ++i, "title", title));
        }
        return list;
    }

    /** Trainings open for sign-up that the school (and brand, when given) sees, with the caller's status. */
    private Object trainings(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.School sc = r.school();
        int brand = r.num("brand", 0);
        boolean onlyOpen = !r.has("status") || r.num("status", 1) == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Training t : r.s.trainings.values()) {
            if (onlyOpen && t.status != 1) {
                continue;
            }
            if (!t.schools.isEmpty() && !t.schools.contains(sc.code)) {
                continue;
            }
            if (!sc.brandIds.contains(t.brandId) || (brand > 0 && t.brandId != brand)) {
                continue;
            }
            rows.add(trainingJson(r.s, t, u));
        }
        return Backend.page(r, rows);
    }

    static JSONObject trainingJson(Store s, Store.Training t, Store.User u) {
        Store.Participant mine = null;
        int count = 0;
        for (Store.Participant p : s.participants.values()) {
            if (p.trainingId == t.id) {
                count++;
                if (u != null && p.userId == u.id) {
                    mine = p;
                }
            }
        }
        Store.Subject sub = s.subjects.get(t.subjectId);
        return obj("id", t.id, "name", t.name, "type", t.type, "subject_id", t.subjectId,
                "participants_status", mine == null ? 0 : mine.status, "participants_id", mine == null ? 0 : mine.id,
                "brand", UserApi.brandJson(s, t.brandId), "subject", obj("id", sub.id, "name", sub.name),
                "cover_img", s.fileUrl(t.coverFileId), "image_url", s.fileUrl(t.coverFileId),
                "start_time", t.startTime, "end_time", t.endTime, "address", t.address,
                "training_explain", t.explain, "number", count, "status", t.status);
    }

    private Object news(Backend.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.News n : r.s.news.values()) {
            rows.add(obj("id", n.id, "image_url", r.s.fileUrl(n.imageFileId), "name", n.name,
                    "created_at", n.createdAt, "label", n.label, "url", r.url(n.page)));
        }
        return Backend.page(r, rows);
    }

    private Object help(Backend.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Help h : r.s.helps.values()) {
            rows.add(obj("id", h.id, "name", h.name, "url", r.url(h.page)));
        }
        return Backend.page(r, rows);
    }

    private Object about(Backend.Req r) throws Backend.ApiException {
        String text = r.s.about.get(r.num("type", 2));
        if (text == null) {
            throw new Backend.ApiException(NOT_FOUND, "内容不存在");
        }
        return obj("text", text);
    }

    private Object privacy(Backend.Req r) {
        return obj("text", r.s.about.get(3), "url", r.url("pages/privacy.html"));
    }
}
