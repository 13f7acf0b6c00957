package com.telnedor.tv.bean;

import java.util.List;

/**
 * Answer of /app/tab.php: top fills the big posters, bottom the small ones, left the hot tab's
 * category widgets.
 */
public class HomeData {

    public List<HomeItemData> top;
    public List<HomeItemData> bottom;
    public List<HomeItemData> left;
}
