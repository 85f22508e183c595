import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;

import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;

/**
 * Drives the database tools by piping a short generated script to the tool's standard input; every
 * method returns the tool's exit status, or -1 when the native call fails.
 */
public class ssOiDBClassux221
{
    // note that the caller of this function should 
    // call changeDir to change into the directory
    // where the database tools are
    public int startupDatabase(String mode)
    {
        StringBuilder sb = new StringBuilder();    
        sb.append(mode).append("\n");
        sb.append("exit\n");
        String script = sb.toString();

        OiiolTextLogger.appendText("generated script string="+ script, Level.FINEST);
        int retVal;

        // the generated script is fed to svrmgrl through its standard input
        try{
            // Runs "svrmgrl" as found relative to the current working directory or path, with no
            // output streams, so its output is not captured.
            retVal = OiipuUnixOps.sysFunction("svrmgrl", new ByteArrayInputStream(script.getBytes()), null, null);
        }catch(OiilNativeException ne){
            retVal = -1;
        }
        return retVal;
    }

    public int shutdownDatabase()
    {
        StringBuilder sb = new StringBuilder();    
        // Same two-line pattern as startup, with "shutdown" fixed instead of a caller-supplied
        // mode.
        sb.append("shutdown\n");
        sb.append("exit\n");
        String script = sb.toString();

        OiiolTextLogger.appendText("generated script string="+ script, Level.FINEST);
        int retVal;

        // the generated script is fed to svrmgrl through its standard input
        try{
            retVal = OiipuUnixOps.sysFunction("svrmgrl", new ByteArrayInputStream(script.getBytes()), null, null);
        }catch(OiilNativeException ne){
            retVal = -1;
        }
        return retVal;
    }

    public int executeSqlScript(String execToUse, String connectString, String sqlScript,
            String logFile)
    {
        StringBuilder sb = new StringBuilder();    
        // The sql script path goes after "@ " unquoted, so the tool itself reads that file; "exit"
        // makes the tool end instead of waiting for more input.
        sb.append("@ ").append(sqlScript).append("\n");
        sb.append("exit\n");
        String script = sb.toString();

        OiiolTextLogger.appendText("generated script string="+ script, Level.FINEST);
        int retVal;

        // standard output and standard error are appended to the logfile, if one is given
        FileOutputStream fos = null;
        try
        {
          // A null or empty logFile leaves fos null, so no output file is opened.
          if (logFile != null && !logFile.isEmpty())
          {
            // Opened in append mode, so repeated runs add to the same log instead of replacing it.
            fos = new FileOutputStream(logFile, true);
          }
          // The executable and connect string are joined with one space into a single command; an
          // empty connect string leaves a trailing space.
          retVal = OiipuUnixOps.sysFunction(execToUse + " " + connectString, new ByteArrayInputStream(script.getBytes()), fos, fos);
        }
        catch (OiilNativeException ne)
        {
            retVal = -1;
        }
        catch (FileNotFoundException fnfe)
        {
          // A log file that cannot be opened fails the run with -1 before the tool is started.
          retVal = -1;
        }
        finally
        {
          // The stream is closed whether or not the tool ran, and a failure to close does not
          // change the result.
          if (fos != null)
          {
            try
            {
                fos.close();
            }
            catch (IOException ioe)
            {
                // ignore
            }
          }
        }     

        return retVal;
    }
    
    
}
