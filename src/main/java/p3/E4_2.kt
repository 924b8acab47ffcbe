package p3

import java.util.concurrent.CompletableFuture

object E4_2 {
    fun a(runnable: Runnable): CompletableFuture<Void> = CompletableFuture.runAsync(runnable)
}
