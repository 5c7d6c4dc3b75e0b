package model;

/**
 * The rows of the settings list. SettingsAdapter (row type and binding) and Setting.handleOption
 * (tap) switch on the ordinal, so the order of the constants is fixed: headers 0-2, the premium row
 * 3, then the rows in the order of their ordinals in those switches.
 */
public enum SettingItem {
    /**
     * Inserting or moving a constant shifts every later ordinal and breaks those switches.
     */
    GENERAL_HEADER,
    ADVANCED_HEADER,
    OTHER_HEADER,
    PREMIUM,
    SYSTEM_UNIT,
    COORDINATE_FORMAT,
    REFERENCE_NORTH,
    SCREEN,
    CAMERA,
    FLASHLIGHT,
    VIBRATE,
    SENSOR,
    LOCALIZED,
    RAW_SENSOR,
    QIBLA,
    RATE,
    FEEDBACK,
    APPS,
    PRIVACY,
    VERSION
}
