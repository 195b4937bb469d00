package com.biz.ui.web;

/**
 * The web screen's modes; also marks the int parameters that take one of them.
 */
public @interface WebHolderType {
    int TYPE_NOTHING = 0;
    int TYPE_ACTIVTY = 1;
    int TYPE_FUNCTION = 2;
    int TYPE_FUNCTION_AND_ACTIVITY = 3;
}
