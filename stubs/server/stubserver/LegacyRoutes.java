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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The calls of the older screens (COMRequest): the member (users/show.json), the tracking lists by
 * state, a tracking's timeline, info, detail and order approval, a product line, a payment step's
 * status and payments, and the members a task may go to with the change of assignee (which the
 * newer TaskAssignActivity makes too). They answer that layer's flat beans (Reply.flat), computed
 * from the same stored trackings as the newer calls.
 */
final class LegacyRoutes {
    private static final List<String> STAGES = Arrays.asList("price", "sample", "order");
    private static final List<String> STAGE_NAMES = Arrays.asList("Price", "Sample", "Order");
    private static final String SUBMIT = "提交审批";
    private static final String REJECT = "审批不通过";
    private static final String ACCESS = "审批通过";

    static void register(StubServer server) {
        server.member("users/show.json", (store, request, member) ->
                StubServer.Reply.flat("操作成功", UserRoutes.userInfo(member)));
        server.member("trackings/condition_trackings", (store, request, member) -> list(store, request, member, 0));
        server.member("trackings/completed_trackings", (store, request, member) -> list(store, request, member, 1));
        server.member("trackings/reason_trackings", (store, request, member) -> list(store, request, member, 3));
        server.member("trackings/{gid}/new_activities", (store, request, member) ->
                activities(store, request, tracking(store, member, request.path.get("gid"))));
        server.member("trackings/{gid}/order_show", (store, request, member) ->
                info(store, member, tracking(store, member, request.path.get("gid")), null, null));
        server.member("trackings/{gid}/detail", (store, request, member) ->
                info(store, member, tracking(store, member, request.path.get("gid")), request.get("model_klass"), null));
        server.member("trackings/{gid}/approve_status", LegacyRoutes::approve);
        server.member("trackings/{gid}/payment_status_show", (store, request, member) -> {
            Trackings.Tracking tracking = tracking(store, member, request.path.get("gid"));
            return info(store, member, tracking, null, task(store, tracking, request.need("task_status_id")));
        });
        server.member("trackings/{gid}/payment_schedule", LegacyRoutes::payment);
        server.member("trackings/{gid}/alter_assignee", LegacyRoutes::alterAssignee);
        server.member("products/{pid}.json", LegacyRoutes::product);
    }

    /**
     * The member's trackings in one state (0 running, 1 completed, 3 aborted), newest first, those
     * of one stage (price, sample, order) when type is given.
     */
    private static StubServer.Reply list(Store store, StubServer.Request request, Store.Member member, int status) {
        String type = request.get("type");
        List<Object> rows = new ArrayList<>();
        synchronized (store.trackings()) {
            for (Trackings.Tracking tracking : trackings(store, member)) {
                boolean stage = type == null || type.isEmpty() || type.equalsIgnoreCase(stage(tracking).type);
                if (tracking.status == status && stage && involves(tracking, member)) {
                    rows.add(row(store, tracking));
                }
            }
        }
        Map<String, Object> page = Paging.page(rows, request.page(), Paging.PER_PAGE);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("paginate_meta", page.get("paginate_meta"));
        fields.put("trackings", page.get("object_t"));
        return StubServer.Reply.flat("操作成功", fields);
    }

    /**
     * A page of the tracking's timeline, newest first, grouped by day.
     */
    private static StubServer.Reply activities(Store store, StubServer.Request request, Trackings.Tracking tracking) {
        Map<String, Object> page = Paging.page(store.timeline().of(tracking.gid, null), request.page(), Paging.PER_PAGE);
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Object item : (List<?>) page.get("object_t")) {
            Timeline.Entry entry = (Timeline.Entry) item;
            Map<String, Object> day = days.computeIfAbsent(entry.date, date -> {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("date", date);
                group.put("date_activities", new ArrayList<>());
                return group;
            });
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("display_name", entry.display_name);
            activity.put("progress_task_name", entry.progress_task_name);
            activity.put("avatar_url", entry.avatar_url);
            activity.put("description", entry.description);
            activity.put("created_at", entry.created_at);
            activity.put("attachments", entry.attachments);
            ((List<Object>) day.get("date_activities")).add(activity);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("paginate_meta", page.get("paginate_meta"));
        fields.put("activities", new ArrayList<>(days.values()));
        return StubServer.Reply.flat("操作成功", fields);
    }

    /**
     * A document of the tracking (its latest stage, or the stage model_klass names) with its
     * products and approval state; with a payment step, what has been paid on it.
     */
    private static StubServer.Reply info(Store store, Store.Member member, Trackings.Tracking tracking, String modelKlass,
                                         Trackings.TaskStatus payment) {
        Trackings.Document document = stage(tracking);
        for (Trackings.Document candidate : tracking.documents) {
            if (candidate.type.equalsIgnoreCase(String.valueOf(modelKlass))) {
                document = candidate;
            }
        }
        Trackings.TaskStatus approval = approval(tracking, document);
        Store.Membership approver = approval == null ? null : store.trackings().membership(approval.assignee_id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", document.id);
        info.put("gid", tracking.gid);
        info.put("display_name", userName(store, document.member_id));
        info.put("customer_name", document.customer.name);
        info.put("order_num", document.order_num);
        info.put("total_amount", money(member, document.total_amount));
        info.put("billing_date", String.valueOf(document.created_on));
        info.put("delivery_date", document.delivery_date == null ? null : String.valueOf(document.delivery_date));
        info.put("approver_id", approver == null ? null : approver.user_id);
        info.put("approver_name", approver == null ? null : store.user(approver.user_id).name);
        info.put("note", document.note);
        info.put("clause_service", document.clause_service);
        info.put("extra_charges", new ArrayList<>());
        List<Object> products = new ArrayList<>();
        for (DocumentLines.Product line : document.products) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("id", line.id);
            product.put("name", line.name);
            product.put("custom_field_group_name", line.type_name);
            product.put("quantity", line.quantity.toPlainString());
            product.put("price", money(member, line.price));
            product.put("total_price", money(member, line.total()));
            products.add(product);
        }
        info.put("products", products);
        info.put("stage", STAGE_NAMES.get(STAGES.indexOf(document.type)));
        info.put("actionable_id", document.id);
        info.put("status", approval == null ? null : approvalState(store, approval));
        if (payment != null) {
            BigDecimal paid = paid(payment);
            info.put("paid_amount", money(member, paid));
            info.put("balance_amount", money(member, payment.document.total_amount.subtract(paid)));
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("tracking", info);
        return StubServer.Reply.flat("操作成功", fields);
    }

    /**
     * order_status "submit" (the owner, after a refusal), "access" or "reject" (the approver, while
     * submitted) moves the order's approval on; each is written to the timeline of the approval
     * step, and "access" completes it.
     */
    private static StubServer.Reply approve(Store store, StubServer.Request request, Store.Member member) {
        Trackings.Tracking tracking = tracking(store, member, request.path.get("gid"));
        String action = request.need("order_status");
        synchronized (store.trackings()) {
            Trackings.TaskStatus approval = approval(tracking, stage(tracking));
            if (approval == null) {
                throw new StubServer.Fail("该单据无需审批");
            }
            String state = approvalState(store, approval);
            String memberId = member.membership.member_id;
            if ("submit".equals(action)) {
                if (!memberId.equals(approval.document.member_id)) {
                    throw new StubServer.Fail("只有负责人可以提交审批");
                }
                if (!"reject".equals(state)) {
                    throw new StubServer.Fail("该单据已提交审批");
                }
                store.timeline().add(member, tracking.gid, approval, SUBMIT);
                return StubServer.Reply.flat("已提交审批", new LinkedHashMap<>());
            }
            if (!"access".equals(action) && !"reject".equals(action)) {
                throw new StubServer.Fail("审批状态不正确");
            }
            if (!memberId.equals(approval.assignee_id)) {
                throw new StubServer.Fail("你不是该单据的审批人");
            }
            if (!"submit".equals(state)) {
                throw new StubServer.Fail("该单据不在审批中");
            }
            if ("access".equals(action)) {
                store.trackings().setStatus(approval.id, "completed", LocalDate.now());
            }
            store.timeline().add(member, tracking.gid, approval, "access".equals(action) ? ACCESS : REJECT);
        }
        return StubServer.Reply.flat("access".equals(action) ? ACCESS : REJECT, new LinkedHashMap<>());
    }

    /**
     * An amount received on a payment step, by its assignee or the document's owner.
     */
    private static StubServer.Reply payment(Store store, StubServer.Request request, Store.Member member) {
        Trackings.Tracking tracking = tracking(store, member, request.path.get("gid"));
        Trackings.TaskStatus task = task(store, tracking, request.need("task_status_id"));
        String memberId = member.membership.member_id;
        if (!memberId.equals(task.assignee_id) && !memberId.equals(task.document.member_id)) {
            throw new StubServer.Fail("你没有权限操作该任务");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.need("amount"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            throw new StubServer.Fail("请填写正确的收款金额");
        }
        synchronized (store.trackings()) {
            store.trackings().recordPayment(task.id, amount, LocalDate.now());
            store.timeline().add(member, tracking.gid, task, "收款 " + money(member, amount));
        }
        return trackingReply(store, tracking, "收款已记录");
    }

    /**
     * Gives a step (task_status_id, or the older task_id of its progress step) to another member
     * of the organisation, or to nobody for an empty assignee_id; the older screens send the due
     * date along.
     */
    private static StubServer.Reply alterAssignee(Store store, StubServer.Request request, Store.Member member) {
        Trackings.Tracking tracking = tracking(store, member, request.path.get("gid"));
        Trackings.TaskStatus task = null;
        String statusId = request.get("task_status_id");
        if (statusId != null && !statusId.isEmpty()) {
            task = task(store, tracking, statusId);
        } else {
            for (Trackings.TaskStatus candidate : tracking.task_statuses) {
                if (candidate.progress_task_id.equals(request.need("task_id"))) {
                    task = candidate;
                }
            }
        }
        if (task == null) {
            throw new StubServer.Fail("该任务不存在");
        }
        String assigneeId = request.get("assignee_id");
        Store.Membership assignee = null;
        if (assigneeId != null && !assigneeId.isEmpty()) {
            assignee = store.trackings().membership(assigneeId);
            if (assignee == null || !assignee.org_id.equals(tracking.org_id)) {
                throw new StubServer.Fail("该成员不存在");
            }
        }
        LocalDate due = null;
        String dueAt = request.get("due_at");
        if (dueAt != null && !dueAt.isEmpty()) {
            try {
                due = LocalDate.parse(dueAt);
            } catch (DateTimeParseException e) {
                throw new StubServer.Fail("截止日期不正确");
            }
        }
        synchronized (store.trackings()) {
            String before = task.assignee_id;
            task.assignee_id = assignee == null ? null : assignee.member_id;
            if (due != null && !due.equals(task.due_on)) {
                task.due_on = due;
                store.timeline().add(member, tracking.gid, task, "将截止日期改为 " + due);
            }
            if (!Objects.equals(before, task.assignee_id)) {
                store.timeline().add(member, tracking.gid, task, "将任务指派给 "
                        + (assignee == null ? "无" : store.user(assignee.user_id).name));
            }
        }
        return trackingReply(store, tracking, "指派成功");
    }

    /**
     * The tracking as a list row, both as data (the newer TrackingEntity) and beside code and
     * message under "tracking" (the older OrderTrackingsBean).
     */
    private static StubServer.Reply trackingReply(Store store, Trackings.Tracking tracking, String message) {
        Map<String, Object> row;
        synchronized (store.trackings()) {
            row = row(store, tracking);
        }
        Map<String, Object> fields = new LinkedHashMap<>(row);
        fields.put("tracking", row);
        return StubServer.Reply.flat(message, fields);
    }

    /**
     * A product line of the organisation's documents: its basic information and custom fields.
     */
    private static StubServer.Reply product(Store store, StubServer.Request request, Store.Member member) {
        String id = request.path.get("pid");
        synchronized (store.trackings()) {
            for (Trackings.Tracking tracking : trackings(store, member)) {
                for (Trackings.Document document : tracking.documents) {
                    for (DocumentLines.Product line : document.products) {
                        if (line.id.equals(id)) {
                            return productReply(member, document, line);
                        }
                    }
                }
            }
        }
        throw new StubServer.Fail("该产品不存在");
    }

    private static StubServer.Reply productReply(Store.Member member, Trackings.Document document, DocumentLines.Product line) {
        Map<String, String> basic = new LinkedHashMap<>();
        basic.put("产品名称", line.name);
        basic.put("产品类型", line.type_name);
        basic.put("数量", line.quantity.toPlainString());
        basic.put("单价", money(member, line.price));
        List<Object> groups = new ArrayList<>();
        groups.add(fieldGroup("basic_info", basic));
        groups.add(fieldGroup("custom_fields", line.fields));
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", line.id);
        product.put("productable_id", document.id);
        product.put("productable_type", STAGE_NAMES.get(STAGES.indexOf(document.type)));
        product.put("custom_field_group_name", line.type_name);
        product.put("custom_fields", groups);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("product", product);
        return StubServer.Reply.flat("操作成功", fields);
    }

    private static Map<String, Object> fieldGroup(String name, Map<String, String> values) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> value : values.entrySet()) {
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("label", value.getKey());
            field.put("value", value.getValue());
            list.add(field);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", name);
        group.put("value", list);
        return group;
    }

    /**
     * A tracking as the older lists' row, with every step.
     */
    private static Map<String, Object> row(Store store, Trackings.Tracking tracking) {
        Trackings.Document stage = stage(tracking);
        List<String> names = new ArrayList<>();
        for (DocumentLines.Product line : stage.products) {
            names.add(line.name);
        }
        List<Object> tasks = new ArrayList<>();
        for (Trackings.TaskStatus task : tracking.task_statuses) {
            Store.Membership assignee = task.assignee_id == null ? null : store.trackings().membership(task.assignee_id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", task.id);
            row.put("task_id", task.progress_task_id);
            row.put("trackable_id", task.document.id);
            row.put("name", task.name);
            row.put("task_type", task.task_type);
            row.put("status", task.status);
            row.put("assignee_id", task.assignee_id);
            row.put("assignee_name", assignee == null ? null : store.user(assignee.user_id).name);
            row.put("assignee_user_id", assignee == null ? null : assignee.user_id);
            row.put("due_at", String.valueOf(task.due_on));
            row.put("completed_at", task.closed_on == null ? null : String.valueOf(task.closed_on));
            tasks.add(row);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("gid", tracking.gid);
        row.put("customer_name", stage.customer.name);
        row.put("products", String.join(",", names));
        row.put("user_id", store.trackings().membership(stage.member_id).user_id);
        row.put("tasks", tasks);
        return row;
    }

    /**
     * The organisation's trackings, newest first.
     */
    private static List<Trackings.Tracking> trackings(Store store, Store.Member member) {
        List<Trackings.Tracking> trackings = new ArrayList<>();
        for (String type : STAGES) {
            for (Trackings.Document document : store.trackings().documents(member.org.org_id, type)) {
                if (!trackings.contains(document.tracking)) {
                    trackings.add(document.tracking);
                }
            }
        }
        trackings.sort(Comparator.comparing((Trackings.Tracking tracking) -> tracking.gid).reversed());
        return trackings;
    }

    private static Trackings.Tracking tracking(Store store, Store.Member member, String gid) {
        synchronized (store.trackings()) {
            for (Trackings.Tracking tracking : trackings(store, member)) {
                if (tracking.gid.equals(gid)) {
                    return tracking;
                }
            }
        }
        throw new StubServer.Fail("该跟单不存在");
    }

    private static Trackings.TaskStatus task(Store store, Trackings.Tracking tracking, String taskStatusId) {
        Trackings.TaskStatus task = store.trackings().taskStatus(taskStatusId);
        if (task.tracking != tracking) {
            throw new StubServer.Fail("该任务不存在");
        }
        return task;
    }

    /**
     * Whether the member owns one of the tracking's documents or has one of its steps.
     */
    private static boolean involves(Trackings.Tracking tracking, Store.Member member) {
        String memberId = member.membership.member_id;
        for (Trackings.Document document : tracking.documents) {
            if (memberId.equals(document.member_id)) {
                return true;
            }
        }
        for (Trackings.TaskStatus task : tracking.task_statuses) {
            if (memberId.equals(task.assignee_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tracking's document of the furthest stage.
     */
    private static Trackings.Document stage(Trackings.Tracking tracking) {
        Trackings.Document stage = tracking.documents.get(0);
        for (Trackings.Document document : tracking.documents) {
            if (STAGES.indexOf(document.type) > STAGES.indexOf(stage.type)) {
                stage = document;
            }
        }
        return stage;
    }

    /**
     * The approval step of a document (order_approve, sample_approve, price_approve), or null.
     */
    private static Trackings.TaskStatus approval(Trackings.Tracking tracking, Trackings.Document document) {
        for (Trackings.TaskStatus task : tracking.task_statuses) {
            if (task.document == document && task.task_type.endsWith("_approve")) {
                return task;
            }
        }
        return null;
    }

    /**
     * "access" once the approval step is completed, "reject" while its last approval entry is a
     * refusal, else "submit" (awaiting the approver).
     */
    private static String approvalState(Store store, Trackings.TaskStatus approval) {
        if ("completed".equals(approval.status)) {
            return "access";
        }
        for (Timeline.Entry entry : store.timeline().of(approval.tracking.gid, approval.progress_task_id)) {
            if (REJECT.equals(entry.description)) {
                return "reject";
            }
            if (SUBMIT.equals(entry.description)) {
                return "submit";
            }
        }
        return "submit";
    }

    private static BigDecimal paid(Trackings.TaskStatus task) {
        BigDecimal paid = BigDecimal.ZERO;
        for (Trackings.Payment payment : task.payments) {
            paid = paid.add(payment.amount);
        }
        return paid;
    }

    private static String money(Store.Member member, BigDecimal amount) {
        return amount.setScale(member.org.precision.money_set, RoundingMode.HALF_UP).toPlainString();
    }

    private static String userName(Store store, String memberId) {
        Store.Membership membership = store.trackings().membership(memberId);
        return membership == null ? null : store.user(membership.user_id).name;
    }
}
