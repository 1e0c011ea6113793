/*
 * Keeps the bid server's reply as public fields: the markup, the price text, the status, the
 * description, and the URLs for win and loss notices.
 */
package com.telmeno.core.csjcore.bidding.entry;

import java.util.List;

/**
 * The bid server's answer to a Pangle S2S bid.
 */
public class S2SResultResponse {

    public String adm;
    /** in yuan */
    public String price;
    public String statusCode;
    public String desc;
    public List<String> winNoticeUrl;
    public List<String> lossNoticeUrl;
}
