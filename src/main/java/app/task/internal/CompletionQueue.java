/*
 * Hands a finished task to each queued completion listener in turn, polling one listener at a time
 * under the lock and calling it outside the lock. The dispatching flag lets one caller drain at a
 * time, so a concurrent drain returns at once.
 */
package app.task.internal;

import java.util.Queue;

final class CompletionQueue<TResult> {
  private final Object lock = new Object();
  private boolean dispatching;
  private Queue<CompletionListener<TResult>> listeners;

  public final void drain(Task<TResult> task) {
    synchronized (lock) {
      if (listeners == null || dispatching) {
        return;
      }
      dispatching = true;
    }
    for (; ; ) {
      CompletionListener<TResult> listener;
      synchronized (lock) {
        listener = listeners.poll();
        if (listener == null) {
          dispatching = false;
          return;
        }
      }
      listener.onComplete(task);
    }
  }
}
