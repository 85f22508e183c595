// Stand-in for the installer's OiixEnvironmentOps: the directory that the installer holds as
// current, at first the JVM's working directory. Commands run through OiipuUnixOps start in it.
package oracle.sysman.oii.oiix;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class OiixEnvironmentOps
{
    private static Path currentDir = Paths.get("").toAbsolutePath();

    public static String getCurrentWorkingDir()
    {
        return currentDir.toString();
    }

    /**
     * Makes dir current, a relative one resolved against the current one; returns 0, or -1 when
     * dir is null or names no existing directory, and the current one stays.
     */
    public static int changeDir(String dir)
    {
        if (dir == null)
        {
            return -1;
        }
        Path newDir = currentDir.resolve(dir).normalize();
        if (!Files.isDirectory(newDir))
        {
            return -1;
        }
        currentDir = newDir;
        return 0;
    }
}
