/*
 * Declares a cancellable task that carries a TaskRequest, set and read back.
 */
package unnamed;

public interface Task2  {


    void cancelTask();

    void setRequest(TaskRequest bundle);


    TaskRequest getRequest();



}
