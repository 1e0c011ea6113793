/*
 * Keeps timing records for network requests in a static map, with each NetWatchBean stored under
 * its request key string. createWatch has to be called for a key first. Each save method then
 * finds the bean for that key and forwards to the NetWatchBean method of the same name, and does
 * nothing if no bean exists. createWatch also takes a number out of one token of the key and
 * stores it on the bean through saveRequestRd before the bean is placed in the map.
 */
package com.telmeno.core.base.net.okhttp;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import unnamed.StringResolver;

public class NetWatchUtil {
    /**
     * Keyed by the exact rkey string. Entries are only added here, never removed, and calling
     * createWatch again with the same key replaces the earlier bean.
     */
    private static Map<String, NetWatchBean> watchBeans = new HashMap<String,NetWatchBean>();

    public static void createWatch(String rkey){
        NetWatchBean netWatchBean = new NetWatchBean();
        // Stays 0 when no token carries the prefix or when the text after the prefix does not
        // parse as a long.
        long rd =0;
        // Each character of the resolved delimiter string splits the key, and the false flag means
        // delimiters are not returned as tokens.
        StringTokenizer st = new StringTokenizer(rkey, StringResolver.resolve("Ehc="),false);
        while (st.hasMoreTokens()){
            String sub = st.nextToken();
            // The scan stops at the first token that starts with the resolved prefix, so later
            // tokens with that prefix are ignored.
            if(sub!=null&&sub.startsWith(StringResolver.resolve("X1UJ"))){
                try {
                    // replace strips every occurrence of the prefix, not just the leading one. For
                    // a token made of the prefix followed by 123, this leaves "123", which parses
                    // to 123.
                    String rds = sub.replace(StringResolver.resolve("X1UJ"),"");
                    // A NumberFormatException, or any other failure here, is swallowed and rd
                    // keeps its value of 0.
                    rd = Long.parseLong(rds);
                }catch (Exception e){

                }
                // Breaks even when parsing failed, so a later token is never tried.
                break;
            }

        }
        netWatchBean.saveRequestRd(rd);
        watchBeans.put(rkey,netWatchBean);
    }

    public static NetWatchBean getWatchBean(String rkey){
        // Returns null when createWatch was never called for this key.
        return watchBeans.get(rkey);
    }


    /**
     * This method and every save method after it do nothing for keys without a bean. They differ
     * only in which NetWatchBean method they forward to.
     */
    public static void saveCallEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveCallEnd();
    }

    public static void saveCallFail(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveCallFail();
    }

    public static void saveCallStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveCallStart();
    }

    public static void saveConnectEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveConnectEnd();
    }

    public static void saveConnectStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveConnectStart();
    }

    public static void saveDnsEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveDnsEnd();
    }

    public static void saveDnsStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveDnsStart();
    }

    public static void saveRequestBodyEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveRequestBodyEnd();
    }

    public static void saveRequestBodyStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveRequestBodyStart();
    }

    public static void saveRequestHeadersEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveRequestHeadersEnd();
    }

    public static void saveRequestHeadersStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveRequestHeadersStart();
    }

    public static void saveResponseBodyEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveResponseBodyEnd();
    }

    public static void saveResponseBodyStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveResponseBodyStart();
    }

    public static void saveResponseHeadersEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveResponseHeadersEnd();
    }

    public static void saveResponseHeadersStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveResponseHeadersStart();
    }

    public static void saveSecureConnectEnd(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveSecureConnectEnd();
    }

    public static void saveSecureConnectStart(String rkey) {
        NetWatchBean netWatchBean = watchBeans.get(rkey);
        if(netWatchBean!=null)netWatchBean.saveSecureConnectStart();
    }
}
