/*
 * Wraps a dsbridge string CompletionHandler and forwards complete calls, so callers send one
 * string answer back to the page.
 */
package com.telmeno.core.base.web;

import wendu.dsbridge.CompletionHandler;

/**
 * 回答网页通过 JS 桥发来的一次调用
 */
public class CompletionHandlerWrapper {

    private final CompletionHandler<String> handler;

    public CompletionHandlerWrapper(CompletionHandler<String> handler) {
        this.handler = handler;
    }

    public void complete(String value) {
        handler.complete(value);
    }
}
