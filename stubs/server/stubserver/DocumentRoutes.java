/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The quote, sample and order lists of the documentary tab (with the filters and sorts of
 * search/search_parameters), the search over them, a tracking's brief with one tab per type (its
 * latest document), a document's brief and details, and the urgent flag and deletion of a
 * tracking. All of it is computed from the stored trackings of the member's organisation.
 */
final class DocumentRoutes {
    private static final List<String> TYPES = Arrays.asList("price", "sample", "order");
    private static final List<String> NAMES = Arrays.asList("报价单", "打样单", "订单");
    private static final List<String> TRACKABLE_TYPES = Arrays.asList("SalerQuotation", "SalerSample", "SalerOrder");

    static void register(StubServer server) {
        server.member("search/search_parameters", (store, request, member) ->
                StubServer.Reply.ok(store.data.search_parameters));
        for (String type : TYPES) {
            server.member(type + "s/list", (store, request, member) ->
                    StubServer.Reply.ok(list(store, request, member, type)));
        }
        server.member("trackings/search_trackings", (store, request, member) ->
                StubServer.Reply.ok(search(store, request, member)));
        server.member("trackings/{gid}/tracking", (store, request, member) -> {
            Trackings.Tracking tracking = tracking(store, request, member);
            Map<String, Object> item = new LinkedHashMap<>();
            for (String type : TYPES) {
                Trackings.Document document = last(tracking, type);
                item.put(type, document == null ? null : row(store, member, document));
            }
            return StubServer.Reply.ok(item);
        });
        server.member("trackings/{gid}/switch_urgent", (store, request, member) -> {
            Trackings.Tracking tracking = tracking(store, request, member);
            if (!mayAct(member, tracking)) {
                throw new StubServer.Fail("你没有权限操作此功能哦~");
            }
            tracking.urgent = "1".equals(request.need("urgent_type"));
            store.timeline().add(member, tracking.gid, null, tracking.urgent ? "将跟单设为加急" : "撤销了跟单的加急");
            return StubServer.Reply.ok(null);
        });
        server.member("trackings/{gid}/breif", (store, request, member) -> {
            Trackings.Tracking tracking = tracking(store, request, member);
            Map<String, Trackings.Document> latest = new LinkedHashMap<>();
            for (Trackings.Document document : tracking.documents) {
                latest.put(document.type, document);
            }
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (Trackings.Document document : latest.values()) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("id", Integer.valueOf(document.id));
                tab.put("name", NAMES.get(TYPES.indexOf(document.type)));
                tab.put("type", document.type);
                tabs.add(tab);
            }
            Map<String, Object> brief = new LinkedHashMap<>();
            brief.put("share_url", server.url() + "/share/trackings/" + tracking.gid);
            brief.put("can_destroy", mayAct(member, tracking));
            brief.put("urgented", tracking.urgent);
            brief.put("popedom", mayAct(member, tracking));
            brief.put("trackable_ids", tabs);
            return StubServer.Reply.ok(brief);
        });
        server.member("trackings/{gid}/delete", (store, request, member) -> {
            Trackings.Tracking tracking = tracking(store, request, member);
            if (!mayAct(member, tracking)) {
                throw new StubServer.Fail("你没有权限删除该跟单");
            }
            store.trackings().delete(tracking);
            store.notifications().trackingDeleted(tracking.gid);
            return StubServer.Reply.ok("删除成功", null);
        });
        server.member("{type}/{id}/breif", (store, request, member) ->
                StubServer.Reply.ok(brief(store, member, document(store, request, member))));
    }

    /**
     * A page of the organisation's documents of a type, each tracking's latest, newest first unless
     * the sort says otherwise, with the conditions that search_parameters defines for the type:
     * each group's key comes as a form field whose value is one of its options, "all" meaning no
     * filter.
     */
    private static Map<String, Object> list(Store store, StubServer.Request request, Store.Member member, String type) {
        JsonArray groups = store.data.search_parameters.getAsJsonArray("condition_" + type);
        JsonObject sort = store.data.search_parameters.getAsJsonObject("sort_" + type);
        List<Trackings.Document> documents = new ArrayList<>();
        for (Trackings.Document document : store.trackings().documents(member.org.org_id, type)) {
            boolean latest = document == last(document.tracking, type);
            if (latest && TrackingRoutes.matches(groups, request, (key, value) -> value.equals(condition(document.tracking, key)))) {
                documents.add(document);
            }
        }
        String order = request.get(sort.get("key").getAsString());
        if (order != null && !TrackingRoutes.isOption(sort, order)) {
            throw new StubServer.Fail("未知的排序：" + order);
        }
        Comparator<Trackings.Document> oldest = Comparator.comparing((Trackings.Document document) -> document.created_on)
                .thenComparing(document -> Integer.valueOf(document.id));
        documents.sort("oldest".equals(order) ? oldest : oldest.reversed());
        return page(store, member, documents, request.page());
    }

    /**
     * The trackings' latest documents of a type where one of the type's documents has a number,
     * customer, products (names or specs) or tracking gid that holds the query.
     */
    private static Map<String, Object> search(Store store, StubServer.Request request, Store.Member member) {
        String type = request.need("type");
        if (!TYPES.contains(type)) {
            throw new StubServer.Fail("未知的单据类型：" + type);
        }
        String query = request.need("query").toLowerCase();
        List<Trackings.Document> found = new ArrayList<>();
        List<Trackings.Document> documents = new ArrayList<>(store.trackings().documents(member.org.org_id, type));
        for (int i = documents.size() - 1; i >= 0; i--) {
            Trackings.Document document = documents.get(i);
            String text = document.order_num + " " + document.tracking.gid + " " + document.customer.name + " " + products(document);
            Trackings.Document latest = last(document.tracking, type);
            if (text.toLowerCase().contains(query) && !found.contains(latest)) {
                found.add(latest);
            }
        }
        return page(store, member, found, request.page());
    }

    /**
     * A page as the app's DocumentListBean: {can_new, trackings, paginate_meta}.
     */
    private static Map<String, Object> page(Store store, Store.Member member, List<Trackings.Document> documents, int page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Trackings.Document document : documents) {
            rows.add(row(store, member, document));
        }
        Map<String, Object> paged = Paging.page(rows, page, Paging.PER_PAGE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("can_new", "1".equals(member.membership.popedom_create));
        data.put("trackings", paged.get("object_t"));
        data.put("paginate_meta", paged.get("paginate_meta"));
        return data;
    }

    /**
     * The value of a tracking that a condition group of search_parameters filters on.
     */
    private static String condition(Trackings.Tracking tracking, String key) {
        switch (key) {
            case "status":
                return String.valueOf(tracking.status);
            case "urgent":
                return tracking.urgent ? "1" : "0";
            default:
                throw new StubServer.Fail("未知的筛选条件：" + key);
        }
    }

    /**
     * A document as a row of the lists (the app's DocumentBean).
     */
    private static Map<String, Object> row(Store store, Store.Member member, Trackings.Document document) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("gid", document.tracking.gid);
        row.put("no", document.tracking.gid);
        row.put("trackable_id", Integer.valueOf(document.id));
        row.put("trackable_type", TRACKABLE_TYPES.get(TYPES.indexOf(document.type)));
        row.put("trackable_no", document.order_num);
        row.put("customer_name", document.customer.name);
        row.put("product_names", productNames(document));
        row.put("urgented", document.tracking.urgent);
        row.put("popedom", mayAct(member, document.tracking));
        row.put("task_statuses", tasks(store, document));
        return row;
    }

    /**
     * The steps of a document (the app's DocuTaskBean): id is the task status, task_id the step of
     * the progress template.
     */
    private static List<Map<String, Object>> tasks(Store store, Trackings.Document document) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Trackings.TaskStatus task : document.tracking.task_statuses) {
            if (task.document != document) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.valueOf(task.id));
            item.put("task_id", Integer.valueOf(task.progress_task_id));
            item.put("task_name", task.name);
            item.put("task_type", task.task_type);
            item.put("status", task.status);
            item.put("assignee", name(store, task.assignee_id));
            item.put("time_label", task.isOpen() ? " " + task.due_on + "截止" : " " + task.closed_on + "完成");
            item.put("delayed", task.isOpen() && task.due_on.isBefore(today));
            item.put("note", "");
            item.put("is_last_node", false);
            tasks.add(item);
        }
        if (!tasks.isEmpty()) {
            tasks.get(tasks.size() - 1).put("is_last_node", true);
        }
        return tasks;
    }

    /**
     * The names and specs of a document's products, as the searches match them.
     */
    static String products(Trackings.Document document) {
        String text = productNames(document);
        for (DocumentLines.Product product : document.products) {
            text += " " + product.fields.values() + " " + product.custom.values();
        }
        return text;
    }

    private static String productNames(Trackings.Document document) {
        StringBuilder names = new StringBuilder();
        for (DocumentLines.Product product : document.products) {
            names.append(names.length() == 0 ? "" : "、").append(product.name);
        }
        return names.toString();
    }

    /**
     * A member may flag, delete and edit a tracking when an administrator or the owner or salesman
     * of one of its documents; the others see its amounts masked.
     */
    private static boolean mayAct(Store.Member member, Trackings.Tracking tracking) {
        for (Trackings.Document document : tracking.documents) {
            if (involved(member, document)) {
                return true;
            }
        }
        return "1".equals(member.membership.is_admin);
    }

    private static boolean involved(Store.Member member, Trackings.Document document) {
        String memberId = member.membership.member_id;
        return "1".equals(member.membership.is_admin) || memberId.equals(document.member_id) || memberId.equals(document.salerId());
    }

    private static Trackings.Tracking tracking(Store store, StubServer.Request request, Store.Member member) {
        return store.trackings().tracking(member.org.org_id, request.path.get("gid"));
    }

    private static Trackings.Document last(Trackings.Tracking tracking, String type) {
        Trackings.Document last = null;
        for (Trackings.Document document : tracking.documents) {
            if (document.type.equals(type)) {
                last = document;
            }
        }
        return last;
    }

    /**
     * The document of a {type}/{id} path, type being prices, samples or orders.
     */
    private static Trackings.Document document(Store store, StubServer.Request request, Store.Member member) {
        String type = request.path.get("type").replaceFirst("s$", "");
        if (!TYPES.contains(type)) {
            throw new StubServer.Fail("未知的接口：" + request.path.get("type"));
        }
        for (Trackings.Document document : store.trackings().documents(member.org.org_id, type)) {
            if (document.id.equals(request.path.get("id"))) {
                return document;
            }
        }
        throw new StubServer.Fail("该单据已被删除");
    }

    /**
     * A document's brief (the app's DocuBreifBean): its steps, its fields (those not for_breif
     * shown on "more"), the versions of the tracking's quote and the note.
     */
    private static Map<String, Object> brief(Store store, Store.Member member, Trackings.Document document) {
        List<Map<String, Object>> fields = new ArrayList<>();
        fields.add(field("编号", document.order_num, true));
        fields.add(field("客户", document.customer.name, true));
        fields.add(field("负责人", name(store, document.member_id), true));
        fields.add(field("销售", name(store, document.salerId()), false));
        fields.add(field("金额", involved(member, document) ? money(member, document.total_amount) : "****", false));
        fields.add(field("创建日期", String.valueOf(document.created_on), false));
        fields.add(field("交货日期", document.delivery_date == null ? "" : String.valueOf(document.delivery_date), false));
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Trackings.Document price : document.tracking.documents) {
            if ("price".equals(price.type)) {
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("id", Integer.valueOf(price.id));
                version.put("no", price.order_num);
                version.put("time_label", String.valueOf(price.created_on));
                prices.add(version);
            }
        }
        Map<String, Object> brief = new LinkedHashMap<>();
        brief.put("trackable_name", NAMES.get(TYPES.indexOf(document.type)));
        brief.put("task_statuses", tasks(store, document));
        brief.put("trackable", fields);
        brief.put("prices", prices);
        brief.put("tracking_is_urgented", document.tracking.urgent);
        brief.put("note_format", document.note == null ? null : document.note.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\n", "<br>"));
        brief.put("can_edit", involved(member, document));
        return brief;
    }

    private static Map<String, Object> field(String label, String value, boolean forBrief) {
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("label", label);
        field.put("value", value);
        field.put("for_breif", forBrief);
        return field;
    }

    /**
     * A document's details (the app's DocuDetailsInfo) as the member may see them: amounts are
     * masked, and editing is refused, for a member who is neither an administrator nor its owner
     * or salesman.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> seenBy(Store.Member member, Trackings.Document document, Map<String, Object> details) {
        boolean masked = !involved(member, document);
        details.put("can_edit", !masked);
        details.put("amount_sensitive", masked);
        if (masked) {
            for (Object product : (List<Object>) details.get("products")) {
                Map<String, Object> item = (Map<String, Object>) product;
                item.put("price", "****");
                item.put("price_format", "****");
                item.put("total_amount", 0);
                item.put("total_price", 0);
                item.put("total_amount_format", "****");
            }
            for (Object charge : (List<Object>) details.get("extra_charges")) {
                ((Map<String, Object>) charge).put("fee", "0");
            }
            details.put("trackable_amount", "0");
            details.put("trackable_amount_format", "****");
        }
        return details;
    }

    private static String money(Store.Member member, BigDecimal amount) {
        return amount.setScale(member.org.precision.money_set, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A member as the app's GainMembersEntity, or null.
     */
    static Map<String, Object> member(Store store, String memberId) {
        Store.Membership membership = memberId == null ? null : store.trackings().membership(memberId);
        return membership == null ? null : TaskRoutes.gainMember(store, membership);
    }

    private static String name(Store store, String memberId) {
        Map<String, Object> member = member(store, memberId);
        return member == null ? "" : (String) member.get("name");
    }
}
