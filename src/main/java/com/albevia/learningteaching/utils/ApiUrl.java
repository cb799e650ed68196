/*
 * Holds every server endpoint the app calls as a static string, each built once when the class is
 * first loaded. The values depend on System.getProperty, so they are not compile-time constants:
 * other classes read them at run time and do not inline them. None of the addresses includes a
 * query string.
 */
package com.albevia.learningteaching.utils;

import com.albevia.learningteaching.http.global.HttpUrlConstant;

/**
 * Endpoint addresses on two hosts. URL_BASEs serves the "api/..." paths, and URL_BASE serves the
 * "site/..." and "main/..." paths. Each address is the base plus a path joined with no separator,
 * so the bases must keep their trailing slash. Both bases are read once from the setting
 * HttpUrlConstant.SERVER_PROPERTY when set, else they keep the values below.
 */
public class ApiUrl {
    public static final String URL_BASEs = System.getProperty(HttpUrlConstant.SERVER_PROPERTY, "https://portal.example/");
    public static final String URL_BASE = System.getProperty(HttpUrlConstant.SERVER_PROPERTY, "https://content.example/");
    public static final String URL_USER_LOGIN = URL_BASEs + "api/login";
    /**
     * Phone login on the content host, a separate endpoint from the api/login address above.
     */
    public static final String URL_BASE_LOGIN = URL_BASE+"site/phone-login";
    public static final String URL_BASE_NEW_LIST = URL_BASEs+"api/news";
    public static final String URL_BASE_MAIN = URL_BASEs+"api/banner";
    public static final String URL_BASE_CODE = URL_BASEs+"api/phone/code";
    public static final String URL_BASE_PASSWORD = URL_BASEs+"api/password";
    public static final String URL_BASE_ADDUSER = URL_BASEs+"api/user/create";
    public static final String URL_BASE_USERINFO = URL_BASEs+"api/user/show";
    /**
     * Resolves to the same address as URL_BASE_EMAIL, so both names reach one endpoint.
     */
    public static final String URL_BASE_EDITUSER = URL_BASEs+"api/user/mobile/edit";
    public static final String URL_BASE_DELUSE = URL_BASEs+"api/user/mobile/delete";
    public static final String URL_BASE_DETAIL = URL_BASE+"main/module-detail";
    public static final String URL_BASE_COMMENT = URL_BASE+"main/select-comments";
    public static final String URL_BASE_DOWNNUMBER = URL_BASE+"main/down-number";
    public static final String URL_BASE_USERLIST = URL_BASEs+"api/user/mobile/info";
    public static final String URL_BASE_SCHOOLS = URL_BASEs+"api/school/mobile/list";
    public static final String URL_BASE_FACE = URL_BASEs+"api/user/update/headimage";
    public static final String URL_BASE_FEEDBACKADD = URL_BASE+"site/feedback-add";
    public static final String URL_BASE_SEND = URL_BASE+"site/message-send";
    public static final String URL_BASE_SEARCH = URL_BASE+"main/module-search";
    public static final String URL_BASE_COMMENTS = URL_BASE+"main/comments";
    public static final String URL_BASE_SCHOOLLIST = URL_BASEs+"api/user/mobile/list";
    public static final String URL_BASE_EMAIL = URL_BASEs+"api/user/mobile/edit";
    public static final String URL_BASE_OPERATE = URL_BASE+"main/operate";
    public static final String URL_BASE_CUSTOMER = URL_BASE+"main/customer";
    public static final String URL_BASE_TEACHING = URL_BASE+"main/teaching";
    public static final String URL_BASE_TRAIN = URL_BASE+"main/train";
    public static final String URL_BASE_FEEDBACKLIST = URL_BASE+"site/feedback-list";
    /**
     * The teaching-material shop endpoints for goods, cart, brand classification, orders, express
     * and payment share the api/teachingmaterial prefix. School address, training and announcement
     * paths are mixed in among them.
     */
    public static final String GOODS = URL_BASEs + "api/teachingmaterial/goods";
    public static final String GOODSINFO = URL_BASEs + "api/teachingmaterial/goods/info";
    public static final String SHOPCART = URL_BASEs + "api/teachingmaterial/shopcart/create";
    public static final String GETSHOPCART = URL_BASEs + "api/teachingmaterial/shopcart";
    public static final String GOODCLASSIFY = URL_BASEs + "api/teachingmaterial/brand/classify";
    public static final String ORDERCREATE = URL_BASEs + "api/teachingmaterial/order/create";
    public static final String COSTSTKEYS = URL_BASEs + "api/get_coststkeys";
    public static final String USERCACHE = URL_BASEs + "api/user/cache";
    public static final String ORDERCANCEL = URL_BASEs + "api/teachingmaterial/order/cancel";
    public static final String ORDER = URL_BASEs + "api/teachingmaterial/order";
    public static final String ORDERINFO = URL_BASEs + "api/teachingmaterial/order/info";
    public static final String MOBILESTATISTICS = URL_BASEs + "api/teachingmaterial/order/mobile/statistics";
    public static final String SCHOOLADRESS = URL_BASEs + "api/school/address";
    public static final String CHANGESCHOOL= URL_BASEs + "api/brand/change/school";
    public static final String ADRESSDELETE = URL_BASEs + "api/school/address/delete";
    public static final String ADRESSCREAT = URL_BASEs + "api/school/address/create";
    public static final String AFFIRMDATA = URL_BASEs + "api/teachingmaterial/order/affirm/data";
    public static final String PARTICIPANTS = URL_BASEs + "api/training/create/participants";
    public static final String PARTICIPANTSUBJECT = URL_BASEs + "api/training/save/participants/subject";
    public static final String PARTICIPANTINFO = URL_BASEs + "api/training/participants/info";
    public static final String EXPRESS = URL_BASEs + "api/teachingmaterial/express";

    public static final String ANNOUNCEMNETMOBILE = URL_BASEs + "api/announcement/mobile";

    public static final String DELETE = URL_BASEs + "api/teachingmaterial/shopcart/delete";
    public static final String EMPTY = URL_BASEs + "api/teachingmaterial/shopcart/empty";
    public static final String GOODSNUM = URL_BASEs + "api/teachingmaterial/shopcart/update/goodsnum";
    public static final String SIGNATURE = URL_BASEs + "api/get_signature";
    public static final String PAYMENT = URL_BASEs + "api/teachingmaterial/order/evidence/payment";
    public static final String PAYMENTACCOUNT = URL_BASEs + "api/teachingmaterial/paymentaccount";
    public static final String TAKEDELIVERY = URL_BASEs + "api/teachingmaterial/order/affirm/takedelivery";
    /**
     * Prefix of the training paths that follow, such as params/list and diploma/list. Each of
     * those paths is written out in full and is not built from this field.
     */
    public static final String TRAINING = URL_BASEs + "api/training";

    /**
     * Short names such as LIST, INFO, CREATE, SUBMIT, DELETE and EMPTY do not say which area they
     * belong to; only the path does. For example, LIST is the training params list.
     */
    public static final String LIST = URL_BASEs + "api/training/params/list";

    public static final String DIPLOMALIST = URL_BASEs + "api/training/diploma/list";
    public static final String DIPLOMALISTINFO = URL_BASEs + "api/training/diploma/info";
    public static final String DIPLOMA = URL_BASEs + "api/training/apply/diploma";

    public static final String MESSAGE = URL_BASEs + "api/message";
    public static final String PARAMS = URL_BASEs + "api/question/params";
    public static final String COURSELIST = URL_BASEs + "api/subject/mobile/course/list";
    public static final String INFO = URL_BASEs + "api/subject/mobile/info";
    public static final String OFFLINNEINFO = URL_BASEs + "api/subject/mobile/offline/info";
    public static final String OPERATION = URL_BASEs + "api/course/mobile/add/practical/operation";
    public static final String REPORTING = URL_BASEs + "api/subject/mobile/score/reporting";
    public static final String REPORTINGDETAIL = URL_BASEs + "api/subject/mobile/score/reporting/detail";
    public static final String CREATE = URL_BASEs + "api/question/create";
    public static final String AUDITINFO = URL_BASEs + "api/training/principal/audit/info";
    public static final String AUDITSUBMIT = URL_BASEs + "api/training/principal/audit/submit";
    public static final String ABOUTUS = URL_BASEs + "api/question/aboutus";
    /**
     * Unlike the other URL_BASEs addresses, this path starts with thirdparty/ instead of api/.
     */
    public static final String ABOUTUSINFO = URL_BASEs + "thirdparty/privacy/policy";
    public static final String ATTENDANCE = URL_BASEs + "api/training/create/attendance";
    public static final String MOBILELIST = URL_BASEs + "api/roles/mobile/list";
    public static final String TESTPAGERINFO = URL_BASEs + "api/testpaper/info";
    public static final String SUBMIT = URL_BASEs + "api/testpaper/submit";
    public static final String AUDITSUBMITINFO = URL_BASEs + "api/testpaper/submit/info";
    public static final String ADDDURATION = URL_BASEs + "api/course/mobile/add/duration";
    public static final String USEHELP = URL_BASEs + "api/usehelp";
    /**
     * File upload goes through the api/tencent route on the portal host.
     */
    public static final String UPLOAD = URL_BASEs + "api/tencent/file/upload";



}
