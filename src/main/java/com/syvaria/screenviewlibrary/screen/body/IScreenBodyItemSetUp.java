/*
 * Package-private contract for filling in a Body's items and applying single or multiple choice to
 * one item.
 */
package com.syvaria.screenviewlibrary.screen.body;

import com.syvaria.screenviewlibrary.screen.bean.Body;
import com.syvaria.screenviewlibrary.screen.bean.Item;

interface IScreenBodyItemSetUp {
    void setUpBody(Body mBody);

    void executeMultiChoose(Item item);

    void executeSingleChoose(Item item);
}
