/*
 * Plain result holder: a message, an error flag and an HTTP code.
 */
package com.dravivan.message.activities.bean;

public class ReturnStatusResultEntity {
    /**
     * msg : token不能为空
     * isError : true
     */

    public String msg;
    public boolean isError;
    public int httpCode;
}
