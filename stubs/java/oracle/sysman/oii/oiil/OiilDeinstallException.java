// Stand-in for the installer's OiilDeinstallException: an action's failure on deinstall.
package oracle.sysman.oii.oiil;

public class OiilDeinstallException extends OiilActionException
{
    public OiilDeinstallException(String name, String text, int severity)
    {
        super(name, text, severity);
    }
}
