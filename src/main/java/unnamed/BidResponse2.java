/*
 * Maps the bid answer as a data object holding a list of items. Each item carries a bid price, an
 * eCPM and a notice URL, all as strings that the reader must parse itself.
 */
package unnamed;

import java.util.List;

/**
 * The bid server's answer to a Kuaishou {@link SearchRequest}.
 */
public class BidResponse2 {

    public BidData data;

    public static class BidData {
        public List<BidItem> items;

        public static class BidItem {
            public String bidPrice;
            /** in cents */
            public String ecpm;
            public String noticeUrl;
        }
    }
}
