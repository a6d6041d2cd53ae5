/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trackings (跟单, key gid): each groups the quote, sample and order made for one deal, and
 * the task statuses created from the progress templates of those documents. The progress
 * templates are administrator data (stubs/data.json); the trackings are created by the app's
 * forms (FormRoutes) or by a test's own call to {@link #create}.
 */
public class Trackings {
    /**
     * Task statuses still to be done; the others are closed.
     */
    static final List<String> OPEN = Arrays.asList("incomplete", "completing");
    static final List<String> STATUSES = Arrays.asList("incomplete", "completing", "completed", "skip", "abort");
    /**
     * The result steps of a quote and a sample, closed as has_price, has_sample or has_order when
     * a document is made from them.
     */
    static final List<String> RESULTS = Arrays.asList("to_order", "sample_result");
    private static final List<String> TYPES = Arrays.asList("price", "sample", "order");
    private static final List<String> NUMBER_PREFIXES = Arrays.asList("BJ", "DY", "DD");

    /**
     * A progress template as stubs/data.json holds it: the ordered steps a document of its type
     * goes through.
     */
    static final class Template {
        String id;
        String org_id;
        String type;
        String name;
        List<Step> steps = new ArrayList<>();
        /**
         * Whether the form must name an approver; has_approve "1" presets approver_id instead.
         */
        boolean need_approve = true;
        String has_approve = "0";
        String approver_id;
    }

    static final class Step {
        String progress_task_id;
        String name;
        String task_type;
        /**
         * Who does the step: "owner" (the document's member) or "approver".
         */
        String assignee = "owner";
        /**
         * Days after the document's date by which the step is due.
         */
        int due_days;
        /**
         * A payment step's share of the amount, in percent.
         */
        String percent;
    }

    /**
     * A quote ("price"), sample or order, with the fields of the app's OrderParamEntity that the
     * task lists and reports read.
     */
    public static final class Document {
        public final String type;
        /**
         * The document's number; the server numbers it when null.
         */
        public String order_num;
        public String customer_id;
        /**
         * The owner (member id).
         */
        public String member_id;
        /**
         * The salesman (member id); the owner when null.
         */
        public String saler_id;
        public String approver_id;
        /**
         * The organisation's first template of this type when null.
         */
        public String progress_template_id;
        public BigDecimal total_amount = BigDecimal.ZERO;
        /**
         * The organisation's default (first) currency when null.
         */
        public String currency_id;
        public LocalDate created_on = LocalDate.now();
        public LocalDate delivery_date;
        public String note;
        public String clause_service;
        public final List<DocumentLines.Product> products = new ArrayList<>();
        public final List<DocumentLines.ExtraCharge> extra_charges = new ArrayList<>();
        /**
         * Whether the template's approval steps apply (the forms set it from the template).
         */
        public boolean need_approve = true;
        String contact_id;
        String quotation_date;
        String expires_date;
        String billing_date;
        String delivery_type;
        String payment_type;
        String attachment_ids;
        /**
         * The amount due on each payment step, by progress_task_id.
         */
        Map<String, String> receivables = new LinkedHashMap<>();
        String id;
        Tracking tracking;
        Store.Customer customer;

        public Document(String type) {
            if (!TYPES.contains(type)) {
                throw new IllegalArgumentException("no such document type: " + type);
            }
            this.type = type;
        }

        public String id() {
            return id;
        }

        String salerId() {
            return saler_id != null ? saler_id : member_id;
        }
    }

    public static final class Tracking {
        public final String gid;
        final String org_id;
        /**
         * 0 running, 1 completed, 2 archived, 3 aborted.
         */
        int status;
        boolean urgent;
        final List<Document> documents = new ArrayList<>();
        final List<TaskStatus> task_statuses = new ArrayList<>();

        Tracking(String gid, String orgId) {
            this.gid = gid;
            this.org_id = orgId;
        }

        public boolean isUrgent() {
            return urgent;
        }

        public void setUrgent(boolean urgent) {
            this.urgent = urgent;
        }

        /**
         * The task status made from the step of this name.
         */
        public TaskStatus task(String name) {
            for (TaskStatus task : task_statuses) {
                if (task.name.equals(name)) {
                    return task;
                }
            }
            throw new IllegalArgumentException("no task " + name + " in " + gid);
        }

        /**
         * The tracking's document of this type (the last one made).
         */
        public Document document(String type) {
            Document found = null;
            for (Document document : documents) {
                if (document.type.equals(type)) {
                    found = document;
                }
            }
            return found;
        }
    }

    /**
     * One step of a tracking's document, assigned to a member.
     */
    public static final class TaskStatus {
        public final String id;
        final Tracking tracking;
        final Document document;
        final String progress_task_id;
        final String name;
        final String task_type;
        String assignee_id;
        LocalDate due_on;
        String status = "incomplete";
        /**
         * The day the task was completed, skipped or aborted; null while it is open.
         */
        LocalDate closed_on;
        final List<Payment> payments = new ArrayList<>();

        TaskStatus(String id, Tracking tracking, Document document, Step step) {
            this.id = id;
            this.tracking = tracking;
            this.document = document;
            this.progress_task_id = step.progress_task_id;
            this.name = step.name;
            this.task_type = step.task_type;
        }

        public String assignee() {
            return assignee_id;
        }

        boolean isOpen() {
            return OPEN.contains(status);
        }
    }

    /**
     * An amount received on a payment step.
     */
    static final class Payment {
        final BigDecimal amount;
        final LocalDate on;

        Payment(BigDecimal amount, LocalDate on) {
            this.amount = amount;
            this.on = on;
        }
    }

    private final Store store;
    private final List<Tracking> trackings = new ArrayList<>();
    private final List<TaskStatus> taskStatuses = new ArrayList<>();
    private int lastTracking;
    private int lastDocument;
    private int lastTaskStatus;
    private int lastLine;
    private final int[] lastNumber = new int[TYPES.size()];

    Trackings(Store store) {
        this.store = store;
    }

    /**
     * Creates a tracking for a new document and the document's task statuses, one per step of
     * its progress template, each assigned to the owner or the approver and due the template's
     * days after the document's date.
     */
    public synchronized Tracking create(Document document) {
        return add(null, document);
    }

    /**
     * Adds a document (a re-quote, or the sample or order made from a quote) to a tracking, with
     * its task statuses, and closes the tracking's open result steps; a new tracking when null.
     */
    public synchronized Tracking add(Tracking into, Document document) {
        Store.Membership owner = membership(document.member_id);
        if (owner == null || (into != null && !owner.org_id.equals(into.org_id))) {
            throw new StubServer.Fail("请选择负责人");
        }
        Template template = template(owner.org_id, document);
        document.customer = customer(owner.org_id, document.customer_id);
        document.id = String.valueOf(++lastDocument);
        for (DocumentLines.Product product : document.products) {
            if (product.id == null) {
                product.org_id = owner.org_id;
                store.forms().addProduct(product);
            }
        }
        for (DocumentLines.ExtraCharge charge : document.extra_charges) {
            if (charge.id == null) {
                charge.id = String.valueOf(++lastLine);
            }
        }
        int type = TYPES.indexOf(document.type);
        if (document.order_num == null || document.order_num.isEmpty() || document.order_num.equals(nextNumber(document.type))) {
            document.order_num = NUMBER_PREFIXES.get(type) + String.format("%05d", ++lastNumber[type]);
        }
        Tracking tracking = into != null ? into : new Tracking(String.format("GD%05d", ++lastTracking), owner.org_id);
        document.tracking = tracking;
        tracking.documents.add(document);
        List<TaskStatus> created = new ArrayList<>();
        for (Step step : template.steps) {
            if ("approver".equals(step.assignee) && !document.need_approve) {
                continue;
            }
            TaskStatus task = new TaskStatus(String.valueOf(++lastTaskStatus), tracking, document, step);
            task.assignee_id = "approver".equals(step.assignee) ? approver(tracking.org_id, document) : document.member_id;
            task.due_on = document.created_on.plusDays(step.due_days);
            created.add(task);
        }
        if (into == null) {
            trackings.add(tracking);
        }
        for (TaskStatus result : tracking.task_statuses) {
            if (RESULTS.contains(result.task_type) && result.isOpen()) {
                result.status = "has_" + document.type;
                result.closed_on = LocalDate.now();
            }
        }
        tracking.task_statuses.addAll(created);
        taskStatuses.addAll(created);
        for (TaskStatus task : created) {
            assigned(task);
        }
        return tracking;
    }

    /**
     * All trackings, oldest first.
     */
    public synchronized List<Tracking> list() {
        return new ArrayList<>(trackings);
    }

    /**
     * The number the next document of this type gets unless its form gives another.
     */
    synchronized String nextNumber(String type) {
        int index = TYPES.indexOf(type);
        return NUMBER_PREFIXES.get(index) + String.format("%05d", lastNumber[index] + 1);
    }

    /**
     * Sets a task status's status; a closed one (completed, skip, abort) records the day.
     */
    public synchronized void setStatus(String taskStatusId, String status, LocalDate on) {
        if (!STATUSES.contains(status)) {
            throw new StubServer.Fail("未知的任务状态：" + status);
        }
        TaskStatus task = taskStatus(taskStatusId);
        task.status = status;
        task.closed_on = OPEN.contains(status) ? null : on;
    }

    /**
     * Records an amount received on a payment step.
     */
    public synchronized void recordPayment(String taskStatusId, BigDecimal amount, LocalDate on) {
        TaskStatus task = taskStatus(taskStatusId);
        if (!"payment_schedule".equals(task.task_type)) {
            throw new StubServer.Fail("该任务不是收款任务");
        }
        task.payments.add(new Payment(amount, on));
    }

    synchronized TaskStatus taskStatus(String id) {
        for (TaskStatus task : taskStatuses) {
            if (task.id.equals(id)) {
                return task;
            }
        }
        throw new StubServer.Fail("该任务不存在");
    }

    /**
     * The tracking of this gid, or null.
     */
    synchronized Tracking tracking(String gid) {
        for (Tracking tracking : trackings) {
            if (tracking.gid.equals(gid)) {
                return tracking;
            }
        }
        return null;
    }

    /**
     * The task statuses assigned to a member.
     */
    synchronized List<TaskStatus> tasksOf(String memberId) {
        List<TaskStatus> tasks = new ArrayList<>();
        for (TaskStatus task : taskStatuses) {
            if (memberId.equals(task.assignee_id)) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * The documents of a type in an organisation's trackings.
     */
    synchronized List<Document> documents(String orgId, String type) {
        List<Document> documents = new ArrayList<>();
        for (Tracking tracking : trackings) {
            if (tracking.org_id.equals(orgId)) {
                for (Document document : tracking.documents) {
                    if (document.type.equals(type)) {
                        documents.add(document);
                    }
                }
            }
        }
        return Collections.unmodifiableList(documents);
    }

    /**
     * The organisation's trackings, oldest first.
     */
    synchronized List<Tracking> of(String orgId) {
        List<Tracking> list = new ArrayList<>();
        for (Tracking tracking : trackings) {
            if (tracking.org_id.equals(orgId)) {
                list.add(tracking);
            }
        }
        return list;
    }

    /**
     * A tracking of the organisation; a deleted or unknown gid is refused.
     */
    synchronized Tracking tracking(String orgId, String gid) {
        for (Tracking tracking : of(orgId)) {
            if (tracking.gid.equals(gid)) {
                return tracking;
            }
        }
        throw new StubServer.Fail("该跟单已被删除");
    }

    /**
     * Deletes a tracking with its documents and task statuses.
     */
    synchronized void delete(Tracking tracking) {
        trackings.remove(tracking);
        taskStatuses.removeAll(tracking.task_statuses);
    }

    /**
     * The one place where the server hands a member a task status: the assignee gets a task
     * notice from the document's owner.
     */
    void assigned(TaskStatus task) {
        Store.Membership owner = membership(task.document.member_id);
        store.notifications().add(task.tracking.org_id, task.assignee_id, Notifications.TASK,
                "新任务：" + task.name, task.document.order_num + " " + task.name,
                store.user(owner.user_id).name, task.tracking.gid);
    }

    Store.Membership membership(String memberId) {
        for (Store.Membership membership : store.data.memberships) {
            if (membership.member_id.equals(memberId)) {
                return membership;
            }
        }
        return null;
    }

    Template template(String orgId, Document document) {
        for (Template template : store.data.progress_templates) {
            boolean chosen = document.progress_template_id == null || template.id.equals(document.progress_template_id);
            if (chosen && template.org_id.equals(orgId) && template.type.equals(document.type)) {
                return template;
            }
        }
        throw new StubServer.Fail("请选择进度模板");
    }

    Store.Customer customer(String orgId, String customerId) {
        for (Store.Customer customer : store.data.customers) {
            if (customer.id.equals(customerId) && customer.org_id.equals(orgId)) {
                return customer;
            }
        }
        throw new StubServer.Fail("请选择客户");
    }

    private String approver(String orgId, Document document) {
        Store.Membership approver = document.approver_id == null ? null : membership(document.approver_id);
        if (approver == null || !approver.org_id.equals(orgId)) {
            throw new StubServer.Fail("请选择审批人");
        }
        return approver.member_id;
    }
}
