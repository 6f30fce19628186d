/*
 * Describes the device registration request as a POST to a fixed path on a host chosen by
 * NetworkAction. Its body comes from DeviceRegistrationBody, and DeviceRegistrationResult wraps
 * the response.
 */
package com.samsung.android.fotaagent.network.action;

import com.samsung.android.fotaagent.network.rest.RestRequest;
import com.samsung.android.fotaagent.network.rest.RestResponse;

public class DeviceRegistrationAction extends NetworkAction {
    private static final String URL_FUMO_DEVICE = "/device/fumo/device/";

    @Override
    public RestRequest.HttpMethod getMethod() {
        return RestRequest.HttpMethod.POST;
    }

    @Override
    public String getURI() {
        // The host comes from the base class's operator region check, and the fixed path is
        // appended after it.
        return "https://" + getOspServerUrl() + URL_FUMO_DEVICE;
    }

    @Override
    public String getBody() {
        return DeviceRegistrationBody.get();
    }

    @Override
    public NetworkResult getResult(RestResponse res) {
        return new DeviceRegistrationResult(res);
    }
}
