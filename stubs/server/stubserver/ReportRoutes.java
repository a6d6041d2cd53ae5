/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * The report screens behind the dashboard (reports/*): their filter options, and the reports
 * computed like the dashboard's figures (Reports) from the stored trackings. A member gets only the
 * reports that report_access of stubs/data.json lets them see; any other is refused with code "-2".
 */
final class ReportRoutes {
    private static final List<String> DATE_REGIONS = Arrays.asList("all", "present_month", "preceding_month", "present_year");
    private static final List<String> DATE_REGION_LABELS = Arrays.asList("全部", "本月", "上月", "本年");

    static void register(StubServer server) {
        report(server, "reports/underling_task_reports", "task_reports", "你没有权限查看任务统计", ReportRoutes::taskReport);
        report(server, "reports/order_reports", "order_reports", "你没有权限查看订单统计", ReportRoutes::orderReport);
        server.member("reports/search_company_parameters", (store, request, member) -> {
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("year_regions", years(store, member));
            filter.put("currencies", currencies(store, member));
            return StubServer.Reply.ok(filter);
        });
        report(server, "reports/company_achievement_reports", "company_achievement_reports", "你没有权限查看公司业绩报表",
                ReportRoutes::companyReport);
        server.member("reports/search_sale_parameters", (store, request, member) -> parameters(store, member,
                "trackings", option("按业务员", "saler", "member_type"), option("按负责人", "member", "member_type")));
        report(server, "reports/sale_achievement_reports", "sale_achievement_reports", "你没有权限查看销售达成报表",
                ReportRoutes::saleReport);
        server.member("reports/search_customer_parameters", (store, request, member) -> parameters(store, member,
                "customers", option("全部客户", "all", "customer_id"), option("选择客户", "choose", "customer_id")));
        report(server, "reports/customer_deal_reports", "customer_deal_reports", "你没有权限查看客户成交报表",
                ReportRoutes::customerReport);
    }

    /**
     * A report route that answers the members whom report_access lets see the section, and refuses
     * the others with code "-2" and the message.
     */
    private static void report(StubServer server, String path, String section, String refusal, StubServer.Handler handler) {
        server.member(path, (store, request, member) -> Reports.allowed(store, member.membership.member_id).contains(section)
                ? handler.handle(store, request, member) : StubServer.Reply.refuse(refusal));
    }

    /**
     * The tasks of the member and, for an administrator, of every member of the organisation that
     * fall under the condition (the first when none is given), a page of them grouped by assignee
     * as the app's TaskCateEntity; object_a holds each condition with its count.
     */
    private static StubServer.Reply taskReport(Store store, StubServer.Request request, Store.Member member) {
        String condition = condition(request, Reports.TASK_CONDITIONS);
        LocalDate today = LocalDate.now();
        List<Trackings.TaskStatus> chosen = new ArrayList<>();
        synchronized (store.trackings()) {
            List<Trackings.TaskStatus> tasks = new ArrayList<>();
            for (Store.Membership underling : underlings(store, member)) {
                List<Trackings.TaskStatus> own = store.trackings().tasksOf(underling.member_id);
                own.sort(Comparator.comparing((Trackings.TaskStatus task) -> task.due_on)
                        .thenComparing(task -> Integer.valueOf(task.id)));
                tasks.addAll(own);
            }
            List<Object> conditions = tabs(Reports.TASK_CONDITIONS, condition, tasks,
                    (key, task) -> Reports.taskIn(key, task, today), chosen);
            Map<String, Object> page = Paging.page(chosen, request.page(), Paging.PER_PAGE);
            List<Object> categories = new ArrayList<>();
            Map<String, Object> category = null;
            for (Object item : (List<?>) page.get("object_t")) {
                Trackings.TaskStatus task = (Trackings.TaskStatus) item;
                String name = store.user(store.trackings().membership(task.assignee_id).user_id).name;
                if (category == null || !name.equals(category.get("name"))) {
                    category = new LinkedHashMap<>();
                    category.put("name", name);
                    category.put("tasks", new ArrayList<>());
                    categories.add(category);
                }
                ((List<Object>) category.get("tasks")).add(TrackingRoutes.taskInfo(task, today));
            }
            page.put("object_t", categories);
            page.put("object_a", conditions);
            return StubServer.Reply.ok(page);
        }
    }

    /**
     * A page of the organisation's orders that fall under the condition (the first when none is
     * given) as the app's ReportOrderItemEntity; object_a holds each condition with its count.
     */
    private static StubServer.Reply orderReport(Store store, StubServer.Request request, Store.Member member) {
        String condition = condition(request, Reports.ORDER_CONDITIONS);
        LocalDate today = LocalDate.now();
        List<Trackings.Document> chosen = new ArrayList<>();
        List<Object> conditions;
        List<Object> rows = new ArrayList<>();
        synchronized (store.trackings()) {
            conditions = tabs(Reports.ORDER_CONDITIONS, condition, store.trackings().documents(member.org.org_id, "order"),
                    (key, order) -> Reports.orderIn(key, order, today), chosen);
            for (Trackings.Document order : chosen) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("gid", order.tracking.gid);
                row.put("order_id", order.id);
                row.put("order_num", order.order_num);
                row.put("saler_name", store.user(store.trackings().membership(order.salerId()).user_id).name);
                row.put("delivery_date", order.delivery_date == null ? "" : order.delivery_date.toString());
                row.put("total_amount", Reports.money(order.total_amount));
                rows.add(row);
            }
        }
        Map<String, Object> page = Paging.page(rows, request.page(), Paging.PER_PAGE);
        page.put("object_a", conditions);
        return StubServer.Reply.ok(page);
    }

    /**
     * The company's orders of a year (year_region) in a currency (currency_id), by month and by
     * quarter, as the app's CompanyAchievementEntity.
     */
    private static StubServer.Reply companyReport(Store store, StubServer.Request request, Store.Member member) {
        int year = LocalDate.now().getYear();
        if (request.get("year_region") != null) {
            if (!request.get("year_region").matches("\\d{4}")) {
                throw new StubServer.Fail("未知的年份：" + request.get("year_region"));
            }
            year = Integer.parseInt(request.get("year_region"));
        }
        Map<String, Object> report = new LinkedHashMap<>();
        List<Object> months = new ArrayList<>();
        List<Object> quarters = new ArrayList<>();
        synchronized (store.trackings()) {
            List<Trackings.Document> orders = orders(store, member, request.get("currency_id"));
            for (int month = 1; month <= 12; month++) {
                YearMonth yearMonth = YearMonth.of(year, month);
                months.add(Reports.figures(between(orders, yearMonth.atDay(1), yearMonth.atEndOfMonth()), month + "月"));
            }
            for (int quarter = 1; quarter <= 4; quarter++) {
                LocalDate from = LocalDate.of(year, quarter * 3 - 2, 1);
                quarters.add(Reports.figures(between(orders, from, from.plusMonths(3).minusDays(1)), "第" + quarter + "季度"));
            }
        }
        report.put("month", months);
        report.put("quarter", quarters);
        return StubServer.Reply.ok(report);
    }

    /**
     * The salesmen's achievement, or with member_type "member" the owners'.
     */
    private static StubServer.Reply saleReport(Store store, StubServer.Request request, Store.Member member) {
        boolean byOwner = "member".equals(request.get("member_type"));
        if (!byOwner && request.get("member_type") != null && !"saler".equals(request.get("member_type"))) {
            throw new StubServer.Fail("未知的筛选条件：member_type=" + request.get("member_type"));
        }
        return achievementReport(store, request, member, order -> byOwner ? order.member_id : order.salerId(),
                id -> store.user(store.trackings().membership(id).user_id).name);
    }

    /**
     * The customers' deals, or with a customer_id other than "all" that customer's alone.
     */
    private static StubServer.Reply customerReport(Store store, StubServer.Request request, Store.Member member) {
        String customerId = request.get("customer_id");
        boolean all = customerId == null || "all".equals(customerId);
        if (!all && customer(store, member, customerId) == null) {
            throw new StubServer.Fail("该客户不存在");
        }
        return achievementReport(store, request, member,
                order -> all || order.customer.id.equals(customerId) ? order.customer.id : null,
                id -> customer(store, member, id).name);
    }

    /**
     * A page of the organisation's orders in a currency (currency_id) and time (date_region),
     * grouped by the key each order gives (orders without one left out), highest total first, as
     * the app's CustomerAchievementEntity.
     */
    private static StubServer.Reply achievementReport(Store store, StubServer.Request request, Store.Member member,
                                                      Function<Trackings.Document, String> key,
                                                      Function<String, String> name) {
        String region = request.get("date_region") == null ? "all" : request.get("date_region");
        if (!DATE_REGIONS.contains(region)) {
            throw new StubServer.Fail("未知的筛选条件：date_region=" + region);
        }
        LocalDate today = LocalDate.now();
        LocalDate from = region.equals("all") ? LocalDate.MIN : region.equals("present_year") ? today.withDayOfYear(1)
                : YearMonth.from(today).minusMonths(region.equals("preceding_month") ? 1 : 0).atDay(1);
        LocalDate to = region.equals("all") ? LocalDate.MAX : region.equals("present_year") ? today.withDayOfYear(today.lengthOfYear())
                : from.plusMonths(1).minusDays(1);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store.trackings()) {
            Map<String, List<Trackings.Document>> groups = new LinkedHashMap<>();
            for (Trackings.Document order : between(orders(store, member, request.get("currency_id")), from, to)) {
                if (key.apply(order) != null) {
                    groups.computeIfAbsent(key.apply(order), id -> new ArrayList<>()).add(order);
                }
            }
            for (Map.Entry<String, List<Trackings.Document>> group : groups.entrySet()) {
                Map<String, Object> row = Reports.figures(group.getValue(), name.apply(group.getKey()));
                row.put("object_id", group.getKey());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> new BigDecimal((String) row.get("total_amount"))).reversed());
        return StubServer.Reply.ok(Paging.page(rows, request.page(), Paging.PER_PAGE));
    }

    /**
     * The condition a report is asked for, the first of its conditions when none is given.
     */
    private static String condition(StubServer.Request request, Map<String, String> conditions) {
        String condition = request.get("condition");
        if (condition == null || condition.isEmpty()) {
            return conditions.keySet().iterator().next();
        }
        if (!conditions.containsKey(condition)) {
            throw new StubServer.Fail("未知的统计条件：" + condition);
        }
        return condition;
    }

    /**
     * Each condition with the number of items under it, as the app's ConditionLastEntity (the
     * report's tabs); the items under the chosen condition are added to chosenItems.
     */
    private static <T> List<Object> tabs(Map<String, String> conditions, String chosen, List<T> items,
                                         BiPredicate<String, T> in, List<T> chosenItems) {
        List<Object> tabs = new ArrayList<>();
        for (Map.Entry<String, String> condition : conditions.entrySet()) {
            int count = 0;
            for (T item : items) {
                if (in.test(condition.getKey(), item)) {
                    count++;
                    if (condition.getKey().equals(chosen)) {
                        chosenItems.add(item);
                    }
                }
            }
            tabs.add(option(condition.getValue(), String.valueOf(count), condition.getKey()));
        }
        return tabs;
    }

    /**
     * The filters of the sale and customer reports: the first level's options under its name, and
     * the two-level filter of the currency (its default first) and the time.
     */
    private static StubServer.Reply parameters(Store store, Store.Member member, String name, Object... options) {
        List<Object> regions = new ArrayList<>();
        for (int i = 0; i < DATE_REGIONS.size(); i++) {
            regions.add(option(DATE_REGION_LABELS.get(i), DATE_REGIONS.get(i), "date_region"));
        }
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put(name, Arrays.asList(options));
        filter.put("others", Arrays.asList(group("币种", "currency_id", currencies(store, member)),
                group("时间", "date_region", regions)));
        return StubServer.Reply.ok(filter);
    }

    /**
     * Whose tasks a member's task report covers: their own, and for an administrator those of
     * every other member of the organisation too.
     */
    private static List<Store.Membership> underlings(Store store, Store.Member member) {
        List<Store.Membership> underlings = new ArrayList<>();
        underlings.add(member.membership);
        if ("1".equals(member.membership.is_admin)) {
            for (Store.Membership membership : store.data.memberships) {
                if (membership.org_id.equals(member.org.org_id) && membership != member.membership) {
                    underlings.add(membership);
                }
            }
        }
        return underlings;
    }

    /**
     * The organisation's orders in a currency (its default one when none is given), aborted
     * trackings left out.
     */
    static List<Trackings.Document> orders(Store store, Store.Member member, String currencyId) {
        List<Store.Currency> currencies = orgCurrencies(store, member);
        String chosen = currencyId == null || currencyId.isEmpty() ? currencies.get(0).id : currencyId;
        boolean known = false;
        for (Store.Currency currency : currencies) {
            known |= currency.id.equals(chosen);
        }
        if (!known) {
            throw new StubServer.Fail("未知的币种：" + chosen);
        }
        List<Trackings.Document> orders = new ArrayList<>();
        for (Trackings.Document order : store.trackings().documents(member.org.org_id, "order")) {
            String currency = order.currency_id == null ? currencies.get(0).id : order.currency_id;
            if (currency.equals(chosen) && order.tracking.status != 3) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static List<Trackings.Document> between(List<Trackings.Document> orders, LocalDate from, LocalDate to) {
        List<Trackings.Document> list = new ArrayList<>();
        for (Trackings.Document order : orders) {
            if (!order.created_on.isBefore(from) && !order.created_on.isAfter(to)) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * The years from this one back to the first in which the organisation has an order, newest
     * (the default) first.
     */
    private static List<Object> years(Store store, Store.Member member) {
        int first = LocalDate.now().getYear();
        synchronized (store.trackings()) {
            for (Trackings.Document order : store.trackings().documents(member.org.org_id, "order")) {
                first = Math.min(first, order.created_on.getYear());
            }
        }
        List<Object> years = new ArrayList<>();
        for (int year = LocalDate.now().getYear(); year >= first; year--) {
            years.add(option(year + "年", String.valueOf(year), "year_region"));
        }
        return years;
    }

    private static List<Store.Currency> orgCurrencies(Store store, Store.Member member) {
        List<Store.Currency> currencies = new ArrayList<>();
        for (Store.Currency currency : store.data.currencies) {
            if (currency.org_id.equals(member.org.org_id)) {
                currencies.add(currency);
            }
        }
        if (currencies.isEmpty()) {
            throw new StubServer.Fail("企业未设置币种");
        }
        return currencies;
    }

    private static List<Object> currencies(Store store, Store.Member member) {
        List<Object> options = new ArrayList<>();
        for (Store.Currency currency : orgCurrencies(store, member)) {
            options.add(option(currency.name_en + " " + currency.symbol, currency.id, "currency_id"));
        }
        return options;
    }

    private static Store.Customer customer(Store store, Store.Member member, String id) {
        for (Store.Customer customer : store.data.customers) {
            if (customer.id.equals(id) && customer.org_id.equals(member.org.org_id)) {
                return customer;
            }
        }
        return null;
    }

    /**
     * A filter option as the app's ConditionLastEntity.
     */
    private static Map<String, Object> option(String label, String value, String key) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("label", label);
        option.put("value", value);
        option.put("key", key);
        return option;
    }

    /**
     * A group of filter options as the app's ConditionFirstEntity.
     */
    private static Map<String, Object> group(String label, String key, List<Object> options) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("label", label);
        group.put("key", key);
        group.put("value", options);
        return group;
    }
}
