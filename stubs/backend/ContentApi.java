// Part of the replacement for the app's backend: the content host's "main/..." paths (teaching,
// training and operation resources, search, details, comments, download counts).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

/**
 * Lists reply {@code items: {"total", "list"}} and, because the beans name their rows
 * {@code DataBean}, the same rows again as a top-level {@code data}; details likewise give the
 * object both as {@code items} and {@code data}; a page of comments is {@code data: {"total", "comments"}}.
 */
final class ContentApi {

    private final Backend b;

    ContentApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.open("main/teaching", r -> list(r, 1));
        b.open("main/train", r -> list(r, 2));
        b.open("main/operate", r -> list(r, 3));
        b.open("main/module-search", r -> list(r, r.num("moduleid", r.num("module_id", 0))));
        b.open("main/module-detail", this::detail);
        b.open("main/select-comments", this::comments);
        b.api("main/comments", this::comment);
        b.open("main/down-number", this::down);
    }

    private static String score(Store s, Store.Module m) {
        if (m.commentIds.isEmpty()) {
            return "";
        }
        int sum = 0;
        for (int id : m.commentIds) {
            sum += s.comments.get(id).score;
        }
        return String.format(Locale.ROOT, "%.1f", sum / (double) m.commentIds.size());
    }

    private static JSONObject moduleJson(Store s, Store.Module m) {
        Store.FileRec f = s.files.get(m.fileId);
        return obj("id", m.id, "moduleid", m.moduleId, "type", m.tab, "title", m.title,
                "img", s.fileUrl(m.imageFileId), "classname", m.className, "seasonname", m.seasonName,
                "browsenum", m.browse, "downnum", m.down, "score", score(s, m), "url", s.fileUrl(m.fileId),
                "content_type", f == null ? "" : f.contentType, "content", m.content);
    }

    private static JSONObject commentJson(Store.Comment c) {
        return obj("id", c.id, "username", c.username, "face", c.face, "content", c.content,
                "score", String.valueOf(c.score), "addtime", String.valueOf(c.addtime),
                "imageUrl", new JSONArray(new ArrayList<Object>(c.images)));
    }

    /** The grades and seasons of the zones' filter dialog, by code: 1 to 6, then 7 to 10. */
    static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    static final String[] SEASONS = {"春季", "暑期", "秋季", "寒假"};

    /** The names of the codes in a comma list ("1,3"); the first name's code is given. */
    private static List<String> chosen(String codes, int first, String[] names) {
        List<String> out = new ArrayList<>();
        for (String code : codes.split(",")) {
            try {
                int i = Integer.parseInt(code.trim()) - first;
                if (i >= 0 && i < names.length) {
                    out.add(names[i]);
                }
            } catch (NumberFormatException e) {
                // not a code
            }
        }
        return out;
    }

    /** Resources of a module (0 = all), filtered by tab, grades, seasons and keyword. */
    private Object list(Backend.Req r, int moduleId) {
        int tab = r.num("type", r.num("tab", 0));
        String keyword = r.str("keyword").isEmpty() ? r.str("title") : r.str("keyword");
        List<String> grades = chosen(r.str("grade"), 1, GRADES);
        List<String> seasons = chosen(r.str("season"), 7, SEASONS);
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Module m : r.s.modules.values()) {
            if ((moduleId > 0 && m.moduleId != moduleId) || (tab > 0 && m.tab != tab)) {
                continue;
            }
            if ((!grades.isEmpty() && !grades.contains(m.className))
                    || (!seasons.isEmpty() && !seasons.contains(m.seasonName))
                    || (!keyword.isEmpty() && !m.title.contains(keyword))) {
                continue;
            }
            rows.add(moduleJson(r.s, m));
        }
        JSONObject page = Backend.page(r, rows);
        r.extra = obj("data", page.get("list"), "total", page.get("total"));
        return page;
    }

    private Store.Module module(Backend.Req r) throws Backend.ApiException {
        Store.Module m = r.s.modules.get(r.id("id", "缺少资源"));
        if (m == null) {
            throw new Backend.ApiException(NOT_FOUND, "资源不存在");
        }
        return m;
    }

    private Object detail(Backend.Req r) throws Backend.ApiException {
        Store.Module m = module(r);
        m.browse++;
        JSONObject o = moduleJson(r.s, m);
        JSONArray comments = new JSONArray();
        for (int i = m.commentIds.size() - 1; i >= 0; i--) {
            comments.add(commentJson(r.s.comments.get(m.commentIds.get(i))));
        }
        o.put("comments", comments);
        r.extra = obj("data", o);
        return o;
    }

    /** The resource's comments, newest first. */
    private Object comments(Backend.Req r) throws Backend.ApiException {
        Store.Module m = module(r);
        List<Store.Comment> all = new ArrayList<>();
        for (int id : m.commentIds) {
            all.add(r.s.comments.get(id));
        }
        all.sort((x, y) -> Long.compare(y.addtime, x.addtime));
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Comment c : all) {
            rows.add(commentJson(c));
        }
        JSONObject page = Backend.page(r, rows);
        // the app reads the page as data.comments[]
        r.extra = obj("data", obj("total", page.get("total"), "comments", page.get("list")));
        return page;
    }

    private Object comment(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.Module m = module(r);
        String content = r.need("content", "请输入评论内容");
        // the app shows score - 5 stars, so 1 to 5 stars are sent as 6 to 10
        int score = r.num("score", 0);
        if (score < 6 || score > 10) {
            throw new Backend.ApiException(BAD_PARAM, "评分不正确");
        }
        Store.Comment c = new Store.Comment();
        c.id = r.s.nextId("comment");
        c.moduleId = m.id;
        c.username = u.name;
        c.face = r.s.fileUrl(u.headFileId);
        c.content = content;
        c.score = score;
        c.addtime = System.currentTimeMillis() / 1000;
        String images = r.str("images").isEmpty() ? r.str("imageUrl") : r.str("images");
        if (!images.isEmpty()) {
            try {
                for (Object o : JSON.parseArray(images)) {
                    c.images.add(String.valueOf(o));
                }
            } catch (RuntimeException e) {
                c.images.add(images);
            }
        }
        r.s.comments.put(c.id, c);
        m.commentIds.add(c.id);
        r.message = "评论成功";
        JSONObject o = commentJson(c);
        r.extra = obj("data", o);
        return o;
    }

    private Object down(Backend.Req r) throws Backend.ApiException {
        Store.Module m = module(r);
        m.down++;
        JSONObject o = obj("id", m.id, "downnum", m.down, "url", r.s.fileUrl(m.fileId));
        r.extra = obj("data", o);
        return o;
    }
}
