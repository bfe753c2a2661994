/*
 * Turns on AppState.verbose for -verbose and AppState.introEnabled for -intro; other arguments are
 * ignored, and no flag is ever turned off.
 */
package db;

import Main.AppState;

public class CommandLineOptions
{
    public static void parse(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-verbose"))
            {
                AppState.verbose = true;
            }
            else if (args[i].equals("-intro"))
            {
                AppState.introEnabled = true;
            }
        }
    }
}
