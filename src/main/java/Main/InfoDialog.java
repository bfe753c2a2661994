package Main;

/**
 * The program's about box: its title and maker.
 */
class InfoDialog extends StartupDialog
{
    InfoDialog()
    {
        super(new String[] {MainRunner.titleText, MainRunner.vendorText});
    }
}
