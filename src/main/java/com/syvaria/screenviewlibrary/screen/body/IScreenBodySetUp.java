/*
 * Package-private contract that sets up one or more Body instances through varargs.
 */
package com.syvaria.screenviewlibrary.screen.body;

import com.syvaria.screenviewlibrary.screen.bean.Body;

interface IScreenBodySetUp {
    void setUpBody(Body... body);
}
