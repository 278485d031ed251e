/*
 * Tests that a TaskCompletionSource completes only once. After the first result or exception,
 * trySetResult and trySetException return false, and setResult and setException throw
 * IllegalStateException. A null exception is refused with NullPointerException and leaves the
 * source open.
 */
package app.task.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskCompletionSourceTest {
    @Test
    public void completesATaskOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // A null result still counts as completing the task.
        source.setResult(null);
        assertFalse(source.trySetResult("later"));
        assertFalse(source.trySetException(new Exception("later")));

        TaskCompletionSource<String> trying = new TaskCompletionSource<>();
        // trySetException returns true when it is the call that completes the task.
        assertTrue(trying.trySetException(new Exception("failed")));
        assertFalse(trying.trySetResult("later"));
    }

    @Test
    public void refusesASecondSetAndANullException() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setException(new Exception("failed"));
        assertEquals("Task is already complete",
                assertThrows(IllegalStateException.class, () -> source.setResult("x")).getMessage());
        assertEquals("Task is already complete",
                assertThrows(IllegalStateException.class, () -> source.setException(new Exception())).getMessage());

        TaskCompletionSource<String> fresh = new TaskCompletionSource<>();
        assertEquals("Exception must not be null",
                assertThrows(NullPointerException.class, () -> fresh.setException(null)).getMessage());
        assertEquals("Exception must not be null",
                assertThrows(NullPointerException.class, () -> fresh.trySetException(null)).getMessage());
        // The refused null exceptions did not complete fresh, so a result can still be set.
        assertTrue(fresh.trySetResult("still open"));
    }
}
