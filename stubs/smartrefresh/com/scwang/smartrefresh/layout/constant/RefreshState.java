// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): the states a pull goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * Fewer states than the library's, which also has ReleaseToRefresh and RefreshFinish, among
     * others.
     */
    None, PullDownToRefresh, PullUpToLoad, Refreshing, Loading
}
