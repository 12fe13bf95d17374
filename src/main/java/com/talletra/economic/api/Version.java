/*
 * Plain holder for a version string, a name and a URL.
 */
package com.talletra.economic.api;

public class Version {
    public String version;
    public String name;
    public String url;
}
