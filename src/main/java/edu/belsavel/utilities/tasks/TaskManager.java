/*
 * Keeps a map from tasks to their descriptions in one shared instance, created when the class
 * loads. registerTask and unregisterTask synchronize on that instance, so threads can call them
 * concurrently. Tasks are compared with equals and hashCode. Registering the same task again
 * replaces its description but keeps its original place in the order. Unregistering a task that is
 * not registered does nothing.
 */
package edu.belsavel.utilities.tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A thread-safe registry of the running tasks and their descriptions.
 */
public class TaskManager
{
   /** The one instance. */
   private static final TaskManager sInstance = new TaskManager();

   /** The running tasks, with their descriptions, in the order they were registered. */
   private final Map<Object, String> fTasks = new LinkedHashMap<Object, String>();

   /**
    * Returns the one task manager.
    *
    * @return the task manager.
    */
   public static TaskManager getInstance()
   {
      return sInstance;
   } // End getInstance()

   /**
    * Registers a running task.
    *
    * @param iTask the task.
    * @param iDescription what it does.
    */
   public synchronized void registerTask(Object iTask, String iDescription)
   {
      fTasks.put(iTask, iDescription);
   } // End registerTask()

   /**
    * Removes a task that has ended.
    *
    * @param iTask the task.
    */
   public synchronized void unregisterTask(Object iTask)
   {
      fTasks.remove(iTask);
   } // End unregisterTask()
} // End class TaskManager
