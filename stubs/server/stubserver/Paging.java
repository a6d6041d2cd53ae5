/*
 * Part of the stand-in for the app's HTTP API (see StubServer).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists as the app's CommonDataEntity: {object_t, can_new, paginate_meta}.
 */
final class Paging {
    static final int PER_PAGE = 15;

    static Map<String, Object> all(List<?> items) {
        return page(items, 1, Math.max(1, items.size()));
    }

    static Map<String, Object> page(List<?> items, int page, int perPage) {
        int totalPages = Math.max(1, (items.size() + perPage - 1) / perPage);
        int from = Math.min(items.size(), (page - 1) * perPage);
        int to = Math.min(items.size(), from + perPage);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("current_page", page);
        meta.put("total_pages", totalPages);
        meta.put("total_count", items.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("object_t", items.subList(from, to));
        data.put("can_new", false);
        data.put("paginate_meta", meta);
        return data;
    }
}
