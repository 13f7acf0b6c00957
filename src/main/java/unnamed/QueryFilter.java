/*
 * Condition passed to StorageManager through LogDao. The three flags choose query, delete or
 * count. The constructor decides whether rows are picked by a condition string or by a list of
 * ids.
 */
package unnamed;

import java.util.List;

/**
 * bi 表的查询/删除/计数条件
 */
public class QueryFilter {
    public boolean query;
    public boolean delete;
    public boolean count;
    public String condition;
    public List<String> ids;
    /**
     * false by default, so results come in descending order unless this is set.
     */
    public boolean ascending = false;

    public QueryFilter(boolean query, boolean delete, boolean count, String condition) {
        this.query = query;
        this.delete = delete;
        this.count = count;
        this.condition = condition;
    }

    public QueryFilter(boolean query, boolean delete, boolean count, List<String> ids) {
        this.query = query;
        this.delete = delete;
        this.count = count;
        this.ids = ids;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }
}
