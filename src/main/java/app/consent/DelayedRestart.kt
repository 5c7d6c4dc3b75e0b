package app.consent

import android.util.Log
import kotlinx.coroutines.delay

private suspend fun delayedRestart(delayMillis: Long, connection: Connection) {
    delay(delayMillis)
    // Waiting happens before taking the lock, so the delay never blocks other holders of
    // connection.lock.
    synchronized(connection.lock) {
        // Only restart a connection that is still open and not already shutting down
        if (!connection.isClosed() &&
            connection.state != ConnectionState.CLOSING &&
            connection.state != ConnectionState.CLOSED
        ) {
            Log.d("CXCP", "Restarting $connection...")
            // The old session is closed before reset and open, so two sessions never coexist.
            connection.session.close()
            Connection.reset(connection)
            connection.open()
        }
    }
}
