// Stand-in for the Baidu map SDK's GeoCodeResult (a vendor service, not served by a registry).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
