/*
 * Keeps a PreviewPanel's layout in step with its component: each move or resize recomputes the
 * layout and then repaints, while show and hide do nothing.
 */
package Main;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeRepaintListener
    extends ComponentAdapter
{

    ResizeRepaintListener(PreviewPanel panel)
    {
        super();
        this.panel = panel;
    }

    public void componentHidden(ComponentEvent componentevent)
    {
    }

    public void componentMoved(ComponentEvent componentevent)
    {
        // updateLayout runs before repaint, so the repaint draws the new layout.
        panel.updateLayout();
        panel.repaint();
    }

    public void componentResized(ComponentEvent componentevent)
    {
        panel.updateLayout();
        panel.repaint();
    }

    public void componentShown(ComponentEvent componentevent)
    {
    }

    private final PreviewPanel panel;
}
