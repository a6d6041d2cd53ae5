/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's push client id (users/supply_igetui), and the older screens' notice list
 * (GET notifications.json?page=, answered flat, grouped by day).
 */
final class PushRoutes {

    static void register(StubServer server) {
        server.member("users/supply_igetui", (store, request, member) -> {
            store.bindDevice(request.need("client_id"), member.user.user_id);
            return StubServer.Reply.ok("推送已绑定", null);
        });

        server.member("notifications.json", (store, request, member) -> {
            String memberId = member.membership.member_id;
            List<Notifications.Notice> notices = store.notifications().of(memberId, Notifications.TASK);
            notices.addAll(store.notifications().of(memberId, Notifications.ACTIVITY));
            notices.sort((a, b) -> Integer.parseInt(b.notification_id) - Integer.parseInt(a.notification_id));
            Map<String, Object> page = Paging.page(notices, request.page(), Paging.PER_PAGE);
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (Object item : (List<?>) page.get("object_t")) {
                Notifications.Notice notice = (Notifications.Notice) item;
                days.computeIfAbsent(notice.date, day -> new ArrayList<>()).add(notice);
            }
            List<Object> notifications = new ArrayList<>();
            for (Map.Entry<String, List<Object>> day : days.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("date", day.getKey());
                group.put("date_notifications", day.getValue());
                notifications.add(group);
            }
            return StubServer.Reply.ok(null).beside("paginate_meta", page.get("paginate_meta"))
                    .beside("notifications", notifications);
        });
    }
}
