// Part of the replacement for the app's backend: orders and their status flow (0 待确认, 1 待付款,
// 2 已付款, 3 待发货, 4 待收货, 5 已完成, 6 已取消), payment evidence, and the back office's moves.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Backend.BAD_PARAM;
import static backend.Backend.BAD_STATE;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.obj;

final class OrderApi {

    static final String[] STATUS = {"待确认", "待付款", "已付款", "待发货", "待收货", "已完成", "已取消"};
    static final String[] NOTE = {"等待商家确认订单", "请尽快付款并上传付款凭证", "等待商家确认收款", "商家正在备货",
            "商品已发出，请注意查收", "", ""};
    private static final String[] NOTICE = {
            "您的订单%s已提交，等待商家确认",
            "您的订单%s已确认，请尽快付款并上传付款凭证",
            "您的订单%s付款凭证已提交，等待商家确认收款",
            "您的订单%s已确认收款，商家正在备货",
            "您的订单%s已发货，请注意查收",
            "您的订单%s已完成，感谢您的支持",
            "您的订单%s已取消"};

    private final Backend b;

    OrderApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.api("api/teachingmaterial/order/affirm/data", this::affirm);
        b.api("api/teachingmaterial/order/create", this::create);
        b.api("api/teachingmaterial/order/mobile/statistics", this::statistics);
        b.api("api/teachingmaterial/order", this::list);
        b.api("api/teachingmaterial/order/cancel", this::cancel);
        b.api("api/teachingmaterial/order/info", this::info);
        b.api("api/teachingmaterial/order/affirm/takedelivery", this::takeDelivery);
        b.api("api/teachingmaterial/order/evidence/payment", this::payment);
        b.open("admin/order/status", this::adminStatus);
    }

    /** The caller's cart entries named by shopcart_ids, checked; null when any is gone. */
    private List<Store.CartEntry> entries(Backend.Req r) throws Backend.ApiException {
        List<Integer> ids = MallApi.ids(r.need("shopcart_ids", "请选择商品"));
        if (ids.isEmpty()) {
            throw new Backend.ApiException(BAD_PARAM, "请选择商品");
        }
        Store.User u = r.user();
        List<Store.CartEntry> out = new ArrayList<>();
        for (int id : ids) {
            Store.CartEntry e = r.s.cart.get(id);
            if (e == null || e.userId != u.id) {
                return null;
            }
            out.add(e);
        }
        return out;
    }

    private static BigDecimal total(Store s, List<Store.CartEntry> entries) {
        BigDecimal t = BigDecimal.ZERO;
        for (Store.CartEntry e : entries) {
            t = t.add(s.goods.get(e.goodsId).price.multiply(new BigDecimal(e.number)));
        }
        return t;
    }

    /** Why the chosen entries cannot be ordered as they are, or null. */
    private static String change(Backend.Req r, List<Store.CartEntry> entries) {
        if (entries == null) {
            return "购物车商品已变更，请重新选择";
        }
        int brand = -1;
        for (Store.CartEntry e : entries) {
            Store.Goods g = r.s.goods.get(e.goodsId);
            if (g.status != 1) {
                return "商品“" + g.name + "”已下架";
            }
            if (brand >= 0 && g.brandId != brand) {
                return "请选择同一品牌的商品";
            }
            brand = g.brandId;
        }
        String sent = r.str("total_price");
        if (!sent.isEmpty()) {
            try {
                if (new BigDecimal(sent).subtract(total(r.s, entries)).abs().compareTo(new BigDecimal("0.005")) > 0) {
                    return "商品价格有变动，请重新确认";
                }
            } catch (NumberFormatException e) {
                return "商品价格有变动，请重新确认";
            }
        }
        return null;
    }

    private static Store.Address defaultAddress(Store s, String school) {
        Store.Address first = null;
        for (Store.Address a : s.addresses.values()) {
            if (a.school.equals(school)) {
                if (a.isDefault) {
                    return a;
                }
                if (first == null) {
                    first = a;
                }
            }
        }
        return first;
    }

    /** The caller's cart entries named by shopcart_ids that are still there. */
    private List<Store.CartEntry> remaining(Backend.Req r) throws Backend.ApiException {
        List<Store.CartEntry> out = new ArrayList<>();
        for (int id : MallApi.ids(r.str("shopcart_ids"))) {
            Store.CartEntry e = r.s.cart.get(id);
            if (e != null && e.userId == r.user().id) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * The order as it would be made now. A change (goods_change 1 with its text) comes with the
     * data as it now stands (the entries still in the cart), for the confirmation screen to show.
     */
    private Object affirm(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        List<Store.CartEntry> entries = entries(r);
        String change = change(r, entries);
        if (entries == null) {
            entries = remaining(r);
        }
        Store.Address a = defaultAddress(r.s, entries.isEmpty() ? u.cacheSchool : entries.get(0).school);
        JSONArray goods = new JSONArray();
        int number = 0;
        for (Store.CartEntry e : entries) {
            goods.add(MallApi.cartJson(r.s, e));
            number += e.number;
        }
        JSONObject brand = entries.isEmpty() ? obj("id", 0, "name", "")
                : UserApi.brandJson(r.s, r.s.goods.get(entries.get(0).goodsId).brandId);
        return obj("goods_change", change == null ? 0 : 1, "goods_change_text", change == null ? "" : change,
                "school_code", u.cacheSchool, "default_address", a == null ? null : MallApi.addressJson(a),
                "brand", brand, "total_price", Store.money(total(r.s, entries)), "number", number, "goods_list", goods);
    }

    private Object create(Backend.Req r) throws Backend.ApiException {
        Store.User u = r.user();
        Store.School sc = r.school();
        List<Store.CartEntry> entries = entries(r);
        String change = change(r, entries);
        if (change != null) {
            return obj("goods_change", 1, "goods_change_text", change);
        }
        for (Store.CartEntry e : entries) {
            if (!e.school.equals(sc.code)) {
                return obj("goods_change", 1, "goods_change_text", "购物车商品不属于当前校区");
            }
        }
        Store.Address a = r.s.addresses.get(r.id("address_id", "请选择收货地址"));
        if (a == null || !a.school.equals(sc.code)) {
            throw new Backend.ApiException(NOT_FOUND, "收货地址不存在");
        }
        Store.Express ex = r.s.expresses.get(r.id("express_id", "请选择配送方式"));
        if (ex == null) {
            throw new Backend.ApiException(NOT_FOUND, "配送方式不存在");
        }
        Store.Order o = new Store.Order();
        o.id = r.s.nextId("order");
        o.userId = u.id;
        o.school = sc.code;
        o.brandId = r.s.goods.get(entries.get(0).goodsId).brandId;
        o.createdAt = Store.now();
        o.orderNumber = "TM" + o.createdAt.substring(0, 10).replace("-", "") + String.format("%04d", o.id);
        for (Store.CartEntry e : entries) {
            Store.Goods g = r.s.goods.get(e.goodsId);
            Store.OrderLine l = new Store.OrderLine();
            l.goodsId = g.id;
            l.name = g.name;
            l.classifyName = r.s.classifies.get(g.classifyId).name;
            l.specName = e.specName;
            l.specAttr = e.specAttr;
            l.price = g.price;
            l.number = e.number;
            l.imageFileIds = new ArrayList<>(g.imageFileIds.subList(0, 1));
            o.lines.add(l);
        }
        o.money = total(r.s, entries);
        o.expressId = ex.id;
        o.expressName = ex.name;
        o.expressPrice = ex.price;
        o.totalMoney = o.money.add(ex.price);
        o.content = r.str("content");
        Store.Address snap = new Store.Address();
        snap.id = a.id;
        snap.school = a.school;
        snap.name = a.name;
        snap.phone = a.phone;
        snap.provinceId = a.provinceId;
        snap.provinceName = a.provinceName;
        snap.cityId = a.cityId;
        snap.cityName = a.cityName;
        snap.areaId = a.areaId;
        snap.areaName = a.areaName;
        snap.address = a.address;
        o.address = snap;
        o.status = 0;
        r.s.orders.put(o.id, o);
        for (Store.CartEntry e : entries) {
            r.s.cart.remove(e.id);
        }
        r.message = "提交成功";
        return obj("goods_change", 0, "goods_change_text", "", "id", o.id, "order_number", o.orderNumber);
    }

    private List<Store.Order> mine(Backend.Req r, String school) throws Backend.ApiException {
        Store.User u = r.user();
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : r.s.orders.values()) {
            if (o.userId == u.id && o.school.equals(school)) {
                out.add(o);
            }
        }
        return out;
    }

    private Object statistics(Backend.Req r) throws Backend.ApiException {
        int[] counts = new int[STATUS.length];
        for (Store.Order o : mine(r, r.school().code)) {
            counts[o.status]++;
        }
        JSONArray a = new JSONArray();
        for (int c : counts) {
            a.add(c);
        }
        return a;
    }

    private static int goodsNumber(Store.Order o) {
        int n = 0;
        for (Store.OrderLine l : o.lines) {
            n += l.number;
        }
        return n;
    }

    private Object list(Backend.Req r) throws Backend.ApiException {
        int status = r.num("status", -1);
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order o : mine(r, r.school().code)) {
            if (status < 0 || o.status == status) {
                orders.add(o);
            }
        }
        Collections.sort(orders, (x, y) -> {
            int c = y.createdAt.compareTo(x.createdAt);
            return c != 0 ? c : y.id - x.id;
        });
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Order o : orders) {
            rows.add(obj("id", o.id, "order_number", o.orderNumber, "created_at", o.createdAt,
                    "brand", UserApi.brandJson(r.s, o.brandId), "goods_number", goodsNumber(o),
                    "money", Store.money(o.money), "total_money", Store.money(o.totalMoney), "status", o.status,
                    "pay_time", o.payTime, "deliver_goods_time", o.deliverGoodsTime));
        }
        JSONObject page = Backend.page(r, rows);
        JSONArray labels = new JSONArray();
        JSONArray notes = new JSONArray();
        for (int i = 0; i < STATUS.length; i++) {
            labels.add(STATUS[i]);
            notes.add(NOTE[i]);
        }
        JSONObject out = obj("status", labels, "text", notes);
        out.putAll(page);
        return out;
    }

    private Store.Order orderOr404(Backend.Req r) throws Backend.ApiException {
        Store.Order o = r.s.orders.get(r.id("id", "缺少订单"));
        if (o == null || o.userId != r.user().id) {
            throw new Backend.ApiException(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    private Object cancel(Backend.Req r) throws Backend.ApiException {
        Store.Order o = orderOr404(r);
        if (o.status != 0 && o.status != 1) {
            throw new Backend.ApiException(BAD_STATE, "当前订单状态不能取消");
        }
        o.status = 6;
        o.cancelTime = Store.now();
        r.message = "订单已取消";
        return obj();
    }

    private Object info(Backend.Req r) throws Backend.ApiException {
        Store.Order o = orderOr404(r);
        int messageId = r.num("message_id", 0);
        Store.Message m = r.s.messages.get(messageId);
        if (m != null && m.userId == o.userId) {
            m.read = true;
        }
        Store.Address a = o.address;
        JSONArray lines = new JSONArray();
        for (Store.OrderLine l : o.lines) {
            lines.add(obj("goods_id", l.goodsId, "name", l.name, "classify_name", l.classifyName,
                    "specifications_name", l.specName, "specifications_attribute", l.specAttr,
                    "price", Store.money(l.price), "number", l.number,
                    "tencent_files", MallApi.filesJson(r.s, l.imageFileIds)));
        }
        return obj("id", o.id, "status", String.valueOf(o.status), "status_text", STATUS[o.status],
                "order_number", o.orderNumber, "created_at", o.createdAt, "content", o.content,
                "money", Store.money(o.money), "express_price", Store.money(o.expressPrice),
                "total_money", Store.money(o.totalMoney),
                "address", a == null ? obj("name", "", "phone", "", "province_name", "", "city_name", "",
                        "area_name", "", "address", "") : MallApi.addressJson(a),
                "express", obj("id", o.expressId, "name", o.expressName),
                "pay_time", o.payTime, "cancel_time", o.cancelTime,
                "tencent_files", MallApi.filesJson(r.s, o.payFileIds),
                "deliver_goods_time", o.deliverGoodsTime, "tracking_number", o.trackingNumber,
                "deliver_express_info", obj("name", o.deliverExpressName),
                "deliver_tencent_files", MallApi.filesJson(r.s, o.deliverFileIds),
                "affirm_takedelivery_time", o.affirmTime, "brand", UserApi.brandJson(r.s, o.brandId),
                "goods_list", lines);
    }

    private Object takeDelivery(Backend.Req r) throws Backend.ApiException {
        Store.Order o = orderOr404(r);
        if (o.status != 4) {
            throw new Backend.ApiException(BAD_STATE, "当前订单状态不能确认收货");
        }
        o.status = 5;
        o.affirmTime = Store.now();
        r.message = "确认收货成功";
        return obj();
    }

    private Object payment(Backend.Req r) throws Backend.ApiException {
        Store.Order o = orderOr404(r);
        if (o.status != 1) {
            throw new Backend.ApiException(BAD_STATE, "当前订单状态不能上传付款凭证");
        }
        List<Integer> files = MallApi.ids(r.str("file_id"));
        if (files.isEmpty()) {
            throw new Backend.ApiException(BAD_PARAM, "请上传付款凭证");
        }
        for (int id : files) {
            if (!r.s.files.containsKey(id)) {
                throw new Backend.ApiException(NOT_FOUND, "付款凭证文件不存在");
            }
        }
        String date = r.need("pay_date", "请选择付款日期");
        if (UserApi.parseTime(date) < 0) {
            throw new Backend.ApiException(BAD_PARAM, "付款日期格式不正确");
        }
        o.payFileIds.clear();
        o.payFileIds.addAll(files);
        o.payTime = date;
        o.status = 2;
        r.message = "付款凭证已提交";
        return obj();
    }

    /**
     * Admin: the back office's moves 0→1 (confirmed), 2→3 (payment received) and 3→4 (shipped, with
     * optional tracking_number and express_name). Each sends the owner a message.
     */
    private Object adminStatus(Backend.Req r) throws Backend.ApiException {
        Store.Order o = r.s.orders.get(r.id("id", "缺少订单"));
        if (o == null) {
            throw new Backend.ApiException(NOT_FOUND, "订单不存在");
        }
        int to = r.id("status", "缺少状态");
        boolean allowed = (o.status == 0 && to == 1) || (o.status == 2 && to == 3) || (o.status == 3 && to == 4);
        if (!allowed) {
            throw new Backend.ApiException(BAD_STATE, "订单状态不能从" + o.status + "变为" + to);
        }
        if (to == 4) {
            o.deliverGoodsTime = Store.now();
            o.trackingNumber = r.str("tracking_number").isEmpty() ? "SF" + (1000000000L + o.id * 7919L)
                    : r.str("tracking_number");
            o.deliverExpressName = r.str("express_name").isEmpty() ? o.expressName : r.str("express_name");
            o.deliverFileIds.clear();
            o.deliverFileIds.add(r.s.generatedImage("deliver-" + o.id, o.id * 3 + 7));
        }
        o.status = to;
        Store.Message m = r.s.addMessage(o.userId, 3, o.id, String.format(NOTICE[to], o.orderNumber), 0);
        r.message = "订单状态已更新";
        return obj("id", o.id, "status", o.status, "message_id", m.id);
    }
}
