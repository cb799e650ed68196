// Part of the replacement for the app's backend: the starting data (its database at start-up).
package backend;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fills a fresh Store. Accounts: principal 13800000001 / 123456 (role 1), teacher 13800000002 /
 * 123456 (role 2). Schools 1001 阳光校区 (brands 1, 2), 1002 明德校区 (brands 1, 3), 1003 滨江校区
 * (brands 2, 3). Region ids and names come from build/regions.txt when present.
 */
final class Seed {

    static final String REGIONS_FILE = "build/regions.txt";

    private final Store s;
    private int colour;

    private Seed(Store s) {
        this.s = s;
    }

    static void fill(Store s, String url) {
        s.url = url;
        Seed seed = new Seed(s);
        seed.regions();
        seed.people();
        seed.shop();
        seed.orders();
        seed.content();
        seed.learning();
        seed.modules();
    }

    // ------------------------------------------------------------------ helpers

    /** A generated PNG registered as a file; returns the file id. */
    private int image(String name) {
        return s.generatedImage(name, colour++);
    }

    private String page(String name, String title, String... paragraphs) {
        String path = "pages/" + name + ".html";
        s.putBlob(path, "text/html; charset=utf-8", Media.html(title, paragraphs));
        return path;
    }

    private static String daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, (days * 7) % 60);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    private static BigDecimal price(String v) {
        return new BigDecimal(v);
    }

    // ------------------------------------------------------------------ regions

    private void regions() {
        File f = new File(REGIONS_FILE);
        if (f.isFile()) {
            try {
                for (String line : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\n")) {
                    String[] p = line.replace("\r", "").split("\t");
                    if (p.length >= 4 && !p[0].trim().isEmpty()) {
                        region(p[0].trim(), p[1].trim(), Integer.parseInt(p[2].trim()), p[3].trim());
                    }
                }
            } catch (Exception e) {
                System.err.println("backend: cannot read " + f + ": " + e);
            }
        }
        if (s.regions.isEmpty()) {
            // Fallback when the table is absent: a few national division codes.
            region("310000", "上海市", 1, "0");
            region("310100", "上海市", 2, "310000");
            region("310104", "徐汇区", 3, "310100");
            region("310115", "浦东新区", 3, "310100");
            region("110000", "北京市", 1, "0");
            region("110100", "北京市", 2, "110000");
            region("110105", "朝阳区", 3, "110100");
            region("110108", "海淀区", 3, "110100");
            region("440000", "广东省", 1, "0");
            region("440300", "深圳市", 2, "440000");
            region("440305", "南山区", 3, "440300");
        }
    }

    private void region(String id, String name, int level, String parent) {
        Store.Region r = new Store.Region();
        r.id = id;
        r.name = name;
        r.level = level;
        r.parentId = parent;
        s.regions.put(id, r);
    }

    private List<Store.Region> children(String parentId, int level) {
        List<Store.Region> out = new ArrayList<>();
        for (Store.Region r : s.regions.values()) {
            if (r.level == level && (parentId == null || r.parentId.equals(parentId))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Province (by name if present), its n-th city and that city's m-th area. */
    private Store.Region[] pickRegion(String provinceName, int n, int m) {
        List<Store.Region> provinces = children(null, 1);
        Store.Region p = provinces.isEmpty() ? null : provinces.get(0);
        for (Store.Region r : provinces) {
            if (r.name.contains(provinceName)) {
                p = r;
                break;
            }
        }
        for (int tries = 0; p != null && tries <= provinces.size(); tries++) {
            List<Store.Region> cities = children(p.id, 2);
            if (!cities.isEmpty()) {
                Store.Region c = cities.get(n % cities.size());
                List<Store.Region> areas = children(c.id, 3);
                if (!areas.isEmpty()) {
                    return new Store.Region[]{p, c, areas.get(m % areas.size())};
                }
            }
            p = provinces.get((provinces.indexOf(p) + 1) % provinces.size());
        }
        return null;
    }

    // ------------------------------------------------------------------ people and schools

    private void people() {
        String[] roleNames = {"校长", "老师", "教务", "投资人"};
        for (int i = 0; i < roleNames.length; i++) {
            Store.Role r = new Store.Role();
            r.id = i + 1;
            r.name = roleNames[i];
            s.roles.put(r.id, r);
        }
        String[] brandNames = {"爱达阅读", "快乐魔方", "伊嘉儿数学"};
        for (int i = 0; i < brandNames.length; i++) {
            Store.Brand b = new Store.Brand();
            b.id = s.nextId("brand");
            b.name = brandNames[i];
            s.brands.put(b.id, b);
        }
        school("1001", "阳光校区", "021-55550001", 1, 2);
        school("1002", "明德校区", "021-55550002", 1, 3);
        school("1003", "滨江校区", "021-55550003", 2, 3);

        user("13800000001", "王校长", 1, "wangxz@example.com", "1001", 1, "2016-09-01", "1001", "1002");
        user("13800000002", "李老师", 2, "lils@example.com", "1001", 1, "2019-03-01", "1001");
        user("13800000003", "张老师", 2, "zhangls@example.com", "1001", 2, "2020-02-17", "1001");
        user("13800000004", "赵老师", 2, "", "1001", 1, "2021-08-30", "1001");
        user("13800000005", "陈教务", 3, "chenjw@example.com", "1001", 1, "2018-07-01", "1001");
        user("13800000006", "刘老师", 2, "", "1001", 2, "2022-09-01", "1001").isQuit = "1";
        user("13800000007", "周投资人", 4, "zhou@example.com", "1001", 1, "2015-01-01", "1001", "1002");
        user("13800000008", "吴老师", 2, "", "1002", 3, "2020-09-01", "1002");
        user("13800000009", "郑校长", 1, "zheng@example.com", "1003", 2, "2017-05-01", "1003");
    }

    private void school(String code, String name, String phone, int... brandIds) {
        Store.School sc = new Store.School();
        sc.code = code;
        sc.id = s.nextId("school");
        sc.name = name;
        sc.phone = phone;
        for (int b : brandIds) {
            sc.brandIds.add(b);
        }
        s.schools.put(code, sc);
    }

    private Store.User user(String phone, String name, int role, String email, String cacheSchool, int cacheBrand,
                            String entry, String... schools) {
        Store.User u = new Store.User();
        u.id = s.nextId("user");
        u.phone = phone;
        u.password = "123456";
        u.name = name;
        u.roleId = role;
        u.email = email;
        u.schools.addAll(Arrays.asList(schools));
        u.cacheSchool = cacheSchool;
        u.cacheBrand = cacheBrand;
        try {
            u.entryTime = new SimpleDateFormat("yyyy-MM-dd").parse(entry).getTime() / 1000;
        } catch (Exception e) {
            u.entryTime = 0;
        }
        u.headFileId = image("head-" + u.id);
        s.users.put(u.id, u);
        return u;
    }

    // ------------------------------------------------------------------ shop

    private void shop() {
        String[][] classNames = {{"绘本", "教材", "教具"}, {"魔方套装", "教材", "周边"}, {"练习册", "教具", "教材"}};
        for (int b = 1; b <= 3; b++) {
            for (String cn : classNames[b - 1]) {
                Store.Classify c = new Store.Classify();
                c.id = s.nextId("classify");
                c.brandId = b;
                c.name = cn;
                s.classifies.put(c.id, c);
            }
        }
        String[] series = {"启蒙", "基础", "提高", "拓展", "精选", "经典", "趣味", "实践", "进阶", "综合", "创意", "思维",
                "专题", "主题", "入门", "强化", "特训"};
        for (int b = 1; b <= 3; b++) {
            Store.Brand brand = s.brands.get(b);
            for (int i = 1; i <= 17; i++) {
                Store.Classify c = s.classifies.get((b - 1) * 3 + (i - 1) % 3 + 1);
                Store.Goods g = new Store.Goods();
                g.id = s.nextId("goods");
                g.brandId = b;
                g.classifyId = c.id;
                g.name = brand.name + c.name + "·" + series[i - 1] + "篇";
                g.price = price("12.50").add(new BigDecimal(i * 3 + b * 2)).add(i % 2 == 0 ? price("0.40") : BigDecimal.ZERO);
                g.minimumOrder = i % 4 == 0 ? 5 : 1;
                g.status = i == 17 ? 0 : 1;
                if (i % 3 == 0) {
                    g.specs.put("规格", new ArrayList<>(Arrays.asList("标准装")));
                } else if (i % 3 == 1) {
                    g.specs.put("册别", new ArrayList<>(Arrays.asList("上册", "下册", "全套")));
                } else {
                    g.specs.put("年级", new ArrayList<>(Arrays.asList("小班", "中班", "大班")));
                    g.specs.put("包装", new ArrayList<>(Arrays.asList("单本", "套装")));
                }
                g.imageFileIds.add(image("goods-" + g.id + "-1"));
                g.imageFileIds.add(image("goods-" + g.id + "-2"));
                if (i % 4 == 0) {
                    Store.Gift gift = new Store.Gift();
                    gift.goodsName = "精美书签";
                    gift.spec = "随机款";
                    gift.price = BigDecimal.ZERO;
                    gift.number = 1;
                    g.gifts.add(gift);
                }
                g.detailPage = page("goods-" + g.id, g.name, "品牌：" + brand.name + "，分类：" + c.name + "。",
                        "单价 ¥" + Store.money(g.price) + "，" + g.minimumOrder + "件起订。",
                        "本页为商品详情介绍。");
                s.goods.put(g.id, g);
            }
        }

        addressSeed("1001", "王校长", "13800000001", "广东", 0, 0, "阳光路88号阳光校区前台", true);
        addressSeed("1001", "陈教务", "13800000005", "广东", 0, 2, "科苑路120号2楼教务处", false);
        addressSeed("1002", "王校长", "13800000001", "浙江", 0, 1, "明德街6号明德校区", true);

        express("顺丰速运", "次日送达，偏远地区除外", "15.00");
        express("中通快递", "3-5天送达", "8.00");
        express("物流配送", "大件教具适用，5-7天送达", "20.00");
        express("到校自提", "到总部仓库自提，免运费", "0.00");

        payAccount("中国工商银行", "上海阳光教育科技有限公司", "6222021001123456789", "上海分行营业部", "转账时请备注订单编号");
        payAccount("招商银行", "上海阳光教育科技有限公司", "6225880212345678", "上海浦东支行", "对公账户，工作日24小时内到账");
        payAccount("中国建设银行", "上海阳光教育科技有限公司", "6217001234567890123", "上海徐汇支行", "请上传清晰的转账凭证");

        Store.User principal = s.users.get(1);
        cartSeed(principal, "1001", 1, 2);
        cartSeed(principal, "1001", 4, 1);
        cartSeed(principal, "1001", 19, 3);
        cartSeed(s.users.get(2), "1001", 2, 1);
    }

    private void addressSeed(String school, String name, String phone, String province, int city, int area,
                             String detail, boolean isDefault) {
        Store.Region[] r = pickRegion(province, city, area);
        Store.Address a = new Store.Address();
        a.id = s.nextId("address");
        a.school = school;
        a.name = name;
        a.phone = phone;
        a.provinceId = r == null ? "" : r[0].id;
        a.provinceName = r == null ? "" : r[0].name;
        a.cityId = r == null ? "" : r[1].id;
        a.cityName = r == null ? "" : r[1].name;
        a.areaId = r == null ? "" : r[2].id;
        a.areaName = r == null ? "" : r[2].name;
        a.address = detail;
        a.isDefault = isDefault;
        s.addresses.put(a.id, a);
    }

    private void express(String name, String content, String p) {
        Store.Express e = new Store.Express();
        e.id = s.nextId("express");
        e.name = name;
        e.content = content;
        e.price = price(p);
        s.expresses.put(e.id, e);
    }

    private void payAccount(String bank, String accountName, String account, String opening, String content) {
        Store.PayAccount p = new Store.PayAccount();
        p.id = s.nextId("payaccount");
        p.name = bank;
        p.accountName = accountName;
        p.bankAccount = account;
        p.openingBank = opening;
        p.content = content;
        s.payAccounts.put(p.id, p);
    }

    private void cartSeed(Store.User u, String school, int goodsId, int number) {
        Store.Goods g = s.goods.get(goodsId);
        Store.CartEntry e = new Store.CartEntry();
        e.id = s.nextId("cart");
        e.userId = u.id;
        e.school = school;
        e.goodsId = goodsId;
        e.specName = g.specs.keySet().iterator().next();
        e.specAttr = g.specs.values().iterator().next().get(0);
        e.number = Math.max(number, g.minimumOrder);
        s.cart.put(e.id, e);
    }

    // ------------------------------------------------------------------ orders and messages

    private static final String[] ORDER_TEXT = {
            "您的订单%s已提交，等待商家确认",
            "您的订单%s已确认，请尽快付款并上传付款凭证",
            "您的订单%s付款凭证已提交，等待商家确认收款",
            "您的订单%s已确认收款，商家正在备货",
            "您的订单%s已发货，请注意查收",
            "您的订单%s已完成，感谢您的支持",
            "您的订单%s已取消"};

    private void orders() {
        int[] principalCounts = {2, 3, 2, 2, 2, 17, 2};
        int day = 60;
        for (int status = 0; status < principalCounts.length; status++) {
            for (int k = 0; k < principalCounts[status]; k++) {
                orderSeed(s.users.get(1), "1001", (k % 2 == 0) ? 1 : 2, status, day, k);
                day -= 1;
            }
        }
        int[] teacherStatuses = {0, 1, 4, 5, 5};
        for (int i = 0; i < teacherStatuses.length; i++) {
            orderSeed(s.users.get(2), "1001", 1, teacherStatuses[i], 20 - i * 3, i);
        }
        orderSeed(s.users.get(1), "1002", 3, 0, 5, 0);
        orderSeed(s.users.get(1), "1002", 1, 5, 40, 1);

        // order messages: the newest few unread
        List<Store.Order> all = new ArrayList<>(s.orders.values());
        for (Store.Order o : all) {
            if (o.status == 0) {
                continue;
            }
            Store.Message m = s.addMessage(o.userId, 3, o.id, String.format(ORDER_TEXT[o.status], o.orderNumber), 0);
            m.createdAt = o.status == 5 ? o.affirmTime : o.status == 4 ? o.deliverGoodsTime : o.createdAt;
            m.read = o.status == 5 || o.status == 6;
        }
    }

    private void orderSeed(Store.User u, String school, int brandId, int status, int daysAgo, int k) {
        Store.Order o = new Store.Order();
        o.id = s.nextId("order");
        o.userId = u.id;
        o.school = school;
        o.brandId = brandId;
        o.status = status;
        o.createdAt = daysAgo(daysAgo, 9 + k % 8);
        o.orderNumber = "TM" + o.createdAt.substring(0, 10).replace("-", "") + String.format("%04d", o.id);
        BigDecimal money = BigDecimal.ZERO;
        int lines = 1 + (o.id % 3);
        for (int i = 0; i < lines; i++) {
            Store.Goods g = s.goods.get((brandId - 1) * 17 + 1 + (o.id + i * 5) % 16);
            Store.OrderLine l = new Store.OrderLine();
            l.goodsId = g.id;
            l.name = g.name;
            l.classifyName = s.classifies.get(g.classifyId).name;
            l.specName = g.specs.keySet().iterator().next();
            l.specAttr = g.specs.values().iterator().next().get(i % g.specs.values().iterator().next().size());
            l.price = g.price;
            l.number = Math.max(g.minimumOrder, 1 + (o.id + i) % 4);
            l.imageFileIds.add(g.imageFileIds.get(0));
            o.lines.add(l);
            money = money.add(g.price.multiply(new BigDecimal(l.number)));
        }
        Store.Express e = s.expresses.get(1 + o.id % 3);
        o.money = money;
        o.expressId = e.id;
        o.expressName = e.name;
        o.expressPrice = e.price;
        o.totalMoney = money.add(e.price);
        o.content = o.id % 4 == 0 ? "请尽快发货，谢谢" : "";
        for (Store.Address a : s.addresses.values()) {
            if (a.school.equals(school) && a.isDefault) {
                o.address = a;
            }
        }
        if (status >= 2 && status <= 5) {
            o.payTime = daysAgo(daysAgo - 1, 10).substring(0, 10);
            o.payFileIds.add(image("pay-" + o.id));
        }
        if (status >= 4 && status <= 5) {
            o.deliverGoodsTime = daysAgo(daysAgo - 2, 15);
            o.trackingNumber = "SF" + (1000000000L + o.id * 7919L);
            o.deliverExpressName = e.name;
            o.deliverFileIds.add(image("deliver-" + o.id));
        }
        if (status == 5) {
            o.affirmTime = daysAgo(daysAgo - 4, 18);
        }
        if (status == 6) {
            o.cancelTime = daysAgo(daysAgo, 20);
        }
        s.orders.put(o.id, o);
    }

    // ------------------------------------------------------------------ home content

    private void content() {
        for (int i = 1; i <= 3; i++) {
            s.bannerFileIds.add(image("banner-" + i));
        }
        s.announcements.add("关于2024年春季教材征订的通知");
        s.announcements.add("暑期教师培训报名现已开启");
        s.announcements.add("系统将于本周六凌晨2:00-4:00升级维护");
        s.announcements.add("新版付款凭证上传功能上线");

        String[] titles = {"春季教材征订工作全面启动", "爱达阅读绘本课堂公开课回顾", "快乐魔方校际挑战赛圆满落幕",
                "伊嘉儿数学教研沙龙第三期", "新教师入职培训顺利开班", "阳光校区荣获年度优秀校区", "如何上好一节阅读启蒙课",
                "魔方教学中的专注力培养", "数学游戏化教学案例分享", "家校共育：阅读习惯从家庭开始", "教具使用安全须知",
                "暑期教师培训报名开启", "优秀教案评选结果公示", "明德校区开放日活动报道", "绘本导读技巧十问十答",
                "魔方课程新版教材发布", "期末教学质量分析会召开", "幼小衔接数学课程介绍", "校园安全月主题活动",
                "年度教师表彰大会举行", "教研组工作经验交流会", "新学期招生宣传物料发放"};
        String[] labels = {"通知", "活动", "教研", "喜报"};
        for (int i = 0; i < titles.length; i++) {
            Store.News n = new Store.News();
            n.id = s.nextId("news");
            n.name = titles[i];
            n.label = labels[i % labels.length];
            n.createdAt = daysAgo(i * 2 + 1, 10).substring(0, 10);
            n.imageFileId = image("news-" + n.id);
            n.page = page("news-" + n.id, n.name, n.createdAt + " · " + n.label, "这是新闻《" + n.name + "》的正文。");
            s.news.put(n.id, n);
        }
        String[][] helps = {{"如何下单购买教材", "在商城选择商品加入购物车，勾选后点击结算，选择地址和配送方式后提交订单。"},
                {"如何上传付款凭证", "订单确认后进入“待付款”，打开订单详情，选择付款日期并上传转账截图。"},
                {"如何切换校区与品牌", "在“我的”页面点击校区切换，勾选校区和品牌后提交。"},
                {"如何添加收货地址", "在“我的”-“收货地址”中点击新增，填写收货人、电话、地区和详细地址。"},
                {"如何修改登录密码", "在“我的”-“修改密码”中输入原密码和两次新密码。"},
                {"如何参加教师培训", "在首页培训报名中选择培训并填写报名信息，审核通过后即可学习。"},
                {"如何查看学习进度", "在“发现”中打开培训，查看课件、考试和实操的完成情况。"}};
        for (String[] h : helps) {
            Store.Help help = new Store.Help();
            help.id = s.nextId("help");
            help.name = h[0];
            help.page = page("help-" + help.id, h[0], h[1]);
            s.helps.put(help.id, help);
        }
        s.about.put(1, "用户协议：使用本应用即表示您同意遵守平台的各项规定。");
        s.about.put(2, "我们致力于为幼教机构提供教材采购、教师培训与教学资源服务，帮助每一位老师成长。客服电话：400-000-0000。");
        s.about.put(3, "隐私政策：我们仅在提供服务所必需的范围内收集和使用您的信息。");
        page("privacy", "隐私政策", s.about.get(3));

        s.questionnaireTitle = "您希望我们在哪些方面做得更好？（可多选）";
        String[] questionnaire = {"教材质量", "配送速度", "培训内容", "教学资源", "客服服务", "其他（请填写）"};
        s.questionnaire.addAll(Arrays.asList(questionnaire));
    }

    // ------------------------------------------------------------------ learning

    private Store.Subject subject(String name, boolean basic) {
        Store.Subject sub = new Store.Subject();
        sub.id = s.nextId("subject");
        sub.name = name;
        sub.basic = basic;
        sub.coverFileId = image("subject-" + sub.id);
        s.subjects.put(sub.id, sub);
        return sub;
    }

    private Store.Course course(Store.Subject sub, String name, boolean video, boolean pdf, boolean practical) {
        Store.Course c = new Store.Course();
        c.id = s.nextId("course");
        c.subjectId = sub.id;
        c.name = name;
        if (video) {
            String path = "files/media/course-" + c.id + ".mp4";
            s.putBlob(path, "video/mp4", Media.video(name));
            Store.FileRec f = s.addFile(1, "media/course-" + c.id + ".mp4", name + ".mp4", path);
            f.coverFileId = image("cover-" + c.id);
            c.fileIds.add(f.id);
        }
        if (pdf) {
            String path = "files/media/course-" + c.id + ".pdf";
            s.putBlob(path, "application/pdf", Media.pdf("Course " + c.id,
                    Arrays.asList("Courseware, part 1 of course " + c.id, "Courseware, part 2 of course " + c.id)));
            c.fileIds.add(s.addFile(2, "media/course-" + c.id + ".pdf", name + ".pdf", path).id);
        }
        c.fileIds.add(image("course-" + c.id));
        c.practical = practical;
        c.practicalContent = practical ? "请录制一段不少于3分钟的“" + name + "”课堂实操视频并上传。" : "";
        sub.courseIds.add(c.id);
        s.courses.put(c.id, c);
        return c;
    }

    private Store.Testpaper paper(Store.Course c, String name, int type, String minutes) {
        Store.Testpaper t = new Store.Testpaper();
        t.id = s.nextId("testpaper");
        t.name = name;
        t.type = type;
        t.courseId = c.id;
        t.examinationTime = minutes;
        c.testpaperIds.add(t.id);
        s.testpapers.put(t.id, t);
        return t;
    }

    private void q(Store.Testpaper t, int type, int score, String stem, String[] options, String... answers) {
        Store.Question q = new Store.Question();
        q.id = s.nextId("question");
        q.type = type;
        q.score = score;
        q.stem = stem;
        if (options != null) {
            q.options.addAll(Arrays.asList(options));
        }
        q.answers.addAll(Arrays.asList(answers));
        t.questions.add(q);
        s.questions.put(q.id, q);
    }

    /** A four-question paper on a course: single, multiple, true/false, fill-in; 25 points each. */
    private void standardPaper(Store.Course c, String topic) {
        Store.Testpaper t = paper(c, c.name + "测验", 1, "30");
        q(t, 0, 25, "关于“" + topic + "”，下列说法正确的是？",
                new String[]{"只需照本宣科", "应结合幼儿年龄特点", "无需课前准备", "课堂越长越好"}, "1");
        q(t, 1, 25, "“" + topic + "”课堂中应重视哪些方面？（多选）",
                new String[]{"安全", "互动", "惩罚", "观察记录"}, "0", "1", "3");
        q(t, 2, 25, "“" + topic + "”需要在课后进行反思。", new String[]{"正确", "错误"}, "0");
        q(t, 3, 25, "一节“" + topic + "”课通常分为导入、____和总结三个环节。", null, "展开");
        t.passScore = 60;
    }

    private void learning() {
        // subjects and courses
        Store.Subject s1 = subject("爱达阅读教学法", false);
        Store.Course c1 = course(s1, "基本功测评", false, true, false);
        Store.Course c2 = course(s1, "绘本导读课堂设计", true, true, false);
        Store.Course c3 = course(s1, "阅读课堂实操", true, false, true);
        Store.Subject s2 = subject("快乐魔方课堂实践", false);
        Store.Course c4 = course(s2, "魔方入门教学", true, true, false);
        Store.Course c5 = course(s2, "课堂组织与实操", true, false, true);
        Store.Course c6 = course(s2, "进阶教学", true, true, false);
        c6.status = 0;
        Store.Subject s3 = subject("新教师入职培训", false);
        Store.Course c7 = course(s3, "入职须知", false, true, false);
        Store.Subject s4 = subject("必修：师德与安全", true);
        Store.Course c8 = course(s4, "师德规范", true, true, false);
        Store.Course c9 = course(s4, "校园安全", false, true, false);
        Store.Subject s5 = subject("必修：课堂管理", true);
        Store.Course c10 = course(s5, "课堂管理基础", true, false, false);
        Store.Subject s6 = subject("伊嘉儿数学线下集训", false);

        // papers
        Store.Testpaper tp1 = paper(c1, "基本功测试", 0, "20");
        q(tp1, 0, 20, "幼儿阅读启蒙最适合的起始方式是？", new String[]{"识字卡片", "亲子共读绘本", "抄写练习", "背诵课文"}, "1");
        q(tp1, 0, 20, "绘本导读时，教师首先应引导幼儿观察？", new String[]{"封面", "版权页", "价格", "条形码"}, "0");
        q(tp1, 1, 20, "下列哪些是良好的提问方式？（多选）", new String[]{"开放式提问", "只问是非题", "追问", "预测式提问"}, "0", "2", "3");
        q(tp1, 2, 20, "阅读活动中应允许幼儿自由表达。", new String[]{"正确", "错误"}, "0");
        q(tp1, 3, 20, "绘本由图画和____两部分组成。", null, "文字");
        tp1.passScore = 0;
        standardPaper(c2, "绘本导读");
        Store.Testpaper tp3 = paper(c3, "阅读课堂实操测验", 1, "30");
        q(tp3, 0, 30, "实操课堂中，教师的站位应当？", new String[]{"背对幼儿", "能看到全体幼儿", "固定在门口", "随意"}, "1");
        q(tp3, 1, 30, "课堂常规包括哪些？（多选）", new String[]{"倾听", "举手发言", "随意走动", "轮流"}, "0", "1", "3");
        q(tp3, 3, 20, "阅读区的图书应按____和主题分类摆放。", null, "年龄");
        q(tp3, 4, 20, "请简述你组织一次阅读活动的完整流程。", new String[]{"请在此作答"});
        tp3.passScore = 60;
        standardPaper(c4, "魔方入门");
        standardPaper(c5, "课堂组织");
        standardPaper(c6, "进阶教学");
        standardPaper(c7, "入职须知");
        standardPaper(c8, "师德规范");
        standardPaper(c9, "校园安全");
        standardPaper(c10, "课堂管理");

        // trainings
        Store.Training t1 = training("2024春季爱达阅读教师培训", 1, s1, 1, 30, 60, "线上学习");
        grade(t1, "初级班", 0);
        grade(t1, "中级班", 60);
        grade(t1, "高级班", 85);
        Store.Training t2 = training("快乐魔方教学法培训", 1, s2, 2, 20, 40, "线上学习");
        grade(t2, "基础班", 0);
        grade(t2, "提高班", 70);
        Store.Training t3 = training("伊嘉儿数学线下集训", 2, s6, 3, 1, 10, "上海市徐汇区漕溪北路100号培训中心");
        t3.explain = "线下集训请按时到场，在培训中心范围内打卡签到。";
        offline(t3, "数学游戏化教学", 0);
        offline(t3, "教具操作工作坊", 1);
        offline(t3, "课堂观摩与点评", -1);
        Store.Training t4 = training("新教师入职培训", 1, s3, 1, 5, 35, "线上学习");
        grade(t4, "通用班", 0);

        // sign-ups
        Store.User principal = s.users.get(1);
        Store.User teacher = s.users.get(2);
        participant(t1, principal, "1001", TrainingApi.OPEN);
        Store.Participant p2 = participant(t2, principal, "1001", TrainingApi.OPEN);
        Store.Participant p3 = participant(t3, principal, "1002", TrainingApi.OPEN);
        p3.attendance.put(t3.offlineCourses.get(2).id, daysAgo(1, 9));
        t3.offlineCourses.get(2).attendance = 12;
        Store.Participant tch1 = participant(t1, teacher, "1001", TrainingApi.OPEN);
        Store.Participant pending = participant(t2, teacher, "1001", TrainingApi.AWAITING);
        Store.Participant pending2 = participant(t1, s.users.get(3), "1001", TrainingApi.AWAITING);
        Store.Participant passed = participant(t1, s.users.get(4), "1001", TrainingApi.PASSED);
        participant(t2, s.users.get(8), "1002", TrainingApi.REJECTED);

        // progress: principal finished c4 and uploaded a practical for c5 (awaiting review)
        Store.Progress pr4 = s.progress(Store.participantKey(p2.id, c4.id));
        pr4.minutes = 45;
        pr4.durationDone = true;
        Store.Testpaper tp4 = s.testpapers.get(c4.testpaperIds.get(0));
        Store.Submission sub = new Store.Submission();
        sub.id = s.nextId("submission");
        sub.userId = principal.id;
        sub.testpaperId = tp4.id;
        sub.type = 2;
        sub.testpaperType = 0;
        sub.participantId = p2.id;
        sub.trainingId = t2.id;
        sub.subjectId = s2.id;
        sub.courseId = c4.id;
        sub.progressKey = Store.participantKey(p2.id, c4.id);
        String[] answers = {"1", "0$1$3", "0", "展开"};
        StringBuilder report = new StringBuilder("[");
        for (int i = 0; i < tp4.questions.size(); i++) {
            Store.Question q = tp4.questions.get(i);
            sub.answers.put(q.id, answers[i]);
            sub.marks.put(q.id, q.score);
            report.append(i == 0 ? "" : ",").append("{\"answer\":\"").append(answers[i]).append("\",\"question_id\":\"")
                    .append(q.id).append("\"}");
        }
        sub.reportData = report.append("]").toString();
        sub.score = 100;
        sub.total = 100;
        sub.status = 2;
        sub.createdAt = daysAgo(3, 16);
        sub.updatedAt = sub.createdAt;
        s.submissions.put(sub.id, sub);
        pr4.examinationId = sub.id;
        pr4.paperStatus.put(tp4.id, 2);
        pr4.paperScore.put(tp4.id, "100");
        Store.Progress pr5 = s.progress(Store.participantKey(p2.id, c5.id));
        pr5.minutes = 30;
        pr5.durationDone = true;
        Store.Practical pt = new Store.Practical();
        pt.id = s.nextId("practical");
        pt.progressKey = Store.participantKey(p2.id, c5.id);
        pt.courseId = c5.id;
        pt.userId = principal.id;
        String vpath = "files/media/practical-" + pt.id + ".mp4";
        s.putBlob(vpath, "video/mp4", Media.video("practical " + pt.id));
        Store.FileRec vf = s.addFile(1, "vod-practical-" + pt.id, "课堂实操.mp4", vpath);
        vf.coverFileId = image("practical-cover-" + pt.id);
        pt.fileIds.add(vf.id);
        pt.createdAt = daysAgo(2, 11);
        s.practicals.put(pt.id, pt);
        pr5.practicalIds.add(pt.id);
        pr5.practicalResult = 2;

        // the passed teacher holds a diploma
        passed.testScore = 90;
        passed.testTotal = 100;
        passed.gradeId = t1.grades.get(2).id;
        passed.completionTime = daysAgo(10, 17);
        Store.Diploma d = new Store.Diploma();
        d.id = s.nextId("diploma");
        d.number = "BY" + passed.completionTime.substring(0, 4) + String.format("%06d", 100000 + d.id);
        d.participantId = passed.id;
        d.createdAt = passed.completionTime;
        s.diplomas.put(d.id, d);
        passed.diplomaId = d.id;

        // sign-up messages awaiting the principal's audit
        for (Store.Participant p : new Store.Participant[]{pending, pending2}) {
            Store.Training t = s.trainings.get(p.trainingId);
            s.addMessage(principal.id, 1, p.id, p.name + "报名参加《" + t.name + "》，请审核", 1).createdAt = p.createdAt;
        }
        s.addMessage(teacher.id, 2, tch1.id, "您报名的《" + t1.name + "》已审核通过", 2).createdAt = tch1.createdAt;
        // an already-handled audit message for the principal
        Store.Message handled = s.addMessage(principal.id, 1, tch1.id, teacher.name + "报名参加《" + t1.name + "》，请审核", 2);
        handled.read = true;
        handled.createdAt = tch1.createdAt;
    }

    private Store.Training training(String name, int type, Store.Subject sub, int brandId, int startDaysAgo,
                                    int lengthDays, String address) {
        Store.Training t = new Store.Training();
        t.id = s.nextId("training");
        t.name = name;
        t.type = type;
        t.subjectId = sub.id;
        t.brandId = brandId;
        t.startTime = daysAgo(startDaysAgo, 9).substring(0, 10);
        t.endTime = daysAgo(startDaysAgo - lengthDays, 18).substring(0, 10);
        t.address = address;
        t.explain = "请在培训结束前完成全部课程学习、考试与实操。";
        t.coverFileId = image("training-" + t.id);
        s.trainings.put(t.id, t);
        return t;
    }

    private void grade(Store.Training t, String name, int minScore) {
        Store.Grade g = new Store.Grade();
        g.id = s.nextId("grade");
        g.name = name;
        g.minScore = minScore;
        t.grades.add(g);
    }

    /** An offline lesson {@code day} days from today (0 = today), 09:00 to 11:30. */
    private void offline(Store.Training t, String name, int day) {
        Store.OfflineCourse c = new Store.OfflineCourse();
        c.id = s.nextId("offline");
        c.name = name;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, day);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        c.start = date + " 09:00:00";
        c.end = date + " 11:30:00";
        t.offlineCourses.add(c);
    }

    private Store.Participant participant(Store.Training t, Store.User u, String school, int status) {
        Store.Participant p = new Store.Participant();
        p.id = s.nextId("participant");
        p.trainingId = t.id;
        p.userId = u.id;
        p.school = school;
        p.name = u.name;
        p.phone = u.phone;
        p.status = status;
        p.createdAt = daysAgo(7 - p.id % 5, 14);
        p.info.put("name", u.name);
        p.info.put("sex", p.id % 2 == 0 ? "男" : "女");
        p.info.put("phone", u.phone);
        p.info.put("id_card", "31010119900101" + String.format("%04d", 1000 + p.id));
        p.info.put("position", s.roleName(u.roleId));
        p.info.put("education", "本科");
        p.info.put("teaching_age", "3-5年");
        p.info.put("grade", "中班");
        s.participants.put(p.id, p);
        return p;
    }

    // ------------------------------------------------------------------ content host modules

    private void modules() {
        String[][] tabs = {{"教学视频", "公共课", "教案课件", "数学试卷", "专题库"}, {"培训录音", "培训视频"},
                {"市场招生", "教学服务", "校区管理"}};
        String[] classes = ContentApi.GRADES;
        String[] seasons = ContentApi.SEASONS;
        String[] names = {"王老师", "李老师", "张老师", "赵老师"};
        for (int m = 0; m < tabs.length; m++) {
            for (int t = 0; t < tabs[m].length; t++) {
                int count = (m == 0 && t == 0) ? 17 : 4;
                for (int i = 1; i <= count; i++) {
                    Store.Module mod = new Store.Module();
                    mod.id = s.nextId("module");
                    mod.moduleId = m + 1;
                    mod.tab = t + 1;
                    mod.title = tabs[m][t] + " 第" + i + "讲";
                    mod.className = classes[i % classes.length];
                    mod.seasonName = seasons[(i + t) % seasons.length];
                    mod.imageFileId = image("module-" + mod.id);
                    boolean video = tabs[m][t].contains("视频") || tabs[m][t].contains("录音") || tabs[m][t].equals("公共课");
                    String path = "files/media/module-" + mod.id + (video ? ".mp4" : ".pdf");
                    if (video) {
                        s.putBlob(path, "video/mp4", Media.video(mod.title));
                    } else {
                        s.putBlob(path, "application/pdf", Media.pdf("Resource " + mod.id,
                                Arrays.asList("Teaching resource " + mod.id)));
                    }
                    mod.fileId = s.addFile(video ? 1 : 2, path.substring(6), mod.title + (video ? ".mp4" : ".pdf"), path).id;
                    mod.browse = 40 + mod.id * 7 % 300;
                    mod.down = 5 + mod.id * 3 % 60;
                    mod.content = "《" + mod.title + "》的资源介绍。";
                    s.modules.put(mod.id, mod);
                    for (int c = 0; c < (i % 3); c++) {
                        Store.Comment cm = new Store.Comment();
                        cm.id = s.nextId("comment");
                        cm.moduleId = mod.id;
                        cm.username = names[(mod.id + c) % names.length];
                        cm.face = s.fileUrl(s.users.get(1 + (mod.id + c) % 4).headFileId);
                        cm.content = c == 0 ? "内容很实用，已经在课堂上用过了。" : "讲解清楚，希望多出一些。";
                        cm.score = 8 + (mod.id + c) % 3;
                        cm.addtime = new Date().getTime() / 1000 - 86400L * (c + 1 + mod.id % 5);
                        s.comments.put(cm.id, cm);
                        mod.commentIds.add(cm.id);
                    }
                }
            }
        }
    }
}
