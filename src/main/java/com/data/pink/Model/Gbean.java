/*
 * Base of every response bean here, carrying the status code and message. Because it is
 * Serializable, every subclass is too.
 */
package com.data.pink.Model;

import java.io.Serializable;

/**
 * 通用返回：error 为 0 表示成功，否则 message 为出错原因；其余返回都带这两项
 */
public class Gbean implements Serializable {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
