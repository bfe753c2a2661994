package Helper;

/**
 * Records a failure with the text of the step that failed, and lets the program go on.
 */
public class ErrorLogger
{
    public static void log(Throwable e, String context)
    {
        System.err.println(context);
        e.printStackTrace();
    }
}
