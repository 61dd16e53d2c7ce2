// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): the layout's interface.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's interface also declares finishRefresh, finishLoadMore and more.
 */
public interface RefreshLayout {
}
