/*
 * Holds a keyword and a list of items, each carrying one string value; its caller fills every
 * field.
 */
package unnamed;

import java.util.List;

/**
 * A Kuaishou bid request: the SDK's bid token and the placement ids.
 */
public class SearchRequest {

    public String keyword;
    public List<SearchItem> items;

    public static class SearchItem {
        public String value;
    }
}
