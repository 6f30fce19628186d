/*
 * Base for REST actions, where each subclass supplies the HTTP method, URI, body and a parser that
 * turns the response into a NetworkResult. The shared host helper picks a regional server through
 * the operator check.
 */
package com.samsung.android.fotaagent.network.action;

import com.samsung.android.fotaagent.network.rest.RestRequest;
import com.samsung.android.fotaagent.network.rest.RestResponse;
import com.samsung.android.fotaprovider.util.OperatorUtil;

abstract public class NetworkAction {
    public abstract RestRequest.HttpMethod getMethod();

    public abstract String getURI();

    public abstract String getBody();

    public abstract NetworkResult getResult(RestResponse res);

    protected String getOspServerUrl() {
        // Prefix and postfix use the same operator check, so the host takes either both China
        // parts or both default parts.
        return getUrlPrefix() + ".ospserver" + getUrlPostfix();
    }

    private String getUrlPrefix() {
        return OperatorUtil.isChinaConsumer() ? "chn" : "www";
    }

    private String getUrlPostfix() {
        return OperatorUtil.isChinaConsumer() ? ".net.cn" : ".net";
    }
}
