/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The work done on the task statuses of the trackings: their notes, the planned amounts of the
 * payment and invoice steps, the planned quantities of the product lines, and the records of
 * amounts received or invoiced and quantities produced, from which the steps' totals are
 * computed. A step whose records reach its plan is completed, which opens the template's next
 * step; completing the last step, or reaching the step that completes the tracking
 * (completed_task), completes the tracking.
 */
public class TaskWork {
    /**
     * A product line of a document, with its production plan.
     */
    static final class Line {
        final int id;
        final String plan_id;
        final Trackings.Document document;
        final String name;
        final String unit;
        final BigDecimal quantity;
        BigDecimal plan;

        final DocumentLines.Product product;

        Line(int id, Trackings.Document document, DocumentLines.Product product) {
            this.id = id;
            this.plan_id = String.valueOf(id);
            this.document = document;
            this.product = product;
            this.name = product.name;
            this.unit = product.unit;
            this.quantity = product.quantity;
            this.plan = product.quantity;
        }
    }

    /**
     * An amount received or invoiced on a step, or a quantity of a line produced.
     */
    static final class Record {
        final String id;
        final Trackings.TaskStatus task;
        final Line line;
        final BigDecimal amount;
        final LocalDate on;
        final String member;
        Trackings.Payment payment;

        Record(String id, Trackings.TaskStatus task, Line line, BigDecimal amount, String member) {
            this.id = id;
            this.task = task;
            this.line = line;
            this.amount = amount;
            this.on = LocalDate.now();
            this.member = member;
        }
    }

    private final Store store;
    private final Map<Trackings.TaskStatus, String> notes = new HashMap<>();
    private final Map<Trackings.TaskStatus, BigDecimal> plans = new HashMap<>();
    private final List<Line> lines = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private int lastLine;
    private int lastRecord;

    TaskWork(Store store) {
        this.store = store;
    }

    /**
     * Adds a product line to the tracking's document, as the document's form would.
     */
    public synchronized void addProduct(Trackings.Tracking tracking, String name, String unit, String quantity) {
        DocumentLines.Product product = new DocumentLines.Product(name, "0", quantity);
        product.unit = unit;
        product.org_id = tracking.org_id;
        tracking.documents.get(0).products.add(store.forms().addProduct(product));
    }

    synchronized String note(Trackings.TaskStatus task) {
        return notes.get(task);
    }

    synchronized void setNote(Trackings.TaskStatus task, String note) {
        notes.put(task, note);
    }

    /**
     * The planned amount of a payment or invoice step: the document's total until changed.
     */
    synchronized BigDecimal plan(Trackings.TaskStatus task) {
        BigDecimal plan = plans.get(task);
        return plan != null ? plan : task.document.total_amount;
    }

    synchronized void setPlan(Trackings.TaskStatus task, BigDecimal amount) {
        plans.put(task, amount);
        settle(task);
    }

    /**
     * The production lines of a document's product lines, made as the lines are first asked for.
     */
    synchronized List<Line> lines(Trackings.Document document) {
        List<Line> list = new ArrayList<>();
        for (DocumentLines.Product product : document.products) {
            Line found = null;
            for (Line line : lines) {
                if (line.product == product) {
                    found = line;
                }
            }
            if (found == null) {
                found = new Line(++lastLine, document, product);
                lines.add(found);
            }
            list.add(found);
        }
        return list;
    }

    synchronized Line line(String id, boolean byPlan) {
        for (Line line : lines) {
            if ((byPlan ? line.plan_id : String.valueOf(line.id)).equals(id)) {
                return line;
            }
        }
        throw new StubServer.Fail("该产品不存在");
    }

    synchronized void setPlan(Line line, BigDecimal quantity) {
        line.plan = quantity;
    }

    /**
     * The records of a step (of one line when line is set), oldest first.
     */
    synchronized List<Record> records(Trackings.TaskStatus task, Line line) {
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.task == task && (line == null || record.line == line)) {
                list.add(record);
            }
        }
        return list;
    }

    static BigDecimal sum(List<Record> records) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Record record : records) {
            sum = sum.add(record.amount);
        }
        return sum;
    }

    /**
     * Records an amount or a quantity (of line) on a step; a payment step's amount is also a
     * payment received, which the reports count.
     */
    synchronized Record add(Trackings.TaskStatus task, Line line, BigDecimal amount, Store.Member member) {
        Record record = new Record(String.valueOf(++lastRecord), task, line, amount, member.user.name);
        if ("payment_schedule".equals(task.task_type)) {
            store.trackings().recordPayment(task.id, amount, record.on);
            record.payment = task.payments.get(task.payments.size() - 1);
        }
        records.add(record);
        settle(task);
        return record;
    }

    /**
     * The record of this id on a step of this type.
     */
    synchronized Record record(String taskType, String id) {
        for (Record record : records) {
            if (record.id.equals(id) && record.task.task_type.equals(taskType)) {
                return record;
            }
        }
        throw new StubServer.Fail("该记录不存在");
    }

    synchronized void revoke(Record record) {
        records.remove(record);
        record.task.payments.remove(record.payment);
        settle(record.task);
    }

    /**
     * Whether a step's records reach its plan: every line's plan for a produce step, the planned
     * amount for a payment or invoice step.
     */
    synchronized boolean reached(Trackings.TaskStatus task) {
        if ("produce_schedule".equals(task.task_type)) {
            List<Line> taskLines = lines(task.document);
            for (Line line : taskLines) {
                if (sum(records(task, line)).compareTo(line.plan) < 0) {
                    return false;
                }
            }
            return !taskLines.isEmpty();
        }
        BigDecimal plan = plan(task);
        return plan.signum() > 0 && sum(records(task, null)).compareTo(plan) >= 0;
    }

    /**
     * Completes a step once its records reach the plan; a step with records short of it is in
     * progress.
     */
    private void settle(Trackings.TaskStatus task) {
        boolean completed = "completed".equals(task.status);
        if (reached(task)) {
            if (!completed) {
                setStatus(task, "completed");
            }
        } else if (completed || !records(task, null).isEmpty()) {
            setStatus(task, "completing");
        }
    }

    /**
     * Sets a step's status, as the app's calls do (a test moves a tracking on with it); a
     * completed or skipped step opens the next step of the template.
     */
    public synchronized void setStatus(Trackings.TaskStatus task, String status) {
        store.trackings().setStatus(task.id, status, LocalDate.now());
        if (!"completed".equals(status) && !"skip".equals(status)) {
            return;
        }
        List<Trackings.TaskStatus> steps = task.tracking.task_statuses;
        int next = steps.indexOf(task) + 1;
        if (next == steps.size()) {
            task.tracking.status = 1;
        } else if ("completed_task".equals(steps.get(next).task_type)) {
            setStatus(steps.get(next), "completed");
        } else if ("incomplete".equals(steps.get(next).status)) {
            store.trackings().setStatus(steps.get(next).id, "completing", null);
        }
    }

    static BigDecimal percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? BigDecimal.ZERO
                : part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP).stripTrailingZeros();
    }
}
