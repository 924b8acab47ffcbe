/*
 * Wraps a future completed by resolve or reject; only the first completion takes effect.
 */
package concurrent

import java.util.concurrent.CompletableFuture

class Task {
    val future = CompletableFuture<Any?>()

    fun resolve(value: Any?) { future.complete(value) }

    fun reject(error: Throwable) { future.completeExceptionally(error) }
}

interface TaskScheduler {
    fun scheduleTask(p0: Task?): Any?
}
