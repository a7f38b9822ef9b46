/* Stand-in for the Baidu map SDK's search result base (com.baidu.mapapi.search.core.SearchResult), which no registry serves. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
