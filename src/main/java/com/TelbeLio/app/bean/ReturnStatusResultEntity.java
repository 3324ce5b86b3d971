/*
 * Holds isError, msg and httpCode as public fields, with no accessors or checks.
 */
package com.TelbeLio.app.bean;

public class ReturnStatusResultEntity {
    public boolean isError;
    public String msg;
    public int httpCode;

}
