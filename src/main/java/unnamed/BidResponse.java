/*
 * Maps the bid server's JSON answer for fastjson. The top level carries a token and a code, then a
 * list of seat bids. Each seat bid holds bids, and each bid has a price string plus win and loss
 * notice URLs. The JSONField names bind the wire keys seatbid, bid, nurl and lurl to these
 * readable field names.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The bid server's answer to a {@link BidRequest}.
 */
public class BidResponse {

    public String token;
    public String code;
    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    public static class SeatBid {
        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {
            /** in cents */
            public String price;
            @JSONField(name = "nurl")
            public String winUrl;
            @JSONField(name = "lurl")
            public String lossUrl;
        }
    }
}
