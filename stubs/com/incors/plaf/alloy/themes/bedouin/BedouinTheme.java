// Stand-in for the commercial Alloy look and feel's Bedouin theme: it carries the Metal colours it is built with.
package com.incors.plaf.alloy.themes.bedouin;

import javax.swing.plaf.metal.MetalTheme;

public class BedouinTheme
{
    private final MetalTheme colors;

    public BedouinTheme(MetalTheme colors)
    {
        this.colors = colors;
    }

    public MetalTheme getColors()
    {
        return colors;
    }
}
