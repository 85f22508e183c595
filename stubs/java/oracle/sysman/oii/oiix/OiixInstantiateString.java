// Stand-in for the installer's OiixInstantiateString: puts values in for the variables of a text.
package oracle.sysman.oii.oiix;

public class OiixInstantiateString
{
    /**
     * Returns the text with every occurrence of variables[i] replaced by values[i].
     */
    public static String processString(String text, String[] variables, String[] values)
    {
        for (int i = 0; i < variables.length; i++)
        {
            text = text.replace(variables[i], values[i]);
        }
        return text;
    }
}
