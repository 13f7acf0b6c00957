/*
 * Plain data holders for the store's API, filled field by field. None holds logic beyond the
 * AppInfo setters. Lists stay null until something assigns them, and numeric fields default to 0.
 * The page types share pageNo, pages, pageSize and total for paging.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店接口 v2 的数据 (各 Parser 填充)
 */
public class DataModels {

    public enum AppInstallState {
        NOTINSTALL,
        INSTALLED,
        UPGRADEABLE
    }

    /**
     * Tags a SearchResult with the kind of search that produced it.
     */
    public enum SearchType {
        SEARCH_NORMAL,
        SEARCH_HOT
    }

    /**
     * One app in a list. icon holds a Drawable set at runtime, apart from the string fields. The
     * setters sit beside the public fields, so either way of setting works.
     */
    public static class AppInfo {
        public String size;
        public String description;
        public int versionCode;
        public int rate;
        public String packageName;
        public String downloadUrl;
        public String iconUrl;
        public int count;
        public String name;
        public String publishDate;
        public int source;
        public String versionName;
        public String signature;
        public String md5;
        public String subcate;
        public String category;
        public Drawable icon;

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }

    /**
     * Full detail of one app. snapshots is a list of strings and is null until set.
     */
    public static class AppDetail {
        public String category;
        public int count;
        public String description;
        public String downloadUrl;
        public String fullInfo;
        public String iconUrl;
        public String md5;
        public String name;
        public String packageName;
        public String publishDate;
        public int rate;
        public String signature;
        public String size;
        public ArrayList<String> snapshots;
        public int source;
        public String subcate;
        public String updateInfo;
        public int versionCode;
        public String versionName;
    }

    /**
     * One page of an app list: page pageNo of pages, pageSize items per page, and total items
     * overall.
     */
    public static class AppListPage {
        public int pageNo;
        public int pages;
        public int pageSize;
        public int total;
        public ArrayList<AppInfo> apps;
    }

    /**
     * Uses the same paging fields as AppListPage, for comments.
     */
    public static class CommentList {
        public int pageNo;
        public int pages;
        public int pageSize;
        public int total;
        public ArrayList<Comment> comments;

        public static class Comment {
            public String userName;
            public String userImage;
            public int rate;
            public String content;
            public String time;
        }
    }

    /**
     * A token and a qrcode string tied to one packageName.
     */
    public static class CommentToken {
        public String qrcode;
        public String token;
        public String packageName;
    }

    /**
     * All three home lists share one Item type. Fields that a list's entries do not set stay null
     * or 0.
     */
    public static class HomeData {
        public List<Item> subjects;
        public List<Item> recommends;
        public List<Item> applications;

        public static class Item {
            public int count;
            public String name;
            public String poster;
            public int versionCode;
            public int tag;
            public String item;
            public int rate;
            public String versionName;
            public String packageName;
            public String intro;
            public String iconUrl;
            public String code;
            public String title;
            public String image;
            public int model;
            public String category;
            public String subcate;
        }
    }

    public static class HotSearchData {
        public ArrayList<AppInfo> apps;
    }

    public static class ProgramSite {
        public String subcate;
        public String subcateName;
    }

    public static class RankData {
        public String title;
        public String image;
        public int model;
        public ArrayList<AppInfo> apps;
    }

    public static class ScoreData {
        public int score;
        public int status;
    }

    /**
     * Results split into apps, videos, games and others, together with the keyword and the
     * SearchType behind them.
     */
    public static class SearchResult {
        public String keyword;
        public SearchType type;
        public ArrayList<AppInfo> apps;
        public ArrayList<AppInfo> videos;
        public ArrayList<AppInfo> games;
        public ArrayList<AppInfo> others;
    }

    public static class SubjectInfo {
        public String title;
        public String image;
        public ArrayList<AppInfo> apps;
    }

    /**
     * Every field is a String, including isUpdate and bootUpgrade, so callers compare text rather
     * than booleans.
     */
    public static class UpdateInfo {
        public String apkVersion;
        public String baseVersion;
        public String bootUpgrade;
        public String coPath;
        public String description;
        public String fileHash;
        public String filePath;
        public String isUpdate;
        public String moPath;
        public String newContent;
        public String series;
        public String type;
        public String updateType;
        public String upgradeImage;
        public String upgradeImageMd5;
        public String versionType;
    }
}
