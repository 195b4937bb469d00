/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves: told
 * each position LocationClient reports. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
