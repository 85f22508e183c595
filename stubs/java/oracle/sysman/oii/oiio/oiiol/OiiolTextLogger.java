// Stand-in for the installer's OiiolTextLogger: hands the text to java.util.logging.
package oracle.sysman.oii.oiio.oiiol;

import java.util.logging.Level;
import java.util.logging.Logger;

public class OiiolTextLogger
{
    public static void appendText(String text, Level level)
    {
        Logger.getLogger(OiiolTextLogger.class.getName()).log(level, text);
    }
}
