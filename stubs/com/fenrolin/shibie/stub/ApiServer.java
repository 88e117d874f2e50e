// Stand-in for the app's API server (http://203.0.113.10/ in the code), which can't be had here: a small HTTP server on loopback that does the work of each endpoint the app calls.
package com.fenrolin.shibie.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * 接口服务:状态都在内存里(验证码、用户、反馈、历史、会员、订单),回 BaseResponse 的 JSON:
 * 成功 status "1001" + data,失败 "1002" + message。
 */
public class ApiServer {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String MCH_ID = "YOUR_WX_MERCHANT_ID";
    private static final String PAY_KEY = "YOUR_WX_PAY_KEY";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static ApiServer instance;

    private static final Map<String, String> codes = new HashMap<>();            // phone -> 当前验证码
    private static final Map<String, JSONObject> users = new LinkedHashMap<>();  // uuid -> 用户
    private static final Map<String, String> openids = new HashMap<>();          // openid -> uuid
    private static final Map<String, String[]> members = new HashMap<>();        // uuid -> 会员起止日期
    private static final Map<String, List<String>> feedback = new HashMap<>();   // id_user -> 反馈
    private static final Map<String, List<String>> history = new HashMap<>();    // 用户 + 类型 -> 记录,新的在前
    private static final List<JSONObject> orders = new ArrayList<>();
    private static String adOpen = "0";

    private final HttpServer server;

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(server::start); // 服务线程随之为守护线程,不拦 JVM 退出
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("shibie.server", instance.url());
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** 短信网关记下的该手机号最近一次验证码,没有则 null */
    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** 后台设置会员一年(支付回调不会来,会员只能这样开) */
    public static synchronized void setMember(String uuid, boolean member) {
        if (member) {
            members.put(uuid, new String[]{day(0), day(365)});
        } else {
            members.remove(uuid);
        }
    }

    /** 广告开关,is_open_ad 回 "1" 或 "0" */
    public static synchronized void setAdOpen(boolean open) {
        adOpen = open ? "1" : "0";
    }

    public static synchronized List<String> feedback(String idUser) {
        return new ArrayList<>(feedback.getOrDefault(idUser, new ArrayList<>()));
    }

    public static synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    public static synchronized void reset() {
        codes.clear();
        users.clear();
        openids.clear();
        members.clear();
        feedback.clear();
        history.clear();
        orders.clear();
        adOpen = "0";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/agreement.html") || path.equals("/privacy.html")) {
                send(ex, "text/html; charset=utf-8", page(path.equals("/agreement.html")));
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), p);
            }
            JSONObject answer;
            synchronized (ApiServer.class) {
                answer = answer(path, p);
            }
            send(ex, "application/json; charset=utf-8", answer.toJSONString());
        } finally {
            ex.close();
        }
    }

    private static JSONObject answer(String path, Map<String, String> p) {
        String idUser = p.getOrDefault("id_user", "");
        switch (path) {
            case "/api_user/send_verification_code": {
                String phone = p.getOrDefault("phone", "");
                if (!phone.matches("\\d{11}")) {
                    return fail("手机号格式不正确");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS " + phone + " " + code);
                return ok("");
            }
            case "/api_user/user_Login": {
                String phone = p.getOrDefault("phone", "");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("code"))) {
                    return fail("验证码错误");
                }
                codes.remove(phone);
                for (JSONObject u : users.values()) {
                    if (phone.equals(u.getString("phone"))) {
                        return ok(u);
                    }
                }
                return ok(newUser(phone, phone.substring(0, 3) + "****" + phone.substring(7), ""));
            }
            case "/api_user/user_Login_wx": {
                String openid = p.getOrDefault("openid", "");
                if (openid.isEmpty()) {
                    return fail("微信授权失败");
                }
                JSONObject u = users.get(openids.get(openid));
                if (u == null) {
                    u = newUser(p.getOrDefault("phone", ""), "", "");
                    openids.put(openid, u.getString("uuid"));
                }
                u.put("nick_name", p.getOrDefault("nick_name", ""));
                u.put("wechat_photo", p.getOrDefault("wechat_photo", ""));
                return ok(u);
            }
            case "/api_user/user_feedback": {
                String comments = p.getOrDefault("comments", "");
                if (comments.trim().isEmpty()) {
                    return fail("反馈内容不能为空");
                }
                feedback.computeIfAbsent(idUser, k -> new ArrayList<>()).add(comments);
                return ok("");
            }
            case "/api_user/is_open_ad":
                return ok(adOpen);
            case "/api_user/add_history": {
                String comments = p.getOrDefault("comments", "");
                String typeDesc = p.getOrDefault("type_desc", "");
                if (comments.isEmpty() || typeDesc.isEmpty()) {
                    return fail("记录内容为空");
                }
                history.computeIfAbsent(owner(p) + "\n" + typeDesc, k -> new ArrayList<>()).add(0, comments);
                return ok("");
            }
            case "/api_user/getlist_history":
                return ok(new JSONArray(new ArrayList<>(history.getOrDefault(owner(p) + "\n" + p.getOrDefault("type_desc", ""), new ArrayList<>()))));
            case "/api_user/getlist_guige": {
                JSONArray list = new JSONArray();
                for (String[] g : guige()) {
                    JSONObject o = new JSONObject(true);
                    o.put("guige_name", g[0]);
                    o.put("original_money", g[1]);
                    o.put("zhekou_money", g[2]);
                    o.put("desc", g[3]);
                    list.add(o);
                }
                return ok(list);
            }
            case "/api_user/check_user_is_member": {
                String[] period = members.get(idUser);
                JSONObject o = new JSONObject(true);
                o.put("is_member", period != null ? 1 : 0);
                o.put("time_from", period != null ? period[0] : "");
                o.put("time_to", period != null ? period[1] : "");
                o.put("need_login", users.containsKey(idUser) ? 0 : 1);
                return ok(o);
            }
            case "/api_user/get_wx_config": {
                JSONObject o = new JSONObject(true);
                o.put("appid", APP_ID);
                o.put("mch_id", MCH_ID);
                return ok(o);
            }
            case "/api_user/buy_member": {
                if (!users.containsKey(idUser)) {
                    return fail("请先登录");
                }
                String[] option = null;
                for (String[] g : guige()) {
                    if (g[0].equals(p.get("guige_name"))) {
                        option = g;
                    }
                }
                if (option == null) {
                    return fail("请选择开通规格");
                }
                TreeMap<String, String> pay = new TreeMap<>();
                pay.put("appid", APP_ID);
                pay.put("partnerid", MCH_ID);
                pay.put("prepayid", "wx" + hex(14));
                pay.put("package", "Sign=WXPay");
                pay.put("noncestr", hex(16));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder s = new StringBuilder();
                pay.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
                pay.put("sign", md5(s.append("key=").append(PAY_KEY).toString()));
                JSONObject order = new JSONObject(true);
                order.put("id_user", idUser);
                order.put("guige_name", option[0]);
                order.put("money", option[2]);
                order.put("prepayid", pay.get("prepayid"));
                order.put("state", "unpaid");
                orders.add(order);
                return ok(new JSONObject(new LinkedHashMap<>(pay)));
            }
            case "/api_user/get_today_look_video_count": {
                // 没有哪个被调用的接口记录看视频,今日次数总是 0
                JSONObject o = new JSONObject();
                o.put("look_video_count", 0);
                return ok(o);
            }
            default:
                return fail("not supported");
        }
    }

    private static String[][] guige() {
        return new String[][]{
                {"月度会员", "30.00", "15.00", "限时5折"},
                {"季度会员", "90.00", "38.00", "立省52元"},
                {"年度会员", "360.00", "98.00", "最受欢迎"}};
    }

    private static JSONObject newUser(String phone, String nickName, String photo) {
        JSONObject u = new JSONObject(true);
        u.put("uuid", hex(16));
        u.put("phone", phone);
        u.put("nick_name", nickName);
        u.put("wechat_photo", photo);
        users.put(u.getString("uuid"), u);
        return u;
    }

    /** 登录了按 id_user 记,没登录按设备的 uuid 记 */
    private static String owner(Map<String, String> p) {
        String idUser = p.getOrDefault("id_user", "");
        return idUser.isEmpty() ? "device:" + p.getOrDefault("uuid", "") : idUser;
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", "1001");
        o.put("message", "成功");
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", "1002");
        o.put("message", message);
        return o;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String page(boolean agreement) {
        String title = agreement ? "用户协议" : "隐私政策";
        String text = agreement
                ? "使用本应用即表示您同意遵守本协议。识别结果仅供参考,会员服务开通后按所选规格计算有效期。"
                : "我们只在提供识别、历史记录、登录和会员服务所必需的范围内收集手机号、设备信息与识别记录,不会向第三方出售您的信息。";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", x));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
