// Stand-in for the measurement SDK's start-up signal (only named as a constructor parameter type).
package app.startup;

public class StartupSignal {
}
