/*
 * Forwards a future's value or error to a Task, and runs runnables on CompletableFuture's default
 * async executor.
 */
package futures

import concurrent.Task
import java.util.concurrent.CompletableFuture

object FutureCallbacks {
    fun propagate(future: CompletableFuture<*>, task: Task) {
        future.whenComplete { value, error -> if (error == null) task.resolve(value) else task.reject(error) }
    }
}

object Futures {
    fun runAsync(runnable: Runnable): CompletableFuture<Void> = CompletableFuture.runAsync(runnable)
}
