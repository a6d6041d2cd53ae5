/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The quote ("prices"), sample and order forms: their defaults, saving a new document (a new
 * tracking, or the tracking of the document it was converted from) and an edited one, the prefill
 * for edit, copy and the conversions, and the pickers of currency, progress template and
 * approver.
 */
final class FormRoutes {
    private static final List<String> PLURALS = Arrays.asList("prices", "samples", "orders");
    private static final List<String> TYPES = Arrays.asList("price", "sample", "order");

    static void register(StubServer server) {
        for (String plural : PLURALS) {
            String type = type(plural);
            server.member(plural + "/for_new", (store, request, member) -> StubServer.Reply.ok(forNew(store, member, type)));
            server.member(plural + "/for_create", (store, request, member) -> {
                Trackings.Document document = new Trackings.Document(type);
                Trackings.Template template = read(store, member, document, request, true);
                String trackingId = text(request.json, "tracking_id");
                Trackings.Tracking tracking;
                if (trackingId.isEmpty()) {
                    tracking = store.trackings().create(document);
                } else {
                    tracking = store.trackings().add(tracking(store, member, trackingId), document);
                }
                store.timeline().add(member, tracking.gid, null, "新建" + label(type) + " " + document.order_num);
                Map<String, Object> gid = new LinkedHashMap<>();
                gid.put("gid", tracking.gid);
                gid.put("retry_index", String.valueOf(tracking.documents.indexOf(document)));
                return StubServer.Reply.ok(gid);
            });
            server.member(plural + "/{id}/for_update", (store, request, member) -> {
                Trackings.Document document = document(store, member, type, request.path.get("id"));
                synchronized (store.trackings()) {
                    read(store, member, document, request, false);
                }
                store.timeline().add(member, document.tracking.gid, null, "编辑" + label(type) + " " + document.order_num);
                return StubServer.Reply.ok(null);
            });
            server.member(plural + "/{id}/for_edit", (store, request, member) -> {
                Trackings.Document document = document(store, member, type, request.path.get("id"));
                return details(type, DocumentRoutes.seenBy(member, document, details(store, member, document, true)));
            });
            server.member(plural + "/{id}/copy", (store, request, member) -> {
                Map<String, Object> copy = details(store, member, document(store, member, type, request.path.get("id")), false);
                copy.put("tracking", null);
                copy.put("order_num", number(store, type));
                return details(type, copy);
            });
        }
        convert(server, "prices", "retry", "price");
        convert(server, "prices", "to_sample", "sample");
        convert(server, "prices", "to_order", "order");
        convert(server, "samples", "to_price", "price");
        convert(server, "samples", "to_sample", "sample");
        convert(server, "samples", "to_order", "order");

        server.member("orders/choose_currency", (store, request, member) -> StubServer.Reply.ok(currencies(store, member)));
        server.member("orders/choose_progress_template", (store, request, member) ->
                StubServer.Reply.ok(Paging.page(templates(store, member, "order"), request.page(), Paging.PER_PAGE)));
        server.member("samples/choose_progress_template", (store, request, member) ->
                StubServer.Reply.ok(Paging.page(templates(store, member, "sample"), request.page(), Paging.PER_PAGE)));
        server.member("orders/choose_approver", (store, request, member) -> {
            List<Object> approvers = new ArrayList<>();
            for (Store.Membership membership : store.data.memberships) {
                if (membership.org_id.equals(member.org.org_id) && "normal".equals(membership.member_status)) {
                    approvers.add(DocumentRoutes.member(store, membership.member_id));
                }
            }
            return StubServer.Reply.ok(Paging.page(approvers, request.page(), Paging.PER_PAGE));
        });
        server.member("extra_charges/{id}/delete", (store, request, member) -> {
            DocumentLines.ExtraCharge charge = store.forms().charge(request.path.get("id"));
            if (charge == null) {
                throw new StubServer.Fail("该费用项不存在");
            }
            synchronized (store.trackings()) {
                for (Trackings.Document document : documents(store, member)) {
                    document.extra_charges.remove(charge);
                    document.total_amount = total(store, member, document);
                }
            }
            store.forms().removeCharge(charge);
            return StubServer.Reply.ok("额外费用删除成功", null);
        });
    }

    /**
     * {from}/{id}/{path}: a new document of type "to" prefilled from a quote or sample, in its
     * tracking, with copies of its product lines.
     */
    private static void convert(StubServer server, String from, String path, String to) {
        server.member(from + "/{id}/" + path, (store, request, member) -> {
            Map<String, Object> block = details(store, member, document(store, member, type(from), request.path.get("id")), false);
            block.put("order_num", number(store, to));
            block.put("progress_template", null);
            block.put("need_approve", template(store, member, to, null).need_approve);
            return details(to, block);
        });
    }

    private static StubServer.Reply details(String type, Map<String, Object> block) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(type, block);
        return StubServer.Reply.ok(data);
    }

    private static Map<String, Object> forNew(Store store, Store.Member member, String type) {
        Map<String, Object> data = new LinkedHashMap<>();
        List<Store.Currency> currencies = currencies(store, member);
        data.put("currency", currencies.isEmpty() ? null : currencies.get(0));
        data.put("current_member", DocumentRoutes.member(store, member.membership.member_id));
        data.put("order_num", number(store, type));
        data.put("need_approve", template(store, member, type, null).need_approve);
        return data;
    }

    private static Map<String, Object> number(Store store, String type) {
        Map<String, Object> number = new LinkedHashMap<>();
        number.put("is_auto", true);
        number.put("value", store.trackings().nextNumber(type));
        return number;
    }

    /**
     * Sets a document from the form's JSON body (and, for an order, the amounts due per payment
     * step from value_&lt;progress_task_id&gt; query fields); returns its progress template.
     */
    private static Trackings.Template read(Store store, Store.Member member, Trackings.Document document,
                                           StubServer.Request request, boolean isNew) {
        JsonObject json = request.json == null ? new JsonObject() : request.json;
        String orgId = member.org.org_id;
        document.customer_id = text(json, "customer_id");
        document.customer = store.trackings().customer(orgId, document.customer_id);
        document.member_id = text(json, "member_id");
        Store.Membership owner = store.trackings().membership(document.member_id);
        if (owner == null || !owner.org_id.equals(orgId)) {
            throw new StubServer.Fail("请选择负责人");
        }
        document.saler_id = text(json, "saler_id").isEmpty() ? null : text(json, "saler_id");
        document.order_num = text(json, "order_num").isEmpty() ? document.order_num : text(json, "order_num");
        document.currency_id = text(json, "currency_id");
        document.contact_id = text(json, "contact_id");
        if (!document.contact_id.isEmpty() && store.forms().contact(document.contact_id) == null) {
            throw new StubServer.Fail("该联系人不存在");
        }
        document.note = text(json, "note");
        document.quotation_date = text(json, "quotation_date");
        document.expires_date = text(json, "expires_date");
        document.billing_date = text(json, "billing_date");
        document.clause_service = text(json, "clause_service");
        document.delivery_type = text(json, "delivery_type");
        document.payment_type = text(json, "payment_type");
        document.attachment_ids = text(json, "attachment_ids");
        String start = document.type.equals("price") ? document.quotation_date : document.billing_date;
        if (!start.isEmpty()) {
            document.created_on = LocalDate.parse(start.substring(0, 10));
        }
        if (!text(json, "delivery_date").isEmpty()) {
            document.delivery_date = LocalDate.parse(text(json, "delivery_date").substring(0, 10));
        }
        document.products.clear();
        for (String id : text(json, "product_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                document.products.add(store.forms().product(orgId, id.trim()));
            }
        }
        if (document.products.isEmpty()) {
            throw new StubServer.Fail("请添加产品");
        }
        document.extra_charges.clear();
        if (json.has("extra_charges_attributes") && json.get("extra_charges_attributes").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("extra_charges_attributes").entrySet()) {
                JsonObject fee = entry.getValue().getAsJsonObject();
                DocumentLines.ExtraCharge charge = store.forms().charge(text(fee, "extra_charge_id"));
                if (charge == null || !text(fee, "isServiceData").equals("true")) {
                    charge = store.forms().addCharge(text(fee, "fee_name"), amount(text(fee, "fee"), "请输入金额"));
                } else {
                    charge.fee_name = text(fee, "fee_name");
                    charge.fee = amount(text(fee, "fee"), "请输入金额");
                }
                document.extra_charges.add(charge);
            }
        }
        document.total_amount = total(store, member, document);
        Trackings.Template template;
        if (isNew) {
            String templateId = text(json, "progress_template_id");
            template = template(store, member, document.type, templateId.isEmpty() ? null : templateId);
            document.progress_template_id = template.id;
            document.need_approve = template.need_approve || "1".equals(template.has_approve);
            String approverId = text(json, "approver_id");
            document.approver_id = approverId.isEmpty() ? template.approver_id : approverId;
        } else {
            template = template(store, member, document.type, document.progress_template_id);
        }
        document.receivables.clear();
        for (Trackings.Step step : template.steps) {
            String value = request.get("value_" + step.progress_task_id);
            if (value != null) {
                document.receivables.put(step.progress_task_id, amount(value, "请输入正确的金额格式").toPlainString());
            }
        }
        return template;
    }

    /**
     * A document as the app's DocuDetailsInfo. For its own edit it keeps its product lines and
     * charges; for a copy or conversion it gets copies of them.
     */
    private static Map<String, Object> details(Store store, Store.Member member, Trackings.Document document, boolean own) {
        Store.Precision precision = member.org.precision;
        Map<String, Object> info = new LinkedHashMap<>();
        List<Object> products = new ArrayList<>();
        for (DocumentLines.Product product : document.products) {
            products.add(ProductRoutes.item(own ? product : copy(store, product), precision));
        }
        info.put("products", products);
        List<Object> charges = new ArrayList<>();
        for (DocumentLines.ExtraCharge charge : document.extra_charges) {
            DocumentLines.ExtraCharge shown = own ? charge : store.forms().addCharge(charge.fee_name, charge.fee);
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("extra_charge_id", shown.id);
            fee.put("fee_name", shown.fee_name);
            fee.put("fee", shown.fee.toPlainString());
            fee.put("isServiceData", own);
            charges.add(fee);
        }
        info.put("extra_charges", charges);
        info.put("attachments", own ? store.timeline().attachments(document.attachment_ids) : new ArrayList<>());
        Trackings.Template template = template(store, member, document.type, document.progress_template_id);
        info.put("progress_template", templateInfo(store, template, document));
        info.put("approver", document.approver_id == null ? null : DocumentRoutes.member(store, document.approver_id));
        info.put("member", DocumentRoutes.member(store, document.member_id));
        info.put("saler", DocumentRoutes.member(store, document.salerId()));
        info.put("customer", document.customer);
        info.put("currency", currency(store, member, document.currency_id));
        Forms.Contact contact = document.contact_id == null ? null : store.forms().contact(document.contact_id);
        info.put("contact", contact);
        Map<String, Object> tracking = new LinkedHashMap<>();
        tracking.put("id", document.tracking.gid);
        tracking.put("gid", document.tracking.gid);
        tracking.put("name", document.order_num);
        info.put("tracking", tracking);
        info.put("trackable_amount", document.total_amount.toPlainString());
        info.put("trackable_amount_format", ProductRoutes.format(document.total_amount, precision.money_set));
        info.put("quotation_date", document.quotation_date);
        info.put("expires_date", document.expires_date);
        info.put("billing_date", document.billing_date);
        info.put("delivery_date", document.delivery_date == null ? null : document.delivery_date.toString());
        info.put("clause_service", document.clause_service);
        info.put("delivery_type", document.delivery_type);
        info.put("payment_type", document.payment_type);
        info.put("note", document.note);
        info.put("need_approve", document.need_approve);
        info.put("can_new", "1".equals(member.membership.popedom_create));
        Map<String, Object> number = new LinkedHashMap<>();
        number.put("is_auto", false);
        number.put("value", document.order_num);
        info.put("order_num", number);
        return info;
    }

    private static DocumentLines.Product copy(Store store, DocumentLines.Product product) {
        DocumentLines.Product copy = new DocumentLines.Product();
        copy.org_id = product.org_id;
        copy.name = product.name;
        copy.group = product.group;
        copy.parent = product.parent;
        copy.price = product.price;
        copy.quantity = product.quantity;
        copy.unit = product.unit;
        copy.tax = product.tax;
        copy.serial_number = product.serial_number;
        copy.file_path = product.file_path;
        copy.file_name = product.file_name;
        copy.custom.putAll(product.custom);
        return store.forms().addProduct(copy);
    }

    /**
     * A progress template as the app's ProgressTemplatesEntity: value[] (and, for a saved order,
     * collections[]) are its payment steps with their share (of a saved document, its own) and amount.
     */
    private static Map<String, Object> templateInfo(Store store, Trackings.Template template, Trackings.Document document) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", template.id);
        info.put("progress_template_id", template.id);
        info.put("name", template.name);
        info.put("need_approve", template.need_approve);
        info.put("has_approve", template.has_approve);
        // The forms read the template's approver whether or not it has one.
        info.put("approver", template.approver_id == null ? new LinkedHashMap<>() : DocumentRoutes.member(store, template.approver_id));
        List<Object> steps = new ArrayList<>();
        for (Trackings.Step step : template.steps) {
            if ("payment_schedule".equals(step.task_type)) {
                Map<String, Object> receivable = new LinkedHashMap<>();
                receivable.put("progress_task_id", step.progress_task_id);
                receivable.put("name", step.name);
                receivable.put("percent", step.percent);
                String value = document == null ? null : document.receivables.get(step.progress_task_id);
                receivable.put("collection_percent", value == null || document.total_amount.signum() == 0 ? step.percent
                        : new BigDecimal(value).movePointRight(2).divide(document.total_amount, 2, RoundingMode.HALF_UP).toPlainString());
                receivable.put("value", value);
                steps.add(receivable);
            }
        }
        info.put("value", steps);
        info.put("collections", steps);
        return info;
    }

    private static List<Object> templates(Store store, Store.Member member, String type) {
        List<Object> list = new ArrayList<>();
        for (Trackings.Template template : store.data.progress_templates) {
            if (template.org_id.equals(member.org.org_id) && template.type.equals(type)) {
                list.add(templateInfo(store, template, null));
            }
        }
        return list;
    }

    private static Trackings.Template template(Store store, Store.Member member, String type, String id) {
        Trackings.Document probe = new Trackings.Document(type);
        probe.progress_template_id = id;
        return store.trackings().template(member.org.org_id, probe);
    }

    private static List<Store.Currency> currencies(Store store, Store.Member member) {
        List<Store.Currency> list = new ArrayList<>();
        for (Store.Currency currency : store.data.currencies) {
            if (currency.org_id.equals(member.org.org_id)) {
                list.add(currency);
            }
        }
        return list;
    }

    private static Store.Currency currency(Store store, Store.Member member, String id) {
        for (Store.Currency currency : currencies(store, member)) {
            if (currency.id.equals(id)) {
                return currency;
            }
        }
        return null;
    }

    /**
     * A member as the app's GainMembersEntity.
     */
    private static List<Trackings.Document> documents(Store store, Store.Member member) {
        List<Trackings.Document> list = new ArrayList<>();
        for (String type : TYPES) {
            list.addAll(store.trackings().documents(member.org.org_id, type));
        }
        return list;
    }

    private static Trackings.Document document(Store store, Store.Member member, String type, String id) {
        for (Trackings.Document document : store.trackings().documents(member.org.org_id, type)) {
            if (document.id.equals(id)) {
                return document;
            }
        }
        throw new StubServer.Fail("该" + label(type) + "不存在");
    }

    private static Trackings.Tracking tracking(Store store, Store.Member member, String gid) {
        for (Trackings.Document document : documents(store, member)) {
            if (document.tracking.gid.equals(gid)) {
                return document.tracking;
            }
        }
        throw new StubServer.Fail("该跟单不存在");
    }

    /**
     * The sum of a document's product lines and extra charges.
     */
    static BigDecimal total(Store store, Store.Member member, Trackings.Document document) {
        BigDecimal total = BigDecimal.ZERO;
        for (DocumentLines.Product product : document.products) {
            total = total.add(product.total());
        }
        for (DocumentLines.ExtraCharge charge : document.extra_charges) {
            total = total.add(charge.fee);
        }
        return total;
    }

    /**
     * A number the form sent; empty or not a number fails with the message given.
     */
    static BigDecimal amount(String value, String message) {
        try {
            return new BigDecimal(value.trim());
        } catch (RuntimeException e) {
            throw new StubServer.Fail(message);
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString().trim();
    }

    private static String type(String plural) {
        return TYPES.get(PLURALS.indexOf(plural));
    }

    private static String label(String type) {
        return Arrays.asList("报价单", "打样单", "订单").get(TYPES.indexOf(type));
    }
}
