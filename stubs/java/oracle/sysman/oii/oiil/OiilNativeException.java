// Stand-in for the installer's OiilNativeException: a command that could not be run.
package oracle.sysman.oii.oiil;

public class OiilNativeException extends Exception
{
    public OiilNativeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
