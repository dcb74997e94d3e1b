// Stands in for the app server's data: in-memory state seeded from seed.json, changed by requests and time.
package com.pridatra.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import okhttp3.WebSocket;

/**
 * Stands in for the app server's state: accounts, tokens, SMS codes, coins, bets, transfers, bank
 * cards, shop orders, messages and live rooms, all in memory. The catalogue (rooms, games,
 * leagues, matches, goods, banks, FAQ, notices, gifts, bet markets) comes from seed.json; every
 * reply is built from this state. All entry points lock the store.
 */
class Store {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();
    static final String TOKEN_OUT = "登录已过期，请重新登录";

    final String base;
    final JsonObject seed, cfg;
    final long t0 = System.currentTimeMillis();
    final int openSec, sealSec;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> user id
    final Map<String, String[]> sms = new HashMap<>();           // phone -> {code, expiry}
    final Map<String, String> guests = new HashMap<>();          // device id -> IM guest account
    final Set<String> visitors = new HashSet<>();
    final Map<Long, JsonObject> rooms = new LinkedHashMap<>();
    final Map<String, JsonObject> series = new LinkedHashMap<>();
    final Map<Long, Round> rounds = new HashMap<>();             // room -> open round
    final Map<Long, List<Round>> past = new HashMap<>();         // room -> settled rounds
    final Map<String, Item> items = new HashMap<>();
    final List<Bet> bets = new ArrayList<>();
    final Map<String, Give> gives = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new HashMap<>();      // recharge orders
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    final List<JsonObject> horns = new ArrayList<>();
    final List<Sock> socks = new ArrayList<>();
    long seq = 1000;
    int userSeq = 10000;
    long lastHeat;

    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query, form/multipart fields, JSON body, uploaded file and the caller. */
    static class Req {
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>();
        JsonObject json;
        byte[] file;
        String fileName, fileType, token;
        User user;

        boolean has(String k) {
            return f.containsKey(k) || q.containsKey(k);
        }

        String p(String k) {
            String v = f.get(k);
            return v != null ? v : q.get(k) == null ? "" : q.get(k);
        }

        long l(String k, long d) {
            try {
                return Long.parseLong(p(k).trim());
            } catch (NumberFormatException e) {
                return d;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(p(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        User need() {
            if (user == null) throw new ApiError("0004", TOKEN_OUT);
            return user;
        }
    }

    /** Field names are those of the app's User bean; transient fields stay on the server. */
    static class User {
        String id, pandaCode, nickname, avatar = "", introduction = "", phone = "", mobileArea = "86";
        String alipay = "", wechat = "", qq = "";
        int password, rechargeTimes;
        double totalCoin, availableCoin, frozenCoin, userFrozenCoin, userWithdrawFrozenCoin;
        transient String pwd;
        transient boolean oldPhoneOk;
        transient int tradeUnread, sysRead, giveUnread, givenUnread;
        transient Map<String, String> open = new HashMap<>();    // platform -> open id
        transient List<JsonObject> coins = new ArrayList<>(), msgs = new ArrayList<>(), cards = new ArrayList<>(),
                exchanges = new ArrayList<>(), acts = new ArrayList<>();
        transient Set<String> shown = new HashSet<>();
        transient Map<String, Long> bought = new HashMap<>();

        void sum() {
            availableCoin = r2(availableCoin);
            frozenCoin = r2(frozenCoin);
            userFrozenCoin = r2(userFrozenCoin);
            totalCoin = r2(availableCoin + frozenCoin);
        }
    }

    static class Round {
        int no;
        int status = 1;
        long start;
        List<Group> groups = new ArrayList<>();
    }

    /** Field names are those of the app's BetGroup bean. */
    static class Group {
        long groupId;
        String name, winValue = "";
        int stage, status = 1, category, liveMode, currentStage, autoOdds = 1;
        List<Item> items = new ArrayList<>();
        transient long roomId;
        transient double minBet, maxBet;
    }

    static class Item {
        String itemId, value;
        long groupId;
        double rate;
        int itemStatus = 1, isWin;
        transient Group g;
    }

    static class Bet {
        String orderNo, userId, betTime, settleStatus = "0";
        Item item;
        double stake, rate, profit;
    }

    static class Give {
        String orderNo, from, to, status = "ZJ_ORDER_START", time;
        int coin;
        JsonObject record;
    }

    static class Sock {
        WebSocket ws;
        String userId;
        long roomId;
    }

    Store(String base) {
        this.base = base;
        seed = JsonParser.parseString(readSeed().replace("{img}", base + "/static/img/").replace("{base}", base)).getAsJsonObject();
        cfg = seed.getAsJsonObject("config");
        String round = System.getProperty("server.round", "");
        openSec = round.contains(",") ? Integer.parseInt(round.split(",")[0].trim()) : cfg.get("roundOpenSeconds").getAsInt();
        sealSec = round.contains(",") ? Integer.parseInt(round.split(",")[1].trim()) : cfg.get("roundSealSeconds").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("rooms")) rooms.put(e.getAsJsonObject().get("roomId").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("series")) series.put(s(e.getAsJsonObject(), "sid"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("horn")) horns.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(s(o, "phone"), false);
            u.nickname = s(o, "nickname");
            u.pwd = md5(s(o, "password"));
            u.password = 1;
            u.availableCoin = o.get("coin").getAsDouble();
            u.sum();
        }
        for (JsonObject room : rooms.values()) if (room.has("bet")) openRound(room, 1, false);
    }

    static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) in = new FileInputStream("stubs/server/com/pridatra/server/seed.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // ---------------------------------------------------------------- routes

    synchronized Object handle(String path, Req r) {
        tick();
        r.user = r.token == null ? null : users.get(tokens.get(r.token));
        if (path.startsWith("/api/liveRoom/like/")) return like(lastId(path));
        if (path.startsWith("/api/liveRoom/getBetHistoryStatistic/")) return stats(lastId(path));
        if (path.startsWith("/api/liveRoom/getRoom/")) return roomJson(room(lastId(path)));
        switch (path) {
            // users
            case "/api/users/loginRegister": return login(r);
            case "/api/users/clickToLogin": return clickLogin(r);
            case "/api/users/retrivePwd": return resetPwd(r);
            case "/api/users/sendSms": return sendSms(r.p("phone"));
            case "/api/users/uploadImage": return upload(r);
            case "/api/users/updateProfile": return updateProfile(r);
            case "/api/users/getUserProfile": return r.need();
            case "/api/users/logout": tokens.remove(r.token); return "退出成功";
            case "/api/users/validOldPhone": return validOldPhone(r);
            case "/api/users/registerImChat": return guest(r.p("deviceId"));
            case "/api/users/todayKeepUse": return "ok";
            case "/api/users/alipayAuthInfo":
                return o("authInfo", "apiname=com.alipay.account.auth&app_id=" + s(cfg, "alipayAppId")
                        + "&method=alipay.open.auth.sdk.code.get&target_id=" + (++seq) + "&sign_type=RSA2");
            case "/api/users/getTencentKey": return cfg.get("tencent");
            case "/api/users/PlatformUnbind": return unbind(r.need(), r.p("platformName"));
            case "/api/users/PlatformBind": return bind(r);
            case "/api/users/getCustomerServiceQQ": return o("qq", s(cfg, "customerServiceQQ"));
            case "/api/users/checkActivity": return r.need().acts;
            case "/api/users/receiveActivity": return receiveActivity(r.need(), r.l("activityId", -1));
            case "/api/users/checkPhoneExist":
                if (byPhone(r.p("phone")) == null) throw err("1003", "该手机号未注册");
                return "该手机号已注册";
            case "/api/users/getActivityConfigure": return seed.get("activities");
            case "/api/users/saveVisitorDeviceId": visitors.add(r.p("deviceId")); return "ok";
            case "/api/users/saveShowRedPacket": return showRedPacket(r.need(), r.p("activityId"));
            case "/api/users/getRecommendGameList": return recommendGames();
            case "/api/wiki/getWiki": return seed.get("faq");
            case "/api/msg/getTransMsg": r.need().tradeUnread = 0; return page(reversed(r.user.msgs), r);
            case "/api/msg/getSysMsg": r.need().sysRead = sysMsgs().size(); return page(sysMsgs(), r);
            case "/api/msg/getMsgCenterRead": return o("SYSTEM", sysMsgs().size() - r.need().sysRead, "TRADE", r.user.tradeUnread);
            case "/api/msg/getChannelShow": return s(cfg, "channelShow");
            case "/api/msg/getMsgWhenNoBalance": return s(cfg, "noBalanceMsg");
            case "/api/msg/getHornMsg": return horns;
            case "/api/bet/getBetOrder": return betOrders(r);
            case "/api/bet/getGameList": return games();
            case "/api/bet/doBet": return doBet(r);
            case "/api/operateManage/getBanner": return filter(seed.getAsJsonArray("banners"), "type", r.p("type"));
            case "/api/operateManage/getFloatManage": return seed.get("floats");
            case "/api/version/checkUpdate": return version(r.p("currentVersion"));
            case "/api/param/getParam": return seed.get("params");
            case "/api/sysMaintain/getInfo": return cfg.get("maintain");
            case "/api/bank/getBankList": return seed.get("banks");
            case "/api/bank/getUserBanks": return r.need().cards;
            case "/api/bank/addUserBank": return addBank(r);
            // coins
            case "/api/coin/validGive":
                if (!r.has("giveCoin")) {
                    r.need();
                    return "ok";
                }
                checkGive(r.need(), r);
                return "ok";
            case "/api/coin/startGive": return startGive(r);
            case "/api/coin/acceptGive": return acceptGive(r.need(), r.p("orderNo"));
            case "/api/coin/cancelGive": return cancelGive(r.need(), r.p("orderNo"));
            case "/api/coin/confirmGive": return confirmGive(r.need(), r.p("orderNo"));
            case "/api/coin/getGivenData": r.need().givenUnread = 0; return page(giveRecords(r.user, false), r);
            case "/api/coin/getGiveData": r.need().giveUnread = 0; return page(giveRecords(r.user, true), r);
            case "/api/coin/getCoinHistory": return page(reversed(r.need().coins), r);
            case "/api/coin/getGiveRead": return o("GIVE", r.need().giveUnread, "GIVEN", r.user.givenUnread);
            case "/api/userCoin/recharge": return recharge(r);
            case "/api/userCoin/getPayList": return seed.get("payConfig");
            // live
            case "/api/liveRoom/getRoomList": return roomList(r);
            case "/api/liveRoom/getLiveRoom": return page(searchRooms(r.p("content")), r);
            case "/api/liveRoom/liveRoomSearch": return searchTips(r.p("content"));
            case "/api/liveRoom/liveRoomDoGift": return gift(r);
            case "/api/betGroup/getBetGroup": return betGroups(r.l("roomId", 0), r.user);
            case "/api/betGroup/getBetLimit": {
                Item it = item(r.p("itemId"));
                return o("minBet", it.g.minBet, "maxBet", it.g.maxBet, "rate", it.rate);
            }
            case "/series/getSeriesSchedule": return schedule((int) r.l("gameCategories", 0), r.p("leagueId"));
            case "/series/getSeriesFilter": return seriesFilter((int) r.l("gameCategories", 0));
            // shop
            case "/api/goods/getGoodsList": return page(list(filter(seed.getAsJsonArray("goods"), "goodsStatus", "1")), r);
            case "/api/goods/buyGoods": return buyGoods(r);
            case "/api/goods/getExchangeRecord": return page(reversed(r.need().exchanges), r);
            default: throw err("1404", "接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    User newUser(String phone, boolean gift) {
        User u = new User();
        u.id = String.valueOf(++userSeq);
        u.pandaCode = String.valueOf(600000 + userSeq);
        u.nickname = "用户" + u.pandaCode;
        u.phone = phone;
        users.put(u.id, u);
        double coin = gift ? Double.parseDouble(param("register_gift_coin", "0")) : 0;
        if (coin > 0) {
            u.availableCoin += coin;
            u.sum();
            coin(u, "REGISTER_GIFT", "注册赠送", "新用户注册赠送", amt(coin), "FINISH");
            msg(u, "REGISTER_GIFT", "注册赠送", "恭喜您注册成功，获得" + amt(coin) + "金币");
        }
        return u;
    }

    User byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User byOpen(String platform, String openId) {
        for (User u : users.values()) if (openId.equals(u.open.get(platform))) return u;
        return null;
    }

    JsonObject login(Req r) {
        User u;
        boolean reg = false;
        if (r.has("platform")) {
            String platform = r.p("platform"), openId = r.p("openId");
            if (r.p("token").isEmpty() || openId.isEmpty()) throw err("1003", "授权失败，请重试");
            u = byOpen(platform, openId);
            if (u == null) {
                u = newUser("", true);
                setOpen(u, platform, openId);
                reg = true;
            }
        } else {
            String phone = r.p("phone");
            if (phone.isEmpty()) throw err("1001", "请输入手机号");
            u = byPhone(phone);
            if (r.has("smsCode")) {
                checkSms(phone, r.p("smsCode"));
            } else {
                if (r.p("password").isEmpty()) throw err("1001", "密码不能为空");
                if (u != null && u.pwd == null) throw err("1003", "该账号未设置密码，请使用验证码登录");
                if (u != null && !u.pwd.equalsIgnoreCase(r.p("password"))) throw err("1003", "账号或密码错误");
            }
            if (u == null) {
                u = newUser(phone, true);
                u.mobileArea = r.p("mobileArea").isEmpty() ? "86" : r.p("mobileArea");
                if (!r.p("password").isEmpty()) setPwd(u, r.p("password"));
                reg = true;
            }
        }
        return loginInfo(u, reg);
    }

    JsonObject clickLogin(Req r) {
        if (r.p("token").isEmpty() || r.p("accessToken").isEmpty()) throw err("1003", "一键登录失败，请使用其他方式登录");
        User u = byOpen("ONEPASS", r.p("accessToken"));
        boolean reg = u == null;
        if (reg) {
            u = newUser("", true);
            u.open.put("ONEPASS", r.p("accessToken"));
        }
        return loginInfo(u, reg);
    }

    JsonObject loginInfo(User u, boolean reg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        JsonObject o = G.toJsonTree(u).getAsJsonObject();
        o.add("tokenBean", o("token", token, "userSig", sig(u.pandaCode)));
        o.addProperty("registered", reg ? 1 : 0);
        return o;
    }

    String sig(String account) { return md5(account + s(cfg, "imSecret")); }

    void setPwd(User u, String md5) {
        u.pwd = md5;
        u.password = 1;
    }

    Object resetPwd(Req r) {
        String phone = r.p("phone");
        if (phone.isEmpty()) throw err("1001", "请输入手机号");
        if (r.p("password").isEmpty()) throw err("1001", "密码不能为空");
        checkSms(phone, r.p("smsCode"));
        User u = byPhone(phone);
        if (u == null) throw err("1003", "该手机号未注册");
        boolean had = u.pwd != null;
        setPwd(u, r.p("password"));
        return had ? "密码修改成功" : "密码设置成功";
    }

    Object sendSms(String phone) {
        if (phone.isEmpty()) throw err("1001", "请输入手机号");
        String code = String.format("%06d", RND.nextInt(1000000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        System.out.println("[server] sms code for " + phone + ": " + code);
        return "发送成功";
    }

    synchronized String smsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[0];
    }

    void checkSms(String phone, String code) {
        String[] s = sms.get(phone);
        if (code.isEmpty()) throw err("1002", "验证码不能为空");
        if (s == null || System.currentTimeMillis() > Long.parseLong(s[1]) || !s[0].equals(code.trim()))
            throw err("1002", "验证码错误或已过期");
        sms.remove(phone);
    }

    Object upload(Req r) {
        User u = r.need();
        if (r.file == null || r.file.length == 0) throw err("1001", "请选择图片");
        String name = "a" + (++seq) + (r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg");
        files.put(name, r.file);
        fileTypes.put(name, r.fileType == null || r.fileType.contains("*") ? "image/jpeg" : r.fileType);
        u.avatar = base + "/static/avatar/" + name;
        return u.avatar;
    }

    Object updateProfile(Req r) {
        User u = r.need();
        if (r.has("nickname")) {
            if (r.p("nickname").trim().isEmpty()) throw err("1001", "请输入昵称");
            u.nickname = r.p("nickname").trim();
        }
        if (r.has("introduction")) u.introduction = r.p("introduction");
        if (r.has("phone")) {
            String phone = r.p("phone");
            if (phone.isEmpty()) throw err("1001", "请输入手机号");
            if (!u.phone.isEmpty() && !u.oldPhoneOk) throw err("1003", "请先验证原手机号");
            User other = byPhone(phone);
            if (other != null && other != u) throw err("1003", "该手机号已被绑定");
            checkSms(phone, r.p("smsCode"));
            u.phone = phone;
            u.mobileArea = r.p("mobileArea").isEmpty() ? "86" : r.p("mobileArea");
            u.oldPhoneOk = false;
        }
        return "修改成功";
    }

    Object validOldPhone(Req r) {
        User u = r.need();
        if (u.phone.isEmpty() || !u.phone.equals(r.p("oldPhone"))) throw err("1003", "原手机号不正确");
        checkSms(u.phone, r.p("smsCode"));
        u.oldPhoneOk = true;
        return "验证成功";
    }

    JsonObject guest(String deviceId) {
        String accid = guests.get(deviceId);
        if (accid == null) guests.put(deviceId, accid = "guest" + (++seq));
        return o("accid", accid, "token", sig(accid));
    }

    void setOpen(User u, String platform, String openId) {
        u.open.put(platform, openId);
        String tail = openId.length() > 4 ? openId.substring(openId.length() - 4) : openId;
        if ("WECHAT".equals(platform)) u.wechat = "微信用户" + tail;
        if ("QQ".equals(platform)) u.qq = "QQ用户" + tail;
        if ("ALIPAY".equals(platform)) u.alipay = "支付宝用户" + tail;
    }

    Object bind(Req r) {
        User u = r.need();
        String platform = r.p("platformName"), openId = r.p("openId");
        if (r.p("token").isEmpty() || openId.isEmpty()) throw err("1003", "授权失败，请重试");
        User other = byOpen(platform, openId);
        if (other != null && other != u) throw err("1003", "该账号已被其他用户绑定");
        setOpen(u, platform, openId);
        return "绑定成功";
    }

    Object unbind(User u, String platform) {
        if (u.open.remove(platform) == null) throw err("1003", "尚未绑定该账号");
        if ("WECHAT".equals(platform)) u.wechat = "";
        if ("QQ".equals(platform)) u.qq = "";
        if ("ALIPAY".equals(platform)) u.alipay = "";
        return "解绑成功";
    }

    JsonObject version(String current) {
        JsonObject v = cfg.getAsJsonObject("version").deepCopy();
        String[] a = current.split("\\."), b = s(v, "versionName").split("\\.");
        int cmp = 0;
        for (int i = 0; i < Math.max(a.length, b.length) && cmp == 0; i++)
            cmp = Integer.compare(i < b.length ? num(b[i]) : 0, i < a.length ? num(a[i]) : 0);
        v.addProperty("needUpdate", cmp > 0);
        return v;
    }

    Object showRedPacket(User u, String activityId) {
        String key = activityId.startsWith("rechagre_") ? activityId + now("yyyyMMdd") : activityId;
        return u.shown.add(key) ? "firstTimeShow" : "shown";
    }

    Object receiveActivity(User u, long id) {
        for (JsonObject a : u.acts) {
            if (a.get("activityId").getAsLong() != id) continue;
            u.acts.remove(a);
            double c = a.get("coinNum").getAsDouble();
            u.availableCoin += c;
            u.sum();
            coin(u, "RECHARGE_GIFT", "活动红包", "PROMO_REVIVAL".equals(s(a, "activityType")) ? "复活红包" : "预言返利", amt(c), "FINISH");
            return "领取成功";
        }
        throw err("1003", "红包已领取或已失效");
    }

    boolean activityOn(String type) {
        JsonObject a = find("activities", "activityType", type);
        return a == null || "1".equals(s(a, "activityStatus"));
    }

    Object addBank(Req r) {
        User u = r.need();
        JsonObject bank = find("banks", "id", r.p("bankId"));
        String card = r.p("cardNum").replace(" ", "");
        if (bank == null) throw err("1001", "请选择银行卡");
        if (!card.matches("\\d{12,19}")) throw err("1001", "请输入正确的银行卡卡号");
        if (r.p("userName").isEmpty()) throw err("1001", "请输入持卡人姓名");
        if (r.p("province").isEmpty() || r.p("city").isEmpty()) throw err("1001", "请选择省市");
        if (r.p("address").isEmpty()) throw err("1001", "请输入开户行地址");
        if (u.cards.size() >= 5) throw err("1003", "最多绑定5张银行卡");
        for (JsonObject c : u.cards) if (card.equals(s(c, "cardNum"))) throw err("1003", "该银行卡已绑定");
        u.cards.add(o("id", String.valueOf(++seq), "bankId", s(bank, "id"), "bankName", s(bank, "name"), "cardNum", card,
                "iconUrl", s(bank, "iconUrl"), "colorFlag", s(bank, "colorFlag"), "province", r.p("province"),
                "city", r.p("city"), "address", r.p("address"), "userName", r.p("userName")));
        return "添加成功";
    }

    // ---------------------------------------------------------------- coins, transfers, recharge

    void coin(User u, String type, String name, String detail, String amount, String status) {
        u.coins.add(o("orderNo", no("C"), "monthTime", now("yyyy年MM月"), "secondsTime", now("MM-dd HH:mm:ss"),
                "tradeType", type, "showTradeName", name, "detailContent", detail, "showAmount", amount,
                "currentStatus", status, "failReason", ""));
    }

    void msg(User u, String category, String title, String content) {
        u.msgs.add(o("title", title, "content", content, "createTime", now("yyyy-MM-dd HH:mm"), "msgCategory", category));
        u.tradeUnread++;
    }

    List<JsonObject> sysMsgs() { return list(seed.getAsJsonArray("sysMsgs")); }

    User checkGive(User u, Req r) {
        int coin = (int) r.l("giveCoin", 0);
        if (u.phone.isEmpty()) throw err("3010", "绑定手机号后才可以赠送好友金币");
        User to = byPhone(r.p("givenPhone"));
        if (to == null) throw err("1003", "对方账号不存在");
        if (to == u) throw err("1003", "不能赠送给自己");
        int min = num(param("min_give_coin", "0"));
        if (coin < min) throw err("1001", "最少赠送" + min + "金币");
        if (coin > u.availableCoin) throw err("2001", "余额不足");
        return to;
    }

    Object startGive(Req r) {
        User u = r.need(), to = checkGive(u, r);
        checkSms(u.phone, r.p("smsCode"));
        Give g = new Give();
        g.orderNo = no("Z");
        g.from = u.id;
        g.to = to.id;
        g.coin = (int) r.l("giveCoin", 0);
        g.time = now("yyyy-MM-dd HH:mm:ss");
        gives.put(g.orderNo, g);
        u.availableCoin -= g.coin;
        u.frozenCoin += g.coin;
        u.sum();
        coin(u, "GIVE_COIN", "赠送", "赠送给" + to.phone, "-" + g.coin, g.status);
        g.record = u.coins.get(u.coins.size() - 1);
        msg(u, "GIVE_START", "赠送通知", "您向" + to.phone + "发起了" + g.coin + "金币的赠送");
        msg(to, "GIVEN_ACCEPT", "获赠通知", u.phone + "向您赠送" + g.coin + "金币");
        to.givenUnread = 1;
        int count = 0;
        for (Give x : gives.values()) if (x.from.equals(u.id)) count++;
        return o("firstGive", count == 1 ? 1 : 0, "secondGive", count == 2 ? 1 : 0);
    }

    Give give(String orderNo, User u) {
        Give g = gives.get(orderNo);
        if (g == null || !(g.from.equals(u.id) || g.to.equals(u.id))) throw err("1003", "赠送订单不存在");
        return g;
    }

    Object acceptGive(User u, String orderNo) {
        Give g = give(orderNo, u);
        if (!g.to.equals(u.id)) throw err("1003", "只有受赠方可以接受");
        if (!"ZJ_ORDER_START".equals(g.status)) throw err("1003", "该赠送已处理");
        g.status = "ZJ_ORDER_ACCEPT";
        User from = users.get(g.from);
        msg(from, "GIVE_ACCEPT", "赠送通知", u.phone + "已同意接受您赠送的" + g.coin + "金币");
        msg(u, "GIVEN_CONFIRM", "获赠通知", "您已同意接受" + from.phone + "赠送的" + g.coin + "金币");
        from.giveUnread = 1;
        return new JsonObject();
    }

    Object cancelGive(User u, String orderNo) {
        Give g = give(orderNo, u);
        if ("ZJ_ORDER_CANCEL".equals(g.status) || "ZJ_ORDER_FINISH".equals(g.status)) throw err("1003", "该赠送已处理");
        g.status = "ZJ_ORDER_CANCEL";
        User from = users.get(g.from), to = users.get(g.to);
        from.frozenCoin -= g.coin;
        from.availableCoin += g.coin;
        from.sum();
        g.record.addProperty("currentStatus", g.status);
        msg(from, "GIVE_CANCEL", "赠送通知", "您向" + to.phone + "赠送的" + g.coin + "金币已取消，金币已退回");
        msg(to, "GIVEN_CANCEL", "获赠通知", from.phone + "赠送的" + g.coin + "金币已取消");
        from.giveUnread = 1;
        return "已取消";
    }

    Object confirmGive(User u, String orderNo) {
        Give g = give(orderNo, u);
        if (!g.from.equals(u.id)) throw err("1003", "只有赠送方可以确认");
        if (!"ZJ_ORDER_ACCEPT".equals(g.status)) throw err("1003", "对方尚未接受该赠送");
        g.status = "ZJ_ORDER_FINISH";
        User to = users.get(g.to);
        u.frozenCoin -= g.coin;
        u.sum();
        to.availableCoin += g.coin;
        to.sum();
        g.record.addProperty("currentStatus", g.status);
        coin(to, "GIVEN_COIN", "获赠", "来自" + u.phone, String.valueOf(g.coin), g.status);
        msg(u, "GIVE_SUC", "赠送通知", "您赠送给" + to.phone + "的" + g.coin + "金币已到账");
        msg(to, "GIVEN_SUC", "获赠通知", u.phone + "赠送的" + g.coin + "金币已到账");
        to.givenUnread = 1;
        return "赠送完成";
    }

    /** The transfers still running (获赠中 / 赠送中): cancelled and finished ones leave the lists. */
    List<JsonObject> giveRecords(User u, boolean mine) {
        List<JsonObject> out = new ArrayList<>();
        for (Give g : gives.values()) {
            if (!(mine ? g.from : g.to).equals(u.id) || g.status.equals("ZJ_ORDER_CANCEL") || g.status.equals("ZJ_ORDER_FINISH")) continue;
            Date d = parse(g.time, "yyyy-MM-dd HH:mm:ss");
            out.add(o("orderNo", g.orderNo, "coin", g.coin, "fromPhone", users.get(g.from).phone, "toPhone", users.get(g.to).phone,
                    "currentStatus", g.status, "monthTime", fmt(d, "yyyy年MM月"), "minutesTime", fmt(d, "MM-dd HH:mm")));
        }
        Collections.reverse(out);
        return out;
    }

    Object recharge(Req r) {
        User u = r.need();
        String platform = r.p("platformName");
        int coins = (int) r.l("coinCount", 0);
        String type = "ALIPAY".equals(platform) ? "BUY_ALIPAY_ORDER" : "WECHAT".equals(platform) ? "BUY_WECHAT_ORDER"
                : "FOURTH_PAY".equals(platform) ? "BUY_FOURTH_ORDER" : null;
        if (type == null) throw err("1001", "暂不支持该充值方式");
        int max = num(param("maxBambooNum", "0")), min = num(param("minBambooNum", "0"));
        if (coins <= 0) throw err("1001", "请先选择金币数量");
        if (max != 0 && coins > max) throw err("1001", "最高充值" + max + "金币");
        if (min != 0 && coins < min) throw err("1001", "最低充值" + min + "金币");
        String orderNo = no("R");
        coin(u, type, "充值", "ALIPAY".equals(platform) ? "支付宝支付" : "WECHAT".equals(platform) ? "微信支付" : "在线支付",
                String.valueOf(coins), "RECHARGE_APPROVE");
        orders.put(orderNo, o("orderNo", orderNo, "userId", u.id, "platformName", platform, "coinCount", coins,
                "price", coins, "activityId", r.p("activityId"), "remark", r.p("remark"), "status", "UNPAID"));
        String nonce = md5(orderNo + RND.nextLong()).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject tencent = cfg.getAsJsonObject("tencent");
        String sign = md5("appid=" + s(tencent, "wechatAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + s(cfg, "wxPartnerId") + "&prepayid=wx" + orderNo + "&timestamp=" + ts + "&key=" + s(cfg, "payKey")).toUpperCase();
        return o("orderNo", orderNo, "fourthPayUrl", base + "/pay/page?orderNo=" + orderNo, "appId", s(tencent, "wechatAppId"),
                "partnerid", s(cfg, "wxPartnerId"), "prepayid", "wx" + orderNo, "noncestr", nonce, "timestamp", ts, "sign", sign,
                "firstRecharge", u.rechargeTimes == 0 ? 1 : 0, "secondRecharge", u.rechargeTimes == 1 ? 1 : 0);
    }

    synchronized String payPage(String orderNo) {
        JsonObject order = orders.get(orderNo);
        String body = order == null ? "订单不存在" : "订单号：" + orderNo + "<br>充值金币：" + order.get("coinCount").getAsInt()
                + "<br>应付金额：" + amt(order.get("price").getAsDouble()) + "元<br>状态：待支付";
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- shop

    Object buyGoods(Req r) {
        User u = r.need();
        JsonObject goods = find("goods", "id", r.p("goodsId"));
        if (goods == null || goods.get("goodsStatus").getAsInt() != 1) throw err("1003", "商品已下架");
        long n = r.l("goodsNum", 0);
        if (n <= 0) throw err("1001", "请输入兑换数量");
        if (n < goods.get("onceMinBuyNum").getAsLong()) throw err("1001", "该商品最低兑换" + goods.get("onceMinBuyNum").getAsLong() + "个");
        if (n > goods.get("onceMaxBuyNum").getAsLong()) throw err("1001", "该商品已达最高兑换限制");
        long all = goods.get("oneTotalCanBuyNum").getAsLong(), had = u.bought.containsKey(s(goods, "id")) ? u.bought.get(s(goods, "id")) : 0;
        if (all > 0 && had + n > all) throw err("1003", "已超过该商品兑换上限");
        JsonObject card = null;
        if ("银行卡红包".equals(s(goods, "name"))) {
            for (JsonObject c : u.cards) if (s(c, "id").equals(r.p("bankId"))) card = c;
            if (card == null) throw err("1001", "请选择银行卡");
        }
        double total = r2(Double.parseDouble(s(goods, "afterDiscountPrice")) * n);
        if (total > u.availableCoin) throw err("2001", "余额不足");
        u.availableCoin -= total;
        u.sum();
        u.bought.put(s(goods, "id"), had + n);
        goods.addProperty("orderNum", String.valueOf(num(s(goods, "orderNum")) + n));
        String orderNo = no("G");
        coin(u, "BUY_GOODS", "兑换商品", s(goods, "name") + (card != null ? " 尾号" + tail(s(card, "cardNum")) : ""), "-" + amt(total), "FINISH");
        u.exchanges.add(o("orderNo", orderNo, "goodsName", s(goods, "name"), "quantity", n, "totalPrice", amt(total),
                "exchangeStatus", 1, "exchangeTime", now("yyyy-MM-dd HH:mm:ss")));
        return o("orderNo", orderNo);
    }

    // ---------------------------------------------------------------- live rooms

    JsonObject room(long id) {
        JsonObject room = rooms.get(id);
        if (room == null) throw err("1003", "直播间不存在");
        return room;
    }

    JsonObject roomJson(JsonObject room) {
        JsonObject o = room.deepCopy();
        Round rd = rounds.get(room.get("roomId").getAsLong());
        o.addProperty("currentStage", rd == null ? 0 : rd.no);
        JsonObject m = room.has("series") ? series.get(s(room, "series")) : null;
        if (m != null) {
            JsonObject sj = seriesJson(m);
            long left = (start(m) - System.currentTimeMillis()) / 1000;
            o.addProperty("leftTime", Math.max(0, left));
            o.addProperty("homeTeamScore", s(sj, "homeTeamScore"));
            o.addProperty("awayTeamScore", s(sj, "awayTeamScore"));
            o.add("seriesData", o("homeTeamName", s(sj, "homeTeamName"), "homeTeamIcon", s(sj, "homeTeamIcon"),
                    "awayTeamName", s(sj, "awayTeamName"), "awayTeamIcon", s(sj, "awayTeamIcon"), "seasonInfo", s(sj, "seasonInfo"),
                    "leagueName", s(sj, "leagueName"), "startTime", s(sj, "startTime"), "seriesCurrentStage", sj.get("currentStage"),
                    "homeTeamScore", s(sj, "homeTeamScore"), "awayTeamScore", s(sj, "awayTeamScore"),
                    "seriesVideoTime", new JsonArray(), "seriesVideos", new JsonArray(), "seriesImg", s(room, "roomPic")));
            o.addProperty("seriesImg", s(room, "roomPic"));
        }
        return o;
    }

    List<JsonObject> liveRooms() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms.values()) if (room.get("liveStatus").getAsInt() != 2) out.add(room);
        Collections.sort(out, (a, b) -> Integer.compare(b.get("maxHeat").getAsInt(), a.get("maxHeat").getAsInt()));
        return out;
    }

    Object roomList(Req r) {
        Set<Long> recommended = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray("games"))
            if (e.getAsJsonObject().get("recommend").getAsBoolean()) recommended.add(e.getAsJsonObject().get("gameId").getAsLong());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : liveRooms()) {
            long gid = room.get("gameId").getAsLong();
            if (r.has("gameId") && (r.l("gameId", 0) == 0 ? recommended.contains(gid) : r.l("gameId", 0) != gid)) continue;
            if (r.has("isPredictRoom") && room.get("isPredictRoom").getAsInt() != r.l("isPredictRoom", 0)) continue;
            out.add(roomJson(room));
        }
        return page(out, r);
    }

    List<JsonObject> searchRooms(String content) {
        List<JsonObject> out = new ArrayList<>();
        if (content.trim().isEmpty()) return out;
        for (JsonObject room : liveRooms())
            for (String k : new String[]{"nickname", "roomTitle", "gameName", "showRoomId"})
                if (s(room, k).contains(content.trim())) {
                    out.add(roomJson(room));
                    break;
                }
        return out;
    }

    Object searchTips(String content) {
        Set<String> tips = new LinkedHashSet<>();
        if (!content.trim().isEmpty())
            for (JsonObject room : liveRooms())
                for (String k : new String[]{"nickname", "roomTitle", "gameName"})
                    if (s(room, k).contains(content.trim()) && tips.size() < 10) tips.add(s(room, k));
        return tips.toArray(new String[0]);
    }

    Object like(long roomId) {
        JsonObject room = room(roomId);
        inc(room, "likeCount", 1);
        inc(room, "maxHeat", 1);
        push(s -> s.roomId == roomId, 301, o("likeCount", room.get("likeCount")));
        return "ok";
    }

    Object gift(Req r) {
        User u = r.need();
        JsonObject room = room(r.l("roomId", 0)), gift = find("gifts", "giftId", String.valueOf(r.l("giftId", 0)));
        if (gift == null) throw err("1001", "礼物不存在");
        int status = (int) r.l("consecutiveStatus", 1);
        long roomId = room.get("roomId").getAsLong();
        boolean notice = gift.get("giftId").getAsInt() == 8;
        if (notice && r.p("content").trim().isEmpty()) throw err("1001", "请输入公告内容");
        if (status != 2) {          // 1 = one more gift of the combo; 2 = the combo's closing count, already paid
            double price = gift.get("price").getAsDouble();
            if (u.availableCoin < price) throw err("2001", "余额不足");
            u.availableCoin -= price;
            u.sum();
            coin(u, "SEND_GIFT", "赠送礼物", s(room, "nickname") + " " + s(gift, "giftName"), "-" + amt(price), "FINISH");
            inc(room, "maxHeat", (int) Math.ceil(price));
        }
        if (notice) {
            JsonObject horn = o("id", String.valueOf(++seq), "sendTime", now("yyyy-MM-dd HH:mm:ss"),
                    "sendContent", u.nickname + "：" + r.p("content").trim(), "hornType", 2, "triggerMode", "ROOM_NOTICE");
            horns.add(horn);
            push(s -> s.roomId == roomId, 310, o("roomId", roomId, "nickname", u.nickname, "avatar", u.avatar, "content", r.p("content").trim()));
        } else {
            push(s -> s.roomId == roomId, 309, o("giftId", gift.get("giftId"), "giftName", s(gift, "giftName"),
                    "num", String.valueOf(r.l("consecutiveCount", 1)), "nickname", u.nickname, "avatar", u.avatar,
                    "userId", u.id, "consecutiveStatus", status));
        }
        return "赠送成功";
    }

    List<JsonObject> games() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            out.add(o("gameId", g.get("gameId"), "name", s(g, "name"), "icon", s(g, "icon")));
        }
        return out;
    }

    List<JsonObject> recommendGames() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("games"))
            if (e.getAsJsonObject().get("recommend").getAsBoolean())
                out.add(o("id", e.getAsJsonObject().get("gameId"), "name", s(e.getAsJsonObject(), "name")));
        return out;
    }

    // ---------------------------------------------------------------- schedules

    long start(JsonObject m) { return t0 + m.get("startIn").getAsLong() * 60_000; }

    JsonObject seriesJson(JsonObject m) {
        JsonObject league = find("leagues", "leagueId", s(m, "leagueId"));
        long now = System.currentTimeMillis(), start = start(m), end = start + m.get("duration").getAsLong() * 60_000;
        int cat = league.get("gameCategories").getAsInt(), bo = num(s(m, "seasonInfo"));
        int status = now < start ? 1 : now < end ? 2 : 3;
        int stage = status == 1 ? 0 : cat != 1 ? 0 : status == 3 ? bo : (int) Math.min(bo, 1 + (now - start) * bo / (end - start));
        String gameIcon = "";
        for (JsonObject g : games()) if (g.get("gameId").getAsInt() == (cat == 1 ? 11 : cat)) gameIcon = s(g, "icon");
        return o("id", s(m, "leagueId"), "homeTeamName", s(m, "homeTeamName"), "homeTeamIcon", base + "/static/img/team_" + md5(s(m, "homeTeamName")).substring(0, 8) + ".png",
                "homeTeamScore", status == 1 ? "0" : s(m, "homeTeamScore"), "awayTeamName", s(m, "awayTeamName"),
                "awayTeamIcon", base + "/static/img/team_" + md5(s(m, "awayTeamName")).substring(0, 8) + ".png",
                "awayTeamScore", status == 1 ? "0" : s(m, "awayTeamScore"), "seasonInfo", s(m, "seasonInfo"),
                "startTime", fmt(new Date(start), "yyyy-MM-dd HH:mm:ss"), "gameIcon", gameIcon, "leagueName", s(league, "leagueName"),
                "leagueLogo", s(league, "leagueLogo"), "gameCategories", cat, "currentStage", stage, "liveRoomId", s(m, "liveRoomId"),
                "isAblePlay", s(m, "liveRoomId").isEmpty() || status == 3 ? "" : status == 2 ? "2" : "1", "seriesStatus", status);
    }

    Object schedule(int category, String leagueIds) {
        Set<String> wanted = new HashSet<>();
        for (String id : leagueIds.split(",")) if (!id.trim().isEmpty()) wanted.add(id.trim());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : series.values()) {
            JsonObject j = seriesJson(m);
            if (j.get("gameCategories").getAsInt() == category && (wanted.isEmpty() || wanted.contains(s(m, "leagueId")))) out.add(j);
        }
        Collections.sort(out, (a, b) -> s(a, "id").equals(s(b, "id")) ? s(a, "startTime").compareTo(s(b, "startTime")) : s(a, "id").compareTo(s(b, "id")));
        return out;
    }

    Object seriesFilter(int category) {
        JsonArray hot = new JsonArray(), other = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("leagues")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("gameCategories").getAsInt() != category) continue;
            (l.get("hot").getAsBoolean() ? hot : other).add(o("leagueId", s(l, "leagueId"), "leagueName", s(l, "leagueName")));
        }
        JsonObject o = new JsonObject();
        o.add("hotFilter", hot);
        o.add("otherFilter", other);
        return o;
    }

    // ---------------------------------------------------------------- predictions (bets)

    /** Opens round {@code no} of a room's markets from its template; pushes 203 to the room and 500 to the others. */
    void openRound(JsonObject room, int no, boolean announce) {
        long roomId = room.get("roomId").getAsLong();
        Round rd = new Round();
        rd.no = no;
        rd.start = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonObject("betTemplates").getAsJsonArray(s(room, "bet"))) {
            JsonObject t = e.getAsJsonObject();
            Group g = new Group();
            g.groupId = ++seq;
            g.roomId = roomId;
            g.name = s(t, "name");
            g.category = t.get("category").getAsInt();
            g.stage = t.has("stage") ? t.get("stage").getAsInt() : no;
            g.liveMode = room.get("liveMode").getAsInt();
            g.currentStage = no;
            g.minBet = t.get("minBet").getAsDouble();
            g.maxBet = t.get("maxBet").getAsDouble();
            if (t.has("autoOdds")) g.autoOdds = t.get("autoOdds").getAsInt();
            for (JsonElement ie : t.getAsJsonArray("items")) {
                Item it = new Item();
                it.g = g;
                it.groupId = g.groupId;
                it.itemId = g.groupId + "|" + g.items.size();
                it.value = s(ie.getAsJsonObject(), "value");
                it.rate = ie.getAsJsonObject().get("rate").getAsDouble();
                g.items.add(it);
                items.put(it.itemId, it);
            }
            rd.groups.add(g);
        }
        rounds.put(roomId, rd);
        if (!announce || rd.groups.isEmpty()) return;
        push(s -> s.roomId == roomId, 203, groupJson(rd.groups.get(0), null));
        JsonObject m = room.has("series") ? series.get(s(room, "series")) : null;
        push(s -> s.roomId != roomId, 500, o("roomId", roomId, "liveMode", room.get("liveMode"), "avatar", s(room, "avatar"),
                "gameName", s(room, "gameName"), "nickName", s(room, "nickname"),
                "homeTeam", m == null ? "" : s(m, "homeTeamName"), "awayTeam", m == null ? "" : s(m, "awayTeamName")));
    }

    void seal(Round rd) {
        rd.status = 3;
        for (Group g : rd.groups) {
            g.status = 3;
            for (Item it : g.items) it.itemStatus = 2;
        }
    }

    /** Draws each market's result (chance inverse to its rate), pays the winners, pushes 305/306/501. */
    void settle(JsonObject room, Round rd) {
        long roomId = room.get("roomId").getAsLong();
        rd.status = 4;
        Map<String, Double> won = new LinkedHashMap<>(), lost = new HashMap<>();
        for (Group g : rd.groups) {
            double total = 0;
            for (Item it : g.items) total += 1 / it.rate;
            double pick = RND.nextDouble() * total;
            Item win = g.items.get(g.items.size() - 1);
            for (Item it : g.items) if ((pick -= 1 / it.rate) < 0) {
                win = it;
                break;
            }
            g.status = 4;
            g.winValue = win.value;
            for (Item it : g.items) {
                it.isWin = it == win ? 1 : 2;
                it.itemStatus = 4;
            }
            for (Bet b : bets) {
                if (b.item.g != g) continue;
                User u = users.get(b.userId);
                b.settleStatus = "1";
                u.userFrozenCoin -= b.stake;
                if (b.item == win) {
                    double pay = r2(b.stake * b.rate);
                    b.profit = r2(pay - b.stake);
                    u.availableCoin += pay;
                    coin(u, "BET_SETTLE_FINISH", "预言结算", s(room, "nickname") + " " + g.name + " " + win.value, amt(pay), "FINISH");
                    won.merge(u.id, pay, Double::sum);
                } else {
                    b.profit = -b.stake;
                    lost.merge(u.id, b.stake, Double::sum);
                }
                u.sum();
            }
        }
        for (Map.Entry<String, Double> e : lost.entrySet()) promo(users.get(e.getKey()), e.getValue());
        List<Round> hist = past.get(roomId);
        if (hist == null) past.put(roomId, hist = new ArrayList<>());
        hist.add(rd);
        if (hist.size() > 20) {
            for (Group g : hist.remove(0).groups) for (Item it : g.items) items.remove(it.itemId);
        }
        if (won.isEmpty()) return;
        double sum = 0, best = -1;
        User top = null;
        for (Map.Entry<String, Double> e : won.entrySet()) {
            sum += e.getValue();
            if (e.getValue() > best) {
                best = e.getValue();
                top = users.get(e.getKey());
            }
        }
        int stage = rd.groups.get(0).stage;
        push(s -> s.roomId == roomId, 305, o("coinCount", r2(sum), "stage", stage, "avatar", s(room, "avatar"), "numberPeople", won.size()));
        JsonObject first = o("coinCount", best, "stage", String.valueOf(stage), "avatar", top.avatar, "nickname", top.nickname, "roomId", roomId);
        push(s -> s.roomId == roomId, 306, first);
        push(s -> s.roomId != roomId, 501, first);
    }

    /** Red packets offered after a loss: a rebate on the stake and, when the balance is gone, a revival packet. */
    void promo(User u, double lostStake) {
        double rebate = r2(lostStake * cfg.get("rebateRate").getAsDouble());
        if (rebate >= 0.01 && activityOn("PROMO_QUIZ_REBATE")) addAct(u, "PROMO_QUIZ_REBATE", rebate);
        if (u.totalCoin < 2 && activityOn("PROMO_REVIVAL")) {
            for (JsonObject a : u.acts) if ("PROMO_REVIVAL".equals(s(a, "activityType"))) return;
            addAct(u, "PROMO_REVIVAL", cfg.get("revivalCoin").getAsDouble());
        }
    }

    void addAct(User u, String type, double coin) {
        for (JsonObject a : u.acts)
            if (type.equals(s(a, "activityType"))) {
                a.addProperty("coinNum", r2(a.get("coinNum").getAsDouble() + coin));
                return;
            }
        u.acts.add(o("activityId", ++seq, "activityType", type, "coinNum", coin));
    }

    double stakeOn(User u, Item it) {
        double sum = 0;
        if (u != null) for (Bet b : bets) if (b.item == it && b.userId.equals(u.id)) sum += b.stake;
        return sum;
    }

    JsonObject groupJson(Group g, User u) {
        JsonObject o = G.toJsonTree(g).getAsJsonObject();
        for (int i = 0; i < g.items.size(); i++)
            o.getAsJsonArray("items").get(i).getAsJsonObject().addProperty("betCoinCount", stakeOn(u, g.items.get(i)));
        return o;
    }

    Object betGroups(long roomId, User u) {
        List<JsonObject> out = new ArrayList<>();
        List<Round> hist = past.get(roomId);
        Round rd = rounds.get(roomId);
        if (rd != null) for (Group g : rd.groups) out.add(groupJson(g, u));
        if (hist != null && !hist.isEmpty()) for (Group g : hist.get(hist.size() - 1).groups) out.add(groupJson(g, u));
        return out;
    }

    Item item(String itemId) {
        Item it = items.get(itemId);
        if (it == null) throw err("1003", "预言选项不存在");
        return it;
    }

    Object doBet(Req r) {
        User u = r.need();
        Item it = item(r.p("itemId"));
        Group g = it.g;
        int stake = (int) r.l("stake", 0);
        String fail = g.status == 3 ? "预言已封盘" : g.status == 4 ? "预言已关闭" : g.status == 5 ? "预言已取消"
                : it.itemStatus != 1 ? "该选项已锁定" : stake <= 0 ? "请先输入金额" : stake < g.minBet ? "小于最小预言额度"
                : stake > g.maxBet ? "超过最大预言额度" : r.l("ac", 0) == 0 && Math.abs(r.d("rate") - it.rate) > 1e-6 ? "赔率已变化，请重新确认"
                : stake > u.availableCoin ? "余额不足" : null;
        if (fail != null) return o("status", 0, "message", fail);
        JsonObject room = rooms.get(g.roomId);
        Bet b = new Bet();
        b.orderNo = no("B");
        b.userId = u.id;
        b.item = it;
        b.stake = stake;
        b.rate = it.rate;
        b.betTime = now("yyyy-MM-dd HH:mm:ss");
        bets.add(b);
        u.availableCoin -= stake;
        u.userFrozenCoin += stake;
        u.sum();
        coin(u, "ZJ_BET", "预言", s(room, "nickname") + " " + g.name + " " + it.value, "-" + stake, "FINISH");
        double mine = stakeOn(u, it);
        push(s -> s.roomId == g.roomId && u.id.equals(s.userId), 204, o("itemId", it.itemId, "betCoinCount", mine));
        return o("status", 1, "message", "预言成功");
    }

    Object betOrders(Req r) {
        User u = r.need();
        JsonObject q = r.json == null ? new JsonObject() : r.json;
        int st = q.has("settleStatus") ? q.get("settleStatus").getAsInt() : 100;
        Set<Long> gameIds = new HashSet<>();
        if (q.has("gameIds") && q.get("gameIds").isJsonArray()) for (JsonElement e : q.getAsJsonArray("gameIds")) gameIds.add(e.getAsLong());
        List<JsonObject> out = new ArrayList<>();
        for (int i = bets.size() - 1; i >= 0; i--) {
            Bet b = bets.get(i);
            JsonObject room = rooms.get(b.item.g.roomId);
            if (!b.userId.equals(u.id) || (st == 0 && !"0".equals(b.settleStatus)) || (st == 1 && "0".equals(b.settleStatus))) continue;
            if (!gameIds.isEmpty() && !gameIds.contains(room.get("gameId").getAsLong())) continue;
            Group g = b.item.g;
            out.add(o("orderNo", b.orderNo, "gameId", room.get("gameId"), "category", g.category, "liveMode", g.liveMode, "stage", g.stage,
                    "betName", g.name, "anchorName", s(room, "nickname"), "gameIcon", s(room, "gameIcon"), "betTeam", b.item.value,
                    "betCoin", amt(b.stake), "betOdds", amt(b.rate), "profitCoin", b.profit, "settleStatus", b.settleStatus, "betTime", b.betTime));
        }
        return page(out, (int) (q.has("current") ? q.get("current").getAsLong() : 1), (int) (q.has("size") ? q.get("size").getAsLong() : 40));
    }

    /** Per market of the room: each option's hit rate, longest winning run and the last rounds' results. */
    Object stats(long roomId) {
        JsonObject room = room(roomId);
        List<JsonObject> out = new ArrayList<>();
        if (!room.has("bet")) return out;
        List<Round> hist = past.containsKey(roomId) ? past.get(roomId) : new ArrayList<Round>();
        Round cur = rounds.get(roomId);
        JsonArray tpl = seed.getAsJsonObject("betTemplates").getAsJsonArray(s(room, "bet"));
        for (int k = 0; k < tpl.size(); k++) {
            JsonArray infos = new JsonArray();
            JsonArray values = tpl.get(k).getAsJsonObject().getAsJsonArray("items");
            for (int j = 0; j < values.size(); j++) {
                int wins = 0, run = 0, best = 0;
                JsonArray history = new JsonArray(), stages = new JsonArray();
                List<String> names = new ArrayList<>();
                for (int h = 0; h < hist.size(); h++) {
                    Group g = hist.get(h).groups.get(k);
                    boolean w = g.items.get(j).isWin == 1;
                    wins += w ? 1 : 0;
                    run = w ? run + 1 : 0;
                    best = Math.max(best, run);
                    if (h >= hist.size() - 10) {
                        history.add(g.winValue);
                        names.add(g.winValue);
                        stages.add(o("stage", String.valueOf(hist.get(h).no), "isWin", w ? "1" : "2"));
                    }
                }
                if (cur != null) stages.add(o("stage", String.valueOf(cur.no), "isWin", "3"));
                double rate = hist.isEmpty() ? 0 : Math.round(wins * 1000.0 / hist.size()) / 10.0;
                JsonObject info = o("value", s(values.get(j).getAsJsonObject(), "value"), "maxWinningStreak", best, "winCount", wins,
                        "totalCount", hist.size(), "winRate", rate, "historyRecord", String.join(",", names));
                info.add("historyRecordArray", history);
                info.add("stageInfo", stages);
                infos.add(info);
            }
            JsonObject st = o("groupName", s(tpl.get(k).getAsJsonObject(), "name"));
            st.add("itemInfo", infos);
            out.add(st);
        }
        return out;
    }

    // ---------------------------------------------------------------- time and the room socket

    /** Runs every second and before each request: round phases, matches ending, heat pushes. */
    synchronized void tick() {
        long now = System.currentTimeMillis();
        for (JsonObject room : rooms.values()) {
            long roomId = room.get("roomId").getAsLong();
            JsonObject m = room.has("series") ? series.get(s(room, "series")) : null;
            if (m != null && room.get("liveStatus").getAsInt() != 2 && now > start(m) + m.get("duration").getAsLong() * 60_000) {
                room.addProperty("liveStatus", 2);
                push(s -> true, 302, o("roomId", roomId));
            }
            Round rd = rounds.get(roomId);
            if (rd == null || room.get("liveStatus").getAsInt() == 2) continue;
            if (rd.status == 1 && now >= rd.start + openSec * 1000L) seal(rd);
            if (rd.status == 3 && now >= rd.start + (openSec + sealSec) * 1000L) {
                settle(room, rd);
                openRound(room, rd.no + 1, true);
            }
        }
        if (now - lastHeat >= 5000) {
            lastHeat = now;
            for (JsonObject room : rooms.values()) {
                long roomId = room.get("roomId").getAsLong();
                push(s -> s.roomId == roomId, 300, o("maxHeat", room.get("maxHeat"), "likeCount", room.get("likeCount")));
            }
        }
    }

    synchronized void channelShow(String value) { cfg.addProperty("channelShow", value); }

    /** The anchor's own client changes the title and streams: pushed to the room (308). */
    synchronized void retitle(long roomId, String title, String url1, String url2, String url3) {
        JsonObject room = room(roomId);
        room.addProperty("roomTitle", title);
        room.addProperty("virtualStreamUrl1", url1);
        room.addProperty("virtualStreamUrl2", url2);
        room.addProperty("virtualStreamUrl3", url3);
        push(s -> s.roomId == roomId, 308, o("roomTitle", title, "virtualStreamUrl1", url1, "virtualStreamUrl2", url2, "virtualStreamUrl3", url3));
    }

    /** The anchor ends the broadcast: the room leaves the lists and every socket is told (302). */
    synchronized void closeRoom(long roomId) {
        room(roomId).addProperty("liveStatus", 2);
        push(s -> true, 302, o("roomId", roomId));
    }

    /** The room's round ends at once: sealed, settled and the next one opened, as the clock would do. */
    synchronized void endRound(long roomId) {
        Round rd = rounds.get(roomId);
        if (rd.status == 1) seal(rd);
        settle(room(roomId), rd);
        openRound(room(roomId), rd.no + 1, true);
    }

    synchronized void release(String versionName, boolean force) {
        JsonObject v = cfg.getAsJsonObject("version");
        v.addProperty("versionName", versionName);
        v.addProperty("title", "发现新版本 " + versionName);
        v.addProperty("force", force);
    }

    synchronized void maintain(String start, String end, int advance, String message) {
        cfg.add("maintain", o("maintainStart", start, "maintainEnd", end, "advanceHour", advance, "message", message));
    }

    synchronized Sock open(WebSocket ws, long roomId, String userId) {
        Sock s = new Sock();
        s.ws = ws;
        s.roomId = roomId;
        s.userId = userId;
        socks.add(s);
        return s;
    }

    synchronized void close(Sock s) { socks.remove(s); }

    /** Client frames: 300 enter/switch room (room 0 = let the server choose, answered by 400), 200 like. */
    synchronized void onSocket(Sock s, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int type = m.has("type") ? m.get("type").getAsInt() : 0;
        JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        if (type == 300) {
            long roomId = data.has("roomId") ? data.get("roomId").getAsLong() : 0;
            if (!rooms.containsKey(roomId) || rooms.get(roomId).get("liveStatus").getAsInt() == 2) {
                List<JsonObject> live = liveRooms();
                if (live.isEmpty()) return;
                s.roomId = live.get(0).get("roomId").getAsLong();
                send(s, 400, o("roomId", s.roomId));
            } else {
                s.roomId = roomId;
            }
            JsonObject room = rooms.get(s.roomId);
            inc(room, "maxHeat", 1);
            send(s, 300, o("maxHeat", room.get("maxHeat"), "likeCount", room.get("likeCount")));
        } else if (type == 200 && rooms.containsKey(s.roomId)) {
            like(s.roomId);
        }
    }

    void push(Predicate<Sock> to, int type, Object data) { for (Sock s : new ArrayList<>(socks)) if (to.test(s)) send(s, type, data); }

    void send(Sock s, int type, Object data) { s.ws.send(G.toJson(o("type", type, "data", data, "msg", "success", "code", 1))); }

    // ---------------------------------------------------------------- helpers

    String param(String name, String def) {
        JsonObject p = find("params", "paramName", name);
        return p == null ? def : s(p, "paramValue");
    }

    JsonObject find(String array, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(array)) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject page(List<JsonObject> all, Req r) { return page(all, (int) r.l("current", 1), (int) r.l("size", 40)); }

    static JsonObject page(List<JsonObject> all, int current, int size) {
        size = size <= 0 ? 40 : size;
        current = Math.max(1, current);
        int from = Math.min(all.size(), (current - 1) * size), to = Math.min(all.size(), from + size);
        JsonArray records = new JsonArray();
        for (JsonObject o : all.subList(from, to)) records.add(o);
        JsonObject p = o("total", all.size(), "size", size, "current", current, "pages", (all.size() + size - 1) / size);
        p.add("records", records);
        return p;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray filter(JsonArray a, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (s(e.getAsJsonObject(), key).equals(value)) out.add(e);
        return out;
    }

    static List<JsonObject> reversed(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        Collections.reverse(out);
        return out;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static void inc(JsonObject o, String k, int d) { o.addProperty(k, o.get(k).getAsInt() + d); }

    static long lastId(String path) {
        try {
            return Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw err("1001", "参数错误");
        }
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double r2(double d) { return Math.round(d * 100) / 100.0; }

    static String amt(double d) { return BigDecimal.valueOf(r2(d)).stripTrailingZeros().toPlainString(); }

    static String tail(String s) { return s.length() > 4 ? s.substring(s.length() - 4) : s; }

    String no(String prefix) { return prefix + now("yyyyMMddHHmmss") + (++seq); }

    static String now(String pattern) { return fmt(new Date(), pattern); }

    static String fmt(Date d, String pattern) { return new SimpleDateFormat(pattern).format(d); }

    static Date parse(String s, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(s);
        } catch (Exception e) {
            return new Date();
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static ApiError err(String code, String msg) { return new ApiError(code, msg); }
}
