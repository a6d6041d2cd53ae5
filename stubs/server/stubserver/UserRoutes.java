/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * users/*: the signed-in member's own account.
 */
final class UserRoutes {

    static void register(StubServer server) {
        server.member("users/user_show", (store, request, member) -> StubServer.Reply.ok(userInfo(member)));
    }

    /**
     * The member as the app's UserInfoEntity.
     */
    static Map<String, Object> userInfo(Store.Member member) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", member.user.user_id);
        info.put("name", member.user.name);
        info.put("created_at", member.user.created_at);
        info.put("avatar_url", member.user.avatar_url);
        info.put("avatar_url_new", member.user.avatar_url_new);
        info.put("department_name", member.membership.department_name);
        info.put("email", member.user.email);
        info.put("phone", member.user.phone);
        info.put("gender", member.user.gender);
        return info;
    }
}
