// Stand-in for the commercial Alloy look and feel, which no package registry serves: the JDK's Metal look and feel
// in the colours of the theme handed in. It keeps the properties the program sets and checks no licence.
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.plaf.metal.MetalLookAndFeel;

import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;

public class AlloyLookAndFeel extends MetalLookAndFeel
{
    private static final Properties properties = new Properties();

    public static void setProperty(String key, String value)
    {
        properties.setProperty(key, value);
    }

    public AlloyLookAndFeel(BedouinTheme theme)
    {
        setCurrentTheme(theme.getColors());
    }

    public String getName()
    {
        return "Alloy stand-in";
    }

    public String getID()
    {
        return "AlloyStandIn";
    }

    public String getDescription()
    {
        return "Metal in the theme's colours, standing in for Alloy";
    }
}
