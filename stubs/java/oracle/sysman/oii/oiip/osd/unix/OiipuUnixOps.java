// Stand-in for the installer's OiipuUnixOps: runs a command through /bin/sh in the installer's
// current directory (OiixEnvironmentOps), where a program named without a slash is looked up
// before PATH.
package oracle.sysman.oii.oiip.osd.unix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiix.OiixEnvironmentOps;

public class OiipuUnixOps
{
    /**
     * Writes all of in to the command's standard input, copies its standard output to out and its
     * standard error to err (each discarded when null), and returns its exit status.
     */
    public static int sysFunction(String command, InputStream in, OutputStream out, OutputStream err)
            throws OiilNativeException
    {
        String dir = OiixEnvironmentOps.getCurrentWorkingDir();
        ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", command).directory(new File(dir));
        pb.environment().put("PATH", dir + File.pathSeparator + System.getenv("PATH"));
        pb.redirectErrorStream(out != null && out == err);
        if (out == null)
        {
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        }
        if (err == null)
        {
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        }
        try
        {
            Process p = pb.start();
            Thread outCopy = copy(p.getInputStream(), out);
            Thread errCopy = copy(p.getErrorStream(), err == out ? null : err);
            try (OutputStream stdin = p.getOutputStream())
            {
                if (in != null)
                {
                    in.transferTo(stdin);
                }
            }
            int status = p.waitFor();
            outCopy.join();
            errCopy.join();
            return status;
        }
        catch (IOException | InterruptedException e)
        {
            throw new OiilNativeException("cannot run " + command, e);
        }
    }

    private static Thread copy(InputStream from, OutputStream to)
    {
        Thread t = new Thread(() -> {
            try
            {
                if (to != null)
                {
                    from.transferTo(to);
                }
            }
            catch (IOException e)
            {
                // the command's output is lost, not its status
            }
        });
        t.start();
        return t;
    }
}
