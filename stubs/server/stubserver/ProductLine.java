/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A product line of a document: the product, its type, quantity and price, and the values of the
 * type's custom fields (label to value).
 */
public class ProductLine {
    private static int lastId;

    final String id;
    public final String name;
    public final String type_name;
    public final BigDecimal quantity;
    public final BigDecimal price;
    public final Map<String, String> fields = new LinkedHashMap<>();

    public ProductLine(String name, String typeName, BigDecimal quantity, BigDecimal price) {
        synchronized (ProductLine.class) {
            this.id = String.valueOf(++lastId);
        }
        this.name = name;
        this.type_name = typeName;
        this.quantity = quantity;
        this.price = price;
    }

    BigDecimal total() {
        return quantity.multiply(price);
    }
}
