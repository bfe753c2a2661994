package Main;

/**
 * The program's run-time flags, shared by the start chain and the app windows.
 */
public class AppState
{
    public static int mode, flowFlag;

    public static boolean introEnabled, introShown, introSkipped, verbose;

    public static boolean useStoredLevel, featuresEnabled, levelRaised, confirmed, showNotice;

    public static boolean alternateQuery, advancedMode, restrictedMode, INTERNAL_TESTING;
}
