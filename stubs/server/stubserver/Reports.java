/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/**
 * reports/*: figures computed from the stored trackings for the signed-in member and their
 * organisation. Which report sections a member may see is administrator data (report_access in
 * stubs/data.json); a member with none gets an empty list.
 */
final class Reports {

    /**
     * A report section of the dashboard, in the order stubs/data.json lists them.
     */
    static final class Section {
        String value;
        String label;
    }

    /**
     * The sections one member may see.
     */
    static final class Access {
        String member_id;
        List<String> reports = new ArrayList<>();
    }

    /**
     * The conditions of the task figures (the "key" of the dashboard's links) with their names.
     */
    static final Map<String, String> TASK_CONDITIONS = new LinkedHashMap<>();
    /**
     * The conditions of the order figures with their names.
     */
    static final Map<String, String> ORDER_CONDITIONS = new LinkedHashMap<>();

    static {
        TASK_CONDITIONS.put("yesterday_completed", "昨日完成");
        TASK_CONDITIONS.put("today_expire", "今日到期");
        TASK_CONDITIONS.put("delay", "已延期");
        ORDER_CONDITIONS.put("yesterday_created", "昨日新增");
        ORDER_CONDITIONS.put("today_created", "今日新增");
        ORDER_CONDITIONS.put("week_delay", "一周内将延期");
        ORDER_CONDITIONS.put("delay", "延期未交货");
    }

    static void register(StubServer server) {
        server.member("reports/reports_home", (store, request, member) -> StubServer.Reply.ok(home(store, member)));
    }

    /**
     * The dashboard as the app's List&lt;ReportsHomeEntity&gt;: one entry per section the member
     * may see, carrying its figures under the section's own key.
     */
    private static List<Object> home(Store store, Store.Member member) {
        List<String> allowed = allowed(store, member.membership.member_id);
        LocalDate today = LocalDate.now();
        String orgId = member.org.org_id;
        List<Object> sections = new ArrayList<>();
        synchronized (store.trackings()) {
            List<Trackings.Document> orders = store.trackings().documents(orgId, "order");
            // Amounts are summed in the organisation's default currency, the reports' first choice.
            List<Trackings.Document> amounts = ReportRoutes.orders(store, member, null);
            for (Section section : store.data.reports) {
                if (!allowed.contains(section.value)) {
                    continue;
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("value", section.value);
                entry.put("label", section.label);
                switch (section.value) {
                    case "task_reports":
                        entry.put(section.value, tasks(store.trackings().tasksOf(member.membership.member_id), today));
                        break;
                    case "order_reports":
                        entry.put(section.value, orders(orders, today));
                        break;
                    case "company_achievement_reports":
                        entry.put(section.value, months(figures(of(amounts, YearMonth.from(today)), "本月"),
                                figures(of(amounts, YearMonth.from(today).minusMonths(1)), "上月")));
                        break;
                    case "sale_achievement_reports":
                        entry.put(section.value, months(sales(store, amounts, YearMonth.from(today)),
                                sales(store, amounts, YearMonth.from(today).minusMonths(1))));
                        break;
                    case "customer_deal_reports":
                        entry.put(section.value, months(deals(amounts, YearMonth.from(today)),
                                deals(amounts, YearMonth.from(today).minusMonths(1))));
                        break;
                    default:
                        throw new StubServer.Fail("未知的报表：" + section.value);
                }
                sections.add(entry);
            }
        }
        return sections;
    }

    static List<String> allowed(Store store, String memberId) {
        for (Access access : store.data.report_access) {
            if (access.member_id.equals(memberId)) {
                return access.reports;
            }
        }
        return Collections.emptyList();
    }

    private static Map<String, Object> months(Object present, Object preceding) {
        Map<String, Object> months = new LinkedHashMap<>();
        months.put("present_month", present);
        months.put("preceding_month", preceding);
        return months;
    }

    /**
     * The member's tasks completed yesterday, open and due today, and open past their due date.
     */
    private static Map<String, Object> tasks(List<Trackings.TaskStatus> tasks, LocalDate today) {
        return counts(TASK_CONDITIONS, "_tasks", tasks, (condition, task) -> taskIn(condition, task, today));
    }

    /**
     * Each condition's name and the number of items under it, as {condition}{suffix}_name and
     * {condition}{suffix}_count.
     */
    private static <T> Map<String, Object> counts(Map<String, String> conditions, String suffix, List<T> items,
                                                  BiPredicate<String, T> in) {
        Map<String, Object> report = new LinkedHashMap<>();
        for (Map.Entry<String, String> condition : conditions.entrySet()) {
            int count = 0;
            for (T item : items) {
                count += in.test(condition.getKey(), item) ? 1 : 0;
            }
            report.put(condition.getKey() + suffix + "_name", condition.getValue());
            report.put(condition.getKey() + suffix + "_count", String.valueOf(count));
        }
        return report;
    }

    /**
     * Whether a task status falls under a condition of TASK_CONDITIONS.
     */
    static boolean taskIn(String condition, Trackings.TaskStatus task, LocalDate today) {
        switch (condition) {
            case "yesterday_completed":
                return "completed".equals(task.status) && today.minusDays(1).equals(task.closed_on);
            case "today_expire":
                return task.isOpen() && task.due_on.equals(today);
            case "delay":
                return task.isOpen() && task.due_on.isBefore(today);
            default:
                throw new StubServer.Fail("未知的统计条件：" + condition);
        }
    }

    /**
     * Whether an order falls under a condition of ORDER_CONDITIONS: created yesterday or today, or
     * of a running tracking with its delivery date within the coming week or already past.
     */
    static boolean orderIn(String condition, Trackings.Document order, LocalDate today) {
        boolean running = order.tracking.status == 0 && order.delivery_date != null;
        switch (condition) {
            case "yesterday_created":
                return order.created_on.equals(today.minusDays(1));
            case "today_created":
                return order.created_on.equals(today);
            case "week_delay":
                return running && !order.delivery_date.isBefore(today) && !order.delivery_date.isAfter(today.plusDays(7));
            case "delay":
                return running && order.delivery_date.isBefore(today);
            default:
                throw new StubServer.Fail("未知的统计条件：" + condition);
        }
    }

    private static Map<String, Object> orders(List<Trackings.Document> orders, LocalDate today) {
        return counts(ORDER_CONDITIONS, "_orders", orders, (condition, order) -> orderIn(condition, order, today));
    }

    /**
     * The figures of some orders: how many, their total, and how much of it the payment steps
     * have received (with the bar heights of the report chart).
     */
    static Map<String, Object> figures(List<Trackings.Document> orders, String name) {
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal received = BigDecimal.ZERO;
        for (Trackings.Document order : orders) {
            count++;
            total = total.add(order.total_amount);
            for (Trackings.TaskStatus task : order.tracking.task_statuses) {
                if (task.document == order) {
                    for (Trackings.Payment payment : task.payments) {
                        received = received.add(payment.amount);
                    }
                }
            }
        }
        BigDecimal proportion = total.signum() == 0 ? BigDecimal.ZERO
                : received.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP);
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("name", name);
        report.put("orders_name", "成单数");
        report.put("orders_count", String.valueOf(count));
        report.put("total_amount_name", "销售额");
        report.put("total_amount", money(total));
        report.put("receivable_amount_name", "应收款");
        report.put("receivable_amount", money(total));
        report.put("received_amount_name", "已收款");
        report.put("received_amount", money(received));
        report.put("uncollected_amount_name", "未收款");
        report.put("uncollected_amount", money(total.subtract(received)));
        report.put("proportion_name", "回款率");
        report.put("proportion", proportion.toPlainString());
        report.put("chart_total_amount", money(total));
        report.put("chart_received_amount", money(received));
        return report;
    }

    /**
     * Each salesman's order total of a month, highest first.
     */
    private static List<Map<String, Object>> sales(Store store, List<Trackings.Document> orders, YearMonth month) {
        Map<String, BigDecimal> totals = totals(orders, month, true);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> total : totals.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("member_id", total.getKey());
            row.put("sale_name", store.user(store.trackings().membership(total.getKey()).user_id).name);
            row.put("total_amount", money(total.getValue()));
            row.put("avatar_url", "");
            rows.add(row);
        }
        return rows;
    }

    /**
     * Each customer's order total of a month, highest first.
     */
    private static List<Map<String, Object>> deals(List<Trackings.Document> orders, YearMonth month) {
        Map<String, BigDecimal> totals = totals(orders, month, false);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> total : totals.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("customer_id", total.getKey());
            row.put("customer_name", customerName(orders, total.getKey()));
            row.put("total_amount", money(total.getValue()));
            rows.add(row);
        }
        return rows;
    }

    /**
     * Order totals of a month by salesman or by customer, highest first.
     */
    private static Map<String, BigDecimal> totals(List<Trackings.Document> orders, YearMonth month, boolean bySaler) {
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        for (Trackings.Document order : of(orders, month)) {
            totals.merge(bySaler ? order.salerId() : order.customer.id, order.total_amount, BigDecimal::add);
        }
        List<Map.Entry<String, BigDecimal>> entries = new ArrayList<>(totals.entrySet());
        entries.sort(Map.Entry.<String, BigDecimal>comparingByValue().reversed());
        Map<String, BigDecimal> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, BigDecimal> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    private static String customerName(List<Trackings.Document> orders, String customerId) {
        for (Trackings.Document order : orders) {
            if (order.customer.id.equals(customerId)) {
                return order.customer.name;
            }
        }
        return null;
    }

    /**
     * The orders created in a month, aborted trackings left out.
     */
    private static List<Trackings.Document> of(List<Trackings.Document> orders, YearMonth month) {
        List<Trackings.Document> list = new ArrayList<>();
        for (Trackings.Document order : orders) {
            if (YearMonth.from(order.created_on).equals(month) && order.tracking.status != 3) {
                list.add(order);
            }
        }
        return list;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
