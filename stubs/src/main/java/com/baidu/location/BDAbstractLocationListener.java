// Stand-in for the Baidu location SDK (com.baidu.location, served by no registry): receives results on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
