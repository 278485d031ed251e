/*
 * A task that is completed once, with either a result or an exception, under a private lock. The
 * set methods fail if the task is already complete, while the try methods return false instead.
 * Queued listeners are drained after the lock is released.
 */
package app.task.internal;

import com.google.android.gms.common.internal.Preconditions;

final class TaskImpl<TResult> extends Task<TResult> {
  private final Object lock = new Object();
  private final CompletionQueue<TResult> dispatcher = new CompletionQueue<>();
  private boolean complete;
  private Exception exception;
  private TResult result;

  private final void checkNotComplete() {
    Preconditions.checkState(!complete, "Task is already complete");
  }

  public final void setException(Exception exception) {
    // A null result is accepted, but a null exception is rejected before any state changes.
    Preconditions.checkNotNull(exception, "Exception must not be null");

    synchronized (lock) {
      checkNotComplete();
      complete = true;
      this.exception = exception;
    }

    // Drained outside the lock so listener code never runs while holding it.
    dispatcher.drain(this);
  }

  public final void setResult(TResult result) {
    synchronized (lock) {
      checkNotComplete();
      complete = true;
      this.result = result;
    }
    dispatcher.drain(this);
  }

  public final boolean trySetException(Exception exception) {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.exception = exception;
    }
    dispatcher.drain(this);
    return true;
  }

  public final boolean trySetResult(TResult result) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
    }
    dispatcher.drain(this);
    return true;
  }
}
