package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The subject pages and the reading statistics, over stubs/data/portal/subject.json:
 * Subject (Id) answers the subject's header image, description and its classifies in SortIndex
 * order (an unknown id is a subject without classifies or articles);
 * GetSubjectListWithClassify (SubjectId, PageSize) answers each classify's first PageSize
 * articles, in the same order; SubjectList (SubjectId, PageIndex from 1, PageSize, optional
 * SubjectClassifyId) answers one page of a classify's articles, or of all the subject's articles
 * without a classify. The statistics address /Action records each Action (Open, Close, Share,
 * VideoPlay) with its ArticleId, Url, VideoUrl and UserId; asked without an Action it lists the
 * records so far, those of ArticleId when given.
 */
public class SubjectRoutes {

    private static final String[] ACTIONS = {"Open", "Close", "Share", "VideoPlay"};

    private final List<JsonObject> subjects = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<Map<String, Object>> records = new ArrayList<>();

    private SubjectRoutes(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("Subjects")) {
            subjects.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("Articles")) {
            articles.add(e.getAsJsonObject());
        }
    }

    static void register(PortalServer s) {
        SubjectRoutes routes = new SubjectRoutes(s.data("subject.json").getAsJsonObject());
        s.route("/api/Article/Subject", routes::subject);
        s.route("/api/Article/GetSubjectListWithClassify", routes::firstPages);
        s.route("/api/Article/SubjectList", routes::subjectList);
        s.route("/Action", routes::action);
    }

    private Object subject(PortalServer.Request req) {
        JsonObject subject = header(req.intParam("Id", 0));
        subject.add("Classify", classifies(subject.get("Id").getAsInt()));
        return subject;
    }

    private Object firstPages(PortalServer.Request req) {
        int subjectId = req.intParam("SubjectId", 0);
        int pageSize = Math.max(1, req.intParam("PageSize", 5));
        JsonArray sections = new JsonArray();
        for (JsonElement e : classifies(subjectId)) {
            JsonObject classify = e.getAsJsonObject();
            JsonObject section = new JsonObject();
            section.addProperty("SubjectClassifyId", classify.get("Id").getAsInt());
            section.addProperty("SubjectClassifySortIndex", classify.get("SortIndex").getAsInt());
            section.addProperty("SubjectClassifyName", classify.get("Name").getAsString());
            section.add("ArticleList", page(articlesOf(subjectId, classify.get("Id").getAsInt()), 1, pageSize));
            sections.add(section);
        }
        return sections;
    }

    private Object subjectList(PortalServer.Request req) {
        int subjectId = req.intParam("SubjectId", 0);
        int classifyId = req.intParam("SubjectClassifyId", 0);
        int pageIndex = Math.max(1, req.intParam("PageIndex", 1));
        int pageSize = Math.max(1, req.intParam("PageSize", 20));
        JsonObject answer = new JsonObject();
        answer.add("ArticleList", page(articlesOf(subjectId, classifyId), pageIndex, pageSize));
        JsonObject subjectArticle = header(subjectId);
        subjectArticle.remove("Classify");
        answer.add("SubjectArticle", subjectArticle);
        return answer;
    }

    private Object action(PortalServer.Request req) {
        String action = req.param("Action");
        if (action == null || action.isEmpty()) {
            String articleId = req.param("ArticleId");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (records) {
                for (Map<String, Object> record : records) {
                    if (articleId == null || articleId.equals(record.get("ArticleId"))) {
                        list.add(record);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("Records", list);
            return answer;
        }
        boolean known = false;
        for (String a : ACTIONS) {
            known |= a.equalsIgnoreCase(action);
        }
        if (!known) {
            return PortalServer.message(1, "unknown action " + action);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("Action", action);
        record.put("ArticleId", req.param("ArticleId"));
        record.put("Url", req.param("Url"));
        if (req.param("VideoUrl") != null) {
            record.put("VideoUrl", req.param("VideoUrl"));
        }
        record.put("UserId", req.intParam("UserId", 0));
        synchronized (records) {
            records.add(record);
            return PortalServer.message(0, "recorded " + records.size());
        }
    }

    /** The subject's header fields; an unknown id gives an empty subject. */
    private JsonObject header(int id) {
        for (JsonObject subject : subjects) {
            if (subject.get("Id").getAsInt() == id) {
                return subject.deepCopy();
            }
        }
        JsonObject empty = new JsonObject();
        empty.addProperty("Id", id);
        empty.addProperty("Title", "");
        empty.addProperty("IndexArticleId", 0);
        empty.addProperty("BigImg", "");
        empty.addProperty("Description", "");
        empty.add("Classify", new JsonArray());
        return empty;
    }

    private JsonArray classifies(int subjectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : header(subjectId).getAsJsonArray("Classify")) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(c -> c.get("SortIndex").getAsInt()));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    /** The subject's articles, of one classify, or of all its classifies in order for 0. */
    private List<JsonObject> articlesOf(int subjectId, int classifyId) {
        List<JsonObject> list = new ArrayList<>();
        if (classifyId != 0) {
            for (JsonObject article : articles) {
                if (article.get("SubjectId").getAsInt() == subjectId && article.has("SubjectClassifyId")
                        && article.get("SubjectClassifyId").getAsInt() == classifyId) {
                    list.add(article);
                }
            }
            return list;
        }
        for (JsonElement e : classifies(subjectId)) {
            list.addAll(articlesOf(subjectId, e.getAsJsonObject().get("Id").getAsInt()));
        }
        for (JsonObject article : articles) {
            if (article.get("SubjectId").getAsInt() == subjectId && !article.has("SubjectClassifyId")) {
                list.add(article);
            }
        }
        return list;
    }

    /** Page pageIndex (from 1) of pageSize articles, each with its page address. */
    private static JsonArray page(List<JsonObject> list, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < list.size() && i < pageIndex * pageSize; i++) {
            JsonObject article = list.get(i).deepCopy();
            article.remove("SubjectId");
            article.remove("SubjectClassifyId");
            if (!article.has("Url")) {
                article.addProperty("Url", "http://cmsweb.example/Article/Detail/" + article.get("Id").getAsInt());
            }
            page.add(article);
        }
        return page;
    }
}
