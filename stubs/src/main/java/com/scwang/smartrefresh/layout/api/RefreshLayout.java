// Replacement for SmartRefreshLayout 1.x's RefreshLayout (not served on Maven Central in a 1.x version
// under this package): the refresh layout as handed to OnRefreshListener. The app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
