/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in member's tasks from the stored trackings (the home tab), with the stage and
 * condition filters of search/home_search_parameters; also registers the reports.
 */
final class TrackingRoutes {

    static void register(StubServer server) {
        server.member("search/home_search_parameters", (store, request, member) ->
                StubServer.Reply.ok(store.data.home_search_parameters));
        server.member("users/completing_tasks_list", (store, request, member) ->
                StubServer.Reply.ok(myTasks(store, request, member, "completing_tasks")));
        server.member("users/completed_tasks_list", (store, request, member) ->
                StubServer.Reply.ok(myTasks(store, request, member, "completed_tasks")));
        Reports.register(server);
    }

    /**
     * A page of the member's open ("completing_tasks", soonest due first) or closed
     * ("completed_tasks", latest first) task statuses, filtered by the condition groups that
     * home_search_parameters defines for that list: each group's key comes as a form field whose
     * value is one of its options, "all" meaning no filter.
     */
    private static Map<String, Object> myTasks(Store store, StubServer.Request request, Store.Member member, String list) {
        boolean open = "completing_tasks".equals(list);
        JsonArray groups = store.data.home_search_parameters.getAsJsonArray(list);
        LocalDate today = LocalDate.now();
        List<Trackings.TaskStatus> tasks = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        synchronized (store.trackings()) {
            for (Trackings.TaskStatus task : store.trackings().tasksOf(member.membership.member_id)) {
                if (task.isOpen() == open && matches(task, groups, request, today)) {
                    tasks.add(task);
                }
            }
            Comparator<Trackings.TaskStatus> order = open
                    ? Comparator.comparing((Trackings.TaskStatus task) -> task.due_on)
                    : Comparator.comparing((Trackings.TaskStatus task) -> task.closed_on).reversed();
            tasks.sort(order.thenComparing(task -> Integer.valueOf(task.id)));
            for (Trackings.TaskStatus task : tasks) {
                rows.add(taskInfo(task, today));
            }
        }
        return Paging.page(rows, request.page(), Paging.PER_PAGE);
    }

    private static boolean matches(Trackings.TaskStatus task, JsonArray groups, StubServer.Request request, LocalDate today) {
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            String key = group.get("key").getAsString();
            String value = request.get(key);
            if (value == null || "all".equals(value)) {
                continue;
            }
            if (!isOption(group, value)) {
                throw new StubServer.Fail("未知的筛选条件：" + key + "=" + value);
            }
            if (!matches(task, key, value, today)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOption(JsonObject group, String value) {
        for (JsonElement option : group.getAsJsonArray("value")) {
            if (value.equals(option.getAsJsonObject().get("value").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Trackings.TaskStatus task, String key, String value, LocalDate today) {
        switch (key) {
            case "status":
                return task.status.equals(value);
            case "taskable_type":
                return task.document.type.equals(value);
            case "due":
                return due(task.due_on, value, today);
            case "closed":
                return closed(task.closed_on, value, today);
            default:
                throw new StubServer.Fail("未知的筛选条件：" + key);
        }
    }

    /**
     * Due dates: delay (before today), today, week (from today to seven days on).
     */
    private static boolean due(LocalDate day, String span, LocalDate today) {
        switch (span) {
            case "delay":
                return day.isBefore(today);
            case "today":
                return day.equals(today);
            case "week":
                return !day.isBefore(today) && !day.isAfter(today.plusDays(7));
            default:
                throw new StubServer.Fail("未知的时间范围：" + span);
        }
    }

    /**
     * Closing days: today, yesterday, week (the last 7 days) or month (the last 30 days).
     */
    private static boolean closed(LocalDate day, String span, LocalDate today) {
        switch (span) {
            case "today":
                return day.equals(today);
            case "yesterday":
                return day.equals(today.minusDays(1));
            case "week":
                return day.isAfter(today.minusDays(7)) && !day.isAfter(today);
            case "month":
                return day.isAfter(today.minusDays(30)) && !day.isAfter(today);
            default:
                throw new StubServer.Fail("未知的时间范围：" + span);
        }
    }

    /**
     * A task status as the app's TaskInfoEntity.
     */
    static Map<String, Object> taskInfo(Trackings.TaskStatus task, LocalDate today) {
        Trackings.Document document = task.document;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("task_status_id", task.id);
        info.put("gid", task.tracking.gid);
        info.put("task_type", task.task_type);
        info.put("progress_task_id", task.progress_task_id);
        info.put("progress_task_name", task.name);
        info.put("status", task.status);
        info.put("date", task.isOpen() ? "截止：" + task.due_on : "完成：" + task.closed_on);
        info.put("number_name", numberName(document.type));
        info.put("number", document.order_num);
        info.put("customer_name", document.customer.name);
        info.put("popedom", "1");
        info.put("special", task.isOpen() && task.due_on.isBefore(today) ? "1" : "0");
        info.put("urgent_type", task.tracking.urgent ? "1" : "0");
        return info;
    }

    private static String numberName(String type) {
        switch (type) {
            case "price":
                return "报价单号：";
            case "sample":
                return "打样单号：";
            default:
                return "订单号：";
        }
    }
}
