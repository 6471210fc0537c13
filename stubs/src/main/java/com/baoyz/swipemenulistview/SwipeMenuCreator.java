// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, served by no registry): fills the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
