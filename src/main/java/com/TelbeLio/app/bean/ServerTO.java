/*
 * Groups api, serverName and serverUrl as public String fields, each null until assigned.
 */
package com.TelbeLio.app.bean;

public class ServerTO {
    public String api;
    public String serverName;
    public String serverUrl;

}
