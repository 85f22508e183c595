import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class OiActionDBRes
{
    static ResourceBundle rb = ResourceBundle.getBundle("libRes");

    public OiActionDBRes()
    {
    }
    
    public static String getString(String key)
    {
        // Stays as the key itself whenever no bundle entry matches, so callers never receive null
        // for a missing key.
        String retString = "";
        // Some elements in the resource bundle (libRes.properties) have 2 forms. For descriptions
        // an alternative lookup with the appendix _runtime is tried first.
        // If nothing is found, the key itself is returned.

        try
        {
            // Only keys ending in "_desc" get the "_runtime" variant, e.g. "startupDB_SOL_desc"
            // looks up "startupDB_SOL_desc_runtime" first.
            if (key.endsWith("_desc")) // this is a description
            {
                try // 1rst try to use _runtime id
                {
                    retString = rb.getString(key + "_runtime");
                }
                catch (MissingResourceException e2) // fall back to the plain key
                {
                    retString = rb.getString(key);
                }
            }
            else
            {
                retString = rb.getString(key);
            }
                
        }
        catch (MissingResourceException e)
        {
            retString = key;
        }

        return retString; 
    }
}
