/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The product catalog (types and templates from stubs/data.json) and the product lines that the
 * forms make, edit and delete before the document that lists them is saved.
 */
final class ProductRoutes {
    private static final List<String> PRODUCTABLE_TYPES = Arrays.asList("Order", "Price", "Sample");

    static void register(StubServer server) {
        server.member("products/choose_product_type", (store, request, member) ->
                StubServer.Reply.ok(Paging.page(groups(store, member), request.page(), Paging.PER_PAGE)));

        server.member("products/product_template_search_parameters", (store, request, member) ->
                StubServer.Reply.ok(store.data.catalog.product_search_parameters));

        server.member("products/condition_product_templates", (store, request, member) -> {
            String groupId = request.get("group_id");
            List<Forms.ProductTemplate> found = new ArrayList<>();
            for (Forms.ProductTemplate template : templates(store, member)) {
                if (groupId == null || "all".equals(groupId) || groupId.equals(template.group_id)) {
                    found.add(template);
                }
            }
            return StubServer.Reply.ok(Paging.page(found, request.page(), Paging.PER_PAGE));
        });

        server.member("products/forthwith_search", (store, request, member) -> {
            String query = request.need("query");
            List<Forms.ProductTemplate> found = new ArrayList<>();
            for (Forms.ProductTemplate template : templates(store, member)) {
                if (template.name.contains(query) || String.valueOf(template.serial_number).contains(query)) {
                    found.add(template);
                }
            }
            return StubServer.Reply.ok(Paging.page(found, request.page(), Paging.PER_PAGE));
        });

        server.member("products/product_template_info", (store, request, member) -> {
            String id = request.need("product_template_id");
            for (Forms.ProductTemplate template : templates(store, member)) {
                if (template.product_template_id.equals(id)) {
                    return StubServer.Reply.ok(template);
                }
            }
            throw new StubServer.Fail("该产品模板不存在");
        });

        server.member("products/for_create", (store, request, member) -> {
            DocumentLines.Product product = new DocumentLines.Product();
            product.org_id = member.org.org_id;
            fill(store, member, product, request);
            return StubServer.Reply.ok(item(store.forms().addProduct(product), member.org.precision));
        });

        server.member("products/{id}/for_edit", (store, request, member) ->
                StubServer.Reply.ok(info(store.forms().product(member.org.org_id, request.path.get("id")), member.org.precision)));

        server.member("products/{id}/for_update", (store, request, member) -> {
            DocumentLines.Product product = store.forms().product(member.org.org_id, request.path.get("id"));
            synchronized (product) {
                fill(store, member, product, request);
            }
            return StubServer.Reply.ok(item(product, member.org.precision));
        });

        server.member("products/{id}/delete", (store, request, member) -> {
            DocumentLines.Product product = store.forms().product(member.org.org_id, request.path.get("id"));
            synchronized (store.trackings()) {
                for (String type : Arrays.asList("price", "sample", "order")) {
                    for (Trackings.Document document : store.trackings().documents(member.org.org_id, type)) {
                        if (document.products.remove(product)) {
                            document.total_amount = FormRoutes.total(store, member, document);
                        }
                    }
                }
            }
            store.forms().removeProduct(product);
            return StubServer.Reply.ok("删除成功", null);
        });
    }

    private static List<Forms.ProductGroup> groups(Store store, Store.Member member) {
        List<Forms.ProductGroup> list = new ArrayList<>();
        for (Forms.ProductGroup group : store.data.catalog.product_groups) {
            if (group.org_id.equals(member.org.org_id)) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * The organisation's product templates, each with the names of its type and parent type.
     */
    private static List<Forms.ProductTemplate> templates(Store store, Store.Member member) {
        List<Forms.ProductTemplate> list = new ArrayList<>();
        for (Forms.ProductTemplate template : store.data.catalog.product_templates) {
            if (template.org_id.equals(member.org.org_id)) {
                for (Forms.ProductGroup parent : groups(store, member)) {
                    for (Forms.Group group : parent.groups) {
                        if (group.group_id.equals(template.group_id)) {
                            template.group_name = group.name;
                            template.group_parent_id = parent.parent_group_id;
                            template.group_parent_name = parent.name;
                        }
                    }
                }
                list.add(template);
            }
        }
        return list;
    }

    /**
     * Sets a product line from the form's fields: the type's custom fields come under their own
     * names; price and quantity must be numbers.
     */
    private static void fill(Store store, Store.Member member, DocumentLines.Product product, StubServer.Request request) {
        String name = request.get("name");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.Fail("请输入产品名称");
        }
        String groupId = request.get("custom_field_group_id");
        Forms.Group group = null;
        Forms.ProductGroup parent = null;
        for (Forms.ProductGroup candidate : groups(store, member)) {
            for (Forms.Group child : candidate.groups) {
                if (child.group_id.equals(groupId)) {
                    group = child;
                    parent = candidate;
                }
            }
        }
        if (group == null) {
            throw new StubServer.Fail("请选择产品类型");
        }
        String type = request.get("productable_type");
        if (type != null && !PRODUCTABLE_TYPES.contains(type)) {
            throw new StubServer.Fail("未知的产品所属单据：" + type);
        }
        product.name = name.trim();
        product.group = group;
        product.parent = parent;
        product.price = FormRoutes.amount(request.get("price"), "请输入单价");
        product.quantity = FormRoutes.amount(request.get("quantity"), "请输入数量");
        product.unit = request.get("unit");
        product.tax = request.get("tax") == null ? "0" : request.get("tax");
        product.serial_number = request.get("serial_number");
        product.file_path = request.get("file_path");
        product.file_name = request.get("file_name");
        if (type != null) {
            product.productable_type = type;
        }
        product.custom.clear();
        for (Forms.CustomField field : group.custom_fields) {
            product.custom.put(field.name, request.get(field.name));
        }
    }

    /**
     * A product line as the app's ProductItemEntity, its figures formatted to the organisation's
     * precision.
     */
    static Map<String, Object> item(DocumentLines.Product product, Store.Precision precision) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", product.id);
        item.put("product_id", product.id);
        item.put("name", product.name);
        item.put("serial_number", product.serial_number);
        item.put("group_id", product.group == null ? null : product.group.group_id);
        item.put("group_parent_id", product.parent == null ? null : product.parent.parent_group_id);
        item.put("price", product.price.toPlainString());
        item.put("quantity", product.quantity);
        item.put("total_amount", product.total());
        item.put("total_price", product.total());
        item.put("unit", product.unit);
        item.put("tax", product.tax);
        item.put("file_path", product.file_path);
        item.put("price_format", format(product.price, precision.cost_set));
        item.put("quantity_format", format(product.quantity, precision.count_set));
        item.put("total_amount_format", format(product.total(), precision.money_set));
        return item;
    }

    /**
     * A product line as the app's ProductInfoEntity, for its editor.
     */
    private static Map<String, Object> info(DocumentLines.Product product, Store.Precision precision) {
        Map<String, Object> info = item(product, precision);
        info.put("id", Integer.valueOf(product.id));
        info.put("quantity", product.quantity.toPlainString());
        info.put("total_price", product.total().toPlainString());
        info.remove("total_amount");
        info.put("group_name", product.group.name);
        info.put("group_parent_name", product.parent.name);
        info.put("file_name", product.file_name);
        List<Forms.CustomField> fields = new ArrayList<>();
        for (Forms.CustomField field : product.group.custom_fields) {
            fields.add(field.copy(product.custom.get(field.name)));
        }
        info.put("custom_fields", fields);
        return info;
    }

    /**
     * The specs a product line was saved with: its type's custom fields and its labelled fields
     * that hold a value.
     */
    static List<Forms.CustomField> specs(DocumentLines.Product product) {
        List<Forms.CustomField> specs = new ArrayList<>();
        if (product.group != null) {
            for (Forms.CustomField field : product.group.custom_fields) {
                specs.add(field.copy(product.custom.get(field.name)));
            }
        }
        for (Map.Entry<String, String> field : product.fields.entrySet()) {
            Forms.CustomField spec = new Forms.CustomField();
            spec.label = field.getKey();
            spec.value = field.getValue();
            specs.add(spec);
        }
        specs.removeIf(spec -> spec.value == null || spec.value.isEmpty());
        return specs;
    }

    static String format(BigDecimal value, int decimals) {
        return value.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
