package Main;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The content of the start windows: their pictures, laid out again when the window changes size.
 */
public class PreviewPanel extends JPanel
{
    public PreviewPanel()
    {
        super(new FlowLayout(FlowLayout.CENTER));
    }

    public void updateLayout()
    {
        revalidate();
    }

    // A blank picture of the start windows' size, made in memory
    static ImageIcon picture(Color color)
    {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        return new ImageIcon(image);
    }
}
