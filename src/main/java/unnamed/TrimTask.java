/*
 * Inserts a report into the log store and, once the store holds MAX_COUNT rows, deletes
 * TRUNCATE_LIMIT rows in ascending order. The insert always happens. Trimming and the true result
 * are skipped during a scheduled flush or before the debug flag is set, and false then stops the
 * chain.
 */
package unnamed;

import com.bi.server.BIManager;

import unnamed.BiRecords.ReportInfo;

public class TrimTask implements Task {
    
    ReportInfo report;
    final static int MAX_COUNT = 1000;
    final static int TRUNCATE_LIMIT = 50;
    

    @Override
    public <T> void setParams (T obj) {
        this.report = (ReportInfo) obj;
    }

    @Override
    public <T> T getResult () {
        return (T) report;
    }

    @Override
    public boolean execute () {
        // 信息存储写入DB
        LogDao.insert (report);
        boolean ret = false;

        LogSignConfig config = BIManager.getInstance ().getConfig ();
        boolean isFlushing = ScheduleManager.getInstance ().isFlushing();
        if (isFlushing || !config.isDebugMode()) {
            return false;
        }
        
        QueryFilter query = new QueryFilter (false, false, true,"");
        int totalCount = LogDao.count (query);
        // Example: at 1000 rows, 50 are deleted, leaving 950 plus any later inserts.
        if (totalCount >= MAX_COUNT) {
            // 超过1000条则数据库删除50条
            query = new QueryFilter (false, false, false, "limit " + String.valueOf (TRUNCATE_LIMIT));
            query.setAscending (true);
            LogDao.delete (query);
        }

        ret = true;

        return ret;
    }
}
