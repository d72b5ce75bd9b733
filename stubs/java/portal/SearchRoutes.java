package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search, its hot keys and article comments, over stubs/data/portal/search.json:
 * GetSearchKeys lists the hot keys; NewsSearch matches "keywords" in title and description
 * (newest first) and answers page PageIndex (from 1) of PageSize; GetComments/{id}
 * lists the comments of one article.
 */
public class SearchRoutes {

    private final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject data;

    private SearchRoutes(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("Articles")) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort((a, b) -> b.get("PostDateTime").getAsString().compareTo(a.get("PostDateTime").getAsString()));
    }

    static void register(PortalServer s) {
        SearchRoutes routes = new SearchRoutes(s.data("search.json").getAsJsonObject());
        s.route("/api/Article/GetSearchKeys", req -> routes.hotKeys());
        s.route("/api/Article/NewsSearch", routes::search);
        s.route("/api/CommentApi/GetComments/", req -> routes.comments(req.tail()));
    }

    private Object hotKeys() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("HotKeys", data.getAsJsonArray("HotKeys"));
        return answer;
    }

    private Object search(PortalServer.Request req) {
        String keyword = req.param("keywords");
        keyword = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        int pageIndex = Math.max(1, req.intParam("PageIndex", 1));
        int pageSize = Math.max(1, req.intParam("PageSize", 20));
        List<JsonObject> matches = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject article : articles) {
                if (contains(article, "Title", keyword) || contains(article, "Description", keyword)) {
                    matches.add(article);
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < matches.size() && i < pageIndex * pageSize; i++) {
            page.add(item(matches.get(i)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Total", matches.size());
        answer.put("NewsSearchItemList", page);
        return answer;
    }

    private static boolean contains(JsonObject article, String field, String keyword) {
        return article.has(field) && article.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keyword);
    }

    /** A search hit: the stored article with its page address, display flags and short date. */
    private static JsonObject item(JsonObject article) {
        JsonObject item = article.deepCopy();
        int id = article.get("Id").getAsInt();
        String posted = article.get("PostDateTime").getAsString();
        item.addProperty("Url", article.get("MediaType").getAsInt() == 7
                ? "http://cmsweb.example/Subject/" + article.get("TypeValue").getAsInt()
                : "http://cmsweb.example/Article/Detail/" + id);
        item.addProperty("PostDateTimeFormat", posted.substring(0, 10));
        item.addProperty("IsShowPostDateTime", 1);
        item.addProperty("IsShowSource", 1);
        item.addProperty("IsShowSummary", 1);
        return item;
    }

    private Object comments(String articleId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("Comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("ArticleId").getAsString().equals(articleId.replace("/", ""))) {
                list.add(comment);
            }
        }
        return list;
    }
}
