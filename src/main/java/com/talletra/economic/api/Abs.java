/*
 * Generic response envelope: status code, typed payload, message, a count, and a total kept as
 * text.
 */
package com.talletra.economic.api;

public class Abs<T> {
    public int status;
    public T data;
    public String msg;
    public int num;
    public String total = "";

    /**
     * Only a status of exactly 1 counts as success.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    /**
     * Parses total as an int; an empty or non-numeric total yields 0 rather than throwing.
     */
    public int getTotalRecord() {
        int totalRecord = 0;
        try {
            totalRecord = Integer.parseInt(total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return totalRecord;
    }
}
