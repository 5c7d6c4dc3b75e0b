/*
 * Binder interface (extends IInterface) for a measurement service. Most calls take the AppMetadata
 * of the calling app, and every query method returns a raw List.
 */
package app.consent2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IMeasurementService extends IInterface {

    String getAppInstanceId(AppMetadata appMetadata);

    /**
     * The app-scoped variant takes AppMetadata. The overload below takes a condition name instead.
     */
    List queryConditionalPropertiesForApp(String packageName, String origin, AppMetadata appMetadata);

    List queryConditionalProperties(String packageName, String origin, String conditionName);

    void disableCollection(AppMetadata appMetadata);

    void logEvent(EventParcel event, AppMetadata appMetadata);

    /**
     * Returns nothing; the results come back through the ListCallback.
     */
    void logEventWithCallback(AppMetadata appMetadata, Bundle extras, ListCallback listener);

    void beginSession(AppMetadata appMetadata);

    void endSession(AppMetadata appMetadata);

    void unregisterApp(AppMetadata metadata);

    void setUserPropertyWithTimestamp(long timestamp, String packageName, String eventName, String eventValue);
    
    /**
     * The boolean controls whether internal properties are included. The overload below identifies
     * the caller by strings instead.
     */
    List queryUserPropertiesForApp(String packageName, String name, boolean includeInternalFlag, AppMetadata appMetadata);

    List queryUserProperties(String packageName, String name, String eventName, boolean includeInternalFlag);

    void setDefaultEventParameters(Bundle bundle, AppMetadata appMetadata);

    void setEventHandler(AppMetadata metadata, IntegerList integerList, ListenerCallback in_callback);
    
    void putConditionalProperty(ConditionalProperty conditionalProperty, AppMetadata appMetadata);
    
    void fetchConfigUpdates(AppMetadata appMetadata, EventFilter filter);

    void resetData(AppMetadata metadata);

    void registerApp(AppMetadata payload);

    void uploadBatch(BatchPayload payload, AppMetadata appMetadata);

    void startUpload(AppMetadata appMetadata);

    ResultHolder fetchAppInstanceIdResult(AppMetadata appMetadata);

    /**
     * The only method that returns raw bytes, built from the given BatchPayload.
     */
    byte[] exportBatchData(BatchPayload payload, String apiVersionToBatchVersionMap);
}
