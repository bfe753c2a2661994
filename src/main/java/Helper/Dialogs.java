/*
 * Shows an information message box with the given text and title and no parent window.
 */
package Helper;

import javax.swing.JOptionPane;

public class Dialogs
{
    public static void showMessage(String message, String title)
    {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
