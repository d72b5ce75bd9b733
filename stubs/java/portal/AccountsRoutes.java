/*
 * Part of the portal stand-in (see PortalServer): the government accounts ("政务号"), their
 * categories, articles, heat ranking and the users' follows.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The accounts over stubs/data/portal/accounts.json. Follows are kept per user (the user of the
 * session "Token"; the heat list names the user by "userIdx"), starting from the file's Follows.
 * An account's "Heat" holds its heat of this month and of the month before, by the server's date;
 * other months have no ranking. Follower counts are the file's count plus this server's followers.
 */
public class AccountsRoutes {

    private final PortalServer server;
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<Integer, Set<Long>> follows = new HashMap<>();
    private final Set<String> applications = new HashSet<>();

    private AccountsRoutes(PortalServer server, JsonObject data) {
        this.server = server;
        for (JsonElement e : data.getAsJsonArray("Categories")) {
            categories.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("Accounts")) {
            accounts.put(e.getAsJsonObject().get("Id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("Articles")) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort((a, b) -> b.get("PostDateTime").getAsString().compareTo(a.get("PostDateTime").getAsString()));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("Follows").entrySet()) {
            Set<Long> ids = new HashSet<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
            follows.put(Integer.parseInt(e.getKey()), ids);
        }
    }

    static void register(PortalServer s) {
        AccountsRoutes r = new AccountsRoutes(s, s.data("accounts.json").getAsJsonObject());
        s.route("/api/Article/GetRecommendClassify4TDH", req -> r.recommend());
        s.route("/api/Heat/GetHeatList", r::heatList);
        s.route("/api/Article/GetArticleListHot4TDH", req -> r.hotArticles());
        s.route("/api/Article/GetMyFollowClassify4TDH", r::myFollows);
        s.route("/api/Article/GetSubscriptionArticleList4TDH", r::subscriptionArticles);
        s.route("/api/GovWindowLinkApi/GetGovWindowTypeList", req -> r.categories());
        s.route("/api/GovWindowLinkApi/GetClassifyNew", r::categoryAccounts);
        s.route("/api/GovWindowLinkApi/AddFollow/", req -> r.follow(req, true));
        s.route("/api/GovWindowLinkApi/RemoveFollow/", req -> r.follow(req, false));
        s.route("/api/GovWindowLinkApi/SearchClassify4TDH", r::search);
        s.route("/api/GovWindowLinkApi/GetClassifyDetail4TDH", r::detail);
        s.route("/api/GovWindowLinkApi/ApplySettledIn", r::apply);
    }

    /** The follows of the session's user; empty (and not kept) without a user. */
    private Set<Long> followsOf(PortalServer.Request req) {
        JsonObject user = server.userBySession(req.param("Token"));
        return user == null ? new HashSet<>() : followsOf(user.get("UserId").getAsInt());
    }

    private Set<Long> followsOf(int userId) {
        return follows.computeIfAbsent(userId, id -> new HashSet<>());
    }

    private int followCount(JsonObject account) {
        long id = account.get("Id").getAsLong();
        int count = account.get("FollowCount").getAsInt();
        for (Set<Long> ids : follows.values()) {
            count += ids.contains(id) ? 1 : 0;
        }
        return count;
    }

    /** An account as the subscribe lists read it: Id, Detail, ImageFile, FollowCount, Follow. */
    private JsonObject child(JsonObject account, Set<Long> mine) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", account.get("Id").getAsLong());
        o.addProperty("Detail", account.get("Name").getAsString());
        o.addProperty("ImageFile", account.get("Image").getAsString());
        o.addProperty("FollowCount", followCount(account));
        o.addProperty("Follow", mine.contains(account.get("Id").getAsLong()));
        return o;
    }

    private JsonObject article(JsonObject a) {
        JsonObject account = accounts.get(a.get("Account").getAsLong());
        JsonObject o = new JsonObject();
        for (String key : new String[]{"Id", "Title", "Description", "Url", "ImgSrc", "CommentCount", "ZambiaCount", "ReadCount"}) {
            o.add(key, a.get(key));
        }
        o.addProperty("TypeValue", 0);
        o.addProperty("MediaType", 0);
        o.addProperty("PostDateTimeFormat", a.get("PostDateTime").getAsString());
        o.addProperty("ParentClassName", account.get("Name").getAsString());
        o.addProperty("ClassifyImg", account.get("Image").getAsString());
        return o;
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Data", data);
        return answer;
    }

    private static Map<String, Object> result(boolean done, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Result", done);
        answer.put("Message", message);
        return answer;
    }

    private Object recommend() {
        JsonArray list = new JsonArray();
        for (JsonObject account : accounts.values()) {
            if (account.get("Recommend").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.add("Idx", account.get("Id"));
                o.add("Name", account.get("Name"));
                o.add("ImageUrl", account.get("Image"));
                list.add(o);
            }
        }
        return data(list);
    }

    /** "month" (1 to 12): this month's or last month's ranking, highest heat first. */
    private Object heatList(PortalServer.Request req) {
        LocalDate today = LocalDate.now();
        int month = req.intParam("month", 0);
        int slot = month == today.getMonthValue() ? 0 : month == today.minusMonths(1).getMonthValue() ? 1 : -1;
        Set<Long> mine = followsOf(req.intParam("userIdx", 0));
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonObject account : accounts.values()) {
            int value = slot < 0 ? 0 : account.getAsJsonArray("Heat").get(slot).getAsInt();
            if (value > 0) {
                JsonObject o = new JsonObject();
                o.add("ClassifyId", account.get("Id"));
                o.add("ClassifyName", account.get("Name"));
                o.add("Image", account.get("Image"));
                o.addProperty("Value", value);
                o.addProperty("Heat", false);
                o.addProperty("Collection", mine.contains(account.get("Id").getAsLong()));
                ranking.add(o);
            }
        }
        ranking.sort((a, b) -> b.get("Value").getAsInt() - a.get("Value").getAsInt());
        return data(ranking);
    }

    /** The ten most read articles. */
    private Object hotArticles() {
        List<JsonObject> sorted = new ArrayList<>(articles);
        sorted.sort((a, b) -> b.get("ReadCount").getAsInt() - a.get("ReadCount").getAsInt());
        JsonArray list = new JsonArray();
        for (int i = 0; i < sorted.size() && i < 10; i++) {
            list.add(article(sorted.get(i)));
        }
        return data(list);
    }

    /** The user's followed accounts: {"Code":200,"Data":{"ViewClasss":[...]}}. */
    private Object myFollows(PortalServer.Request req) {
        Set<Long> mine = followsOf(req);
        JsonArray list = new JsonArray();
        for (JsonObject account : accounts.values()) {
            if (mine.contains(account.get("Id").getAsLong())) {
                JsonObject o = new JsonObject();
                o.add("Idx", account.get("Id"));
                o.add("Name", account.get("Name"));
                o.add("ImageUrl", account.get("Image"));
                o.add("Description", account.get("Description"));
                list.add(o);
            }
        }
        JsonObject viewClasss = new JsonObject();
        viewClasss.add("ViewClasss", list);
        Map<String, Object> answer = data(viewClasss);
        answer.put("Code", 200);
        return answer;
    }

    /** Page "Page" (from 1) of "pageIndex" articles of the followed accounts, newest first; Code 0. */
    private Object subscriptionArticles(PortalServer.Request req) {
        Set<Long> mine = followsOf(req);
        int page = Math.max(1, req.intParam("Page", 1));
        int size = Math.max(1, req.intParam("pageIndex", 15));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject a : articles) {
            if (mine.contains(a.get("Account").getAsLong())) {
                matches.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < matches.size() && i < page * size; i++) {
            list.add(article(matches.get(i)));
        }
        Map<String, Object> answer = data(list);
        answer.put("Code", 0);
        return answer;
    }

    private Object categories() {
        JsonArray list = new JsonArray();
        for (JsonObject c : categories) {
            JsonObject type = new JsonObject();
            type.add("Id", c.get("Id"));
            type.add("SerTypeName", c.get("Name"));
            JsonObject o = new JsonObject();
            o.add("ServiceArticleType", type);
            list.add(o);
        }
        return data(list);
    }

    /** The accounts of category "Pid". */
    private Object categoryAccounts(PortalServer.Request req) {
        Set<Long> mine = followsOf(req);
        JsonArray list = new JsonArray();
        for (JsonObject account : accounts.values()) {
            if (account.get("Category").getAsInt() == req.intParam("Pid", -1)) {
                list.add(child(account, mine));
            }
        }
        return data(list);
    }

    /** AddFollow/{id} or RemoveFollow/{id} for the session "Token". */
    private Object follow(PortalServer.Request req, boolean add) {
        JsonObject user = server.userBySession(req.param("Token"));
        if (user == null) {
            return result(false, "请先登录");
        }
        long id;
        try {
            id = Long.parseLong(req.tail().trim());
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (!accounts.containsKey(id)) {
            return result(false, "政务号不存在");
        }
        Set<Long> mine = followsOf(user.get("UserId").getAsInt());
        if (add) {
            return mine.add(id) ? result(true, "关注成功") : result(false, "已关注");
        }
        return mine.remove(id) ? result(true, "已取消关注") : result(false, "未关注");
    }

    /** Accounts whose name contains "Key" (any case). */
    private Object search(PortalServer.Request req) {
        String key = req.param("Key") == null ? "" : req.param("Key").trim().toLowerCase(Locale.ROOT);
        Set<Long> mine = followsOf(req);
        JsonArray list = new JsonArray();
        for (JsonObject account : accounts.values()) {
            if (!key.isEmpty() && account.get("Name").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                list.add(child(account, mine));
            }
        }
        return data(list);
    }

    /** Account "Id" with its articles, newest first; Data null for an unknown account. */
    private Object detail(PortalServer.Request req) {
        JsonObject account = accounts.get((long) req.intParam("Id", -1));
        JsonArray list = new JsonArray();
        for (JsonObject a : articles) {
            if (account != null && a.get("Account").getAsLong() == account.get("Id").getAsLong()) {
                list.add(article(a));
            }
        }
        Map<String, Object> answer = data(account == null ? null : child(account, followsOf(req)));
        answer.put("ArticleList", list);
        return answer;
    }

    /** An application to join: Name and Phone needed, one per organisation name. */
    private Object apply(PortalServer.Request req) {
        if (server.userBySession(req.param("Token")) == null) {
            return result(false, "请先登录");
        }
        String name = req.param("Name") == null ? "" : req.param("Name").trim();
        String phone = req.param("Phone") == null ? "" : req.param("Phone").trim();
        if (name.isEmpty() || phone.isEmpty()) {
            return result(false, "请填写单位名称和联系电话");
        }
        if (!applications.add(name)) {
            return result(false, "该单位已提交过申请");
        }
        return result(true, "申请已提交，我们会尽快与您联系");
    }
}
