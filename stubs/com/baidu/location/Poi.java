/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves: a place
 * near a position (the stand-in's positions carry none). */
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
