/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The notices each member receives, and the system notices (affiches) of stubs/data.json with
 * which of them each member has read. The parts of the server that assign tasks or record
 * activities call {@link #add} for every member they notify.
 */
public class Notifications {
    /**
     * The kinds of notice, as the app's notice_type.
     */
    public static final String TASK = "1";
    public static final String ACTIVITY = "0";

    /**
     * One notice to one member, as the app's NoticeInfoEntity.
     */
    static final class Notice {
        String notification_id;
        String id;
        String kind;
        String description;
        String content;
        String operator_name;
        String avatar_url = "";
        String avatar_url_new = "";
        String created_at;
        String date;
        boolean read;
        String linkable_type = "Tracking";
        String linkable_id;
        String gid;
        String is_deleted = "0";
        String org_id;
        String member_id;

        Notice copy() {
            Notice copy = new Notice();
            copy.notification_id = notification_id;
            copy.id = id;
            copy.kind = kind;
            copy.description = description;
            copy.content = content;
            copy.operator_name = operator_name;
            copy.created_at = created_at;
            copy.date = date;
            copy.read = read;
            copy.linkable_id = linkable_id;
            copy.gid = gid;
            copy.is_deleted = is_deleted;
            copy.org_id = org_id;
            copy.member_id = member_id;
            return copy;
        }
    }

    /**
     * A system notice to everyone, as an administrator enters it on the web.
     */
    static final class Affiche {
        String id;
        String operator_name;
        String description;
        String content;
        String created_at;
    }

    private final List<Notice> notices = new ArrayList<>();
    private final List<Affiche> affiches;
    private final Map<String, Set<String>> affichesRead = new HashMap<>();
    private int lastId;

    Notifications(List<Affiche> affiches) {
        this.affiches = affiches;
    }

    /**
     * Sends a member a notice: kind "1" of a task, "0" of an activity, about the tracking gid.
     */
    public synchronized void add(String orgId, String memberId, String kind, String description, String content,
                                 String operatorName, String gid) {
        Date now = new Date();
        Notice notice = new Notice();
        notice.notification_id = String.valueOf(++lastId);
        notice.id = notice.notification_id;
        notice.kind = kind;
        notice.description = description;
        notice.content = content;
        notice.operator_name = operatorName;
        notice.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(now);
        notice.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
        notice.linkable_id = gid;
        notice.gid = gid;
        notice.org_id = orgId;
        notice.member_id = memberId;
        notices.add(notice);
    }

    /**
     * Marks the notices about a tracking as deleted, for when the tracking is deleted.
     */
    public synchronized void trackingDeleted(String gid) {
        for (Notice notice : notices) {
            if (notice.gid != null && notice.gid.equals(gid)) {
                notice.is_deleted = "1";
            }
        }
    }

    /**
     * A member's notices of one kind, newest first.
     */
    synchronized List<Notice> of(String memberId, String kind) {
        List<Notice> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice notice = notices.get(i);
            if (notice.member_id.equals(memberId) && notice.kind.equals(kind)) {
                list.add(notice.copy());
            }
        }
        return list;
    }

    /**
     * The system notices as a member sees them, newest first.
     */
    synchronized List<Map<String, Object>> affichesFor(String memberId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = affiches.size() - 1; i >= 0; i--) {
            Affiche affiche = affiches.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("id", affiche.id);
            item.put("notification_id", affiche.id);
            item.put("operator_name", affiche.operator_name);
            item.put("description", affiche.description);
            item.put("content", affiche.content);
            item.put("created_at", affiche.created_at);
            item.put("date", affiche.created_at.substring(0, 10));
            item.put("read", read(memberId).contains(affiche.id));
            item.put("is_deleted", "0");
            list.add(item);
        }
        return list;
    }

    synchronized int unread(String memberId, String kind) {
        int count = 0;
        for (Notice notice : of(memberId, kind)) {
            if (!notice.read) {
                count++;
            }
        }
        return count;
    }

    synchronized int unreadAffiches(String memberId) {
        int count = 0;
        for (Affiche affiche : affiches) {
            if (!read(memberId).contains(affiche.id)) {
                count++;
            }
        }
        return count;
    }

    /**
     * "1" when the member has read every notice and system notice, else "0".
     */
    synchronized String allRead(String memberId) {
        return unread(memberId, TASK) + unread(memberId, ACTIVITY) + unreadAffiches(memberId) == 0 ? "1" : "0";
    }

    /**
     * Marks one of the member's notices, or a system notice, as read; false when there is none of
     * that id.
     */
    synchronized boolean markRead(String memberId, String id) {
        for (Notice notice : notices) {
            if (notice.member_id.equals(memberId) && notice.notification_id.equals(id)) {
                notice.read = true;
                return true;
            }
        }
        for (Affiche affiche : affiches) {
            if (affiche.id.equals(id)) {
                read(memberId).add(id);
                return true;
            }
        }
        return false;
    }

    synchronized void markAllRead(String memberId) {
        for (Notice notice : notices) {
            if (notice.member_id.equals(memberId)) {
                notice.read = true;
            }
        }
        for (Affiche affiche : affiches) {
            read(memberId).add(affiche.id);
        }
    }

    private Set<String> read(String memberId) {
        Set<String> read = affichesRead.get(memberId);
        if (read == null) {
            read = new HashSet<>();
            affichesRead.put(memberId, read);
        }
        return read;
    }
}
