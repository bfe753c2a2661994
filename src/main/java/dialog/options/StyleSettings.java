/*
 * An empty public class; it declares no fields and no methods.
 */
package dialog.options;

public class StyleSettings
{
}
