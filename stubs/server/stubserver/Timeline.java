/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The timeline (动态) of each tracking: what members did on it, newest first, as activities/list
 * answers it, and the attachments uploaded through activities/attachment with their bytes.
 */
public class Timeline {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * One entry of a tracking's timeline, with the fields of the app's DocumentaryDynamicEntity.
     */
    static final class Entry {
        String activity_id;
        String gid;
        String progress_task_id;
        String progress_task_name;
        String description;
        String display_name;
        String avatar_url;
        String avatar_url_new;
        String date;
        String created_at;
        List<Attachment> attachments = new ArrayList<>();
    }

    /**
     * An uploaded file, with the fields of the app's AttachmentEntity; its bytes are served at
     * url_new without a token.
     */
    static final class Attachment {
        String attachment_id;
        String id;
        String name;
        String url;
        String url_new;
        String content_type;
        String is_permission = "1";
        String popedom = "1";
        transient String owner_id;
        transient byte[] bytes;
        transient String access_level = "all";
        transient List<String> access_roles = new ArrayList<>();
    }

    private final List<Entry> entries = new ArrayList<>();
    private final List<Attachment> attachments = new ArrayList<>();
    private int lastEntry;
    private int lastAttachment;

    /**
     * Adds what a member did on a tracking (on one of its steps, or on the whole when task is
     * null) to the tracking's timeline.
     */
    synchronized Entry add(Store.Member member, String gid, Trackings.TaskStatus task, String description) {
        Entry entry = new Entry();
        entry.activity_id = String.valueOf(++lastEntry);
        entry.gid = gid;
        if (task != null) {
            entry.progress_task_id = task.progress_task_id;
            entry.progress_task_name = task.name;
        }
        entry.description = description;
        entry.display_name = member.user.name;
        LocalDateTime now = LocalDateTime.now();
        entry.date = now.format(DATE);
        entry.created_at = now.format(TIME);
        entries.add(entry);
        return entry;
    }

    /**
     * The entries of a tracking, newest first; only those of one step when progressTaskId is set.
     */
    synchronized List<Entry> of(String gid, String progressTaskId) {
        List<Entry> list = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            boolean step = progressTaskId == null || progressTaskId.isEmpty() || progressTaskId.equals(entry.progress_task_id);
            if (entry.gid.equals(gid) && step) {
                list.add(entry);
            }
        }
        return list;
    }

    synchronized Attachment upload(Store.Member member, String name, byte[] bytes, String baseUrl) {
        Attachment attachment = new Attachment();
        attachment.attachment_id = String.valueOf(++lastAttachment);
        attachment.id = attachment.attachment_id;
        attachment.name = name;
        attachment.url = "/files/" + attachment.attachment_id + "/" + name;
        attachment.url_new = baseUrl + attachment.url;
        String lower = name.toLowerCase();
        attachment.content_type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        attachment.owner_id = member.membership.member_id;
        attachment.bytes = bytes;
        attachments.add(attachment);
        return attachment;
    }

    synchronized Attachment attachment(String id) {
        for (Attachment attachment : attachments) {
            if (attachment.attachment_id.equals(id)) {
                return attachment;
            }
        }
        return null;
    }

    /**
     * The attachments of these comma-separated ids, in that order.
     */
    List<Attachment> attachments(String ids) {
        List<Attachment> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                Attachment attachment = attachment(id.trim());
                if (attachment != null) {
                    list.add(attachment);
                }
            }
        }
        return list;
    }

    static void register(StubServer server) {
        server.member("activities/list", (store, request, member) -> {
            List<Entry> list = store.timeline().of(request.need("gid"), request.get("progress_task_id"));
            Map<String, Object> page = Paging.page(ActivityRoutes.seenBy(store, list, member), request.page(), Paging.PER_PAGE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("activities", page.get("object_t"));
            data.put("paginate_meta", page.get("paginate_meta"));
            return StubServer.Reply.ok(data);
        });

        server.member("activities/attachment", (store, request, member) -> {
            if (!request.files.containsKey("file")) {
                throw new StubServer.Fail("请选择要上传的文件");
            }
            return StubServer.Reply.ok(store.timeline().upload(member, request.fileNames.get("file"),
                    request.files.get("file"), server.url()));
        });
    }
}
