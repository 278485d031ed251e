/*
 * Producer-side handle over a private task. Each call forwards to the task's matching method, so
 * completion rules and listener dispatch live in the task.
 */
package app.task.internal;

public class TaskCompletionSource<TResult> {
  private final TaskImpl<TResult> task = new TaskImpl<>();

  public void setException(Exception exception) {
    task.setException(exception);
  }

  public void setResult(TResult result) {
    task.setResult(result);
  }

  public boolean trySetException(Exception exception) {
    return task.trySetException(exception);
  }

  public boolean trySetResult(TResult result) {
    return task.trySetResult(result);
  }
}
