// Stand-in for the commercial Alloy look and feel, which no package registry serves: the JDK's Metal look and feel
// in the colours of the theme handed in. It takes the properties the program sets, keeps none and checks no licence.
package com.incors.plaf.alloy;

import javax.swing.plaf.metal.MetalLookAndFeel;

import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;

public class AlloyLookAndFeel extends MetalLookAndFeel
{
    public static void setProperty(String key, String value)
    {
    }

    public AlloyLookAndFeel(BedouinTheme theme)
    {
        setCurrentTheme(theme.getColors());
    }
}
