package app.task.internal;

/**
 * Told once its task is complete.
 */
interface CompletionListener<TResult> {
  /**
   * The argument is the task that has just completed.
   */
  void onComplete(Task<TResult> task);
}
