/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Working one task status of a tracking (task_statuses/*, the plans and schedules of the produce,
 * payment and invoice steps), the tracking's abort, archive and their undoing, the members a task
 * can be handed to, and the search of the member's tasks. Each change adds an entry to the
 * tracking's timeline.
 */
final class TaskRoutes {
    private static final List<String> STEP_STATUSES = Arrays.asList("incomplete", "completing", "completed", "skip");
    private static final List<String> STEP_STATUS_NAMES = Arrays.asList("未开始", "进行中", "已完成", "跳过");
    private static final List<String> TRACKING_STATUS_NAMES = Arrays.asList("进行中", "已完成", "已归档", "已终止");
    private static final List<String> SCHEDULES = Arrays.asList("produce_schedules", "payment_schedules", "invoice_schedules");

    static void register(StubServer server) {
        server.member("task_statuses/{task_id}/update_due_at", (store, request, member) -> {
            Trackings.TaskStatus task = editable(store, member, request);
            task.due_on = date(request.need("due_at"));
            store.timeline().add(member, task.tracking.gid, task, "将截止日期改为 " + task.due_on);
            return StubServer.Reply.ok(null);
        });
        server.member("task_statuses/{task_id}/update_assignee", (store, request, member) -> {
            Trackings.TaskStatus task = editable(store, member, request);
            Store.Membership assignee = store.trackings().membership(request.need("assignee_id"));
            if (assignee == null || !assignee.org_id.equals(member.org.org_id) || "freeze".equals(assignee.member_status)) {
                throw new StubServer.Fail("请选择负责人");
            }
            task.assignee_id = assignee.member_id;
            store.trackings().assigned(task);
            store.timeline().add(member, task.tracking.gid, task, "将负责人改为 " + store.user(assignee.user_id).name);
            return StubServer.Reply.ok(null);
        });
        server.member("task_statuses/{task_id}/update_note", (store, request, member) -> {
            Trackings.TaskStatus task = editable(store, member, request);
            String note = request.need("note");
            store.taskWork().setNote(task, note);
            store.timeline().add(member, task.tracking.gid, task, "修改备注：" + note);
            return StubServer.Reply.ok(null);
        });
        server.member("task_statuses/{task_id}/status/{status}", (store, request, member) -> {
            Trackings.TaskStatus task = editable(store, member, request);
            String status = request.path.get("status");
            if (!offers(store, member, task, "/task_statuses/" + task.id + "/status/" + status)) {
                throw new StubServer.Fail("该任务不能进行此操作");
            }
            store.taskWork().setStatus(task, status);
            store.timeline().add(member, task.tracking.gid, task, "将「" + task.name + "」的状态改为" + statusName(status));
            return StubServer.Reply.ok(null);
        });
        server.member("task_statuses/{task_id}/{task_type}", (store, request, member) -> {
            Trackings.TaskStatus task = task(store, member, request.path.get("task_id"));
            if (!task.task_type.equals(request.path.get("task_type"))) {
                throw new StubServer.Fail("任务类型不符");
            }
            return StubServer.Reply.ok(aloneTaskStatus(store, member, task));
        });

        for (String plans : Arrays.asList("payment_plans", "invoice_plans")) {
            server.member(plans + "/{plan_id}", (store, request, member) -> {
                Trackings.TaskStatus task = editable(store, member, request.path.get("plan_id"));
                BigDecimal amount = number(request.need("amount"), "请填写正确的金额");
                store.taskWork().setPlan(task, amount);
                store.timeline().add(member, task.tracking.gid, task, "将计划金额改为 " + money(member, amount));
                return StubServer.Reply.ok(null);
            });
        }
        server.member("produce_plans/{plan_id}", (store, request, member) -> {
            TaskWork.Line line = store.taskWork().line(request.path.get("plan_id"), true);
            BigDecimal quantity = number(request.need("quantity"), "请填写正确的数量");
            Trackings.TaskStatus task = step(line.document, "produce_schedule");
            editable(store, member, task.id);
            store.taskWork().setPlan(line, quantity);
            store.timeline().add(member, task.tracking.gid, task, "将「" + line.name + "」的计划数量改为 " + count(member, quantity));
            return StubServer.Reply.ok(null);
        });
        for (String schedules : SCHEDULES) {
            server.member(schedules, (store, request, member) -> {
                Trackings.TaskStatus task = editable(store, member, request);
                if (!schedules.equals(task.task_type + "s")) {
                    throw new StubServer.Fail("任务类型不符");
                }
                boolean produce = "produce_schedules".equals(schedules);
                TaskWork.Line line = produce ? store.taskWork().line(request.need("product_id"), false) : null;
                BigDecimal amount = produce ? number(request.need("quantity"), "请填写正确的数量")
                        : number(request.need("amount"), "请填写正确的金额");
                store.taskWork().add(task, line, amount, member);
                store.timeline().add(member, task.tracking.gid, task, recordText(member, task, line, amount));
                return StubServer.Reply.ok(null);
            });
            server.member(schedules + "/{id}/delete", (store, request, member) -> {
                TaskWork.Record record = store.taskWork().record(schedules.substring(0, schedules.length() - 1), request.path.get("id"));
                editable(store, member, record.task.id);
                store.taskWork().revoke(record);
                store.timeline().add(member, record.task.tracking.gid, record.task,
                        "撤销" + recordText(member, record.task, record.line, record.amount));
                return StubServer.Reply.ok(null);
            });
        }

        server.member("trackings/abort_cause", (store, request, member) ->
                StubServer.Reply.ok(Paging.page(store.data.abort_causes, request.page(), Paging.PER_PAGE)));
        server.member("trackings/{gid}/abort", (store, request, member) -> {
            String reasonId = request.need("reason_id");
            for (Map<String, String> reason : store.data.abort_causes) {
                if (reasonId.equals(reason.get("reason_id"))) {
                    return changeTracking(store, member, request, 0, 3, "终止跟单，原因：" + reason.get("name"));
                }
            }
            throw new StubServer.Fail("请选择终止原因");
        });
        server.member("trackings/{gid}/unabort", (store, request, member) ->
                changeTracking(store, member, request, 3, 0, "撤销终止跟单"));
        server.member("trackings/{gid}/archive", (store, request, member) ->
                changeTracking(store, member, request, 1, 2, "归档跟单"));
        server.member("trackings/{gid}/unarchive", (store, request, member) ->
                changeTracking(store, member, request, 2, 1, "撤销归档"));

        server.member("trackings/gain_members", (store, request, member) ->
                StubServer.Reply.ok(Paging.page(members(store, member, ""), request.page(), Paging.PER_PAGE)));
        server.member("trackings/search_members", (store, request, member) ->
                StubServer.Reply.ok(Paging.page(members(store, member, request.need("query")), request.page(), Paging.PER_PAGE)));
        server.member("users/tasks_search", (store, request, member) -> {
            String query = request.need("query");
            List<Object> rows = new ArrayList<>();
            synchronized (store.trackings()) {
                for (Trackings.TaskStatus task : store.trackings().tasksOf(member.membership.member_id)) {
                    Trackings.Document document = task.document;
                    String text = task.name + " " + document.order_num + " " + document.customer.name + " " + task.tracking.gid;
                    if ((text + " " + DocumentRoutes.products(document)).contains(query)) {
                        rows.add(TrackingRoutes.taskInfo(task, LocalDate.now()));
                    }
                }
            }
            return StubServer.Reply.ok(Paging.page(rows, request.page(), Paging.PER_PAGE));
        });
    }

    /**
     * A task status of the member's organisation.
     */
    private static Trackings.TaskStatus task(Store store, Store.Member member, String id) {
        Trackings.TaskStatus task = store.trackings().taskStatus(id);
        if (!task.tracking.org_id.equals(member.org.org_id)) {
            throw new StubServer.Fail("该任务不存在");
        }
        return task;
    }

    private static Trackings.TaskStatus editable(Store store, Store.Member member, StubServer.Request request) {
        String id = request.path.get("task_id");
        return editable(store, member, id != null ? id : request.need("task_status_id"));
    }

    /**
     * A task status that the member may work on, of a running tracking.
     */
    private static Trackings.TaskStatus editable(Store store, Store.Member member, String id) {
        Trackings.TaskStatus task = task(store, member, id);
        if (!canEdit(member, task)) {
            throw new StubServer.Fail("你没有权限操作此任务");
        }
        if (task.tracking.status != 0) {
            throw new StubServer.Fail("跟单" + TRACKING_STATUS_NAMES.get(task.tracking.status) + "，不能修改");
        }
        return task;
    }

    /**
     * The assignee, the document's owner and the organisation's administrators work on a task.
     */
    private static boolean canEdit(Store.Member member, Trackings.TaskStatus task) {
        String memberId = member.membership.member_id;
        return memberId.equals(task.assignee_id) || memberId.equals(task.document.member_id) || "1".equals(member.membership.is_admin);
    }

    private static Trackings.TaskStatus step(Trackings.Document document, String taskType) {
        for (Trackings.TaskStatus task : document.tracking.task_statuses) {
            if (task.document == document && task.task_type.equals(taskType)) {
                return task;
            }
        }
        throw new StubServer.Fail("该任务不存在");
    }

    private static StubServer.Reply changeTracking(Store store, Store.Member member, StubServer.Request request,
                                                   int from, int to, String description) {
        Trackings.Tracking tracking = store.trackings().tracking(request.path.get("gid"));
        if (tracking == null || !tracking.org_id.equals(member.org.org_id)) {
            throw new StubServer.Fail("该跟单不存在");
        }
        if (tracking.status != from) {
            throw new StubServer.Fail("跟单" + TRACKING_STATUS_NAMES.get(tracking.status) + "，不能进行此操作");
        }
        tracking.status = to;
        store.timeline().add(member, tracking.gid, null, description);
        return StubServer.Reply.ok(null);
    }

    /**
     * The task status as the app's AloneTaskStatusEntity: the step (an open result step of an
     * aborted tracking as tracking_aborted), and by its type the payment
     * or invoice totals, the products, the tracking's status and the tracking's documents.
     */
    private static Map<String, Object> aloneTaskStatus(Store store, Store.Member member, Trackings.TaskStatus task) {
        Trackings.Tracking tracking = task.tracking;
        boolean edit = canEdit(member, task);
        boolean change = edit && tracking.status == 0;
        String flag = change ? "1" : "0";
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("task_status_id", task.id);
        step.put("task_id", task.progress_task_id);
        step.put("progress_task_id", task.progress_task_id);
        step.put("task_name", task.name);
        step.put("task_type", task.task_type);
        boolean aborted = tracking.status == 3 && task.isOpen() && Trackings.RESULTS.contains(task.task_type);
        step.put("status", aborted ? "tracking_aborted" : task.status);
        step.put("taskable_type", task.document.type);
        step.put("taskable_id", task.document.id);
        step.put("taskable_no", task.document.order_num);
        step.put("assignee", gainMember(store, store.trackings().membership(task.assignee_id)));
        step.put("assignee_id", task.assignee_id);
        step.put("approver", task.document.approver_id == null ? null
                : gainMember(store, store.trackings().membership(task.document.approver_id)));
        step.put("time_title", task.isOpen() ? "截止日期" : "完成时间");
        step.put("time_label", String.valueOf(task.isOpen() ? task.due_on : task.closed_on));
        step.put("due_at", task.due_on.toString());
        step.put("note", store.taskWork().note(task));
        step.put("retry_count", String.valueOf(tracking.documents.stream().filter(quote -> "price".equals(quote.type)).count()));
        step.put("can_set_due_at", change && task.isOpen());
        step.put("can_edit_note", change);
        step.put("member_can_edit", "completed_task".equals(task.task_type) ? edit : change);
        step.put("member_can_assignee", change && task.isOpen());
        step.put("operation_tips", operations(task, edit));

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("task_status", step);
        Map<String, Object> trackingStatus = new LinkedHashMap<>();
        trackingStatus.put("status", tracking.status);
        trackingStatus.put("status_name", TRACKING_STATUS_NAMES.get(tracking.status));
        trackingStatus.put("gid", tracking.gid);
        info.put("tracking", trackingStatus);
        if ("payment_schedule".equals(task.task_type)) {
            info.put("payment", payment(store, member, task));
        } else if ("invoice_schedule".equals(task.task_type)) {
            info.put("invoice", payment(store, member, task));
        } else if ("produce_schedule".equals(task.task_type)) {
            info.put("produce", produce(store, member, task));
        }
        for (Trackings.Document document : tracking.documents) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", document.id);
            item.put("gid", tracking.gid);
            item.put("name", document.order_num);
            info.put(document.type, item);
        }
        info.put("gid", tracking.gid);
        info.put("customer_name", task.document.customer.name);
        info.put("is_edit", flag);
        info.put("member_popedom", flag);
        info.put("due_popedom", flag);
        info.put("popedom", flag);
        info.put("task_popedom", flag);
        return info;
    }

    /**
     * What the member may do on the step now: set the status of a generic step, decide an
     * approval, abort, archive or undo them on the tracking's last step, and open the form that a
     * quote's or sample's open result leads to.
     */
    private static List<Map<String, Object>> operations(Trackings.TaskStatus task, boolean edit) {
        List<Map<String, Object>> operations = new ArrayList<>();
        Trackings.Tracking tracking = task.tracking;
        String status = "/task_statuses/" + task.id + "/status/";
        String onTracking = "/trackings/" + tracking.gid + "/";
        String document = "/" + task.document.type + "s/" + task.document.id + "/";
        if (!edit || (tracking.status != 0 && !"completed_task".equals(task.task_type))) {
            if (edit && tracking.status == 3 && Arrays.asList("to_order", "sample_result").contains(task.task_type)) {
                operations.add(operation("撤销终止", onTracking + "unabort", task.status));
            }
            return operations;
        }
        switch (task.task_type) {
            case "task_status":
                for (int i = 0; i < STEP_STATUSES.size(); i++) {
                    operations.add(operation(STEP_STATUS_NAMES.get(i), status + STEP_STATUSES.get(i), STEP_STATUSES.get(i)));
                }
                break;
            case "order_approve":
            case "sample_approve":
            case "price_approve":
                if ("completed".equals(task.status)) {
                    operations.add(operation("撤销审批通过", status + "abort", "abort"));
                } else if ("abort".equals(task.status)) {
                    operations.add(operation("提交审批", status + "completing", "completing"));
                } else {
                    operations.add(operation("审批通过", status + "completed", "completed"));
                    operations.add(operation("审批不通过", status + "abort", "abort"));
                }
                break;
            case "completed_task":
                String[] texts = {"终止跟单", "归档", "撤销归档", "撤销终止"};
                String[] actions = {"abort", "archive", "unarchive", "unabort"};
                operations.add(operation(texts[tracking.status], onTracking + actions[tracking.status], task.status));
                break;
            case "to_price":
                operations.add(operation("重新报价", document + "retry", task.status));
                break;
            case "to_order":
            case "sample_result":
                if (!task.isOpen()) {
                    break;
                }
                if ("sample".equals(task.document.type)) {
                    operations.add(operation("重新打样", document + "to_sample", task.status));
                    operations.add(operation("转报价", document + "to_price", task.status));
                } else {
                    operations.add(operation("重新报价", document + "to_price", task.status));
                    operations.add(operation("转打样", document + "to_sample", task.status));
                }
                operations.add(operation("转订单", document + "to_order", task.status));
                operations.add(operation("终止跟单", onTracking + "abort", task.status));
                break;
            default:
                break;
        }
        return operations;
    }

    private static boolean offers(Store store, Store.Member member, Trackings.TaskStatus task, String href) {
        for (Map<String, Object> operation : operations(task, canEdit(member, task))) {
            if (href.equals(operation.get("href"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> operation(String text, String href, String status) {
        Map<String, Object> operation = new LinkedHashMap<>();
        operation.put("text", text);
        operation.put("href", href);
        operation.put("status", status);
        operation.put("is_notice", false);
        return operation;
    }

    /**
     * A payment or invoice step's totals as the app's TaskPayment; its plan is the step's own.
     */
    private static Map<String, Object> payment(Store store, Store.Member member, Trackings.TaskStatus task) {
        BigDecimal plan = store.taskWork().plan(task);
        List<TaskWork.Record> records = store.taskWork().records(task, null);
        BigDecimal completed = TaskWork.sum(records);
        BigDecimal balance = plan.subtract(completed).max(BigDecimal.ZERO);
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("plan_id", task.id);
        payment.put("plan_amount", plan.toPlainString());
        payment.put("completed_amount", completed.toPlainString());
        payment.put("uncompleted_amount", balance.toPlainString());
        payment.put("completed_percent", TaskWork.percent(completed, plan).toPlainString());
        payment.put("plan_amount_format", money(member, plan));
        payment.put("completed_amount_format", money(member, completed));
        payment.put("uncompleted_amount_format", money(member, balance));
        List<Object> schedules = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            TaskWork.Record record = records.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", record.id);
            row.put("time_label", record.on.toString());
            row.put("member", record.member);
            row.put("amount", record.amount.toPlainString());
            row.put("amount_format", money(member, record.amount));
            schedules.add(row);
        }
        payment.put("schedules", schedules);
        return payment;
    }

    /**
     * A produce step's product lines with their plans and produced quantities, and its records,
     * as the app's TaskProduct.
     */
    private static Map<String, Object> produce(Store store, Store.Member member, Trackings.TaskStatus task) {
        List<Object> products = new ArrayList<>();
        for (TaskWork.Line line : store.taskWork().lines(task.document)) {
            BigDecimal completed = TaskWork.sum(store.taskWork().records(task, line));
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("id", line.id);
            product.put("name", line.name);
            product.put("group", "");
            product.put("quantity", line.quantity.toPlainString());
            product.put("unit", line.unit);
            product.put("plan_id", line.plan_id);
            product.put("plan_count", line.plan);
            product.put("completed_count", completed);
            product.put("plan_count_format", count(member, line.plan));
            product.put("completed_count_format", count(member, completed));
            product.put("overflow", completed.compareTo(line.plan) > 0);
            product.put("custom_fields", ProductRoutes.specs(line.product));
            products.add(product);
        }
        List<Object> schedules = new ArrayList<>();
        List<TaskWork.Record> records = store.taskWork().records(task, null);
        for (int i = records.size() - 1; i >= 0; i--) {
            TaskWork.Record record = records.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", record.id);
            row.put("product_name", record.line.name);
            row.put("count", count(member, record.amount));
            row.put("time_label", record.on.toString());
            schedules.add(row);
        }
        Map<String, Object> produce = new LinkedHashMap<>();
        produce.put("products", products);
        produce.put("schedules", schedules);
        return produce;
    }

    /**
     * The organisation's members that a task can be handed to (frozen ones left out), as the
     * app's GainMembersEntity, those whose name holds the query.
     */
    private static List<Object> members(Store store, Store.Member member, String query) {
        List<Object> members = new ArrayList<>();
        for (Store.Membership membership : store.data.memberships) {
            boolean found = store.user(membership.user_id).name.contains(query);
            if (membership.org_id.equals(member.org.org_id) && !"freeze".equals(membership.member_status) && found) {
                members.add(gainMember(store, membership));
            }
        }
        return members;
    }

    /**
     * A member as the app's GainMembersEntity.
     */
    static Map<String, Object> gainMember(Store store, Store.Membership membership) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", membership.member_id);
        entity.put("member_id", membership.member_id);
        entity.put("name", store.user(membership.user_id).name);
        entity.put("department_name", membership.department_name);
        entity.put("default_approve", "0");
        return entity;
    }

    private static String recordText(Store.Member member, Trackings.TaskStatus task, TaskWork.Line line, BigDecimal amount) {
        if (line != null) {
            return "「" + line.name + "」生产 " + count(member, amount) + line.unit;
        }
        return ("payment_schedule".equals(task.task_type) ? "收款 " : "开票 ") + money(member, amount);
    }

    private static String statusName(String status) {
        int index = STEP_STATUSES.indexOf(status);
        return index >= 0 ? STEP_STATUS_NAMES.get(index) : "已驳回";
    }

    private static String money(Store.Member member, BigDecimal amount) {
        return amount.setScale(member.org.precision.money_set, RoundingMode.HALF_UP).toPlainString();
    }

    private static String count(Store.Member member, BigDecimal quantity) {
        return quantity.setScale(member.org.precision.count_set, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal number(String text, String message) {
        try {
            BigDecimal number = new BigDecimal(text);
            if (number.signum() <= 0) {
                throw new StubServer.Fail(message);
            }
            return number;
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(message);
        }
    }

    /**
     * A day as the date picker sends it: "yyyy-MM-dd", with or without a time.
     */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail("请选择正确的日期");
        }
    }
}
