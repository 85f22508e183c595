/*
 * Runs one action from the command line: it prints the description, then installs or deinstalls;
 * it exits with 2 on bad usage and with 1 when the action throws.
 */
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;

/**
 * Stand-in for the installer's part in running one action:
 * java RunAction <action class> <install|deinstall> [name=value ...]
 * creates the action by its class name, prints its description, then installs or deinstalls it.
 */
public class RunAction
{
    public static void main(String[] args) throws Exception
    {
        if (args.length < 2 || !(args[1].equals("install") || args[1].equals("deinstall")))
        {
            System.err.println("usage: RunAction <action class> <install|deinstall> [name=value ...]");
            System.exit(2);
        }
        OiilAction action = (OiilAction)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Vector inputs = new Vector();
        for (int i = 2; i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            inputs.addElement(new OiilActionInputElement(args[i].substring(0, eq), args[i].substring(eq + 1)));
        }
        System.out.println(action.getDescription(inputs));
        try
        {
            if (args[1].equals("install"))
            {
                action.installAction(inputs, new Vector());
            }
            else
            {
                action.deinstallAction(inputs, new Vector());
            }
        }
        catch (OiilActionException e)
        {
            System.err.println(e.getExceptionName() + ": " + e.getExceptionString()
                    + " (severity " + e.getExceptionSeverity() + ")");
            System.exit(1);
        }
    }
}
