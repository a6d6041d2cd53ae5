/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the main screen: the published app version (auth/check.json), the member's
 * permissions (orders/popedom), and the message centre (notifications/*, affiches/list).
 */
final class MainRoutes {

    static void register(StubServer server) {
        server.open("auth/check.json", (store, request, member) -> {
            Store.Release release = store.latestRelease();
            Map<String, Object> version = new LinkedHashMap<>();
            if (release != null) {
                version.put("app_version", release.app_version);
                version.put("version_name", release.version_name);
                version.put("changelogs", release.changelogs);
                version.put("download_url", release.download_url);
                version.put("upgrade", release.upgrade);
            }
            return StubServer.Reply.flat("操作成功", version);
        });

        server.member("orders/popedom", (store, request, member) -> {
            Map<String, Object> popedom = new LinkedHashMap<>();
            popedom.put("popedom_create", member.membership.popedom_create);
            popedom.put("create_customer_popedom", member.membership.create_customer_popedom);
            popedom.put("precision", member.org.precision);
            return StubServer.Reply.ok(popedom);
        });

        server.member("notifications/history_notify", (store, request, member) ->
                StubServer.Reply.ok(counts(store.notifications(), member.membership.member_id, null)));

        server.member("notifications/notices", (store, request, member) -> {
            String kind = request.need("notice_type");
            if (!Notifications.TASK.equals(kind) && !Notifications.ACTIVITY.equals(kind)) {
                throw new StubServer.Fail("通知类型不正确");
            }
            String memberId = member.membership.member_id;
            List<Notifications.Notice> notices = store.notifications().of(memberId, kind);
            return StubServer.Reply.ok(counts(store.notifications(), memberId,
                    Paging.page(notices, request.page(), Paging.PER_PAGE)));
        });

        server.member("affiches/list", (store, request, member) -> {
            String memberId = member.membership.member_id;
            Map<String, Object> page = Paging.page(store.notifications().affichesFor(memberId), request.page(), Paging.PER_PAGE);
            Map<String, Object> data = counts(store.notifications(), memberId, page);
            data.put("unread_count", store.notifications().unreadAffiches(memberId));
            return StubServer.Reply.ok(data);
        });

        server.member("notifications/{id}/mark_as_read", (store, request, member) -> {
            if (!store.notifications().markRead(member.membership.member_id, request.path.get("id"))) {
                throw new StubServer.Fail("该消息不存在");
            }
            return StubServer.Reply.ok("已设为已读", null);
        });

        server.member("notifications/mark_all_as_read", (store, request, member) -> {
            store.notifications().markAllRead(member.membership.member_id);
            return StubServer.Reply.ok("全部消息已设为已读", null);
        });
    }

    /**
     * The member's unread counters, added to a page of a list (or to a new map).
     */
    private static Map<String, Object> counts(Notifications notifications, String memberId, Map<String, Object> page) {
        Map<String, Object> data = page == null ? new LinkedHashMap<>() : page;
        int tasks = notifications.unread(memberId, Notifications.TASK);
        int activities = notifications.unread(memberId, Notifications.ACTIVITY);
        data.put("unread_count", tasks + activities + notifications.unreadAffiches(memberId));
        data.put("unread_task_notifications_count", tasks);
        data.put("unread_activity_notifications_count", activities);
        data.put("is_all_read", notifications.allRead(memberId));
        return data;
    }
}
