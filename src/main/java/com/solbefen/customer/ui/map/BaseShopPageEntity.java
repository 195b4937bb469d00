/*
 * Adds to the overlay entity the text fields a shop card shows; each subclass decides where the
 * depot code, id, phone, hours and address come from.
 */
package com.solbefen.customer.ui.map;

import com.solbefen.customer.ui.map.overlay.BaseShopOverlayEntity;

/**
 * A shop as the map's card pager shows it: besides its marker (title and position) it has a code,
 * an id, a phone, business hours and an address.
 */
public abstract class BaseShopPageEntity extends BaseShopOverlayEntity {

    public abstract String getDepotCode();

    public abstract String getId();

    public abstract String getPhone();

    public abstract String getBusiness();

    public abstract String getAddress();
}
