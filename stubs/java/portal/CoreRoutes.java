/*
 * Part of the portal stand-in (see PortalServer): its users and their login.
 */
package portal;

import com.google.gson.JsonObject;

/** The portal's users (users.json) and the login check at Settings.LOGIN_URL. */
public class CoreRoutes {

    private final JsonObject users;

    private CoreRoutes(PortalServer server) {
        users = server.data("users.json").getAsJsonObject();
    }

    static void register(PortalServer server) {
        CoreRoutes routes = new CoreRoutes(server);
        server.route("/api/Auth/CheckUserPWD", routes::login);
    }

    /** UserName + Password: {"Code":0,"Data":user} or {"Code":1,"Message":why}. */
    private Object login(PortalServer.Request request) {
        String name = request.param("UserName");
        JsonObject account = name == null ? null : users.getAsJsonObject(name);
        if (account == null || !account.get("Password").getAsString().equals(request.param("Password"))) {
            return PortalServer.message(1, "用户名或密码错误");
        }
        JsonObject answer = PortalServer.message(0, "登录成功");
        answer.add("Data", account.get("User"));
        return answer;
    }
}
