/*
 * Serializable news article holding title, content, published and contentid strings.
 */
package com.talletra.economic.data;

public class NewsDetail implements java.io.Serializable {

    public String title;
    public String content;
    public String published;
    public String contentid;
}
