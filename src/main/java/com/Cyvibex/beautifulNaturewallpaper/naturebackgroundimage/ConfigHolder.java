/*
 * Wraps one ConfigData beside a single long, as public fields with no behaviour.
 */
package com.Cyvibex.beautifulNaturewallpaper.naturebackgroundimage;

@SuppressWarnings("ALL")
public class ConfigHolder {

    public ConfigData radios;

    public long snmp;

}
