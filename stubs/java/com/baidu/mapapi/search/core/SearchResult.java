// Stand-in for the Baidu map SDK's SearchResult (a vendor service, not served by a registry): the
// error code of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR
    }
}
