// Part of the replacement for the app's backend: the teaching-material shop (goods, brands and
// classifies, the cart), delivery methods, payment accounts and school addresses.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.BAD_STATE;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

final class MallApi {

    private final Backend b;

    MallApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.api("api/teachingmaterial/goods", this::goods);
        b.api("api/teachingmaterial/brand/classify", this::classify);
        b.api("api/teachingmaterial/goods/info", this::goodsInfo);
        b.api("api/teachingmaterial/shopcart/create", this::cartAdd);
        b.api("api/teachingmaterial/shopcart", this::cart);
        b.api("api/teachingmaterial/shopcart/update/goodsnum", this::cartNumber);
        b.api("api/teachingmaterial/shopcart/delete", this::cartDelete);
        b.api("api/teachingmaterial/shopcart/empty", this::cartEmpty);
        b.api("api/teachingmaterial/express", this::express);
        b.api("api/teachingmaterial/paymentaccount", this::paymentAccounts);
        b.api("api/school/address", this::addresses);
        b.api("api/school/address/create", this::addressSave);
        b.api("api/school/address/delete", this::addressDelete);
        b.open("admin/goods/update", this::adminGoods);
    }

    // ------------------------------------------------------------------ JSON of shared things

    static JSONArray filesJson(Store s, List<Integer> fileIds) {
        JSONArray a = new JSONArray();
        for (int id : fileIds) {
            a.add(fileJson(s, id));
        }
        return a;
    }

    /** {"id", "file": {...}, "created_at"} as the app's tencent_files entries read it. */
    static JSONObject fileJson(Store s, int fileId) {
        Store.FileRec f = s.files.get(fileId);
        if (f == null) {
            return obj("id", fileId, "file", obj("path", "", "name", "", "alias_name", "", "cover_url", "",
                    "filesize", "0", "content_type", ""), "created_at", "");
        }
        return obj("id", f.id, "file_id", f.id, "created_at", f.createdAt, "file", obj("id", f.id,
                "path", s.fileUrl(f.id), "name", f.name, "alias_name", f.aliasName,
                "cover_url", f.coverFileId == 0 ? "" : s.fileUrl(f.coverFileId), "filesize", String.valueOf(f.size),
                "content_type", f.contentType.replace("; charset=utf-8", "")));
    }

    static JSONArray specsJson(Store.Goods g) {
        JSONArray a = new JSONArray();
        for (Map.Entry<String, List<String>> e : g.specs.entrySet()) {
            a.add(obj("name", e.getKey(), "attribute_arr", new JSONArray(new ArrayList<Object>(e.getValue()))));
        }
        return a;
    }

    static JSONObject goodsJson(Store s, Store.Goods g) {
        Store.Classify c = s.classifies.get(g.classifyId);
        return obj("id", g.id, "name", g.name, "price", Store.money(g.price),
                "minimum_order", String.valueOf(g.minimumOrder), "status", g.status,
                "brand", UserApi.brandJson(s, g.brandId), "classify", obj("id", c.id, "name", c.name),
                "tencent_files", filesJson(s, g.imageFileIds), "specifications", specsJson(g));
    }

    // ------------------------------------------------------------------ goods

    private Object goods(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        int brand = r.num("brand", 0);
        int classify = r.num("classify_id", 0);
        String keyword = r.str("keyword");
        boolean onSaleOnly = !r.has("status") || r.num("status", 1) == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Goods g : r.s.goods.values()) {
            if (!sc.brandIds.contains(g.brandId) || (onSaleOnly && g.status != 1)) {
                continue;
            }
            if ((brand > 0 && g.brandId != brand) || (classify > 0 && g.classifyId != classify)) {
                continue;
            }
            if (!keyword.isEmpty() && !g.name.contains(keyword)
                    && !r.s.classifies.get(g.classifyId).name.contains(keyword)) {
                continue;
            }
            rows.add(goodsJson(r.s, g));
        }
        return Backend.page(r, rows);
    }

    private Object classify(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        JSONArray brands = new JSONArray();
        for (int id : sc.brandIds) {
            JSONArray cls = new JSONArray();
            for (Store.Classify c : r.s.classifies.values()) {
                if (c.brandId == id) {
                    cls.add(obj("id", c.id, "name", c.name));
                }
            }
            JSONObject br = UserApi.brandJson(r.s, id);
            br.put("classify", cls);
            brands.add(br);
        }
        return obj("brand", brands);
    }

    static Store.Goods goodsOr404(Store s, int id) throws Backend.ApiException {
        Store.Goods g = s.goods.get(id);
        if (g == null) {
            throw new Backend.ApiException(NOT_FOUND, "商品不存在");
        }
        return g;
    }

    private Object goodsInfo(Backend.Req r) throws Backend.ApiException {
        Store.Goods g = goodsOr404(r.s, r.id("id", "缺少商品"));
        JSONObject o = goodsJson(r.s, g);
        JSONArray gifts = new JSONArray();
        for (Store.Gift gift : g.gifts) {
            gifts.add(obj("goods", obj("name", gift.goodsName), "specifications", gift.spec,
                    "complimentary_goods_price", Store.money(gift.price), "number", gift.number));
        }
        o.put("complimentary", gifts);
        o.put("detail_url", r.url(g.detailPage));
        return o;
    }

    /**
     * Admin: the back office edits goods; each field is optional: status (1 on sale, 0 off sale),
     * price, specifications as JSON [{"name", "attribute_arr": [...]}].
     */
    private Object adminGoods(Backend.Req r) throws Backend.ApiException {
        Store.Goods g = goodsOr404(r.s, r.id("id", "缺少商品"));
        try {
            if (r.has("status")) {
                g.status = r.num("status", g.status) == 1 ? 1 : 0;
            }
            if (r.has("price")) {
                g.price = new BigDecimal(r.str("price"));
            }
            if (r.has("specifications")) {
                g.specs.clear();
                JSONArray specs = JSON.parseArray(r.str("specifications"));
                for (int i = 0; i < specs.size(); i++) {
                    List<String> values = new ArrayList<>();
                    JSONArray arr = specs.getJSONObject(i).getJSONArray("attribute_arr");
                    for (int j = 0; arr != null && j < arr.size(); j++) {
                        values.add(arr.getString(j));
                    }
                    g.specs.put(specs.getJSONObject(i).getString("name"), values);
                }
            }
        } catch (RuntimeException e) {
            throw new Backend.ApiException(BAD_PARAM, "参数格式不正确");
        }
        r.message = "商品已更新";
        return goodsJson(r.s, g);
    }

    // ------------------------------------------------------------------ cart

    /** Adds one of the goods with the chosen spec; the same goods and spec again adds one more. */
    private Object cartAdd(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.School sc = r.school();
        Store.Goods g = goodsOr404(r.s, r.id("goods_id", "缺少商品"));
        if (g.status != 1) {
            throw new Backend.ApiException(BAD_STATE, "该商品已下架");
        }
        if (!sc.brandIds.contains(g.brandId)) {
            throw new Backend.ApiException(BAD_STATE, "本校区不能购买该品牌商品");
        }
        String name = parts(r.str("specifications_name"));
        String attr = parts(r.str("specifications_attribute"));
        if (name.isEmpty() && attr.isEmpty() && !g.specs.isEmpty()) {
            name = g.specs.keySet().iterator().next();
            attr = g.specs.get(name).get(0);
        }
        for (Store.CartEntry e : r.s.cart.values()) {
            if (e.userId == u.id && e.school.equals(sc.code) && e.goodsId == g.id && e.specName.equals(name)
                    && e.specAttr.equals(attr)) {
                e.number++;
                r.message = "添加成功";
                return obj("id", e.id, "number", e.number);
            }
        }
        Store.CartEntry e = new Store.CartEntry();
        e.id = r.s.nextId("cart");
        e.userId = u.id;
        e.school = sc.code;
        e.goodsId = g.id;
        e.specName = name;
        e.specAttr = attr;
        e.number = Math.max(1, g.minimumOrder);
        r.s.cart.put(e.id, e);
        r.message = "添加成功";
        return obj("id", e.id, "number", e.number);
    }

    /**
     * The comma list of specification names or values the app sends (one per chosen specification,
     * "年级,包装," from the goods list's dialog, "年级,包装" from the goods page), without empty parts.
     */
    private static String parts(String list) {
        List<String> parts = new ArrayList<>();
        for (String part : list.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return String.join(",", parts);
    }

    static JSONObject cartJson(Store s, Store.CartEntry e) {
        Store.Goods g = s.goods.get(e.goodsId);
        return obj("id", e.id, "number", String.valueOf(e.number), "specifications_name", e.specName,
                "specifications_attribute", e.specAttr, "brand", UserApi.brandJson(s, g.brandId),
                "goods_id", g.id, "goods", goodsJson(s, g));
    }

    private Object cart(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.School sc = r.school();
        int brand = r.num("brand", 0);
        JSONArray list = new JSONArray();
        for (Store.CartEntry e : r.s.cart.values()) {
            Store.Goods g = r.s.goods.get(e.goodsId);
            if (e.userId == u.id && e.school.equals(sc.code) && (brand <= 0 || g.brandId == brand)) {
                list.add(cartJson(r.s, e));
            }
        }
        return obj("shopcart_list", list);
    }

    static Store.CartEntry entryOr404(Backend.Req r, int id) throws Backend.ApiException {
        Store.CartEntry e = r.s.cart.get(id);
        if (e == null || e.userId != r.user().id) {
            throw new Backend.ApiException(NOT_FOUND, "购物车商品不存在");
        }
        return e;
    }

    private Object cartNumber(Backend.Req r) throws Backend.ApiException {
        Store.CartEntry e = entryOr404(r, r.id("id", "缺少购物车商品"));
        int n = r.num("number", -1);
        Store.Goods g = r.s.goods.get(e.goodsId);
        if (n < 1) {
            throw new Backend.ApiException(BAD_PARAM, "数量不正确");
        }
        if (n < g.minimumOrder) {
            throw new Backend.ApiException(BAD_PARAM, "该商品" + g.minimumOrder + "件起订");
        }
        e.number = n;
        return obj("id", e.id, "number", e.number);
    }

    /** The ids in a JSON array such as ["12","15"] (or [12, 15], or "12,15"). */
    static List<Integer> ids(String text) throws Backend.ApiException {
        List<Integer> ids = new ArrayList<>();
        String t = text.trim();
        if (t.isEmpty()) {
            return ids;
        }
        try {
            if (t.startsWith("[")) {
                for (Object o : JSON.parseArray(t)) {
                    ids.add(Integer.parseInt(String.valueOf(o).trim()));
                }
            } else {
                for (String p : t.split(",")) {
                    if (!p.trim().isEmpty()) {
                        ids.add(Integer.parseInt(p.trim()));
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new Backend.ApiException(BAD_PARAM, "参数格式不正确");
        }
        return ids;
    }

    private Object cartDelete(Backend.Req r) throws Backend.ApiException {
        List<Integer> ids = ids(r.need("shopcart_ids", "请选择要删除的商品"));
        for (int id : ids) {
            entryOr404(r, id);
        }
        for (int id : ids) {
            r.s.cart.remove(id);
        }
        r.message = "删除成功";
        return obj();
    }

    private Object cartEmpty(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.School sc = r.school();
        int brand = r.num("brand", 0);
        for (Iterator<Store.CartEntry> it = r.s.cart.values().iterator(); it.hasNext(); ) {
            Store.CartEntry e = it.next();
            if (e.userId == u.id && e.school.equals(sc.code)
                    && (brand <= 0 || r.s.goods.get(e.goodsId).brandId == brand)) {
                it.remove();
            }
        }
        r.message = "购物车已清空";
        return obj();
    }

    // ------------------------------------------------------------------ express and payment

    private Object express(Backend.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Express e : r.s.expresses.values()) {
            rows.add(obj("id", e.id, "name", e.name, "content", e.content, "price", Store.money(e.price)));
        }
        return Backend.page(r, rows);
    }

    private Object paymentAccounts(Backend.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.PayAccount p : r.s.payAccounts.values()) {
            rows.add(obj("id", p.id, "name", p.name, "account_name", p.accountName, "bank_account", p.bankAccount,
                    "opening_bank", p.openingBank, "content", p.content));
        }
        return Backend.page(r, rows);
    }

    // ------------------------------------------------------------------ addresses

    static JSONObject addressJson(Store.Address a) {
        return obj("id", String.valueOf(a.id), "name", a.name, "phone", a.phone, "province_id", a.provinceId,
                "province_name", a.provinceName, "city_id", a.cityId, "city_name", a.cityName, "area_id", a.areaId,
                "area_name", a.areaName, "address", a.address, "is_default", a.isDefault ? "1" : "0");
    }

    private Object addresses(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        JSONArray list = new JSONArray();
        for (Store.Address a : r.s.addresses.values()) {
            if (a.school.equals(sc.code) && a.isDefault) {
                list.add(addressJson(a));
            }
        }
        for (Store.Address a : r.s.addresses.values()) {
            if (a.school.equals(sc.code) && !a.isDefault) {
                list.add(addressJson(a));
            }
        }
        return list;
    }

    private Store.Region region(Backend.Req r, String field, int level, String parent) throws Backend.ApiException {
        String id = r.need(field, "请选择所在地区");
        Store.Region reg = r.s.regions.get(id);
        if (reg == null || reg.level != level || (parent != null && !reg.parentId.equals(parent))) {
            throw new Backend.ApiException(BAD_PARAM, "所在地区不正确");
        }
        return reg;
    }

    /** Creates an address, or edits one when {@code id} is sent. */
    private Object addressSave(Backend.Req r) throws Backend.ApiException {
        Store.School sc = r.school();
        String name = r.need("name", "请输入收货人");
        String phone = r.need("phone", "请输入联系电话");
        if (!phone.matches("[0-9+\\-]{7,20}")) {
            throw new Backend.ApiException(BAD_PARAM, "联系电话格式不正确");
        }
        Store.Region p = region(r, "province_id", 1, null);
        Store.Region c = region(r, "city_id", 2, p.id);
        Store.Region a = region(r, "area_id", 3, c.id);
        String detail = r.need("address", "请输入详细地址");
        Store.Address ad;
        if (!r.str("id").isEmpty() && !r.str("id").equals("0")) {
            ad = r.s.addresses.get(r.id("id", "地址不存在"));
            if (ad == null || !ad.school.equals(sc.code)) {
                throw new Backend.ApiException(NOT_FOUND, "地址不存在");
            }
        } else {
            ad = new Store.Address();
            ad.id = r.s.nextId("address");
            ad.school = sc.code;
            r.s.addresses.put(ad.id, ad);
        }
        ad.name = name;
        ad.phone = phone;
        ad.provinceId = p.id;
        ad.provinceName = p.name;
        ad.cityId = c.id;
        ad.cityName = c.name;
        ad.areaId = a.id;
        ad.areaName = a.name;
        ad.address = detail;
        ad.isDefault = "1".equals(r.str("is_default"));
        if (ad.isDefault) {
            for (Store.Address other : r.s.addresses.values()) {
                if (other != ad && other.school.equals(sc.code)) {
                    other.isDefault = false;
                }
            }
        }
        r.message = "保存成功";
        return obj("id", ad.id);
    }

    private Object addressDelete(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.Address a = r.s.addresses.get(r.id("id", "缺少地址"));
        if (a == null || !u.schools.contains(a.school)) {
            throw new Backend.ApiException(NOT_FOUND, "地址不存在");
        }
        r.s.addresses.remove(a.id);
        r.message = "删除成功";
        return obj();
    }
}
