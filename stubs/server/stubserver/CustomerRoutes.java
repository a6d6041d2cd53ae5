/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The customers of the member's organisation and their contacts: the customer picker and its
 * search, the new-customer form with its settlement and customer types, and the contact picker.
 */
final class CustomerRoutes {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register(StubServer server) {
        server.member("customers/list", (store, request, member) -> {
            String query = request.get("query");
            List<Store.Customer> found = new ArrayList<>();
            for (Store.Customer customer : customers(store, member)) {
                if (query == null || customer.name.contains(query.trim())) {
                    found.add(customer);
                }
            }
            Map<String, Object> page = Paging.page(found, request.page(), Paging.PER_PAGE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customers", page.get("object_t"));
            data.put("can_new", "1".equals(member.membership.create_customer_popedom));
            data.put("paginate_meta", page.get("paginate_meta"));
            return StubServer.Reply.ok(data);
        });

        server.member("customers/settlement", (store, request, member) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settlement_type", store.data.catalog.settlement_type);
            data.put("customer_type", store.data.catalog.customer_type);
            return StubServer.Reply.ok(data);
        });

        server.member("customers", (store, request, member) -> {
            if (!"1".equals(member.membership.create_customer_popedom)) {
                throw new StubServer.Fail("你没有新建客户的权限");
            }
            String name = request.need("name");
            Forms.Option settlement = option(store.data.catalog.settlement_type, request.get("settlement_type"));
            Store.Customer customer = new Store.Customer();
            synchronized (store) {
                int last = 0;
                for (Store.Customer other : store.data.customers) {
                    last = Math.max(last, Integer.parseInt(other.id));
                }
                customer.id = String.valueOf(last + 1);
                customer.org_id = member.org.org_id;
                customer.name = name;
                customer.settlement = settlement == null ? null : settlement.label;
                store.data.customers.add(customer);
            }
            String contactName = request.get("contact_name");
            if (contactName != null && !contactName.trim().isEmpty()) {
                store.forms().addContact(contact(customer.id, contactName.trim(), request));
            }
            return StubServer.Reply.ok(customer);
        });

        server.member("contacts", (store, request, member) -> {
            Store.Customer customer = store.trackings().customer(member.org.org_id, request.need("customer_id"));
            String name = request.get("name");
            if (name == null || name.trim().isEmpty()) {
                throw new StubServer.Fail("请输入姓名");
            }
            return StubServer.Reply.ok(store.forms().addContact(contact(customer.id, name.trim(), request)));
        });

        server.member("orders/choose_contact", (store, request, member) -> {
            String customerId = request.need("customer_id");
            List<String> ids = new ArrayList<>();
            for (Store.Customer customer : customers(store, member)) {
                ids.add(customer.id);
            }
            if (!"-1".equals(customerId) && !ids.contains(customerId)) {
                throw new StubServer.Fail("请选择客户");
            }
            List<Forms.Contact> contacts = store.forms().contacts("-1".equals(customerId) ? null : customerId, ids);
            Map<String, Object> data = Paging.page(contacts, request.page(), Paging.PER_PAGE);
            data.put("can_new", true);
            return StubServer.Reply.ok(data);
        });
    }

    static List<Store.Customer> customers(Store store, Store.Member member) {
        List<Store.Customer> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Customer customer : store.data.customers) {
                if (customer.org_id.equals(member.org.org_id)) {
                    list.add(customer);
                }
            }
        }
        return list;
    }

    private static Forms.Option option(List<Forms.Option> options, String value) {
        for (Forms.Option option : options) {
            if (option.value.equals(value)) {
                return option;
            }
        }
        return null;
    }

    /**
     * A contact from the fields that the new-customer and new-contact forms share.
     */
    private static Forms.Contact contact(String customerId, String name, StubServer.Request request) {
        String email = request.get("email");
        if (email != null && !email.trim().isEmpty() && !EMAIL.matcher(email.trim()).matches()) {
            throw new StubServer.Fail("请输入正确的邮箱");
        }
        Forms.Contact contact = new Forms.Contact();
        contact.customer_id = customerId;
        contact.name = name;
        contact.job = request.get("job");
        contact.phone = request.get("phone");
        contact.mobile = request.get("mobile");
        contact.email = email;
        contact.fax = request.get("fax");
        contact.delivery_address = request.get("delivery_address");
        return contact;
    }
}
