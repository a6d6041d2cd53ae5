/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the quote, sample and order forms work with: the reference lists an administrator enters
 * (stubs/data.json "catalog": product types and templates, settlement and customer
 * types), and the contacts, product lines and extra charges that the app's calls create.
 */
class Forms {

    static final class Catalog {
        List<ProductGroup> product_groups = new ArrayList<>();
        List<ProductTemplate> product_templates = new ArrayList<>();
        /**
         * The catalog's filter groups, as the app's ConditionFirstEntity list.
         */
        JsonArray product_search_parameters = new JsonArray();
        List<Option> settlement_type = new ArrayList<>();
        List<Option> customer_type = new ArrayList<>();
    }

    /**
     * A parent product type with its types (groups), each with the custom fields its lines carry.
     */
    static final class ProductGroup {
        String org_id;
        String name;
        String parent_group_id;
        List<Group> groups = new ArrayList<>();
    }

    static final class Group {
        String name;
        String group_id;
        List<CustomField> custom_fields = new ArrayList<>();
    }

    static final class CustomField {
        String custom_field_id;
        String label;
        String name;
        String value;

        CustomField copy(String value) {
            CustomField field = new CustomField();
            field.custom_field_id = custom_field_id;
            field.label = label;
            field.name = name;
            field.value = value;
            return field;
        }
    }

    static final class ProductTemplate {
        String product_template_id;
        String org_id;
        String serial_number;
        String name;
        String group_id;
        String group_name;
        String group_parent_id;
        String group_parent_name;
        String file_name;
        String file_path;
        String price;
        String unit;
        List<CustomField> product_template_values = new ArrayList<>();
    }

    static final class Option {
        String label;
        String value;
    }

    static final class Contact {
        String contact_id;
        String id;
        String customer_id;
        String name;
        String job;
        String phone;
        String mobile;
        String email;
        String fax;
        String delivery_address;
    }

    private final List<Contact> contacts = new ArrayList<>();
    private final List<DocumentLines.Product> products = new ArrayList<>();
    private final List<DocumentLines.ExtraCharge> charges = new ArrayList<>();
    private int lastContact;
    private int lastProduct;
    private int lastCharge;

    synchronized Contact addContact(Contact contact) {
        contact.contact_id = String.valueOf(++lastContact);
        contact.id = contact.contact_id;
        contacts.add(contact);
        return contact;
    }

    /**
     * The contacts of a customer, or of all these customers' when customerId is null.
     */
    synchronized List<Contact> contacts(String customerId, List<String> customerIds) {
        List<Contact> list = new ArrayList<>();
        for (Contact contact : contacts) {
            if (customerId == null ? customerIds.contains(contact.customer_id) : customerId.equals(contact.customer_id)) {
                list.add(contact);
            }
        }
        return list;
    }

    synchronized Contact contact(String id) {
        for (Contact contact : contacts) {
            if (contact.contact_id.equals(id)) {
                return contact;
            }
        }
        return null;
    }

    synchronized DocumentLines.Product addProduct(DocumentLines.Product product) {
        product.id = String.valueOf(++lastProduct);
        products.add(product);
        return product;
    }

    synchronized DocumentLines.Product product(String orgId, String id) {
        for (DocumentLines.Product product : products) {
            if (product.id.equals(id) && product.org_id.equals(orgId)) {
                return product;
            }
        }
        throw new StubServer.Fail("该产品不存在");
    }

    synchronized void removeProduct(DocumentLines.Product product) {
        products.remove(product);
    }

    synchronized DocumentLines.ExtraCharge addCharge(String feeName, BigDecimal fee) {
        DocumentLines.ExtraCharge charge = new DocumentLines.ExtraCharge(feeName, fee.toPlainString());
        charge.id = String.valueOf(++lastCharge);
        charges.add(charge);
        return charge;
    }

    synchronized DocumentLines.ExtraCharge charge(String id) {
        for (DocumentLines.ExtraCharge charge : charges) {
            if (charge.id.equals(id)) {
                return charge;
            }
        }
        return null;
    }

    synchronized void removeCharge(DocumentLines.ExtraCharge charge) {
        charges.remove(charge);
    }
}
