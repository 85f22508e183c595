// Stand-in for the installer's OiixVectorOps: finds an action's input by its name.
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps
{
    /**
     * Returns the index of the first input element with the given name, or -1 when there is none.
     */
    public static int vectIndexOf(Vector inputs, String name)
    {
        for (int i = 0; i < inputs.size(); i++)
        {
            Object o = inputs.elementAt(i);
            if (o instanceof OiilActionInputElement && name.equals(((OiilActionInputElement)o).getName()))
            {
                return i;
            }
        }
        return -1;
    }
}
