package com.telnedor.tv.bean;

/**
 * Home tab categories. name() is sent as the position of /app/tab.php.
 */
public enum Category {
    hot, game, other, video
}
