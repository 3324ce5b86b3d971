// Stand-in for the Baidu map SDK's OverlayOptions (a renderer, not served by a registry).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
