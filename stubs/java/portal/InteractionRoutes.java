/*
 * Part of the portal stand-in (see PortalServer): the interaction tab and the recommend list.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Over stubs/data/portal/interaction.json:
 * GetMyApplyList lists the submissions of the session's user (SessionId), newest first;
 * ApplyArticle stores a submission (SessionId + Content) so that it joins that list;
 * HotActivity lists the activities, latest start first, only the hot ones when IsHot is 1;
 * List4PersonalizedRecommender hands a user (userIdx) the articles of NewsPaperGroupIdx not yet
 * sent to that user, at most BATCH per call, starting over once all were sent.
 */
public class InteractionRoutes {

    static final int BATCH = 25;

    private final PortalServer server;
    private final List<JsonObject> applies = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    private final JsonObject groups;
    private final Map<String, Integer> sentCount = new HashMap<>();

    private InteractionRoutes(PortalServer server, JsonObject data) {
        this.server = server;
        for (JsonElement e : data.getAsJsonArray("Applies")) {
            applies.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("Activities")) {
            activities.add(e.getAsJsonObject());
        }
        activities.sort((a, b) -> b.get("StartTime").getAsString().compareTo(a.get("StartTime").getAsString()));
        groups = data.getAsJsonObject("NewsPaperGroups");
    }

    static void register(PortalServer s) {
        InteractionRoutes routes = new InteractionRoutes(s, s.data("interaction.json").getAsJsonObject());
        s.route("/api/Article/GetMyApplyList", routes::applyList);
        s.route("/api/Article/ApplyArticle", routes::apply);
        s.route("/api/HotActivity", routes::hotActivities);
        s.route("/api/Article/List4PersonalizedRecommender", routes::recommend);
    }

    private synchronized Object applyList(PortalServer.Request req) {
        JsonObject user = server.userBySession(req.param("SessionId"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject apply : applies) {
            if (user != null && apply.get("UserId").getAsInt() == user.get("UserId").getAsInt()) {
                mine.add(apply);
            }
        }
        mine.sort((a, b) -> b.get("PostDateTime").getAsString().compareTo(a.get("PostDateTime").getAsString()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ApplyList", mine);
        return answer;
    }

    private synchronized Object apply(PortalServer.Request req) {
        JsonObject user = server.userBySession(req.param("SessionId"));
        if (user == null) {
            return PortalServer.message(1, "请先登录");
        }
        String content = req.param("Content");
        if (content == null || content.trim().isEmpty()) {
            return PortalServer.message(1, "内容不能为空");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("UserId", user.get("UserId").getAsInt());
        apply.addProperty("Content", content.trim());
        apply.addProperty("PostDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        applies.add(apply);
        return PortalServer.message(0, "提交成功");
    }

    private Object hotActivities(PortalServer.Request req) {
        boolean hotOnly = req.intParam("IsHot", 0) == 1;
        JsonArray list = new JsonArray();
        for (JsonObject activity : activities) {
            if (!hotOnly || activity.get("IsHot").getAsInt() == 1) {
                list.add(activity);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ActivityList", list);
        return answer;
    }

    private synchronized Object recommend(PortalServer.Request req) {
        String group = req.param("NewsPaperGroupIdx");
        JsonArray articles = group != null && groups.has(group) ? groups.getAsJsonArray(group) : new JsonArray();
        String key = group + "/" + req.intParam("userIdx", 0);
        int sent = sentCount.getOrDefault(key, 0);
        if (sent >= articles.size()) {
            sent = 0;
        }
        JsonArray batch = new JsonArray();
        for (int i = sent; i < articles.size() && batch.size() < BATCH; i++) {
            batch.add(articles.get(i));
        }
        sentCount.put(key, sent + batch.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ArticleList", batch);
        return answer;
    }
}
