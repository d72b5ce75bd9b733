package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The column screen's pages, over stubs/data/portal/column.json:
 * Article/List answers the articles of column ClassifyId (newest first), page PageIndex (from 1)
 * of PageSize; Merchant/GetSujectsDatail answers subject Idx with its articles (an empty subject
 * when there is none); Volunteer/GetNeedHelpList lists the requests for help of paper
 * NewspaperIdx, newest first.
 */
public class ColumnRoutes {

    private final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject data;

    private ColumnRoutes(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("Articles")) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort((a, b) -> b.get("PostDateTime").getAsString().compareTo(a.get("PostDateTime").getAsString()));
    }

    static void register(PortalServer s) {
        ColumnRoutes routes = new ColumnRoutes(s.data("column.json").getAsJsonObject());
        s.route("/api/Article/List", routes::columnArticles);
        s.route("/api/Merchant/GetSujectsDatail", routes::subject);
        s.route("/api/Volunteer/GetNeedHelpList", routes::needHelps);
    }

    private Object columnArticles(PortalServer.Request req) {
        int columnId = req.intParam("ClassifyId", -1);
        int pageIndex = Math.max(1, req.intParam("PageIndex", 1));
        int pageSize = Math.max(1, req.intParam("PageSize", 20));
        List<JsonObject> inColumn = new ArrayList<>();
        for (JsonObject article : articles) {
            if (article.get("ClassifyId").getAsInt() == columnId) {
                inColumn.add(article);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < inColumn.size() && i < pageIndex * pageSize; i++) {
            page.add(withUrl(inColumn.get(i)));
        }
        return page;
    }

    private Object subject(PortalServer.Request req) {
        int idx = req.intParam("Idx", -1);
        Map<String, Object> answer = new LinkedHashMap<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("Subjects")) {
            JsonObject subject = e.getAsJsonObject();
            if (subject.get("Idx").getAsInt() != idx) {
                continue;
            }
            answer.put("Title", subject.get("Title").getAsString());
            answer.put("Description", subject.get("Description").getAsString());
            for (JsonElement id : subject.getAsJsonArray("ArticleIds")) {
                for (JsonObject article : articles) {
                    if (article.get("Id").getAsInt() == id.getAsInt()) {
                        list.add(withUrl(article));
                    }
                }
            }
        }
        answer.put("Idx", idx);
        answer.put("ArticleList", list);
        return answer;
    }

    private Object needHelps(PortalServer.Request req) {
        String paper = req.param("NewspaperIdx");
        List<JsonObject> helps = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("NeedHelps")) {
            JsonObject help = e.getAsJsonObject();
            if (help.get("NewspaperIdx").getAsString().equals(paper)) {
                helps.add(help);
            }
        }
        helps.sort((a, b) -> b.get("PostDateTime").getAsString().compareTo(a.get("PostDateTime").getAsString()));
        JsonArray list = new JsonArray();
        helps.forEach(list::add);
        return list;
    }

    /** The stored article with its page address. */
    private static JsonObject withUrl(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.addProperty("Url", "http://cmsweb.example/Article/Detail/" + article.get("Id").getAsInt());
        return item;
    }
}
