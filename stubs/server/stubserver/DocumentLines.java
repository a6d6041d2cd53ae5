/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lines of a quote, sample or order: its products and its extra charges (a negative fee is a
 * discount). The document's amount is the products' totals plus the fees.
 */
public final class DocumentLines {

    public static final class Product {
        public String name;
        public BigDecimal price;
        public BigDecimal quantity;
        public String serial_number;
        public String unit;
        public String tax;
        /**
         * The product's type, and the values of the type's custom fields (label to value).
         */
        public String type_name;
        public final Map<String, String> fields = new LinkedHashMap<>();
        String id;
        /**
         * What the product form sets: the organisation, the type (group) and its parent, the
         * attachment, the kind of document it belongs to, and the custom fields by name.
         */
        String org_id;
        Forms.Group group;
        Forms.ProductGroup parent;
        String file_path;
        String file_name;
        String productable_type;
        Map<String, String> custom = new LinkedHashMap<>();

        public Product(String name, String price, String quantity) {
            this.name = name;
            this.price = new BigDecimal(price);
            this.quantity = new BigDecimal(quantity);
        }

        Product() {
        }

        BigDecimal total() {
            return price.multiply(quantity);
        }
    }

    public static final class ExtraCharge {
        public String fee_name;
        public BigDecimal fee;
        String id;

        public ExtraCharge(String feeName, String fee) {
            this.fee_name = feeName;
            this.fee = new BigDecimal(fee);
        }
    }

    private DocumentLines() {
    }
}
