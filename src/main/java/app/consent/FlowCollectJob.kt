package app.consent

import kotlinx.coroutines.flow.first

private suspend fun runFlowCollectJob(connection: LoaderProbeRefreshJob) {
    // Suspend until the events flow emits a matching value, then stop once
    connection.core.events.first { it }
    // Runs only after a true event; stop is never reached otherwise.
    connection.scheduler.stop()
}
