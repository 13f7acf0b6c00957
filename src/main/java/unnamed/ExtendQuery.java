/*
 * Carries the filter for extend reads and deletes. ExtendTableHandler uses only key; an empty key
 * in a delete removes every row.
 */
package unnamed;

/**
 * extend 表的查询/删除条件，key 为空时针对全部
 */
public class ExtendQuery {
    public boolean query;
    public boolean delete;
    public boolean count;
    public String key;

    public ExtendQuery(boolean query, boolean delete, boolean count, String key) {
        this.query = query;
        this.delete = delete;
        this.count = count;
        this.key = key;
    }
}
