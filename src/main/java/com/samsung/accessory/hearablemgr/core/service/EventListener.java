/*
 * Declares a single callback through which implementers receive a Msg.
 */
package com.samsung.accessory.hearablemgr.core.service;

import app.message.Msg;

public interface EventListener {
    public void onEvent(Msg msg);
}
