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
        public final String name;
        public final BigDecimal price;
        public final BigDecimal quantity;
        public String serial_number;
        public String unit;
        public String tax;
        /**
         * The product's type, and the values of the type's custom fields (label to value).
         */
        public String type_name;
        public final Map<String, String> fields = new LinkedHashMap<>();
        String id;

        public Product(String name, String price, String quantity) {
            this.name = name;
            this.price = new BigDecimal(price);
            this.quantity = new BigDecimal(quantity);
        }

        BigDecimal total() {
            return price.multiply(quantity);
        }
    }

    public static final class ExtraCharge {
        public final String fee_name;
        public final BigDecimal fee;
        String id;

        public ExtraCharge(String feeName, String fee) {
            this.fee_name = feeName;
            this.fee = new BigDecimal(fee);
        }
    }

    private DocumentLines() {
    }
}
