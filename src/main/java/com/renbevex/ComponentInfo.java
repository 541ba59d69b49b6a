package com.renbevex;

/**
 * An installed package as a software component: its id, name, version, path and description.
 */
public class ComponentInfo {
    public String id;
    public String name;
    public String version;
    public String installedPathName;
    public String description;
}
