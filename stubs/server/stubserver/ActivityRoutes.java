/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Follow-ups: publishing one on a tracking (POST activities) with the steps and members it may
 * name (activities/progress_tasks, trackings/remind_members), and who may see an uploaded
 * attachment (activities/access_rights, activities/set_access). The roles an attachment can be
 * shown to are administrator data (stubs/data.json).
 */
final class ActivityRoutes {
    /**
     * The access levels of an attachment: everyone in the organisation, only its uploader, or the
     * members of the roles chosen.
     */
    static final String ALL = "all";
    static final String SELF = "self";
    static final String ROLES = "roles";
    private static final List<String> DOCUMENT_TYPES = Arrays.asList("price", "sample", "order");

    /**
     * A role of an organisation's members, as stubs/data.json holds it.
     */
    static final class Role {
        String role_id;
        String org_id;
        String name;
        List<String> member_ids = new ArrayList<>();
    }

    static void register(StubServer server) {
        server.member("activities/progress_tasks", (store, request, member) -> {
            Trackings.Tracking tracking = tracking(store, request.need("gid"), member);
            List<Map<String, Object>> steps = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            synchronized (store.trackings()) {
                for (Trackings.TaskStatus task : tracking.task_statuses) {
                    if (!seen.contains(task.progress_task_id)) {
                        seen.add(task.progress_task_id);
                        Map<String, Object> step = new LinkedHashMap<>();
                        step.put("progress_task_id", task.progress_task_id);
                        step.put("name", task.name);
                        steps.add(step);
                    }
                }
            }
            return StubServer.Reply.ok(Paging.all(steps));
        });

        server.member("trackings/remind_members", (store, request, member) -> {
            Trackings.Tracking tracking = tracking(store, request.need("gid"), member);
            List<Map<String, Object>> members = new ArrayList<>();
            for (Store.Membership other : store.data.memberships) {
                if (remindable(other, tracking.org_id) && !other.member_id.equals(member.membership.member_id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("member_id", other.member_id);
                    row.put("name", store.user(other.user_id).name);
                    row.put("department_name", other.department_name);
                    members.add(row);
                }
            }
            return StubServer.Reply.ok(Paging.page(members, request.page(), Paging.PER_PAGE));
        });

        server.member("activities", (store, request, member) -> publish(store, request, member));

        server.member("activities/access_rights", (store, request, member) -> {
            Timeline.Attachment attachment = ownAttachment(store, request, member);
            List<Map<String, Object>> levels = new ArrayList<>();
            levels.add(level(ALL, "所有人可见", attachment, new ArrayList<>()));
            levels.add(level(SELF, "仅自己可见", attachment, new ArrayList<>()));
            List<Map<String, Object>> roles = new ArrayList<>();
            String currentRole = "";
            for (Role role : store.data.roles) {
                if (role.org_id.equals(member.org.org_id)) {
                    Map<String, Object> value = new LinkedHashMap<>();
                    value.put("role_id", role.role_id);
                    value.put("name", role.name);
                    value.put("is_choose", flag(ROLES.equals(attachment.access_level) && attachment.access_roles.contains(role.role_id)));
                    roles.add(value);
                    if (currentRole.isEmpty() && role.member_ids.contains(member.membership.member_id)) {
                        currentRole = role.role_id;
                    }
                }
            }
            levels.add(level(ROLES, "部分成员可见", attachment, roles));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("object_t", levels);
            data.put("current_role", currentRole);
            return StubServer.Reply.ok(data);
        });

        server.member("activities/set_access", (store, request, member) -> {
            Timeline.Attachment attachment = ownAttachment(store, request, member);
            String level = request.need("access_level");
            List<String> roles = new ArrayList<>();
            if (ROLES.equals(level)) {
                for (String id : String.valueOf(request.get("access_roles")).split(",")) {
                    if (!role(store, member.org.org_id, id.trim())) {
                        throw new StubServer.Fail("请选择可以查看的角色");
                    }
                    roles.add(id.trim());
                }
            } else if (!ALL.equals(level) && !SELF.equals(level)) {
                throw new StubServer.Fail("未知的查看权限：" + level);
            }
            synchronized (store.timeline()) {
                attachment.access_level = level;
                attachment.access_roles = roles;
            }
            return StubServer.Reply.ok("设置成功", null);
        });
    }

    /**
     * Adds a follow-up to the tracking's timeline, on one of its steps or on the whole, with the
     * attachments uploaded for it, and sends each member reminded an activity notice.
     */
    private static StubServer.Reply publish(Store store, StubServer.Request request, Store.Member member) {
        Trackings.Tracking tracking = tracking(store, request.need("gid"), member);
        String description = request.get("description") == null ? "" : request.get("description").trim();
        List<Timeline.Attachment> attachments = store.timeline().attachments(request.get("attachment_ids"));
        if (description.isEmpty() && attachments.isEmpty()) {
            throw new StubServer.Fail("请填写跟进内容或上传附件");
        }
        String step = request.get("progress_task_id");
        Trackings.TaskStatus task = null;
        if (step != null && !step.isEmpty() && !"-1".equals(step)) {
            synchronized (store.trackings()) {
                for (Trackings.TaskStatus candidate : tracking.task_statuses) {
                    if (candidate.progress_task_id.equals(step) && task == null) {
                        task = candidate;
                    }
                }
            }
            if (task == null) {
                throw new StubServer.Fail("该任务不存在");
            }
        }
        List<String> reminded = new ArrayList<>();
        String ids = request.get("notification_ids");
        for (String id : ids == null || ids.trim().isEmpty() ? new String[0] : ids.split(",")) {
            Store.Membership other = store.trackings().membership(id.trim());
            if (other == null || !remindable(other, tracking.org_id)) {
                throw new StubServer.Fail("提醒的成员不存在");
            }
            reminded.add(other.member_id);
        }
        Timeline.Entry entry = store.timeline().add(member, tracking.gid, task, description);
        entry.attachments.addAll(attachments);
        for (String memberId : reminded) {
            store.notifications().add(tracking.org_id, memberId, Notifications.ACTIVITY,
                    member.user.name + "在跟单中提到了你", description, member.user.name, tracking.gid);
        }
        return StubServer.Reply.ok("发布成功", null);
    }

    /**
     * The timeline entries as a member sees them, each attachment as {@link #seenBy(Store,
     * Timeline.Attachment, Store.Member)} shows it.
     */
    static List<JsonObject> seenBy(Store store, List<Timeline.Entry> entries, Store.Member member) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store.timeline()) {
            for (Timeline.Entry entry : entries) {
                JsonObject json = StubServer.GSON.toJsonTree(entry).getAsJsonObject();
                JsonArray attachments = new JsonArray();
                for (Timeline.Attachment attachment : entry.attachments) {
                    attachments.add(seenBy(store, attachment, member));
                }
                json.add("attachments", attachments);
                list.add(json);
            }
        }
        return list;
    }

    /**
     * An attachment as a member sees it: it shows (popedom "1") to its uploader and to those its
     * access level lets see it, and only its uploader may change who that is (is_permission "1").
     */
    static JsonObject seenBy(Store store, Timeline.Attachment attachment, Store.Member member) {
        boolean own = attachment.owner_id.equals(member.membership.member_id);
        JsonObject json = StubServer.GSON.toJsonTree(attachment).getAsJsonObject();
        json.addProperty("popedom", flag(own || maySee(store, attachment, member)));
        json.addProperty("is_permission", flag(own));
        return json;
    }

    private static boolean maySee(Store store, Timeline.Attachment attachment, Store.Member member) {
        if (ALL.equals(attachment.access_level)) {
            return true;
        }
        if (!ROLES.equals(attachment.access_level)) {
            return false;
        }
        // An administrator (超级管理员) sees what any role may see.
        if ("1".equals(member.membership.is_admin)) {
            return true;
        }
        for (Role role : store.data.roles) {
            if (attachment.access_roles.contains(role.role_id) && role.member_ids.contains(member.membership.member_id)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> level(String key, String label, Timeline.Attachment attachment, List<Map<String, Object>> value) {
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("key", key);
        level.put("label", label);
        level.put("is_choose", flag(key.equals(attachment.access_level)));
        level.put("value", value);
        return level;
    }

    /**
     * The attachment of the call's attachment_id, which only its uploader may show to others.
     */
    private static Timeline.Attachment ownAttachment(Store store, StubServer.Request request, Store.Member member) {
        Timeline.Attachment attachment = store.timeline().attachment(request.need("attachment_id"));
        if (attachment == null) {
            throw new StubServer.Fail("附件不存在");
        }
        if (!attachment.owner_id.equals(member.membership.member_id)) {
            throw new StubServer.Fail("你没有权限修改该附件的查看权限");
        }
        return attachment;
    }

    private static boolean role(Store store, String orgId, String roleId) {
        for (Role role : store.data.roles) {
            if (role.org_id.equals(orgId) && role.role_id.equals(roleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A member of the organisation who is not frozen.
     */
    private static boolean remindable(Store.Membership membership, String orgId) {
        return membership.org_id.equals(orgId) && !"freeze".equals(membership.member_status);
    }

    /**
     * The tracking of this gid in the member's organisation.
     */
    private static Trackings.Tracking tracking(Store store, String gid, Store.Member member) {
        for (String type : DOCUMENT_TYPES) {
            for (Trackings.Document document : store.trackings().documents(member.org.org_id, type)) {
                if (document.tracking.gid.equals(gid)) {
                    return document.tracking;
                }
            }
        }
        throw new StubServer.Fail("该跟单不存在");
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }
}
