/*
 * Base for entities drawn as shop markers: subclasses supply a title and coordinates, and isShop
 * (true unless overridden) picks the open or closed icon.
 */
package com.solbefen.customer.ui.map.overlay;

public abstract class BaseShopOverlayEntity {

    public abstract String getTitle();

    public abstract double getLat();

    public abstract double getLon();

    /**
     * 判定是可用购买
     */
    public boolean isShop() {
        return true;
    }
}
