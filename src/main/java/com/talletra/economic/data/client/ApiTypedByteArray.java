/*
 * Byte-array request body that can also report a file name, for multipart parts that need one.
 */
package com.talletra.economic.data.client;

import retrofit.mime.TypedByteArray;

public class ApiTypedByteArray extends TypedByteArray{
    private String fielName;

    /**
     * With this constructor fielName stays null, so fileName returns null.
     */
    public ApiTypedByteArray(String mimeType, byte[] bytes) {
        super(mimeType, bytes);
    }

    public ApiTypedByteArray(String mimeType, String fielName, byte[] bytes) {
        super(mimeType, bytes);
        this.fielName = fielName;
    }

    @Override
    public String fileName() {
        return fielName;
    }
}
