// Stand-in for the Baidu map SDK's Overlay (a renderer, not served by a registry): something drawn
// on the map, made by BaiduMap.addOverlay from its options.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
