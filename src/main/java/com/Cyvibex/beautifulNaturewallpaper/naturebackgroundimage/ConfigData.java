/*
 * Plain data holder that Gson fills from the JSON string ReviewActivity reads from the "forbes"
 * preference. Each public field matches a JSON key of the same name, and a key absent from the
 * JSON leaves a String null and a long 0.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

@SuppressWarnings("ALL")
public class ConfigData {

    public long dash;

    public long dion;

    public String franklin11;

    public long grew;

    public String muslims;

    public String brightness;

    public long nach;

    public String franklin14;

    public String franklin15;

    public String franklin16;

    public long budapest;

    public String sling;

    public String franklin12;

    public String franklin13;

    public String nothing;

    /**
     * ReviewActivity reads franklin21, franklin22 and franklin23, pairing each with an ad key for
     * AdManager.
     */
    public String franklin21;

    public String franklin22;

    public String franklin23;

    public String franklin24;

    public String franklin25;

    public String franklin26;

    public String franklin31;

    public String franklin32;

    public String franklin33;

    public String franklin34;

    public String franklin35;

    public String franklin36;
}
