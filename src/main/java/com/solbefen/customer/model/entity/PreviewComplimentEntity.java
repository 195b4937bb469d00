package com.solbefen.customer.model.entity;

/**
 * A complimentary item of a preview order; its row shows only the layout.
 */
public class PreviewComplimentEntity {
}
