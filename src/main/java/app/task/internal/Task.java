package app.task.internal;

/**
 * The outcome that a TaskCompletionSource completes; handed to each completion listener.
 */
public abstract class Task<TResult> {}
