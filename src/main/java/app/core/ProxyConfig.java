/*
 * Holds a result string and a message on top of BaseReport's fields.
 */
package app.core;

public class ProxyConfig extends BaseReport{
    public String result;
    public String message;
}
