/*
 * A Metal theme whose third secondary colour, which Metal uses for control backgrounds, is plain
 * white.
 */
package Helper;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The program's colour theme: white control backgrounds.
 */
public class ThemeColors extends DefaultMetalTheme
{
    private static final ColorUIResource white = new ColorUIResource(255, 255, 255);

    protected ColorUIResource getSecondary3()
    {
        return white;
    }
}
