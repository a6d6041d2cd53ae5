package com.albevo.documentary.service;

/**
 * Values of the "action" extra that tell PushvcService what to do.
 */
public class ServiceAction {

    /**
     * Register the push client id (extra "cid") with the server for this device.
     */
    public static final String BIND_CID = "com.albevo.documentary.service.BIND_CID";
}
