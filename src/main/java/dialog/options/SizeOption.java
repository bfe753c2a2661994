/*
 * An empty public class with no fields, constructors or methods declared.
 */
package dialog.options;

public class SizeOption
{
}
