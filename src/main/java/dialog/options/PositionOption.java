/*
 * An empty public class that holds no state and defines no behaviour.
 */
package dialog.options;

public class PositionOption
{
}
