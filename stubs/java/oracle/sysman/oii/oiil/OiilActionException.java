// Stand-in for the installer's OiilActionException: an action's failure, with its name, its text
// and its severity.
package oracle.sysman.oii.oiil;

public class OiilActionException extends Exception
{
    private final String name;
    private final int severity;

    public OiilActionException(String name, String text, int severity)
    {
        super(text);
        this.name = name;
        this.severity = severity;
    }

    public String getExceptionName()
    {
        return name;
    }

    public String getExceptionString()
    {
        return getMessage();
    }

    public int getExceptionSeverity()
    {
        return severity;
    }
}
