/*
 * Serializable response holder pairing an integer result code with a message string, filled in by
 * BaseResponseParser through its setters.
 */
package com.jalreren.xmlparser;

import java.io.Serializable;

/**
 * 基本响应实体
 */
public class BaseResponse implements Serializable
{
    private int    retVal;
    private String msg;

    public int getRetVal()
    {
        return retVal;
    }

    public void setRetVal(int retVal)
    {
        this.retVal = retVal;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }
}
